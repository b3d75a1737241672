/*
 * Holds the powerup in force, NONE until a menu choice sets it, and a pause selection index
 * starting at 0.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

public class GameState
{
	private Powerup powerup = Powerup.NONE;
	int pauseSelection = 0;

	Powerup getPowerup()
	{
		return this.powerup;
	}

	void setPowerup(Powerup powerup)
	{
		this.powerup = powerup;
	}
}
