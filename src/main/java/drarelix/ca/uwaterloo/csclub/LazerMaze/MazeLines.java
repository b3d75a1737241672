package drarelix.ca.uwaterloo.csclub.LazerMaze;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import drarelix.ca.uwaterloo.csclub.LazerMaze.util.Geometry;

/**
 * Holds the maze walls as Segment objects. After generateMaze, indices 0 to 3 are always the four
 * border walls, because later candidates are only ever removed from the end. BallUpdater relies on
 * indices 0 and 1 and on 2 and 3.
 */
public class MazeLines
{
	ArrayList<Segment> lines;
	Paint paint;
	boolean ready = false;
	int color = 0;

	MazeLines()
	{
		lines = new ArrayList<>();
		paint = new Paint();
	}

	void setColor(int color)
	{
		this.paint.setColor(color);
		this.color = color;
	}

	void drawLines(Canvas canvas)
	{
		for (Segment line : this.lines)
		{
			line.drawLine(canvas, paint);
		}
	}

	void generateMaze(GameState settings, Level theLevel)
	{
		// countMultiplier scales how many walls are placed, and lengthMultiplier scales their
		// lengths. Only one of the two can drop to 0.666, depending on the current powerup.
		double countMultiplier = 1.0;
		double lengthMultiplier = 1.0;
		if(settings.getPowerup() == Powerup.LESS_LINES)
			countMultiplier = 0.666;
		else if(settings.getPowerup() == Powerup.SHORT_LINES)
			lengthMultiplier = 0.666;
		this.lines.clear();
		// The border order must stay top, bottom, left, right, because the wrap-around powerups in
		// BallUpdater find the borders by index.
		this.lines.add(new Segment(-1,Screen.margin,Screen.width,Screen.gridSize*3)); //0
		this.lines.add(new Segment(-1,Screen.height - Screen.margin,Screen.width+1,Screen.height - Screen.margin)); //1
		this.lines.add(new Segment(1,Screen.margin,1,Screen.height - Screen.margin)); //2
		this.lines.add(new Segment(Screen.width-1,Screen.margin,Screen.width-1,Screen.height - Screen.margin)); //3

		this.lines.get(0).connect(this.lines.get(1));
		this.lines.get(0).connect(this.lines.get(2));
		this.lines.get(1).connect(this.lines.get(3));
		this.lines.get(3).connect(this.lines.get(2));

		// The loop targets (5 + 2*sqrt(level)) * countMultiplier walls. For example, level 4 gives
		// i < 9, and with LESS_LINES it gives i < 5.994, which is 6 walls. Level 0 gets borders
		// only. A rejected candidate decrements i, so only accepted walls count.
		for (int i = 0; i < ( 5 + 2*Math.sqrt(theLevel.level) )*countMultiplier && theLevel.level != 0; i++)
		{
			int upperBoundX = Screen.width/Screen.gridSize -1;
			int x = (Geometry.randomInt(1, upperBoundX)) * Screen.gridSize;
			int y = (Geometry.randomInt(3, (Screen.height - Screen.margin)/Screen.gridSize -1)) * Screen.gridSize;
			// The orientation comes from the grid column, since x is always a multiple of
			// gridSize.
			if ((x / 10) % 2 == 1)
			{
				// The length is a whole number of grid cells, up to half the screen height either
				// way. A negative value extends left or up.
				int length = (int) (Math.ceil(Geometry.randomInt(-Screen.height/Screen.gridSize/2, Screen.height/Screen.gridSize/2)*lengthMultiplier)*Screen.gridSize);
				this.lines.add(new Segment(x, y, x + length, y));
			}
			else
			{
				int length = (int) (Math.ceil(Geometry.randomInt(-(Screen.height - Screen.margin)/Screen.gridSize/2, (Screen.height - Screen.margin)/Screen.gridSize/2)*lengthMultiplier)*Screen.gridSize);
				this.lines.add(new Segment(x, y, x, y + length));
			}
			// A candidate is dropped if it overlaps an existing wall or closes a loop.
			// Short-circuiting means an overlapping candidate is never connected to anything, so
			// removing it leaves no stale links.
			if ((this.hasCrossing(this.lines)) || (this.connectAndValidate(lines)))
			{
				this.lines.remove(this.lines.size() - 1);
				i--;
			}
		}
	}

	public void updateStrokeWidth()
	{
		this.paint.setStrokeWidth((float)Math.ceil(Screen.gridSize/7) + 1);
	}

	/**
	 * Compares only the last element against all the others, so the list must not be empty.
	 * Overlap is tested both ways because overlaps checks the endpoints of one side only.
	 */
	boolean hasCrossing(ArrayList<Segment> theLines)
	{
		Segment newLine = theLines.get(theLines.size() - 1);
		for (Segment s : theLines) {
			if (s != newLine) {
				if (s.overlaps(newLine) || newLine.overlaps(s)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Depth-first search through the connection lists that never steps straight back to the
	 * segment it just came from. The border links run one way, so a list with a single entry can
	 * still lead on.
	 */
	boolean isReachable(Segment targetSegment, Segment currentSegment, Segment previousSegment, ArrayList<Segment> segments)
	{
		if(segments.isEmpty())
			return false;
		for (Segment segment : segments)
		{
			if (!(segment == previousSegment))
			{
				if (targetSegment == segment)
				{
					return true;
				}
				if (this.isReachable(targetSegment, segment, currentSegment, segment.getConnections()))
				{
					return true;
				}
			}
		}
		return false;
	}
	ArrayList<Segment> getLines()
	{
		return this.lines;
	}

	void drawSegments(Canvas canvas)
	{
		for (Segment line : this.lines)
		{
			line.drawMidSegment(canvas, paint);
		}
	}
	/**
	 * Links the new wall both ways to every wall whose endpoint test holds in both directions.
	 * Returns true, after unlinking the new wall everywhere, when the new wall can reach itself
	 * again, meaning it would close a loop. Linking must happen before the reachability test.
	 */
	boolean connectAndValidate(ArrayList<Segment> theLines)
	{
		Segment newLine = theLines.get(theLines.size() - 1);
		for (Segment segment : theLines)
		{
			if (! (segment == newLine))
			{
				if (segment.touchesEndpoint(newLine))
				{
					if (newLine.touchesEndpoint(segment))
					{
						newLine.connect(segment);
						segment.connect(newLine);
					}
				}
			}
		}
		if (this.isReachable(newLine, newLine, null, newLine.getConnections()))
		{
			for (Segment segment : theLines)
			{
				segment.disconnect(newLine);
			}
			return true;
		}
		return false;
	}
}
