/*
 * Checks Level's numbers: from level 1 with 100 points, nextLevel gives level 2, score 0 and step
 * 200; reset gives 1, 100 and 100; nextLevel from level 0 gives level 1 with 100 points.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelTest
{
	@Test
	public void eachLevelCostsMoreAndResetStartsOver()
	{
		Level level = new Level();
		level.nextLevel();
		assertEquals(2, level.level);
		assertEquals(0, level.score);
		assertEquals(200, level.scoreStep);

		level.reset();
		assertEquals(1, level.level);
		assertEquals(100, level.score);
		assertEquals(100, level.scoreStep);

		level.level = 0;
		level.nextLevel();
		assertEquals(1, level.level);
		assertEquals(100, level.score);
	}
}
