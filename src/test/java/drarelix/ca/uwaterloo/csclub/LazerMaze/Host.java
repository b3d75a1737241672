/*
 * Plays the device and player around the real game under Robolectric: start runs Loading, follows
 * the intent it fires into MainActivity and raises the panel's surface, and the touch helpers send
 * MotionEvents to the panel. Work happens on the game thread, so the helpers poll the thread's
 * command while idling the main looper, which runs what the thread posts to the UI. end stops the
 * thread and joins it so that no thread outlives its test.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

import host.ShadowDeviceSurface;

/**
 * The host's part of a game: what the device and a player do. The game itself is MainActivity as
 * Loading opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Host
{
	Loading loading;
	/**
	 * Null until start runs, which tells end whether there is a game to stop.
	 */
	ActivityController<MainActivity> controller;
	MainActivity activity;
	GamePanel panel;
	/**
	 * The shadow of the panel, used to create the surface and read back drawn frames.
	 */
	ShadowDeviceSurface surface;

	/**
	 * Launches Loading, lets 1.5 s pass, starts the activity that Loading asked for and brings its
	 * surface up, which builds level 1.
	 */
	MainActivity start()
	{
		this.loading = Robolectric.buildActivity(Loading.class).setup().get();
		// Moves the looper's clock 1.5 s ahead so Loading's delayed start of the game runs.
		shadowOf(this.loading.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent intent = shadowOf(this.loading).getNextStartedActivity();
		// setup takes the activity through create, start and resume with Loading's intent.
		this.controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		this.activity = this.controller.get();
		// The panel is reached through its static instance, set when MainActivity builds it.
		this.panel = GamePanel.instance;
		this.surface = Shadow.extract(this.panel);
		// Creating the surface triggers surfaceCreated, which builds level 1.
		this.surface.create();
		return this.activity;
	}

	@After
	public void end() throws InterruptedException
	{
		if (this.controller != null)
		{
			// The thread is told to stop before the activity is destroyed, then joined for up to
			// 10 s.
			this.panel.gameThread.setRunning(false);
			this.controller.pause().stop().destroy();
			this.panel.gameThread.join(10000);
		}
	}

	/**
	 * Leaves only the four borders, so the beam's path is known.
	 */
	void clearWalls()
	{
		// The first four lines are the top, bottom, left and right borders; clearing the sublist
		// removes everything after them from the backing list.
		this.activity.maze.lines.subList(4, this.activity.maze.lines.size()).clear();
	}

	/**
	 * Only the borders left, the launcher at (245, 605) and the target out of the way.
	 */
	void lineUp()
	{
		this.clearWalls();
		this.panel.launcher.x = 245;
		this.panel.launcher.y = 605;
		// x = -100 is off the surface, so the beam never meets the target.
		this.panel.target.x = -100;
	}

	/**
	 * The same, with the given marker straight above the launcher at (245, 305).
	 */
	void lineUp(Marker target)
	{
		this.lineUp();
		target.x = 245;
		target.y = 305;
	}

	/**
	 * A DOWN, which stops the game thread and has it redraw the level, then that redraw.
	 */
	void down(float x, float y)
	{
		this.touch(MotionEvent.ACTION_DOWN, x, y);
		// The DOWN sets the thread's command; "none" again means the redraw finished.
		this.waitUntil(() -> this.panel.gameThread.command.equals("none"));
	}

	void touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, with no meta state.
		this.panel.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/**
	 * A bottom bar button (third 0, 1 or 2): DOWN, the game thread's restart, UP, then what the UI
	 * thread was handed.
	 */
	void press(int third)
	{
		// The centre of the chosen third: for width 480, thirds 0, 1 and 2 give x = 80, 240 and
		// 400.
		float x = Screen.width * (2 * third + 1) / 6f;
		// Halfway down the bottom bar, which is margin pixels tall.
		float y = Screen.height - Screen.margin / 2f;
		this.down(x, y);
		this.touch(MotionEvent.ACTION_UP, x, y);
		// Runs what the press posted to the UI thread, such as a dialog, before returning.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The menu button, then the powerup's item in the menu it opens, then the rebuilt level.
	 */
	void choose(Powerup powerup)
	{
		this.press(0);
		// Menu item ids equal powerup ordinals, as MainActivity numbers them.
		shadowOf(this.activity).getOptionsMenu().performIdentifierAction(powerup.ordinal(), 0);
		this.waitUntil(() -> this.panel.gameThread.command.equals("none"));
	}

	/**
	 * DOWN on the marker, then UP at (x, y) once the game thread has reset the beam.
	 */
	void fire(Marker from, float x, float y)
	{
		this.down(from.x, from.y);
		this.touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Waits for the game thread, running what it posts to the UI thread.
	 */
	void waitUntil(BooleanSupplier condition)
	{
		// A 20 s deadline; past it assertTrue fails the test instead of hanging.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean())
		{
			assertTrue("the game did not get there in time", System.currentTimeMillis() < end);
			// A 2 ms pause for the game thread, then the UI tasks it posted, since the thread may
			// be waiting on them.
			LockSupport.parkNanos(2_000_000);
			ShadowLooper.idleMainLooper();
		}
	}
}
