/*
 * Velocity whose dx and dy both start at the owning ball's speed; flipX and flipY each negate one
 * component.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

public class Velocity {
	
	public float dx;
	public float dy;
	
	final Ball ball;
	
	Velocity(Ball ball) {
		this.ball = ball;
		
		dx = ball.speed;
		dy = ball.speed;
	}
	
	public void flipX() {
		dx *= -1;
	}
	
	public void flipY() {
		dy *= -1;
	}

}
