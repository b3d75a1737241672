/*
 * Drives one ray update at a time against hand-placed walls and checks the new velocity, the
 * position and the score.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * One step of the ray at a time, on the test thread while the game thread is idle.
 */
public class BallUpdaterTest extends Host
{
	private Ball ray;

	/**
	 * Leaves only the borders plus the given walls, puts the target off screen so hitting it
	 * cannot end the level, and sets the previous position one step behind so the ray arrives at
	 * (x, y) moving by (dx, dy).
	 */
	private void aim(float x, float y, float dx, float dy, Segment... walls)
	{
		this.clearWalls();
		for (Segment wall : walls)
		{
			this.activity.maze.lines.add(wall);
		}
		this.panel.target.x = -100;
		this.ray = this.panel.beam.ray;
		this.ray.position.x = x;
		this.ray.position.y = y;
		this.ray.position.prevX = x - dx;
		this.ray.position.prevY = y - dy;
		this.ray.velocity.dx = dx;
		this.ray.velocity.dy = dy;
		this.activity.ballUpdater.update();
	}

	@Test
	public void aBounceFlipsTheAxisAcrossTheWallAndPutsTheRayOnIt()
	{
		this.start();
		// The next step of (2, -5) from y = 304 would reach 299, past the wall at y = 300, so dy
		// flips to 5, the ray is put on the wall and the score goes from 100 to 99.
		this.aim(200, 304, 2, -5, new Segment(100, 300, 300, 300));
		assertEquals(2, this.ray.velocity.dx, 0f);
		assertEquals(5, this.ray.velocity.dy, 0f);
		assertEquals(300, this.ray.position.y, 0f);
		assertEquals(99, this.activity.level.score);

		// From x = 296 a step of 5 passes x = 300, so dx flips; the score reads 98 because the
		// first bounce in this method already took a point.
		this.aim(296, 250, 5, 2, new Segment(300, 100, 300, 500));
		assertEquals(-5, this.ray.velocity.dx, 0f);
		assertEquals(2, this.ray.velocity.dy, 0f);
		assertEquals(300, this.ray.position.x, 0f);
		assertEquals(98, this.activity.level.score);
	}

	@Test
	public void aCornerCostsOneMorePointButNeverGoesBelowZero()
	{
		this.start();
		this.activity.level.score = 10;
		// The step (5, -5) from (298, 302) passes x = 300 and y = 300 at once, so both axes flip
		// and the corner takes two points, 10 to 8.
		this.aim(298, 302, 5, -5, new Segment(100, 300, 400, 300), new Segment(300, 250, 300, 350));
		assertEquals(-5, this.ray.velocity.dx, 0f);
		assertEquals(5, this.ray.velocity.dy, 0f);
		assertEquals(8, this.activity.level.score);

		this.activity.level.score = 1;
		// The same corner with one point left stops at 0.
		this.aim(298, 302, 5, -5, new Segment(100, 300, 400, 300), new Segment(300, 250, 300, 350));
		assertEquals(0, this.activity.level.score);
	}
}
