/*
 * Checks a first start: the splash screen shows its sound sprite, and the record store holds five
 * default top scores.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
	@Test
	public void firstStartStoresTheDefaultScoresAndAsksForSound()
	{
		Phone.start();
		SplashScreen splash = Phone.await(SplashScreen.class);

		assertTrue(((javax.microedition.lcdui.game.Sprite) Phone.get(splash, "soundSprite")).isVisible());
		// The store is opened before reading scores and closed afterwards.
		RecordStorage.openStore();
		String[] scores = RecordStorage.getTopScores();
		RecordStorage.closeStore();
		assertArrayEquals(new String[] { "50000", "25000", "10000", "3000", "500" }, scores);
	}
}
