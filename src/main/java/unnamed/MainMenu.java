/*
 * Builds the title menu: a logo, six text items in a column, a bone selector beside the chosen
 * item and an animated dog whose frame sequence follows the selection. Key handlers move the index
 * selected within 0..maxIndex with wrap-around, and moveUp and moveDown re-place the bone and swap
 * the dog's sequence to match. activateItem maps the index to a transition, to a new options or
 * info scene sharing the game's background, or to exit after stopping music. drawContent advances
 * both sprites every frame and restarts the music whenever its player sits in PREFETCHED.
 */
package unnamed;

import framework.Game;

import ixterio.Ixterio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

// A menu Canvas.
public final class MainMenu extends BaseGameCanvas {

	// The selected item.
	private int selected;

	// The last item index.
	private int maxIndex;

	// The dog sprite.
	private Sprite dogSprite;

	// The selector sprite.
	private Sprite boneSprite;

	// The bone's animation frames sequence.
	private final int[] boneFrames = { 0, 1, 2, 3, 4, 5, 6, 5, 4, 3, 2, 1 };

	// The logo sprite.
	private Sprite logoSprite;

	//spacing between items in pixels
	private int itemSpacing;

	// The New Game item.
	private TextLabel newGameItem;

	// The High Score item.
	private TextLabel highScoreItem;

	// The Options item.
	private TextLabel optionsItem;

	// The Instructions item.
	private TextLabel instructionsItem;

	// The About item.
	private TextLabel aboutItem;

	// The Exit item.
	private TextLabel exitItem;
	/**
	 * The dog's animation sequences, one per menu item.
	 */
	private static final int[][] dogFrames = new int[][] {
		{ 0,0,1,1,2,2 },		//new game
		{ 3,3,4,4,5,5 },		//high score
		{ 6,6,7,7 },			//options
		{ 8,8,8,9,9,9,10,10,10,9,9,9 },		//help
		{11,11,12,12,13,13 },		//about
		{ 14,14,15,15 },		//exit
	};
	
