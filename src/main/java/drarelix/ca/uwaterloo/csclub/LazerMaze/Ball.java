package drarelix.ca.uwaterloo.csclub.LazerMaze;

public class Ball {

	int speed;

	
	public Position position;
	public Velocity velocity;
	
	/**
	 * speed must be set before Velocity is built, because Velocity reads it.
	 */
	public Ball(int speed) {
		this.speed = speed;
		
		position = new Position(this);
		velocity = new Velocity(this);
	}
	
	
}
