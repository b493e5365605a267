package unnamed;

import framework.Game;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Represents a game model.
 */
public final class GameBoard
{
	public int originX;
	public int originY;
	public int mapWidth;
	public int floorOffset;
	public Vector sprites;
	private TiledLayer floorLayer;
	private TiledLayer wallLayer;
	private LayerManager layerManager;
	public int level;
	private GameplayScreen canvas;

	/**
	 * Levels 1 to 5 draw pickups from boneImage, 6 to 14 from bone2Image, and any other level from
	 * bone3Image. Walls are built before sprites because buildWalls overwrites mapWidth with eight
	 * units, replacing the value passed in. originX always starts at 0, whatever is passed.
	 */
	public GameBoard(GameplayScreen canvas, LayerManager layerManager, int level, int originX, int originY, int mapWidth, int floorOffset)
	{
		this.canvas = canvas;
		this.level = level;
		this.originX = 0;
		this.originY = originY;
		this.mapWidth = mapWidth;
		this.floorOffset = floorOffset;
		this.layerManager = layerManager;

		sprites = new Vector();
		buildWalls(level);
		buildSprites(level);
		buildFloor(level);
		addLayers();
	}

	/**
	 * Builds the required sprites.
	 */

	private void buildSprites(int level)
	{
		int dim = 0;
		int boneSet = 0;
		short[] map = null;
		switch (level)
		{
			case 1:
				// The bone strip holds 7 square frames, so one frame's width is also the sprite's
				// height.
				dim = canvas.boneImage.getWidth() / 7;
				map = LevelData.getSpriteMap(level);
				boneSet = 1;
				break;
			case 2:
				dim = canvas.boneImage.getWidth() / 7;
				map = LevelData.getSpriteMap(level);
				boneSet = 1;
				break;
			case 3:
				dim = canvas.boneImage.getWidth() / 7;
				map = LevelData.getSpriteMap(level);
				boneSet = 1;
				break;
			case 4:
				dim = canvas.boneImage.getWidth() / 7;
				map = LevelData.getSpriteMap(level);
				boneSet = 1;
				break;
			case 5:
				dim = canvas.boneImage.getWidth() / 7;
				map = LevelData.getSpriteMap(level);
				boneSet = 1;
				break;
			case 6:
				dim = canvas.bone2Image.getWidth() / 7;
				map = LevelData.getSpriteMap(level);
				boneSet = 2;
				break;
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				dim = canvas.bone2Image.getWidth() / 7;
				map = LevelData.getSpriteMap(level);
				boneSet = 2;
				break;

			default:
				dim = canvas.bone3Image.getWidth() / 7;
				map = LevelData.getSpriteMap(level);
				boneSet = 3;
				break;
		}

		IndexedSprite s = null;
		int row = 0, col = 0;
		sprites.removeAllElements();

		// Ping-pong order over frames 0 to 6, with neither end shown twice in a row. One full
		// cycle is 12 ticks.
		int[] frameSequence = { 0, 1, 2, 3, 4, 5, 6, 5, 4, 3, 2, 1 };

		// The map is row-major with 8 columns. For example, i = 19 gives col 3 and row 2. Cell
		// value 0 is empty, 1 is a bone, 2 is meat, 3 is a rocket, and any other value places
		// nothing.
		for (int i = 0; i < map.length; i++)
		{
			if (map[i] == 0)
			{
				continue;
			}
			col = i % 8;
			row = (i - col) / 8;

			if (map[i] == 1)
			{
				if (boneSet == 1)
				{
					s = new IndexedSprite(canvas.boneImage, dim, dim, map[i]);
					s.setFrameSequence(frameSequence);
				}
				else if (boneSet == 2)
				{
					s = new IndexedSprite(canvas.bone2Image, dim, dim, map[i]);
					s.setFrameSequence(frameSequence);
				}
				else
				{
					s = new IndexedSprite(canvas.bone3Image, dim, dim, map[i]);
					s.setFrameSequence(frameSequence);
				}

				s.setPosition(originX + (col * canvas.getUnit()), originY + (row * canvas.getUnit()));
				sprites.addElement(s);
			}
			else if (map[i] == 2)
			{
				// The meat strip holds 3 frames and the rocket strip 7, each as tall as its image.
				s = new IndexedSprite(canvas.meatImage, canvas.meatImage.getWidth() / 3, canvas.meatImage.getHeight(), map[i]);
				s.setPosition(originX + (col * canvas.getUnit()), originY + (row * canvas.getUnit()));
				sprites.addElement(s);
			}
			else if (map[i] == 3)
			{
				s = new IndexedSprite(canvas.rocketImage, canvas.rocketImage.getWidth() / 7, canvas.rocketImage.getHeight(), map[i]);
				s.setPosition(originX + (col * canvas.getUnit()), originY + (row * canvas.getUnit()));
				sprites.addElement(s);
			}
			else
			{
				continue;
			}
		}
	}

	/**
	 * Creates the floor.
	 */

	private void buildFloor(int level)
	{
		// Only level 1 and below get a floor. On other levels floorLayer stays null, and addLayers
		// and dispose check for that.
		if (level <= 1)
		{
			Image image = Game.loadImage("/floor.png");
			floorLayer = new TiledLayer(8, 1, image, canvas.getUnit(), canvas.getUnit());

			short[] ar = { 1, 1, 1, 1, 1, 1, 1, 1 };

			int row = 0;
			int col = 0;

			for (int i = 0; i < ar.length; i++)
			{
				col = i % 8;
				row = (i - col) / 8;
				floorLayer.setCell(col, row, ar[i]);
			}

			floorLayer.setPosition(0, originY + floorOffset);
		}
	}

