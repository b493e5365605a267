package unnamed;

import framework.Game;

import ixterio.Ixterio;

import javax.microedition.lcdui.Canvas;

/**
 * This class is used to show general information about the game, such as Instructions and About text.
 */
public final class InfoScreen extends BaseGameCanvas
{
	private TextPanel textBox;

	public static int INSTRUCTIONS = 0;
	public static int ABOUT = 1;

	private int mode;
	private TextLabel titleLabel;

	/**
	 * Creates a new InfoScreen of the specified type.
	 *
	 * @param mode Type of screen, can be INSTRUCTIONS or ABOUT.
	 */

	public InfoScreen(Game game, int mode)
	{
		super(game);
		this.mode = mode;
		backgroundColor = 0x75BCF8;

		String title = null;

		String text = null;
		titleLabel = null;
		// Any mode other than INSTRUCTIONS and ABOUT leaves title and text null.
		if (mode == INSTRUCTIONS)
		{
			title = Strings.getString("instructions");
			text = Strings.getString("textInstructions");
		}
		else
		if (mode == ABOUT)
		{
			title = Strings.getString("about");
			text = Strings.getString("textAbout");
		}

		titleLabel = new TextLabel(game.font, title);
		titleLabel.setPosition((getWidth() - titleLabel.getWidth()) / 2, 5);

		// Panel size is given in characters of the font.
		textBox = new TextPanel(game.font, text, getWidth() / game.font.frameWidth - 2, getHeight() /
								game.font.frameHeight - 5, getHeight());

		addLayer(titleLabel);

		// Adding the text panel to the panels of this screen:
		panels.addElement(textBox);

		textBox.setShown(true);

		setRightWidget(new TextLabel(super.game.font, Strings.getString("ok")));
	}

	/**
	 * @see BaseGameCanvas#onOtherKey(int)
	 */

	public final void onOtherKey(int keyCode)
	{
		// Digit keys 2 and 8 can also report UP and DOWN game actions. The handled flag keeps them
		// from scrolling twice.
		boolean handled = false;
		int action;
		action = getGameAction(keyCode);
		switch (action)
		{
			case Canvas.UP:
				if (textBox != null)
				{
					textBox.scrollUp();
				}
				handled = true;
				break;
			case Canvas.DOWN:
				if (textBox != null)
				{
					textBox.scrollDown();
				}
				handled = true;
				break;
			default:
		}

		if (handled)
		{
			return;
		}

		action = keyCode;
		switch (action)
		{
			case Canvas.KEY_NUM2:
				if (textBox != null)
				{
					textBox.scrollUp();
				}
				break;
			case Canvas.KEY_NUM8:
				if (textBox != null)
				{
					textBox.scrollDown();
				}
				break;
			default:
		}

	}

	/**
	 * @see BaseGameCanvas#onSecondaryKey()
	 */

	public final void onSecondaryKey()
	{
		// The finally block makes sure navigation happens even if cleanup throws. The menu opens on
		// Instructions (3) for INSTRUCTIONS and on About (4) for any other mode. Because textBox
		// becomes null here, onOtherKey checks for it.
		try
		{
			removeLayer(titleLabel);
			textBox.setShown(false);
			panels.removeElement(textBox);
			textBox = null;
			super.backgroundImage = null;
		}
		finally
		{
			if (mode == INSTRUCTIONS)
			{
				((Ixterio) super.game).showMainMenu(3);
			}
			else
			{
				((Ixterio) super.game).showMainMenu(4);
			}
		}
	}

}
