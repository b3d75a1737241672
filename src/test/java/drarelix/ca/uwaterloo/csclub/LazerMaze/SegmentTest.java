/*
 * Checks where a move crosses a wall and when two walls overlap. intersection takes the new point
 * first and the previous point second, and gives the crossing's coordinate along the wall or -1.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SegmentTest
{
	@Test
	public void intersectionGivesTheCrossingInsideTheWallOnly()
	{
		Segment across = new Segment(0, 100, 200, 100);
		// From (50, 110) to (55, 95): y = 100 two thirds of the way, at x = 50 + 10 / 3.
		assertEquals(50 + 10 / 3f, across.intersection(55, 95, 50, 110), 0.001f);
		assertEquals(55f, across.intersection(55, 100, 50, 110), 0.001f);
		// Ending at y = 105 never reaches the wall.
		assertEquals(-1f, across.intersection(55, 105, 50, 110), 0f);
		// The crossing would be near x = 253, past the wall's end at 200.
		assertEquals(-1f, across.intersection(255, 95, 250, 110), 0f);
		assertEquals(-1f, across.intersection(50, 95, 50, 110), 0f);

		Segment down = new Segment(100, 0, 100, 200);
		// From (95, 50) to (105, 55) the move meets x = 100 halfway, at y = 52.5.
		assertEquals(52.5f, down.intersection(105, 55, 95, 50), 0.001f);
		// Ending at x = 99 stops short of the wall.
		assertEquals(-1f, down.intersection(99, 55, 95, 50), 0f);
	}

	@Test
	public void overlapsOnlyOnTheSameLine()
	{
		Segment wall = new Segment(0, 100, 200, 100);
		// Collinear and sharing 150 to 200 along y = 100.
		assertTrue(new Segment(150, 100, 300, 100).overlaps(wall));
		assertTrue(wall.overlaps(new Segment(50, 100, 60, 100)));
		// Same line, but a gap from 200 to 210.
		assertFalse(new Segment(210, 100, 300, 100).overlaps(wall));
		assertFalse(new Segment(50, 130, 60, 130).overlaps(wall));
		// Crossing at right angles is not overlapping.
		assertFalse(new Segment(50, 0, 50, 200).overlaps(wall));
		// Vertical walls on x = 30 sharing y from 60 to 90.
		assertTrue(new Segment(30, 0, 30, 90).overlaps(new Segment(30, 60, 30, 300)));
	}
}
