/*
 * Static helpers over one shared Random for range tests, random integers and list conversion.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze.util;

import java.util.ArrayList;
import java.util.Random;

public class Geometry
{
	private static final Random random = new Random();

	/**
	 * True when b lies between a and c, in either order, ends included.
	 */
	public static boolean between(float a, float b, float c)
	{
		// The ends may come in either order; between(5, 3, 1) is true.
		return (a <= b && b <= c) || (c <= b && b <= a);
	}

	/**
	 * The same as between, with the ends excluded.
	 */
	public static boolean strictlyBetween(float a, float b, float c)
	{
		return (a < b && b < c) || (c < b && b < a);
	}

	/**
	 * A uniform random int from min to max, both included.
	 */
	public static int randomInt(int min, int max)
	{
		// Needs max >= min, since nextInt throws on a bound of zero or less; randomInt(1, 15) is 1
		// plus a value from 0 to 14.
		return min + random.nextInt(max - min + 1);
	}

	/**
	 * The list's Float values in order, for Canvas.drawLines.
	 */
	public static float[] toFloatArray(ArrayList list)
	{
		float[] result = new float[list.size()];
		for (int i = 0; i < result.length; i++)
		{
			// Each element must be a Float: another type throws ClassCastException and a null
			// throws NullPointerException on unboxing.
			result[i] = (Float) list.get(i);
		}
		return result;
	}
}
