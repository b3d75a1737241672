package drarelix.ca.uwaterloo.csclub.LazerMaze;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import drarelix.ca.uwaterloo.csclub.LazerMaze.util.Geometry;

/**
 * An axis-aligned wall. The flag horizontal is true when y1 == y2 and false when x1 == x2. midpoint
 * and homeMidpoint lie on the axis the segment runs along. A segment that is neither keeps
 * horizontal false and both midpoints at 0.
 */
public class Segment {
    public float x1;
	public float y1;
    public float x2;
	public float y2;
	public boolean horizontal;
	public float midpoint = 0;
	private float homeMidpoint = 0;
	public ArrayList<Segment> connections;

	Segment(int px1, int py1, int px2, int py2)
	{
		this.connections = new ArrayList<>();
		this.x1 = px1;
		this.y1 = py1;
		this.x2 = px2;
		this.y2 = py2;
		if (px2 == px1)
		{
			this.horizontal = false;
			// Integer division. For example, py1 = 10 and py2 = 25 gives 7 + 10 = 17.
			float midY = py2 > py1?((py2 - py1)/2 + py1):((py1 - py2)/2 + py2);
			this.homeMidpoint = midY;
			this.midpoint = midY;
		}

		else if (py1 == py2)
		{
			this.horizontal = true;
			float midX = px2 > px1?((px2 - px1)/2 + px1):((px1 - px2)/2 + px2);
			this.homeMidpoint = midX;
			this.midpoint = midX;
		}
	}

	/**
	 * Takes the current point (x,y) and the previous point (prevX,prevY). Returns where that
	 * move crosses this wall, or -1 for no crossing. A purely horizontal or purely vertical move
	 * always returns -1, which also guards against dividing by zero. Callers treat only results
	 * above 0 as hits.
	 */
	float intersection(float x, float y, float prevX, float prevY)
	{
		if ((prevX - x == 0) || (prevY - y == 0))
		{
			return -1.0f;
		}
		float result = this.lineIntersection(x, y, prevX, prevY);
		if (this.horizontal)
		{
			// The crossing must lie strictly inside the wall's span. The wall's fixed coordinate
			// must lie strictly between the two points or equal the current point.
			if ((Geometry.strictlyBetween(this.x1, result, this.x2)) && (Geometry.strictlyBetween(prevY, this.y1, y) || this.y1 == y))
			{
				return result;
			}
		}
		else if (Geometry.strictlyBetween(this.y1, result, this.y2) &&
				(Geometry.strictlyBetween(prevX, this.x1, x) || this.x1 == x))
		{
			return result;
		}

		return -1f;
	}

	ArrayList<Segment> getConnections()
	{
		return this.connections;
	}

	void drawLine(Canvas canvas, Paint paint)
	{
		canvas.drawLine(this.x1, this.y1, this.x2, this.y2, paint);
	}

	/**
	 * Shrinks the wall toward its centre by delta/n plus 3 (or plus 5 on the other axis) at each
	 * end. For example, length 100 with n = 20 moves each end 8. Once shorter than 10, it
	 * collapses to a point.
	 */
	void retract(int n)
	{
		if (this.horizontal)
		{
			float delta = Math.abs(this.x1 - this.x2);
			if (delta < 10)
			{
				this.x1 = this.x2;
			}
			else if (this.x1 > this.x2)
			{
				this.x1 -= delta/n + 3;
				this.x2 += delta/n + 3;
			}
			else
			{
				this.x1 += delta/n + 3;
				this.x2 -= delta/n + 3;
			}
		}
		else
		{
			float delta = Math.abs(this.y1 - this.y2);
			if (delta < 10)
			{
				this.y1 = this.y2;
			}
			else if (this.y1 > this.y2)
			{
				this.y1 -= delta/n + 5;
				this.y2 += delta/n + 5;
			}
			else
			{
				this.y1 += delta/n + 5;
				this.y2 -= delta/n + 5;
			}
		}
	}

	void connect(Segment other)
	{
		this.connections.add(other);
	}

	/**
	 * Builds the line through both points. It returns x at this.y1 when horizontal is true, and y at
	 * this.x1 otherwise.
	 */
	float lineIntersection(float x, float y, float prevX, float prevY)
	{
		float slope = (prevY - y) / (prevX - x);
		float yIntercept = y - slope*x;
		return this.horizontal?(this.y1 - yIntercept)/slope:slope*this.x1 + yIntercept;
	}

	/**
	 * Moves midpoint and homeMidpoint apart by (length - delta)/n + 3 each per call. It stops once
	 * their gap is within 2 of the wall's length.
	 */
	void extend(int n)
	{
		float delta = this.homeMidpoint - this.midpoint;
		float length = 0;
		if (this.horizontal) length = Math.abs(this.x1 - this.x2);
		else length = Math.abs(this.y1 - this.y2);
		if (length - delta > 2)
		{
			this.midpoint -= (length - delta)/n + 3;
			this.homeMidpoint += (length - delta)/n + 3;
		}
	}

	void drawMidSegment(Canvas canvas, Paint paint)
	{
		if (this.horizontal) canvas.drawLine(this.midpoint, this.y1, this.homeMidpoint, this.y2, paint);
		else canvas.drawLine(this.x1, this.midpoint, this.x2, this.homeMidpoint, paint);
	}

	/**
	 * Removes only the first occurrence.
	 */
	void disconnect(Segment other)
	{
		this.connections.remove(other);
	}

	/**
	 * Only parallel walls on the same line can overlap, and only one side's endpoints are tested,
	 * so callers check both directions.
	 */
	boolean overlaps(Segment other)
	{
		if (! (this.horizontal == other.horizontal)) return false;
		if (!(this.horizontal ? this.y1 == other.y1 : this.x1 == other.x1)) return false;
		return ((this.horizontal) && (Geometry.between(other.x1, this.x1, other.x2)
				|| Geometry.between(other.x1, this.x2, other.x2) || Geometry.between(this.x2, other.x1, this.x1)))
				|| (!(this.horizontal) && (Geometry.between(other.y1, this.y1, other.y2)
				|| Geometry.between(other.y1, this.y2, other.y2) || Geometry.between(this.y2, other.y1, this.y1)));
	}

	/**
	 * True when this wall is perpendicular to other and its fixed coordinate lies within other's
	 * span. connectAndValidate asks both ways, which together mean that the two walls meet or cross.
	 */
	boolean touchesEndpoint(Segment other)
	{
		if (other.y2 - other.y1 == 0)
		{
			if (this.horizontal) return false;
			if (Geometry.between(other.x1, this.x1, other.x2))
			{
				return true;
			}
		}
		if (other.x2 - other.x1 == 0)
		{
			if (!this.horizontal) return false;
			if (Geometry.between(other.y1, this.y1, other.y2))
			{
				return true;
			}
		}
		return false;
	}
}
