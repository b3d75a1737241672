package drarelix.ca.uwaterloo.csclub.LazerMaze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class MazeLinesTest extends Host
{
	@Test
	public void bordersStayFirstAndNoWallsOverlap()
	{
		MazeLines maze = this.start().maze;
		Level level = new Level();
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
					assertFalse(a != b && (a.overlaps(b) || b.overlaps(a)));
				}
			}
		}
	}
}
