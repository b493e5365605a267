package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Defines the properties of a row of subimages of equivalent size which are indexed from left to right starting at zero.
 */

public final class FrameSheet
{
	/**
	 * Width of each frame.
	 */
	public int frameWidth = 0;
	/**
	 * Height of each frame.
	 */
	public int frameHeight = 0;
	/**
	 * Image to use as source for the subimages.
	 */
	Image image;

	/**
	 * Creates a new frame sheet from the specified image.
	 *
	 * @param image Source image.
	 */

	public FrameSheet(Image image)
	{
		this.image = image;
		// Integer division, so an image narrower than 222 pixels gives a frame width of 0.
		frameWidth = image.getWidth() / 222;
		frameHeight = image.getHeight();
	}
}
