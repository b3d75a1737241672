package drarelix.ca.uwaterloo.csclub.LazerMaze;

/**
 * Wraps showDialog(index) in a Runnable so the call can be handed to another thread's queue.
 */
class ResetRunnable implements Runnable
{
	final MainActivity activity;
	final int index;

	ResetRunnable(MainActivity arg, int ind)
	{
		this.activity = arg;
		this.index = ind;
	}

	@Override
	public void run()
	{
		this.activity.dialogs.showDialog(this.index);
	}
}
