package unnamed;

/**
 * A non-negative whole number of any length. CLDC has no java.math, so the number is kept as its
 * decimal digits, least significant first, and the arithmetic is done digit by digit.
 */
public final class Score
{
	/**
	 * digits[0] is the units digit. The highest digit is never 0, so zero has no digits at all.
	 */
	private int[] digits;

	/**
	 * Reads a decimal number. Text that is not one, such as "null" for an empty top-five slot,
	 * counts as 0.
	 */
	public Score(String decimal)
	{
		int length = decimal.length();
		int[] read = new int[length];

		for (int i = 0; i < length; i++)
		{
			int digit = decimal.charAt(length - 1 - i) - '0';
			if (digit < 0 || digit > 9)
			{
				read = new int[0];
				break;
			}
			read[i] = digit;
		}
		digits = trim(read);
	}

	/**
	 * Adds the other score to this one and returns this score.
	 */
	public Score add(Score other)
	{
		int[] sum = new int[Math.max(digits.length, other.digits.length) + 1];
		int carry = 0;

		for (int i = 0; i < sum.length; i++)
		{
			int total = carry + digitAt(i) + other.digitAt(i);
			sum[i] = total % 10;
			carry = total / 10;
		}
		digits = trim(sum);
		return this;
	}

	/**
	 * Multiplies this score by the other one and returns this score.
	 */
	public Score multiply(Score other)
	{
		int[] product = new int[digits.length + other.digits.length];

		for (int i = 0; i < digits.length; i++)
		{
			int carry = 0;
			for (int j = 0; j < other.digits.length; j++)
			{
				int total = product[i + j] + digits[i] * other.digits[j] + carry;
				product[i + j] = total % 10;
				carry = total / 10;
			}
			product[i + other.digits.length] += carry;
		}
		digits = trim(product);
		return this;
	}

	/**
	 * Returns 1, 0 or -1 as this score is above, equal to or below the other one.
	 */
	public int compareTo(Score other)
	{
		if (digits.length != other.digits.length)
		{
			return digits.length > other.digits.length ? 1 : -1;
		}
		for (int i = digits.length - 1; i >= 0; i--)
		{
			if (digits[i] != other.digits[i])
			{
				return digits[i] > other.digits[i] ? 1 : -1;
			}
		}
		return 0;
	}

	public String toString()
	{
		if (digits.length == 0)
		{
			return "0";
		}
		StringBuffer text = new StringBuffer(digits.length);
		for (int i = digits.length - 1; i >= 0; i--)
		{
			text.append((char) ('0' + digits[i]));
		}
		return text.toString();
	}

	private int digitAt(int i)
	{
		return i < digits.length ? digits[i] : 0;
	}

	/**
	 * Drops the leading zeros, the highest digits of the array.
	 */
	private static int[] trim(int[] number)
	{
		int length = number.length;
		while (length > 0 && number[length - 1] == 0)
		{
			length--;
		}
		int[] trimmed = new int[length];
		System.arraycopy(number, 0, trimmed, 0, length);
		return trimmed;
	}
}