	/**
	 * Constructs a new Menu screen.
	 * 
	 * @param game the MIDlet
	 * @param initialItem the initial selected item
	 */
	public MainMenu(Game game, int initialItem) 
	{
		super(game);
		super.backgroundColor =0x75BCF8;

		itemSpacing = FixedMath.multiply(getHeight(), FixedMath.parseFixed("0.08"));

		selected = initialItem;

		//load the bone selector
		Image image = Game.loadImage("/bone.png");
		// The bone sheet is cut into seven equal frames across its width; boneFrames plays frames
		// 0 to 6 and back down to 1, so the twelve-step loop swings back and forth without
		// repeating an end frame.
		boneSprite = image != null ? new Sprite(image, image.getWidth() / 7, image.getHeight()) : null;
		// Six items, indices 0 to 5; dogFrames has one row per index, so selected indexes it
		// directly.
		maxIndex=5;

		image = Game.loadImage("/logo.png");
		logoSprite = image != null ? new Sprite(image, image.getWidth(), image.getHeight()) : null;

		logoSprite.setPosition((getWidth() - logoSprite.getWidth()) / 2, FixedMath.multiply(getHeight(),FixedMath.parseFixed("0.036363")));

		int margin_x = FixedMath.multiply(getWidth(),FixedMath.parseFixed("0.40"));
		// Items start just under the logo with a gap of one forty-fourth of the height, e.g. 5 px
		// on a 220 px screen.
		int margin_y = logoSprite.getY() + logoSprite.getHeight() +(getHeight() / 44);

		newGameItem = new TextLabel(game.font, Strings.get("newGame"));
		highScoreItem = new TextLabel(game.font, Strings.get("highScore"));
		optionsItem = new TextLabel(game.font, Strings.get("options"));
		instructionsItem = new TextLabel(game.font, Strings.get("instructions"));
		aboutItem = new TextLabel(game.font, Strings.get("about"));
		exitItem = new TextLabel(game.font, Strings.get("exit"));
		// Item k sits at margin_y + k * itemSpacing, the same k as its selected index, which the
		// bone's y formula relies on.
		newGameItem.setPosition(margin_x, margin_y);
		highScoreItem.setPosition(margin_x, margin_y + itemSpacing);
		optionsItem.setPosition(margin_x, margin_y + itemSpacing+itemSpacing);

		instructionsItem.setPosition(margin_x, margin_y + itemSpacing+itemSpacing+itemSpacing);
		aboutItem.setPosition(margin_x, margin_y + itemSpacing*4);
		exitItem.setPosition(margin_x, margin_y + itemSpacing*5);

		// The bone goes left of the item column by its own width plus width/88, and its y is the
		// selected row lifted by width/59; moveUp and moveDown repeat this y formula, so a change
		// here must be made there too.
		boneSprite.setPosition(FixedMath.multiply(getWidth(),FixedMath.parseFixed("0.40"))-(boneSprite.getWidth()+(getWidth()/88)), newGameItem.getY() + itemSpacing * selected-getWidth()/59);
		boneSprite.setFrameSequence(boneFrames);

		//load the dog
		image = Game.loadImage("/dog_menu.png");
		// The dog sheet holds sixteen frames, matching indices 0 to 15 in dogFrames.
		dogSprite = image != null ? new Sprite(image, image.getWidth() / 16, image.getHeight()) : null;
		dogSprite.setPosition(FixedMath.multiply(getWidth(),FixedMath.parseFixed("0.03")), optionsItem.getY());
		dogSprite.setFrameSequence(dogFrames[selected]);
		
		addLayer(newGameItem);
		addLayer(highScoreItem);
		addLayer(optionsItem);
		addLayer(instructionsItem);
		addLayer(aboutItem);
		addLayer(exitItem);
		addLayer(boneSprite);
		addLayer(dogSprite);
		addLayer(logoSprite);


		//legendas doprimeiro plano --------

		setRightWidget(new TextLabel(super.game.font, Strings.get("exit")));
        setLeftWidget(new TextLabel(super.game.font, Strings.get("select")));
        
		
	}
	
//* ========= KEYS ========= *

	public void onOtherKey(int keyCode) 
	{
		boolean processed=false;
		// Game actions are tried first; if UP or DOWN handled the key, processed skips the numeric
		// switch, so a handset that maps 2 or 8 to UP or DOWN does not move twice.
		switch(getGameAction(keyCode))
		{
			case Canvas.UP:
				moveUp();
				processed = true;
				break;

			case Canvas.DOWN:
				moveDown();
				processed = true;
				break;

			case Canvas.FIRE:
				activateItem();
				break;
		}
			
		if (processed) return;
		switch(keyCode)
		{
		// numeric keys
			case Canvas.KEY_NUM2:
				moveUp();
				 break;

			case Canvas.KEY_NUM8:
				moveDown();
		        break;
		}
	}
		
		@Override
		//fire
		public void onPrimaryKey()
		{
			activateItem();
		}

		@Override
		public void onSecondaryKey()
		{
			// Music is stopped only when sound is on and a player exists; a MediaException is
			// printed and exit still runs.
			if (((Ixterio) super.game).soundEnabled && ((Ixterio)super.game).music != null)
			{
				try
				{
					((Ixterio)super.game).music.stop();
				}
				catch (MediaException err)
				{
					err.printStackTrace();
				}
			}
			((Ixterio)super.game).exit();
		}

//* ========= ACTIONS ========= *

