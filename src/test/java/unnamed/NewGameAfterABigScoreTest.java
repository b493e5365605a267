package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * In a JVM of its own, as the record it saves would outrank the records that GameplayScreenTest's
 * games expect.
 */
public class NewGameAfterABigScoreTest
{
	@Test
	public void leftSoftAfterAScorePastTwoBillionStartsAgainFromZero()
	{
		GameplayScreenTest play = new GameplayScreenTest();
		Phone.set(play.newGame(), "score", Integer.valueOf(1999999995));
		play.take(play.pickup(1));
		assertEquals("2000000005", play.score());

		Phone.until("fall", () -> play.dog().getState() == AnimatedActor.STATE_DEAD);
		Phone.until("new record", () -> play.visible("newRecordSprite"));
		Phone.press(Phone.LEFT_SOFT);
		Phone.until("new game", () -> !play.visible("newRecordSprite"));
		play.take(play.pickup(1));
		assertEquals("10", play.score());
	}
}
