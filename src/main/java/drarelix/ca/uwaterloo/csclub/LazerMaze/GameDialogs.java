/*
 * Builds each game dialog with the activity as its context, fills the message from a string
 * resource with a level number or the current score step, and gives every button a listener object
 * constructed around this instance. Nothing is cached between calls, so each show method builds
 * and shows a fresh dialog.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import android.app.AlertDialog;

/**
 * The game's dialogs. They are shown on the UI thread; their listeners read level, loop and
 * gameState from here.
 */
public class GameDialogs
{
	private final MainActivity activity;
	/**
	 * Taken from the activity once, in the constructor, so the listeners see whatever object the
	 * activity held at that moment.
	 */
	final Level level;
	final GameThread loop;
	final GameState gameState;

	GameDialogs(MainActivity activity, GameThread loop)
	{
		this.activity = activity;
		// The activity must have created level and gameState before this constructor runs, as
		// onCreate does, or these fields stay null.
		this.level = activity.level;
		this.loop = loop;
		this.gameState = activity.gameState;
	}

	void showFirstRunDialog()
	{
		new AlertDialog.Builder(this.activity)
				.setTitle(R.string.how_to_play_title)
				.setMessage(R.string.how_to_play)
				.setPositiveButton(R.string.ok, new CloseDialogListener(this))
				.show();
	}

	void showRestartDialog(int level)
	{
		new AlertDialog.Builder(this.activity)
				.setMessage(this.activity.getString(R.string.restart_question, level))
				.setPositiveButton(R.string.yes, new RestartLevelDialogListener(this, level))
				.setNegativeButton(R.string.no, new DismissDialogListener(this))
				.show();
	}

	void showNextLevelDialog()
	{
		// The step is read when the dialog is built; on level 1 it reads "Skip to the next level
		// for 100 points?".
		new AlertDialog.Builder(this.activity)
				.setMessage(this.activity.getString(R.string.next_level_question, this.level.scoreStep))
				.setPositiveButton(R.string.yes, new NextLevelDialogListener(this))
				.setNegativeButton(R.string.no, new IgnoreDialogListener(this))
				.show();
	}

	/**
	 * The game-over dialog, naming the level that was reached.
	 */
	void showGameOverDialog(int level)
	{
		new AlertDialog.Builder(this.activity)
				.setMessage(this.activity.getString(R.string.game_over, level))
				.setPositiveButton(R.string.ok, new ExitDialogListener(this))
				.show();
	}

	void selectLevel(int n)
	{
		// Only the number changes here; no maze is rebuilt.
		this.level.level = n;
	}
}