	/**
	 * Activates the selected item.
	 */
	private void activateItem() 
	{
//*****NEW GAME******* */
		if (selected == 0)
		{
			((Ixterio)super.game).showTransition(LoadingScreen.TARGET_GAME, 2000);
		}
		/**** HIGH SCORE******* */
		else if (selected == 1)
		{
			((Ixterio)super.game).showTransition(LoadingScreen.TARGET_RECORDS, 500);
		}
		/**** OPTIONS******* */
		else if (selected == 2)
		{
			// The background image is loaded once and kept in ixterio.background for the screens
			// that share it.
			Ixterio ixterio = ((Ixterio)super.game);
			OptionsScreen nextScene = null;
			try
			{
				if(ixterio.background == null)
				{
					ixterio.background = Ixterio.loadImage("/background.png");
				}
				nextScene = new OptionsScreen(ixterio);
				nextScene.backgroundImage = ixterio.background;
			}
			finally
			{
				// setScene sits in finally but runs only once the scene was built, so if loading
				// or construction throws, the menu stays and the exception still propagates.
				if(nextScene != null)
				{
					ixterio.setScene(nextScene);
				}
			}

		}
		/******HELP******/
		else if (selected == 3)
		{
			Ixterio ixterio = ((Ixterio)super.game);
			InfoScreen nextScene = null;
			try
			{
				if(ixterio.background == null)
				{
					ixterio.background = Ixterio.loadImage("/background.png");
				}
				nextScene = new InfoScreen(ixterio,InfoScreen.INSTRUCTIONS);
				nextScene.backgroundImage = ixterio.background;
			}
			finally
			{
				if(nextScene != null)
				{
					ixterio.setScene(nextScene);
				}
			}
		}
		/******ABOUT******/
		else if (selected == 4)
		{
			Ixterio ixterio = ((Ixterio)super.game);
			InfoScreen nextScene = null;
			try
			{
				if(ixterio.background == null)
				{
					ixterio.background = Ixterio.loadImage("/background.png");
				}
				nextScene = new InfoScreen(ixterio,InfoScreen.ABOUT);
				nextScene.backgroundImage = ixterio.background;
			}
			finally
			{
				if(nextScene != null)
				{
					ixterio.setScene(nextScene);
				}
			}
		}
		/******EXIT******/
		else if (selected == 5)
		{
			if (((Ixterio) super.game).soundEnabled && ((Ixterio)super.game).music != null)
			{
				try
				{
					((Ixterio)super.game).music.stop();
				}
				catch (MediaException err)
				{
					err.printStackTrace();
				}
			}
			((Ixterio)super.game).exit();
		}
	}

	/**
	 * Moves the selection up.
	 */
	private void moveUp() 
	{
		// Pre-decrement wraps: from 0 the index becomes -1 and is reset to maxIndex, 5.
		if (--selected < 0)
		{
			selected = maxIndex;
		}

		dogSprite.setFrameSequence(dogFrames[selected]);

		boneSprite.setPosition(boneSprite.getX(), newGameItem.getY() + itemSpacing * selected-getWidth()/59);
	}

	/**
	 * Moves the selection down.
	 */
	private void moveDown() 
	{
		// From maxIndex, 5, the index becomes 6 and wraps to 0.
		if (++selected > maxIndex)
		{
			selected = 0;
		}

		dogSprite.setFrameSequence(dogFrames[selected]);

		boneSprite.setPosition(boneSprite.getX(), newGameItem.getY() +itemSpacing * selected-getWidth()/59);
	}

	@Override
	public void drawContent(Graphics g)
	{
		// Both sprites step one frame per drawn frame, looping through their set sequences.
		dogSprite.nextFrame();
		boneSprite.nextFrame();
		//música
		if(((Ixterio) super.game).soundEnabled && ((Ixterio)super.game).music != null && ((Ixterio)super.game).music.getState() == Player.PREFETCHED)
		{
			// A player that has played to its end returns to PREFETCHED, so stopping and starting
			// it on each such frame keeps the menu music looping.
			try
			{
				((Ixterio)super.game).music.stop();
				((Ixterio)super.game).music.start();
			}
			catch (MediaException err)
			{
				err.printStackTrace();
			}
		}

	}

	
}
