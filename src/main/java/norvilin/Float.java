/*
 * Writes a decimal held as a long mantissa and int exponent as text, using only long arithmetic
 * with powers of ten.
 */
package norvilin;

/**
 * Fixed-point decimal for phones without floating point: the value is mantissa times ten to the
 * power of exponent.
 */
public class Float {
	private long mantissa;
	private int exponent;

	public Float(long mantissa, int exponent) {
		this.mantissa = mantissa;
		this.exponent = exponent;
	}

	/**
	 * Plain decimal text without trailing zeros but with at least one digit after the point, for
	 * example "18.52", "1.0" or "-0.005".
	 */
	public String toString() {
		long whole = mantissa < 0 ? -mantissa : mantissa;
		long scale = 1;
		// A negative exponent builds the divisor and a positive one scales the digits up. For
		// example, Float(18520, -3) gives scale 1000 and whole 18520.
		for (int i = exponent; i < 0; i++)
			scale *= 10;
		for (int i = 0; i < exponent; i++)
			whole *= 10;

		// Adding scale keeps the leading zeros of the fraction, and substring drops the added 1.
		String fraction = Long.toString(scale + whole % scale).substring(1);
		int end = fraction.length();
		while (end > 0 && fraction.charAt(end - 1) == '0')
			end--;
		return (mantissa < 0 ? "-" : "") + whole / scale + "."
				+ (end == 0 ? "0" : fraction.substring(0, end));
	}
}
