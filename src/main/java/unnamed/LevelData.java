package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * The maps of the climb, kept in /levels.txt. There each map is a header, "wall N" or "sprite N",
 * followed by its 160 numbers: 8 columns by 20 rows, row-major. A map is read when first asked
 * for and kept until clear().
 */
public final class LevelData
{
	private static final int MAP_SIZE = 160;

	/**
	 * Maps read so far, by header.
	 */
	private static Hashtable maps = new Hashtable();

	/**
	 * How many sprite maps the file holds, counted on each full read of it.
	 */
	private static int spriteMaps;

	/**
	 * Wall map n: tiles of tiledmap.png, 0 for an empty cell.
	 */
	public static short[] getWallMap(int n)
	{
		return getMap("wall " + n);
	}

	/**
	 * Sprite map of a level: 0 empty, 1 bone, 2 meat, 3 rocket. Levels past the last stored map
	 * take the stored maps again in turn.
	 */
	public static short[] getSpriteMap(int level)
	{
		short[] map = getMap("sprite " + level);

		// A map that is missing has read the whole file, so spriteMaps is counted by now.
		if (map == null)
		{
			map = getMap("sprite " + ((level - 1) % spriteMaps + 1));
		}
		return map;
	}

	/**
	 * Drops every map read so far.
	 */
	public static void clear()
	{
		maps.clear();
	}

	private static short[] getMap(String header)
	{
		short[] map = (short[]) maps.get(header);

		if (map == null)
		{
			map = readMap(header);
			if (map != null)
			{
				maps.put(header, map);
			}
		}
		return map;
	}

	/**
	 * Reads the file word by word up to the map under the header; null when it holds no such map.
	 */
	private static short[] readMap(String header)
	{
		String text = readFile();
		short[] map = null;
		int filled = 0;
		String name = null;
		int start = 0;

		spriteMaps = 0;

		for (int i = 0; i <= text.length(); i++)
		{
			if (i < text.length() && text.charAt(i) > ' ')
			{
				continue;
			}
			if (i > start)
			{
				String word = text.substring(start, i);

				if (name != null)
				{
					// the number that completes a header
					if (map == null && (name + " " + word).equals(header))
					{
						map = new short[MAP_SIZE];
					}
					name = null;
				}
				else if (word.equals("wall") || word.equals("sprite"))
				{
					if (map != null)
					{
						return map;
					}
					if (word.equals("sprite"))
					{
						spriteMaps++;
					}
					name = word;
				}
				else if (map != null && filled < MAP_SIZE)
				{
					map[filled++] = Short.parseShort(word);
				}
			}
			start = i + 1;
		}
		return map;
	}

	private static String readFile()
	{
		InputStream in = LevelData.class.getResourceAsStream("/levels.txt");
		StringBuffer text = new StringBuffer();

		try
		{
			byte[] buffer = new byte[1024];
			int length;
			while ((length = in.read(buffer)) != -1)
			{
				text.append(new String(buffer, 0, length));
			}
			in.close();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		return text.toString();
	}
}
