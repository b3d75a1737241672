package drarelix.ca.uwaterloo.csclub.LazerMaze;

/**
 * Wraps showGameOverDialog(level) in a Runnable so the call can be handed to another thread's queue.
 */
class ResetRunnable implements Runnable
{
	final MainActivity activity;
	final int level;

	ResetRunnable(MainActivity activity, int level)
	{
		this.activity = activity;
		this.level = level;
	}

	@Override
	public void run()
	{
		this.activity.dialogs.showGameOverDialog(this.level);
	}
}
