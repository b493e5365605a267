package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite tagged with a group. A rocket moves speed pixels per tick, 5 by default, in its
 * direction, which starts at -1 (left), and facingLeft starts false.
 */
public final class IndexedSprite extends Sprite {

	public int group;

	// width of each of the frames
	public int frameWidth;
	
	public int speed = 5;

	public int direction;

	public boolean facingLeft;
	
	public IndexedSprite( Image sheet,
				  int frameWidth,
				  int frameHeight, int group ) {

		// call Sprite with the large animation sheet
		super( sheet, frameWidth, frameHeight );

		// width of each of the individual frames in the sheet
		this.frameWidth  = frameWidth;

		this.group = group;

		// heading left at first
		this.direction = -1;

		facingLeft = false;
		
	}

}
