package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite tagged with a group. frameDelay defaults to 5, frameIndex -1 means no frame is chosen,
 * and it starts inactive.
 */
public final class IndexedSprite extends Sprite {

	public int group;

	// width of each of the frames
	public int frameWidth;
	
	public int frameDelay = 5;

	public int frameIndex;

	public boolean active;
	
	public IndexedSprite( Image sheet,
				  int frameWidth,
				  int frameHeight, int group ) {

		// call Sprite with the large animation sheet
		super( sheet, frameWidth, frameHeight );

		// width of each of the individual frames in the sheet
		this.frameWidth  = frameWidth;

		this.group = group;

		// no frame selected yet
		this.frameIndex = -1;

		active = false;
		
	}

}
