package unnamed;

import framework.Game;

import ixterio.Ixterio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * This is the screen shown when the user is configuring the game options, like sound state ("On", "Off").
 */
public final class OptionsScreen extends BaseGameCanvas
{
	private final int[] boneFrames = { 0, 1, 2, 3, 4, 5, 6, 5, 4, 3, 2, 1 };
	/**
	 * Entry 0 is the still "off" frame. Entry 1 animates frames 1 to 4 while sound is on.
	 */
	private static final int[][] soundIconFrames = { { 0 }, { 1, 2, 3, 4 } };

	private Sprite cursor;
	private Sprite soundIcon;
	private Sprite flagIcon;
	private TextLabel soundStateLabel;
	private TextLabel soundLabel;

	private int selectedRow = 0;
	private int languageIndex;

	private TextLabel languageTitle;

	private TextLabel languageLabel;

	private TextLabel optionsTitle;

	public OptionsScreen(Game game)
	{
		super(game);
		backgroundColor = 0x75BCF8;

		selectedRow = 0;

		// Title.
		optionsTitle = new TextLabel(game.font, Strings.getString("options"));
		optionsTitle.setPosition((getWidth() - optionsTitle.getWidth()) / 2, 5);

		// Icon for the sound feature:
		Image img = Game.loadImage("/iconeSound.png");
		soundIcon = new Sprite(img, img.getWidth() / 6, img.getHeight());
		// Positions are fractions of the screen size. For example, a 240-pixel width gives x =
		// 170.
		soundIcon.setPosition(FixedMath.multiply(getWidth(), FixedMath.parseFixed("0.7113")), FixedMath.multiply(getHeight(), FixedMath.parseFixed(
				"0.1227")));
		soundIcon.setFrameSequence(soundIconFrames[0]);

		// Icon for the language feature:
		img = Game.loadImage("/flag.png");
		flagIcon = new Sprite(img, img.getWidth() / 3, img.getHeight());
		flagIcon.setPosition(FixedMath.multiply(getWidth(), FixedMath.parseFixed("0.7813")), FixedMath.multiply(getHeight(), FixedMath.parseFixed(
				"0.4627")));

		// Position of the icon showing the sound state:
		soundIcon.setPosition(FixedMath.multiply(getWidth(), FixedMath.parseFixed("0.7113")), FixedMath.multiply(
				getHeight(), FixedMath.parseFixed("0.1227")));

		// The coordinates for the main menu options.
		int x0 = FixedMath.multiply(getWidth(), FixedMath.parseFixed("0.10"));
		// offset is the row spacing. The language rows sit three offsets below y0.
		int y0 = FixedMath.multiply(getHeight(), FixedMath.parseFixed("0.20"));
		int offset = FixedMath.multiply(getHeight(), FixedMath.parseFixed("0.0682"));

		// Sound label:
		soundLabel = new TextLabel(super.game.font, 13);
		soundLabel.setText(Strings.getString("sound"));
		soundLabel.setPosition(x0, y0);

		// soundStateLabel
		soundStateLabel = new TextLabel(super.game.font, 13);
		soundStateLabel.setText(Strings.getString("on"));
		soundStateLabel.setPosition(x0 + 30, y0 + soundLabel.getHeight());

		// LanguageLabel
		languageTitle = new TextLabel(super.game.font, 8);
		languageTitle.setText(Strings.getString("menuLanguage"));

		languageLabel = new TextLabel(super.game.font, 9);
		languageLabel.setText(Strings.getString("language"));
		languageTitle.setPosition(x0, y0 + offset * 3);
		languageLabel.setPosition(x0 + 30, y0 + offset * 3 + languageTitle.getHeight());

		// Adding the cursor:
		img = Game.loadImage("/bone.png");
		cursor = img != null ? new Sprite(img, img.getWidth() / 7, img.getHeight()) : null;
		// The cursor's right edge sits 2 pixels left of 17% of the screen width.
		cursor.setPosition(FixedMath.multiply(getWidth(), FixedMath.parseFixed("0.17")) - (2 + cursor.getWidth()), soundStateLabel.getY() + selectedRow
				* (15) - 3);
		cursor.setFrameSequence(boneFrames);

		// Adding the elements to the screen:
		addLayer(optionsTitle);
		addLayer(flagIcon);
		addLayer(soundIcon);
		addLayer(soundLabel);
		addLayer(soundStateLabel);
		addLayer(cursor);

		// Shows the current sound state:
		if (((Ixterio) super.game).soundEnabled)
		{
			soundStateLabel.setText(Strings.getString("on"));
			soundIcon.setFrameSequence(soundIconFrames[1]);
		}
		else
		{
			soundStateLabel.setText(Strings.getString("off"));
			soundIcon.setFrameSequence(soundIconFrames[0]);
		}

		// languageIndex matches the flag frame: 0 English, 1 Spanish, 2 Portuguese. If no name
		// matches, languageIndex stays 0 and the flag frame is left unchanged.
		if (Strings.getString("language").equals("English"))
		{
			languageIndex = 0;
			flagIcon.setFrame(0);
		}
		else if (Strings.getString("language").equals("Spanish"))
		{
			languageIndex = 1;
			flagIcon.setFrame(1);
		}
		else if (Strings.getString("language").equals("Português"))
		{
			languageIndex = 2;
			flagIcon.setFrame(2);
		}

		addLayer(languageTitle);
		addLayer(languageLabel);

		setRightWidget(new TextLabel(super.game.font, Strings.getString("ok")));
		setLeftWidget(new TextLabel(super.game.font, Strings.getString("change")));
	}

