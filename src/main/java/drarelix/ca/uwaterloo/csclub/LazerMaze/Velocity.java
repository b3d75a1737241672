package drarelix.ca.uwaterloo.csclub.LazerMaze;

public class Velocity {
	
	public float dx;
	public float dy;
	
	final Ball ball;
	
	Velocity(Ball ball) {
		this.ball = ball;
		
		dx = 5;
		dy = 5;
		dx = (float)ball.id;
		dy = (float)ball.id;
	}
	
	/**
	 * Negating one component reverses that axis and keeps the speed.
	 */
	public void flipX() {
		dx *= -1;
	}
	
	public void flipY() {
		dy *= -1;
	}

}
