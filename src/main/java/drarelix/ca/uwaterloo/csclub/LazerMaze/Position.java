/*
 * Holds a ball's coordinates; each setter first copies the old value into prevX or prevY.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

public class Position {
	
	public float x;
	public float y;
	
	public float prevX;
	public float prevY;
	
	final Ball ball;
	
	public Position(Ball ball) {
		this.ball = ball;
		
		// Starts at (-1, -1); prevX and prevY stay 0 until the first setter call.
		x = -1;
		y = -1;
	}
	
	public void setX(float x) {
		prevX = this.x;
		this.x = x;
	}
	
	public void setY(float y) {
		prevY = this.y;
		this.y = y;
	}
}