	/**
	 * @see BaseGameCanvas#onOtherKey(int)
	 */

	public final void onOtherKey(int keyCode)
	{
		// Digit keys 2 and 8 often also report UP and DOWN game actions. The handled flag stops
		// them from moving the cursor twice. FIRE is not marked handled, but its raw code matches
		// neither case below.
		boolean handled = false;
		int action;
		action = getGameAction(keyCode);
		switch (action)
		{
			case Canvas.UP:
				moveUp();
				handled = true;
				break;
			case Canvas.DOWN:
				moveDown();
				handled = true;
				break;
			case Canvas.FIRE:
				activateOption();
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
				moveUp();
				break;
			case Canvas.KEY_NUM8:
				moveDown();
				break;
			default:
		}
	}

	/**
	 * @see BaseGameCanvas#onPrimaryKey()
	 */

	public final void onPrimaryKey()
	{
		activateOption(); // Calls the activateOption() method, which is responsible for checking which option is selected and updating it.
	}

	/**
	 * @see BaseGameCanvas#onSecondaryKey()
	 */

	public final void onSecondaryKey()
	{

		// The chosen index is stored when it differs from the stored one, Ixterio.language. The
		// screen's layers are then removed before the menu opens on Options.
		if (Ixterio.language != languageIndex)
		{
			Ixterio.language = languageIndex;
			// Delete the stored language.
			RecordStorage.deleteLanguage();

			// Save the new language.
			new RecordStorage().saveLanguage(languageIndex);
			System.out.println("IDIOMA NOVO " + new RecordStorage().loadLanguage());
		}
		removeLayer(optionsTitle);
		removeLayer(flagIcon);
		removeLayer(soundIcon);
		removeLayer(soundLabel);
		removeLayer(soundStateLabel);
		removeLayer(cursor);
		removeLayer(languageTitle);
		removeLayer(languageLabel);

		super.backgroundImage = null;

		((Ixterio) super.game).showMainMenu(2);
	}

	/**
	 * Activates the currently selected option.
	 */

	private void activateOption()
	{
		// Row 0 toggles sound and refreshes its label and icon. Row 1 cycles languageIndex 0, 1, 2, 0
		// and switches the strings to match.
		if (selectedRow == 0) // Sound option is selected.
		{
			((Ixterio) super.game).setSoundEnabled(!((Ixterio) super.game).soundEnabled);
			if (((Ixterio) super.game).soundEnabled)
			{
				soundStateLabel.setText(Strings.getString("on"));
				soundIcon.setFrameSequence(soundIconFrames[1]);
			}
			else
			{
				soundStateLabel.setText(Strings.getString("off"));
				soundIcon.setFrameSequence(soundIconFrames[0]);
			}
		}
		else
		if (selectedRow == 1)
		{
			if (languageIndex < 2)
			{
				languageIndex++;
			}
			else
			{
				languageIndex = 0;
			}

			if (languageIndex == 0)
			{
				Strings.setLanguage("en");
				flagIcon.setFrame(0);
			}
			else

			if (languageIndex == 1)
			{
				Strings.setLanguage("es");
				flagIcon.setFrame(1);
			}
			else
			if (languageIndex == 2)
			{
				Strings.setLanguage("pt");
				flagIcon.setFrame(2);
			}

			languageLabel.setText(Strings.getString("language"));
		}
	}

	/**
	 * Moves the cursor up.
	 */

	private void moveUp()
	{
		// selectedRow is clamped to 0 and 1 by moveUp and moveDown. Row 0 aligns the cursor with
		// the sound state label, raised by 1.36% of the screen height.
		selectedRow--;
		if (selectedRow <= 0)
		{
			selectedRow = 0;
		}
		cursor.setPosition(cursor.getX(), soundStateLabel.getY() + selectedRow * FixedMath.multiply(getHeight(), FixedMath.parseFixed("0.0682")) - FixedMath
				.multiply(getHeight(), FixedMath.parseFixed("0.0136")));
	}

	/**
	 * Moves the cursor down.
	 */

	private void moveDown()
	{
		// Row 1 aligns the cursor with languageLabel, raised by the same 1.36% of the screen
		// height.
		selectedRow++;
		if (selectedRow >= 1)
		{
			selectedRow = 1;
		}
		cursor.setPosition(cursor.getX(), languageLabel.getY() + selectedRow - FixedMath.multiply(getHeight(), FixedMath.parseFixed("0.0136")));
	}

	/**
	 * @see BaseGameCanvas#drawContent(Graphics)
	 */

	public final void drawContent(Graphics g)
	{
		// Both animations advance by one frame on each redraw.
		cursor.nextFrame();
		soundIcon.nextFrame();
	}
}
