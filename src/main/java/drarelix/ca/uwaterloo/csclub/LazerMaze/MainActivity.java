/*
 * Creates every game object in onCreate, in an order where each constructor finds what it reads
 * already set, then shows the panel and starts the game thread. The game thread later calls back
 * into render, nextLevel, onBounce and gameOver, and gameOver moves its work to the UI thread. The
 * options menu lists the powerups; picking one records it in gameState and sets the thread's
 * command so the thread rebuilds the level.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Builds the game's parts, joins them and starts the game thread. The panel's surfaceCreated
 * builds the first level.
 */
public class MainActivity extends Activity
{
	Level level;
	MazeLines maze;
	GameState gameState;
	BallUpdater ballUpdater;
	SharedPreferences preferences;
	GameDialogs dialogs;
	private GameThread thread;
	private GamePanel panel;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Level, maze and gameState come before GameDialogs, whose constructor copies level and
		// gameState from this activity.
		this.level = new Level();
		this.maze = new MazeLines();
		this.gameState = new GameState();
		this.ballUpdater = new BallUpdater(this);
		this.preferences = getPreferences(MODE_PRIVATE);
		// The thread is built before the dialogs and the panel because both are handed it.
		this.thread = new GameThread(this);
		this.dialogs = new GameDialogs(this, this.thread);
		this.panel = new GamePanel(this);
		this.panel.init(this.thread, this);
		setContentView(this.panel);
		// Started last, after the panel holds the thread and is the content view.
		this.thread.start();
	}

	@Override
	protected void onDestroy()
	{
		// Clears the flag on the level object shared with the game thread, before the activity is
		// torn down.
		this.level.running = false;
		super.onDestroy();
	}

	void render()
	{
		this.panel.drawFrame();
	}

	void restart()
	{
		this.panel.restartLevel();
	}

	/**
	 * Builds the current level: the old walls shrink away, a new maze with its markers and colours
	 * grows in. It runs on the game thread, and once from surfaceCreated.
	 */
	void nextLevel()
	{
		this.panel.animateIn();
		this.maze.generateMaze(this.gameState, this.level);
		this.panel.updateLevel();
		this.panel.update();
		this.panel.animateOut();
		// The restart comes after the new maze and markers exist, so it starts play on the new
		// level.
		this.panel.restartLevel();
	}

	/**
	 * Called on the game thread; the dialog is shown on the UI thread.
	 */
	void gameOver(int level)
	{
		// The level number travels with the runnable so the message can name the level that was
		// reached.
		runOnUiThread(new ResetRunnable(this, level));
	}

	void onBounce()
	{
		// One point per bounce; this method puts no floor under the score.
		this.level.score -= 1;
	}

	void openMenu()
	{
		openOptionsMenu();
	}

	/**
	 * One item per powerup, its id the powerup's ordinal.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		String[] names = getResources().getStringArray(R.array.powerups);
		// Item id and order are both i, the index in the powerups array, so that array must follow
		// the enum's order and have no more entries than Powerup has values, or the lookup in
		// onOptionsItemSelected fails.
		for (int i = 0; i < names.length; i++)
		{
			menu.add(Menu.NONE, i, i, names[i]);
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Sets the chosen powerup and has the game thread rebuild the level with it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The item id indexes Powerup.values(); id 0 gives NONE.
		this.gameState.setPowerup(Powerup.values()[item.getItemId()]);
		// The thread's current run stops first, then "next" is left as its command; the host code
		// treats the command returning to "none" as the rebuilt level being ready.
		this.thread.setRunning(false);
		this.thread.command = "next";
		return true;
	}
}
