/*
 * Generates mazes on a started game and checks that the four borders stay first, how many walls a
 * level gets and that no two walls overlap, then feeds connectAndValidate hand-built walls to see
 * which ones close a region.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MazeLinesTest extends Host
{
	@Test
	public void bordersStayFirstAndNoWallsOverlap()
	{
		MazeLines maze = this.start().maze;
		Level level = new Level();
		// Level 16 is expected to give 13 inner walls; twenty rounds exercise the random layout.
		level.level = 16;
		for (int round = 0; round < 20; round++)
		{
			maze.generateMaze(new GameState(), level);
			assertEquals(4 + 13, maze.lines.size());
			assertEquals(Screen.margin, maze.lines.get(0).y1, 0f);
			assertEquals(Screen.height - Screen.margin, maze.lines.get(1).y1, 0f);
			assertEquals(1, maze.lines.get(2).x1, 0f);
			assertEquals(Screen.width - 1, maze.lines.get(3).x1, 0f);
			for (Segment a : maze.lines)
			{
				for (Segment b : maze.lines)
				{
					// Both orders are checked, since a overlaps b and b overlaps a are separate
					// calls.
					assertFalse(a != b && (a.overlaps(b) || b.overlaps(a)));
				}
			}
		}
	}

	@Test
	public void aWallMayJoinTwoWallsButNotCloseALoop()
	{
		MazeLines maze = this.start().maze;
		Level level = new Level();
		// Level 0 keeps the generated maze small before walls are added by hand.
		level.level = 0;
		maze.generateMaze(new GameState(), level);
		int g = Screen.gridSize;
		int top = Screen.margin;
		// One wall hangs from the top border, one stands alone, a third crosses both.
		maze.lines.add(new Segment(2 * g, top, 2 * g, top + 6 * g));
		// A wall hanging from the top border alone encloses nothing, so the check gives false.
		assertFalse(maze.connectAndValidate(maze.lines));
		maze.lines.add(new Segment(4 * g, top + 4 * g, 4 * g, top + 9 * g));
		assertFalse(maze.connectAndValidate(maze.lines));
		// The third wall runs from x = g to 5g at top + 5g, crossing both verticals without
		// closing a region with the borders.
		maze.lines.add(new Segment(g, top + 5 * g, 5 * g, top + 5 * g));
		assertFalse(maze.connectAndValidate(maze.lines));
		// From the left border to the hanging wall closes the top left corner.
		maze.lines.add(new Segment(0, top + 2 * g, 3 * g, top + 2 * g));
		// The wall from x = 0 to 3g at top + 2g meets the left border and the hanging wall at x =
		// 2g, so with the top border it encloses a region and the check gives true.
		assertTrue(maze.connectAndValidate(maze.lines));
	}
}
