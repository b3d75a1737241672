/*
 * Each marker is one of four shared instances that the game moves around the playfield rather than
 * creating anew. place picks a random grid point on the proper half and rejects it while any maze
 * wall crosses the square, contains tests a touch point against the same square, and draw
 * stretches the bitmap over it. place must run after Screen.init and after GamePanel.instance
 * exists, because it reads both.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import drarelix.ca.uwaterloo.csclub.LazerMaze.util.Geometry;

/**
 * A launcher or a target: a square centred on (x, y), one grid cell wide, or two when big.
 */
public class Marker
{
	/**
	 * The second launcher and target reuse the same drawables, so they look the same as the first
	 * pair.
	 */
	static final Marker LAUNCHER = new Marker(R.drawable.launcher);
	static final Marker TARGET = new Marker(R.drawable.target);
	static final Marker LAUNCHER2 = new Marker(R.drawable.launcher);
	static final Marker TARGET2 = new Marker(R.drawable.target);

	/**
	 * Centre of the square, in surface pixels; place keeps both on multiples of Screen.gridSize.
	 */
	int x;
	int y;
	/**
	 * Side length in pixels: gridSize, or twice that when placed big.
	 */
	int size;
	boolean selected = false;
	Bitmap bitmap;
	private final int resource;

	private Marker(int resource)
	{
		this.resource = resource;
	}

	boolean contains(float px, float py)
	{
		// Edges count as inside; with size 30 centred at (100, 100), x = 115 is inside and x = 116
		// is not.
		return Math.abs(px - this.x) <= this.size / 2f && Math.abs(py - this.y) <= this.size / 2f;
	}

	void place(boolean launcher, MazeLines maze)
	{
		this.place(launcher, maze, false);
	}

	/**
	 * Picks a random grid point in the bottom half of the playfield for a launcher, or in the top
	 * half for a target, until no wall of the maze crosses the square. Decoding the bitmap again
	 * undoes the swap that LAUNCH_FROM_EITHER makes.
	 */
	void place(boolean launcher, MazeLines maze, boolean big)
	{
		this.size = big ? 2 * Screen.gridSize : Screen.gridSize;
		// A fresh decode on every placement, so a bitmap swapped in during play lasts only until
		// the next placement.
		this.bitmap = BitmapFactory.decodeResource(GamePanel.instance.resources, this.resource);
		// Worked for a 480 by 800 surface (gridSize 30, margin 90): firstRow 4, lastRow 22,
		// middleRow 13.
		int firstRow = Screen.margin / Screen.gridSize + 1;
		int lastRow = (Screen.height - Screen.margin) / Screen.gridSize - 1;
		int middleRow = Screen.height / 2 / Screen.gridSize;
		// There is no cap on the retries; the loop ends only when a free spot is drawn.
		do
		{
			// Columns 1 to 15 of 16, so the centre never sits on the left or right edge; with
			// gridSize 30 that is x from 30 to 450.
			this.x = Geometry.randomInt(1, Screen.width / Screen.gridSize - 1) * Screen.gridSize;
			// With the numbers above, a launcher gets rows 14 to 22 (y 420 to 660) and a target
			// rows 4 to 12 (y 120 to 360); the middle row is left to neither.
			this.y = (launcher ? Geometry.randomInt(middleRow + 1, lastRow) : Geometry.randomInt(firstRow, middleRow - 1)) * Screen.gridSize;
		}
		while (this.isCrossed(maze));
	}

	private boolean isCrossed(MazeLines maze)
	{
		float half = this.size / 2f;
		for (Segment wall : maze.lines)
		{
			// Compares the wall's bounding box with the square using strict comparisons, so a wall
			// that only touches an edge of the square does not count as crossing it.
			if (Math.min(wall.x1, wall.x2) < this.x + half && Math.max(wall.x1, wall.x2) > this.x - half
					&& Math.min(wall.y1, wall.y2) < this.y + half && Math.max(wall.y1, wall.y2) > this.y - half)
			{
				return true;
			}
		}
		return false;
	}

	void draw(Canvas canvas)
	{
		// Integer halving: an odd size loses one pixel from the drawn square.
		int half = this.size / 2;
		canvas.drawBitmap(this.bitmap, null, new Rect(this.x - half, this.y - half, this.x + half, this.y + half), null);
	}
}
