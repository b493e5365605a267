/*
 * JUnit tests that start the game through the Phone helper, wait for the splash screen, press a
 * key and check the sound setting and the screens that follow.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class SplashScreenTest
{
	@Test
	public void noLeavesSoundOffAndTheScreensLeadToTheMenu()
	{
		Phone.start();
		SplashScreen splash = Phone.await(SplashScreen.class);
		// With the right soft key, sound must stay disabled.
		Phone.press(Phone.RIGHT_SOFT);

		assertFalse(Phone.game.soundEnabled);
		// Phone.get reads introSprite by name; the intro counts as done once its frame reaches 8.
		Phone.until("intro", () -> ((Sprite) Phone.get(splash, "introSprite")).getFrame() == 8);
		Phone.until("splash image", () -> splash.backgroundImage != null);
		assertNotNull(Phone.await(LoadingScreen.class));
		assertNotNull(Phone.await(MainMenu.class));
	}

	@Test
	public void yesOrFireTurnsSoundOn()
	{
		Phone.start();
		Phone.await(SplashScreen.class);
		Phone.press(Phone.action(Canvas.FIRE));

		assertTrue(Phone.game.soundEnabled);
	}

	@Test
	public void theLoadingScreensSplashTargetShowsTheSplashAgain()
	{
		Phone.start();
		Phone.toMenu();
		// Going from the menu with the splash target must bring the splash screen back.
		Phone.game.showTransition(LoadingScreen.TARGET_SPLASH, 0);

		Phone.await(SplashScreen.class);
	}
}