	/**
	 * Builds the walls
	 */

	private void buildWalls(int level)
	{
		short[] map = null;
		switch (level)
		{
			case 1:
				map = LevelData.getWallMap(level);
				break;
			case 2:
				map = LevelData.getWallMap(level);
				break;
			case 3:
				map = LevelData.getWallMap(level);
				break;
			case 4:
				map = LevelData.getWallMap(level);
				break;
			case 5:
				map = LevelData.getWallMap(level);
				break;
			case 6:
				map = LevelData.getWallMap(level);
				break;
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				// Levels 7 to 14 all share wall map 6, and level 15 uses map 7. Sprite maps, by
				// contrast, are looked up by the level itself.
				map = LevelData.getWallMap(6);
				break;
			case 15:
				map = LevelData.getWallMap(7);
				break;

			default:
				map = LevelData.getWallMap(8);
				break;
		}

		// The grid is 8 by 20 cells. setCell throws IndexOutOfBoundsException if a map has more
		// than 160 entries. Cells a shorter map leaves unset stay 0, which is empty.
		wallLayer = new TiledLayer(8, 20, canvas.tiledMapImage, canvas.getUnit(), canvas.getUnit());
		// With a 16-pixel unit this gives 128. Rockets turn back at this right edge.
		mapWidth = canvas.getUnit() * 8;
		wallLayer.setPosition(originX, originY);

		// Fills the wall cells from the map.
		int row = 0, col = 0;
		for (int i = 0; i < map.length; i++)
		{
			col = i % 8;
			row = (i - col) / 8;
			wallLayer.setCell(col, row, map[i]);
		}
	}

	/**
	 * Adds the graphics to this screen.
	 */

	private void addLayers()
	{
		// LayerManager draws earlier-appended layers on top, so sprites are drawn over the floor,
		// and the walls are drawn at the back.
		for (int i = 0; i < sprites.size(); i++)
		{
			layerManager.append((Sprite) sprites.elementAt(i));
		}
		if (level <= 1)
		{
			layerManager.append(floorLayer);
		}
		layerManager.append(wallLayer);
	}

	/**
	 * Takes care of the disposal of the resources when they are no longer needed.
	 */

	public final void dispose()
	{
		// After this call sprites and layerManager are null, so no other method of this board may
		// be called.
		for (int i = 0; i < sprites.size(); i++)
		{
			layerManager.remove((Sprite) sprites.elementAt(i));
		}
		sprites.removeAllElements();

		if (floorLayer != null)
		{
			layerManager.remove(floorLayer);
		}
		layerManager.remove(wallLayer);

		sprites = null;
		floorLayer = null;
		wallLayer = null;
		layerManager = null;
	}

	/**
	 * Check collision
	 *
	 * @param sprite Sprite to check collision with.
	 * @return Type of sprite which collided.
	 */

	public final int checkCollision(Sprite sprite)
	{
		// Every overlapping sprite is hidden, and the group of the last one in vector order is
		// returned, or 0 if none overlap. Sprite.collidesWith is false for hidden sprites, so each
		// pickup counts only once. The test is by collision rectangle: MicroEmulator's pixel-level
		// test reads a frame past the first outside the image of a one-row strip, and throws.
		IndexedSprite s = null;
		int group = 0;

		for (int i = 0; i < sprites.size(); i++)
		{
			s = (IndexedSprite) sprites.elementAt(i);
			if (s.collidesWith(sprite, false))
			{
				s.setVisible(false);
				group = s.group;
			}
		}
		return group;
	}

	/**
	 * Hides all sprites
	 */

	public final void hideSprites()
	{
		Sprite s = null;
		for (int i = 0; i < sprites.size(); i++)
		{
			s = (Sprite) sprites.elementAt(i);
			s.setVisible(false);
		}
	}

	public final void moveVehicles()
	{
		IndexedSprite sp = null;

		for (int i = 0; i < sprites.size(); i++)
		{
			sp = (IndexedSprite) sprites.elementAt(i);

			// if the sprite represents a rocket.
			if (sp.group == 3)
			{
				// A rocket moves its speed in pixels per tick in its direction (+1 or -1). On each
				// turn the sprite is mirrored and shifted by half a frame so its image does not jump.
				if (sp.getX() <= originX)
				{
					sp.direction = 1;
				}
				else if (sp.getX() + sp.getWidth() >= mapWidth)
				{
					sp.direction = -1;
				}

				sp.setPosition(sp.getX() + (sp.direction * sp.speed), sp.getY());

				if (sp.direction == 1 && sp.facingLeft)
				{
					sp.setTransform(Sprite.TRANS_MIRROR);
					sp.setPosition(sp.getX() + sp.frameWidth / 2, sp.getY());
					sp.facingLeft = false;
				}
				else if (sp.direction == -1 && !sp.facingLeft)
				{
					sp.setTransform(Sprite.TRANS_NONE);
					sp.setPosition(sp.getX() - sp.frameWidth / 2, sp.getY());
					sp.facingLeft = true;
				}
			}
			// Every sprite, rockets included, advances its animation once per call.
			sp.nextFrame();
		}
	}
}
