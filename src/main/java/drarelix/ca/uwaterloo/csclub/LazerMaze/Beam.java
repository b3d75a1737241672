/*
 * Records the laser's path as a flat float list and draws it together with the live segment from
 * the last corner to the moving ball. startFrom seeds the list at a launcher, BallUpdater adds a
 * corner at each bounce or wrap through addEndpoint, and reset clears the list.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import java.util.ArrayList;

import drarelix.ca.uwaterloo.csclub.LazerMaze.util.Geometry;

public class Beam
{
	Paint paint = new Paint();
	public int color = 0;
	int hitCount = 0;
	/**
	 * Holds x1, y1, x2, y2 for each segment, the layout drawLines expects. Every add appends four
	 * values, so the size stays a multiple of four.
	 */
	ArrayList points = new ArrayList();
	float startX = -10;
	float startY = -10;
	Ball ray;
	int counter;

	Beam()
	{
		this.ray = new Ball(Screen.ballSize);
		this.paint.setStrokeWidth((float)Math.floor(Screen.gridSize /7));
		this.paint.setAntiAlias(true);
		this.counter = 0;
	}

	void addEndpoint()
	{
		this.points.add(this.startX);
		this.points.add(this.startY);
		this.startX = this.ray.position.x;
		this.startY = this.ray.position.y;
		this.points.add(this.startX);
		this.points.add(this.startY);
	}

	void setColor(int color)
	{
		this.paint.setColor(color);
		this.color = color;
	}

	void drawBeam(Canvas canvas)
	{
		if (this.points.size() > 2)
		{
			canvas.drawLine(this.startX, this.startY, this.ray.position.x, this.ray.position.y, this.paint);
			if(points.size()>=4)
				canvas.drawLines(Geometry.toFloatArray(points), paint);
		}
	}

	void startFrom(Marker launcher)
	{
		this.points.clear();
		Log.i("powerup",Integer.toString(launcher.x));
		this.points.add((float)launcher.x);
		this.points.add((float)launcher.y);
		this.points.add((float)launcher.x);
		this.points.add((float)launcher.y);
		this.hitCount = 0;
		this.startX = launcher.x;
		this.startY = launcher.y;
	}

	void reset()
	{
		this.ray = new Ball(Screen.ballSize);
		this.points.clear();
	}
}
