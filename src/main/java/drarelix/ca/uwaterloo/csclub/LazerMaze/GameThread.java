/*
 * Runs the game loop. While running, it steps the ball and renders. Once stopped, it carries out a
 * pending "restart" or "next" command once, sets it to "none", and yields until running resumes or
 * the level stops.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

public class GameThread extends Thread
{
	private MainActivity activity;
	private volatile boolean running = false;
	public volatile String command = "";

	public GameThread(MainActivity activity)
	{
		this.activity = activity;
	}

	public void setRunning(boolean running)
	{
		this.running = running;
	}

	@Override
	public void run()
	{
		while (this.activity.level.running)
		{
			while (this.running)
			{
				this.activity.ballUpdater.update();
				this.activity.render();
			}
			if (this.command.equals("restart"))
			{
				this.activity.restart();
				this.command = "none";
			}
			else if (this.command.equals("next"))
			{
				this.activity.nextLevel();
				this.command = "none";
			}
			Thread.yield();
		}
	}
}
