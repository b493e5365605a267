package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelDataTest
{
	private static final int ROWS = 20, COLUMNS = 8;

	/** The stored sprite maps, found as the levels after the last take the first map again. */
	private static int storedSpriteMaps()
	{
		int maps = 1;
		while (LevelData.getSpriteMap(maps + 1) != LevelData.getSpriteMap(1))
		{
			maps++;
		}
		return maps;
	}

	@Test
	public void fromTheFloorAndEveryBoneOrMeatAnotherIsWithinThreeRowsUpAndTwoColumnsAside()
	{
		int maps = storedSpriteMaps();
		assertTrue(maps > 7);
		// Row g counts up from the bottom row of level 1, across the seams and round to level 1 again.
		int[][] climb = new int[(maps + 1) * ROWS][];
		for (int level = 1; level <= maps + 1; level++)
		{
			short[] map = LevelData.getSpriteMap(level);
			assertEquals(ROWS * COLUMNS, map.length);
			for (int row = 0; row < ROWS; row++)
			{
				int[] cells = new int[COLUMNS];
				for (int col = 0; col < COLUMNS; col++)
				{
					cells[col] = map[row * COLUMNS + col];
					assertTrue(cells[col] >= 0 && cells[col] <= 3);
				}
				climb[(level - 1) * ROWS + ROWS - 1 - row] = cells;
			}
		}

		for (int col = 0; col < COLUMNS; col++)
		{
			assertTrue("from the floor", reachable(climb, -1, col));
		}
		for (int g = 0; g < maps * ROWS; g++)
		{
			for (int col = 0; col < COLUMNS; col++)
			{
				if (climb[g][col] == 1 || climb[g][col] == 2)
				{
					assertTrue("from level " + (g / ROWS + 1) + " row " + (ROWS - 1 - g % ROWS) + " column " + col,
							reachable(climb, g, col));
				}
			}
		}
	}

	/** Whether a bone or meat, which stay where they are, lies one to three rows above, two columns aside. */
	private static boolean reachable(int[][] climb, int g, int col)
	{
		for (int up = g + 1; up <= g + 3; up++)
		{
			for (int c = Math.max(0, col - 2); c <= Math.min(COLUMNS - 1, col + 2); c++)
			{
				if (climb[up][c] == 1 || climb[up][c] == 2)
				{
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void wallMapsHoldTilesAndClearDropsTheMapsKept()
	{
		for (int n = 1; n <= 8; n++)
		{
			short[] map = LevelData.getWallMap(n);
			assertEquals(ROWS * COLUMNS, map.length);
			for (int i = 0; i < map.length; i++)
			{
				assertTrue(map[i] >= 0 && map[i] <= 28);
			}
		}
		short[] kept = LevelData.getWallMap(3);
		assertSame(kept, LevelData.getWallMap(3));
		LevelData.clear();
		assertNotSame(kept, LevelData.getWallMap(3));
		assertArrayEquals(kept, LevelData.getWallMap(3));
	}
}
