/*
 * Plays whole turns through the host helpers and checks the score, level, dialogs and drawn pixels
 * afterwards. Dialog buttons are clicked through the shadow's latest dialog, and waits go through
 * the game thread's command or the beam's points. Each method starts its own game, so scores and
 * levels never carry over.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class PlayingTest extends Host
{
	/**
	 * Clicks a button on the newest dialog, runs what the click posted to the UI thread, and
	 * returns the dialog so its message can be checked.
	 */
	private AlertDialog answer(int button)
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	@Test
	public void aimAndFireBouncesAndEachBounceCostsAPoint()
	{
		this.start();
		this.lineUp();
		Marker launcher = this.panel.launcher;
		// Released 5 px right of and below the launcher at (245, 605); after 50 ms the beam still
		// has no points.
		this.fire(launcher, 250, 610);
		LockSupport.parkNanos(50_000_000);
		assertTrue(this.panel.beam.points.isEmpty());

		// The release point (325, 565) is 80 right of and 40 above the launcher; the velocity
		// comes out as (ballSize, -ballSize / 2), a slope of one half.
		this.fire(launcher, 325, 565);
		Velocity velocity = this.panel.beam.ray.velocity;
		assertEquals(Screen.ballSize, velocity.dx, 0f);
		assertEquals(-Screen.ballSize / 2f, velocity.dy, 0f);
		// Right border at x = 479, reached at y = 488: dx flips there, and that bounce costs 1.
		this.waitUntil(() -> this.panel.beam.points.size() >= 8);
		assertTrue(velocity.dx < 0);
		assertEquals(99, this.activity.level.score);
		// (365, 545) lies on the path, 120 right of and 60 above the launcher.
		assertEquals(Color.YELLOW, this.surface.screen().getPixel(365, 545));
	}

	@Test
	public void reachingTheTargetGivesTheNextLevelAndANewMaze()
	{
		this.start();
		Segment oldTop = this.activity.maze.lines.get(0);
		// Target at (245, 305), straight above the launcher at (245, 605).
		this.lineUp(this.panel.target);
		this.fire(this.panel.launcher, 245, 400);
		// The level has changed and the beam has been cleared.
		this.waitUntil(() -> this.activity.level.level == 2 && this.panel.beam.points.isEmpty());
		assertEquals(200, this.activity.level.score);
		// The old top border has shrunk to under 10 px across.
		assertTrue(Math.abs(oldTop.x1 - oldTop.x2) < 10);
		Segment newTop = this.activity.maze.lines.get(0);
		assertTrue(newTop.midpoint < Screen.width / 4);
		// Level 2 is expected to have 8 inner walls.
		assertEquals(4 + 8, this.activity.maze.lines.size());
		// Newly placed markers sit on grid multiples.
		assertEquals(0, this.panel.launcher.x % Screen.gridSize);
		assertEquals(0, this.panel.target.y % Screen.gridSize);
	}

	@Test
	public void aWallHitWithNoPointsEndsTheGame()
	{
		this.start();
		// With the target off screen and no points left, the first wall the beam hits ends the
		// game.
		this.panel.target.x = -100;
		this.activity.level.level = 3;
		this.activity.level.score = 0;

		// Aimed 30 right of and 50 below the launcher.
		this.fire(this.panel.launcher, this.panel.launcher.x + 30, this.panel.launcher.y + 50);
		this.waitUntil(() -> this.activity.level.level == 1 && this.panel.beam.points.isEmpty());
		// The message names the level reached, 3, while the level itself is back to 1 with 100
		// points.
		assertEquals("Game over on level 3.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(100, this.activity.level.score);
	}

	@Test
	public void restartReloadsTheSameLevelWithFullPointsAndNoPowerup()
	{
		this.start();
		Level level = this.activity.level;
		level.level = 3;
		level.score = 57;
		// Choosing a powerup rebuilds level 3 with TWO_TARGETS; the top border read next belongs
		// to that build.
		this.choose(Powerup.TWO_TARGETS);
		Segment oldTop = this.activity.maze.lines.get(0);

		// The right third of the bottom bar asks whether to restart.
		this.press(2);
		// Answering No leaves score, powerup and maze untouched.
		AlertDialog asked = this.answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Restart level 3?", shadowOf(asked).getMessage());
		assertEquals(57, level.score);
		assertEquals(Powerup.TWO_TARGETS, this.activity.gameState.getPowerup());
		assertSame(oldTop, this.activity.maze.lines.get(0));

		this.press(2);
		// Yes rebuilds level 3 with 100 points and the powerup cleared; level 3 is expected to
		// have 9 inner walls.
		this.answer(AlertDialog.BUTTON_POSITIVE);
		this.waitUntil(() -> this.panel.gameThread.command.equals("none"));
		assertEquals(3, level.level);
		assertEquals(100, level.score);
		assertEquals(Powerup.NONE, this.activity.gameState.getPowerup());
		assertNotSame(oldTop, this.activity.maze.lines.get(0));
		assertEquals(4 + 9, this.activity.maze.lines.size());
	}

	@Test
	public void nextLevelIsOfferedOnlyAboveTheStep()
	{
		this.start();
		Level level = this.activity.level;
		// The newest dialog before the press; if it is still the newest afterwards, the press
		// opened none.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// At 100 points with a step of 100, the middle button offers nothing, so the offer needs a
		// score above the step, and the button is drawn gray.
		this.press(1);
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		int nextButton = this.surface.screen().getPixel(Screen.width / 2, Screen.height - Screen.margin + 8);
		assertEquals(Color.rgb(0x55, 0x55, 0x55), nextButton);

		// 250 is above the step of 100, so the button turns green and the dialog appears.
		level.score = 250;
		this.press(1);
		nextButton = this.surface.screen().getPixel(Screen.width / 2, Screen.height - Screen.margin + 8);
		assertEquals(Color.rgb(0x1E, 0x8A, 0x2E), nextButton);
		assertEquals("Skip to the next level for 100 points?", shadowOf(this.answer(AlertDialog.BUTTON_POSITIVE)).getMessage());
		this.waitUntil(() -> this.panel.gameThread.command.equals("none"));
		// 250 minus the step of 100 leaves 150, and level 2 raises the step to 200.
		assertEquals(2, level.level);
		assertEquals(150, level.score);
		assertEquals(200, level.scoreStep);
		assertEquals(4 + 8, this.activity.maze.lines.size());
	}

	@Test
	public void theScoreTurnsRedAtTwentyOrBelow()
	{
		this.start();
		assertFalse(this.hasRedInScore());
		this.activity.level.score = 20;
		// A touch away from the markers, which has the game thread redraw the frame with the new
		// score.
		this.down(5, Screen.height / 2f);
		assertTrue(this.hasRedInScore());
	}

	/**
	 * Scans the left third of the top bar for a pixel with red above 200 and green below 60.
	 */
	private boolean hasRedInScore()
	{
		Bitmap screen = this.surface.screen();
		for (int x = 0; x < Screen.width / 3; x++)
		{
			for (int y = 0; y < Screen.margin; y++)
			{
				int pixel = screen.getPixel(x, y);
				if (Color.red(pixel) > 200 && Color.green(pixel) < 60)
				{
					return true;
				}
			}
		}
		return false;
	}
}
