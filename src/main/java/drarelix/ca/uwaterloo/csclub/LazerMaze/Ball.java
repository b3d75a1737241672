package drarelix.ca.uwaterloo.csclub.LazerMaze;

public class Ball {

	int id;

	
	public Position position;
	public Velocity velocity;
	
	/**
	 * id must be set before Velocity is built, because Velocity reads it.
	 */
	public Ball(int id) {
		this.id = id;
		
		position = new Position(this);
		velocity = new Velocity(this);
	}
	
	
}
