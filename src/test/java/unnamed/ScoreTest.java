/*
 * Tests Score's digit-by-digit arithmetic on values beyond the range of int and long, and how it
 * reads text that is not a number.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ScoreTest
{
	@Test
	public void addCarriesAcrossEveryDigitAndChangesThisScore()
	{
		Score score = new Score("99999999999999999999");
		// Twenty nines plus 1 carries through every digit to a 21-digit power of ten, and the
		// argument keeps its value.
		assertSame(score, score.add(new Score("1")));
		assertEquals("100000000000000000000", score.toString());

		Score hundred = new Score("100");
		score.add(hundred);
		assertEquals("100000000000000000100", score.toString());
		assertEquals("100", hundred.toString());
	}

	@Test
	public void multiplyDoublesWithCarriesAndChangesThisScore()
	{
		Score score = new Score("2147483647");
		assertSame(score, score.multiply(new Score("2")));
		assertEquals("4294967294", score.toString());
		assertEquals("1219326311370130466682634515", new Score("123456789012345").multiply(new Score("9876543210987")).toString());
		// Times 0 leaves no digits after trim, which toString prints as "0".
		assertEquals("0", new Score("555").multiply(new Score("0")).toString());
	}

	@Test
	public void compareToAnswersByValueAndTextThatIsNoNumberCountsAsZero()
	{
		assertEquals(1, new Score("1000").compareTo(new Score("999")));
		assertEquals(-1, new Score("25000").compareTo(new Score("50000")));
		// Leading zeros are dropped, so "0042" and "42" end up with the same digits.
		assertEquals(0, new Score("0042").compareTo(new Score("42")));
		assertEquals(0, new Score("null").compareTo(new Score("0")));
		assertEquals(1, new Score("1").compareTo(new Score("null")));
		assertEquals("0", new Score("null").toString());
		assertEquals("42", new Score("0042").toString());
	}
}
