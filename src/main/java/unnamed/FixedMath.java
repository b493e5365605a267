package unnamed;

/**
 * Provides procedures which can perform common operations prefixing the operands with integers which are equivalent to fractions of 1.
 */

public abstract class FixedMath
{
	/**
	 * Numbers are stored in 20.12 format, so ONE is 4096.
	 */
	private static int FRAC_BITS = 12;
	private static int DECIMALS = 4;
	private static int ONE = (1 << FRAC_BITS);
	private static int FRAC_MASK = ONE - 1;
	private static int DECIMAL_SCALE = 10000;
	private static int PI = 12868;
	private static int[] TABLE = { ONE, 11134, 30266, 82270, 223636 };

	/**
	 * Converts a String representation of a decimal number to a fixed point in-place number.
	 *
	 * @param sDecimal String representation of a decimal number.
	 * @return Integer holding the bit representation of the string in a 20.12 fixed point notation.
	 */

	public static int parseFixed(String sDecimal)
	{
		// An empty string throws from charAt(0). The fraction is padded or cut to 4 digits, and
		// one is added before scaling. For example, "0.7113" gives (7114 << 12) / 10000 = 2913.
		// Without a dot the fraction part is 0.
		boolean neg = (sDecimal.charAt(0) == '-');
		int base = 0, exp = -1;
		int from = (neg ? 1 : 0);
		int to, dot;

		if ((dot = sDecimal.indexOf('.')) >= 0)
		{
			to = dot;
			String temp = sDecimal.substring(dot + 1, sDecimal.length());
			while (temp.length() < DECIMALS)
			{
				temp = temp + "0";
			}
			if (temp.length() > DECIMALS)
			{
				temp = temp.substring(0, DECIMALS);
			}
			exp = Integer.parseInt(temp);
		}
		else
		{
			to = sDecimal.length();
		}
		base = from != to ? Integer.parseInt(sDecimal.substring(from, to)) : 0;

		exp += 1;

		int ff = (exp << FRAC_BITS) / DECIMAL_SCALE;

		int res = (base << FRAC_BITS) + ff;

		if (neg)
		{
			res = -res;
		}

		return res;
	}

	private static int max(int i, int j)
	{
		return i < j ? j : i;
	}

	/**
	 * Multiplies two fixed point in-place numbers.
	 */

	public static int multiply(int x, int y)
	{
		boolean neg = false;
		int fb = FRAC_BITS, fm = FRAC_MASK;
		int a;

		// If either operand has no fractional bits, one plain multiply is enough. A plain int
		// times a fixed fraction yields a plain int: 240 times 2913 gives 170.
		if ((x & fm) == 0)
		{
			return (x >> fb) * y;
		}
		if ((y & fm) == 0)
		{
			return x * (y >> fb);
		}

		if ((x < 0) && (y > 0) || (x > 0) && (y < 0))
		{
			neg = true;
		}

		x = x < 0 ? -x : x;
		y = y < 0 ? -y : y;

		// Both operands lose low bits until each is below 2^(31 - fb), so the partial products
		// stay within 31 bits. The result is shifted back afterwards.
		for (; max(x, y) >= 1 << (31 - fb); --fb)
		{
			x >>= 1;
			y >>= 1;
			fm >>= 1;
		}

		// A sign change in the result means it overflowed, and this throws ArithmeticException.
		if ((a = (((((x >> fb) * (y >> fb)) << fb) + (((x & fm) * (y & fm)) >> fb) + (((x & ~fm) * (y & fm)) >> fb) + (((x & fm) * (y & ~fm)) >> fb))
				<< (FRAC_BITS - fb))) < 0)
		{
			throw new ArithmeticException("Overflow");
		}

		return neg ? -a : a;
	}

	/**
	 * Adds two in-place fixed point numbers.
	 */

	public static int add(int x, int y)
	{
		return x + y;
	}

	/**
	 * Subtracts two in-place fixed point numbers.
	 */

	public static int subtract(int x, int y)
	{
		return x - y;
	}
}
