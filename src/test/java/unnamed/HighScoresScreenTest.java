/*
 * Checks the high score list on the emulated phone: scores saved through RecordStorage, and a
 * record written straight into the store, must come back as the five best in descending order,
 * both on HighScoresScreen and from getTopScores.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class HighScoresScreenTest
{
	@Test
	public void recordsStoredOutOfOrderListTheFiveBestBestFirstAndOkReturns() throws Exception
	{
		Phone.start();
		Phone.toMenu();
		RecordStorage.saveScore(700);
		RecordStorage.saveScore(60000);
		// a new best shifts the others down: 50000 stays listed, and the fifth is now 3000
		assertFalse(RecordStorage.isNewHighScore("701"));
		RecordStorage.saveScore("4000");

		Phone.open(1);
		long opened = System.currentTimeMillis();
		Phone.await(LoadingScreen.class);
		HighScoresScreen screen = Phone.await(HighScoresScreen.class);
		String[] shown = new String[5];
		for (int i = 0; i < 5; i++)
		{
			shown[i] = Phone.text(screen, "score" + (i + 1) + "Label");
		}
		assertArrayEquals(new String[] { "60000", "50000", "25000", "10000", "4000" }, shown);
		// Opening the list must pass through LoadingScreen for at least 450 ms.
		assertEquals(true, System.currentTimeMillis() - opened >= 450);

		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(Integer.valueOf(1), Phone.get(Phone.await(MainMenu.class), "selected"));

		// a record read by getTopScores shifts the list too
		RecordStore store = RecordStore.openRecordStore("record", false);
		// The score is stored as its decimal text, five bytes for "90000"; openStore then lets
		// getTopScores read it.
		store.addRecord("90000".getBytes(), 0, 5);
		store.closeRecordStore();
		RecordStorage.openStore();
		assertArrayEquals(new String[] { "90000", "60000", "50000", "25000", "10000" }, RecordStorage.getTopScores());
		RecordStorage.closeStore();
	}
}
