/*
 * Plays games on the emulated phone through Phone, reading GameplayScreen's private fields by
 * reflection to check movement, jumping, scoring, the building of level segments, pausing, game
 * over and a saved record. pickup and take move the dog by setting its position instead of
 * steering it, then wait with Phone.until, so each check follows the game loop instead of timing
 * it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Layer;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameplayScreenTest
{
	private GameplayScreen screen;

	GameplayScreen newGame()
	{
		Phone.start();
		Phone.toMenu();
		Phone.press(Phone.action(Canvas.FIRE));
		long shown = System.currentTimeMillis();
		Phone.await(LoadingScreen.class);
		screen = Phone.await(GameplayScreen.class);
		// The loading screen must hold the game back for at least 1900 ms after the key press.
		assertTrue(System.currentTimeMillis() - shown >= 1900);
		return screen;
	}

	AnimatedActor dog()
	{
		return (AnimatedActor) Phone.get(screen, "player");
	}

	private Vector boards()
	{
		return (Vector) Phone.get(screen, "boards");
	}

	String score()
	{
		return Phone.text(screen, "scoreLabel");
	}

	boolean visible(String layer)
	{
		return ((Layer) Phone.get(screen, layer)).isVisible();
	}

	/** The highest pickup of the group on the boards, raising the dog into the next segment if none. */
	IndexedSprite pickup(int group)
	{
		IndexedSprite found = null;
		Vector boards = boards();
		for (int b = 0; b < boards.size(); b++)
		{
			Vector sprites = ((GameBoard) boards.elementAt(b)).sprites;
			for (int i = 0; sprites != null && i < sprites.size(); i++)
			{
				IndexedSprite s = (IndexedSprite) sprites.elementAt(i);
				// Only visible sprites count, since a taken pickup is hidden but stays in its
				// board's vector; the smallest y is the highest.
				if (s.group == group && s.isVisible() && (found == null || s.getY() < found.getY()))
				{
					found = s;
				}
			}
		}
		// If none is left, the dog goes to y = -level * 600 + 500, e.g. -100 for level 1, which
		// makes climbTo wait for level 2; then the search runs again.
		if (found == null)
		{
			int level = ((GameBoard) boards.lastElement()).level;
			climbTo(-level * 600 + 500);
			return pickup(group);
		}
		return found;
	}

	private void climbTo(int y)
	{
		dog().setPosition(dog().getX(), y);
		// Waits until the last segment gives level * 600 - 400 > 570 - y; for y = -700 that needs
		// level * 600 > 1670, so level 3.
		Phone.until("segments built", () -> ((GameBoard) boards().lastElement()).level * 600 - 400 > 570 - y);
	}

	/** Puts the dog on the pickup and waits until it is taken and its points show. */
	void take(IndexedSprite pickup)
	{
		String before = score();
		dog().setPosition(pickup.getX(), pickup.getY());
		// Waiting on the label as well as the sprite lets the caller read this pickup's points
		// from score().
		Phone.until("pickup taken", () -> !pickup.isVisible() && !score().equals(before));
	}

	@Test
	public void directionKeysMoveTheDogTheirOwnWay()
	{
		newGame();
		int x = dog().getX();

		// hold marks the key as down in the keypad state as well as pressing it, so the dog keeps
		// walking until release; 4 and 6 are only pressed.
		Phone.hold(Canvas.LEFT);
		Phone.until("dog walks left", () -> dog().getX() < x - 20);
		Phone.release(Canvas.LEFT);
		int left = dog().getX();
		Phone.hold(Canvas.RIGHT);
		Phone.until("dog walks right", () -> dog().getX() > left + 20);
		Phone.release(Canvas.RIGHT);
		int right = dog().getX();
		Phone.press(Canvas.KEY_NUM4);
		Phone.until("4 walks left", () -> dog().getX() < right - 20);
		int four = dog().getX();
		Phone.press(Canvas.KEY_NUM6);
		Phone.until("6 walks right", () -> dog().getX() > four + 20);
	}

	@Test
	public void fireJumpsFromTheFloor()
	{
		newGame();
		int y = dog().getY();

		Phone.hold(Canvas.FIRE);
		Phone.release(Canvas.FIRE);
		Phone.until("dog rises", () -> dog().getY() < y - 50);
		assertEquals(AnimatedActor.STATE_UP, dog().getState());
	}

	@Test
	public void boneMeatAndRocketScore()
	{
		newGame();

		// Bone: 0 + 10 = 10; meat doubles it to 20; rocket adds 100 for 120, and the dog is then
		// expected in STATE_HURT.
		take(pickup(1));
		assertEquals("10", score());
		assertEquals(AnimatedActor.STATE_UP, dog().getState());
		take(pickup(2));
		assertEquals("20", score());
		take(pickup(3));
		assertEquals("120", score());
		assertEquals(AnimatedActor.STATE_HURT, dog().getState());
	}

	@Test
	public void scoreLabelCountsPastTwoBillion()
	{
		newGame();
		// A bone makes 2000000005, meat doubles it to 4000000010, past Integer.MAX_VALUE, and a
		// rocket adds 100; the label must show every digit.
		Phone.set(screen, "score", Integer.valueOf(1999999995));

		take(pickup(1));
		assertEquals("2000000005", score());
		take(pickup(2));
		assertEquals("4000000010", score());
		take(pickup(3));
		assertEquals("4000000110", score());
	}

	@Test
	public void climbBuildsSegmentsAboveAndDisposesOldOnesUpToTheBlackSkyAndTheEt()
	{
		newGame();
		GameBoard first = (GameBoard) boards().firstElement();

		// y = -100 needs level * 600 > 1070, so level 2. Once level 3 exists, the first segment
		// has left boards and its sprites are null. y = -3300 needs level 8, and the sky must then
		// turn black with etSprite shown.
		climbTo(-100);
		assertEquals(2, ((GameBoard) boards().lastElement()).level);
		climbTo(-700);
		assertEquals(3, ((GameBoard) boards().lastElement()).level);
		assertEquals(2, ((GameBoard) boards().firstElement()).level);
		assertNull(first.sprites);
		assertEquals(0xB1DFFF, screen.backgroundColor);
		climbTo(-3300);
		Phone.until("black sky", () -> screen.backgroundColor == 0x000000);
		assertTrue(visible("etSprite"));
	}

	@Test
	public void rightSoftPausesLeftSoftResumesAndTwiceQuits()
	{
		newGame();

		Phone.press(Phone.RIGHT_SOFT);
		Phone.until("pause title and Quit", () -> visible("pauseTitle") && Phone.get(screen, "rightWidget") == Phone.get(screen, "quitButton"));
		assertSame(Phone.get(screen, "resumeButton"), Phone.get(screen, "leftWidget"));
		Phone.press(Phone.LEFT_SOFT);
		Phone.until("play again", () -> !visible("pauseTitle"));

		// After the platform's pauseApp, phase is expected to be 1, and startApp must bring the
		// game back paused; Quit then leads through loading to the menu.
		MIDletBridge.getMIDletAccess(Phone.game).pauseApp();
		assertEquals(1, ((Integer) Phone.get(screen, "phase")).intValue());
		try
		{
			MIDletBridge.getMIDletAccess(Phone.game).startApp();
		}
		catch (Exception ex)
		{
			throw new AssertionError(ex);
		}
		Phone.until("pause title", () -> visible("pauseTitle"));
		Phone.press(Phone.RIGHT_SOFT);
		Phone.await(LoadingScreen.class);
		Phone.await(MainMenu.class);
	}

	@Test
	public void fallPastTheLimitShowsGameOverAndLeftSoftStartsAgain()
	{
		newGame();

		take(pickup(1));
		Phone.until("game over", () -> visible("gameOverSprite"));
		assertFalse(visible("newRecordSprite"));
		assertEquals(AnimatedActor.STATE_DEAD, dog().getState());
		// a bone or a rocket touching the dying dog does not bring it back
		dog().hurt();
		dog().attack();
		assertEquals(AnimatedActor.STATE_DEAD, dog().getState());
		Phone.press(Phone.LEFT_SOFT);
		Phone.until("new game", () -> !visible("gameOverSprite"));
		assertEquals("0", score());
	}

	@Test
	public void newRecordIsShownCountedUpSavedAndListedAfterARestart()
	{
		newGame();
		// 990 + 10 for the bone makes 1000; tenCount is set to 11 so the end summary has a count
		// to run up to.
		Phone.set(screen, "score", Integer.valueOf(990));
		Phone.set(screen, "tenCount", Integer.valueOf(11));

		take(pickup(1));
		Phone.until("summary counted up", () -> visible("statusLabel")
				&& String.valueOf(Phone.get(screen, "tenCount")).equals(Phone.text(screen, "tenCountLabel")));
		Phone.until("new record", () -> visible("newRecordSprite"));
		assertFalse(visible("gameOverSprite"));
		String record = score();
		Phone.press(Phone.RIGHT_SOFT);
		Phone.await(MainMenu.class);
		Phone.open(1);
		assertEquals(record, Phone.text(Phone.await(HighScoresScreen.class), "score5Label"));

		// Phone.restart keeps the record stores, so the listing after it shows that the record was
		// saved.
		Phone.restart();
		Phone.toMenu();
		Phone.open(1);
		assertEquals(record, Phone.text(Phone.await(HighScoresScreen.class), "score5Label"));
	}
}
