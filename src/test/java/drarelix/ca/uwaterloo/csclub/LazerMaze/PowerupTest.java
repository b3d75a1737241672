/*
 * Picks each powerup through the options menu with the host helpers, then plays a shot or inspects
 * the rebuilt maze to see the rule at work. The aimed shots use the lined-up layout, launcher at
 * (245, 605) and target out of the way or at (245, 305), so beam vertices land at known
 * coordinates.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.Menu;
import android.view.MotionEvent;

import org.junit.Test;

/**
 * Each powerup chosen from the menu, then played.
 */
public class PowerupTest extends Host
{
	/**
	 * The colours the launcher and target images show at their centres.
	 */
	private static final int LAUNCHER_GREEN = Color.rgb(0x00, 0xE0, 0x40);
	private static final int TARGET_RED = Color.rgb(0xFF, 0x20, 0x20);

	/**
	 * Level 2 reached and the beam cleared mean a target was hit.
	 */
	private void waitForLevelTwo()
	{
		this.waitUntil(() -> this.activity.level.level == 2 && this.panel.beam.points.isEmpty());
	}

	@Test
	public void theMenuListsEveryPowerupAndTheChosenOneShowsAndRebuildsTheLevel()
	{
		this.start();
		Segment oldTop = this.activity.maze.lines.get(0);
		this.choose(Powerup.WRAP_AROUND_ENDS);
		Menu menu = shadowOf(this.activity).getOptionsMenu();
		// One menu item per Powerup value.
		assertEquals(Powerup.values().length, menu.size());
		assertEquals("Wrap around the ends", menu.getItem(Powerup.WRAP_AROUND_ENDS.ordinal()).getTitle());
		assertEquals(Powerup.WRAP_AROUND_ENDS, this.activity.gameState.getPowerup());
		assertNotSame(oldTop, this.activity.maze.lines.get(0));
		// Once a powerup is chosen, a pixel in the right part of the top bar has this colour.
		assertEquals(Color.rgb(0x40, 0x80, 0xFF), this.surface.screen().getPixel(Screen.width * 5 / 6, Screen.margin / 2));
	}

	@Test
	public void twoTargetsEitherOneWins()
	{
		this.start();
		this.choose(Powerup.TWO_TARGETS);
		Marker target2 = this.panel.target2;
		assertEquals(TARGET_RED, this.surface.screen().getPixel(target2.x, target2.y));
		// The second target goes straight above the launcher while the first stays off screen, so
		// only it can be hit.
		this.lineUp(target2);
		this.fire(this.panel.launcher, 245, 400);
		this.waitForLevelTwo();
	}

	@Test
	public void twoLaunchersTheSecondOneFires()
	{
		this.start();
		this.choose(Powerup.TWO_LAUNCHERS);
		Marker launcher2 = this.panel.launcher2;
		assertEquals(LAUNCHER_GREEN, this.surface.screen().getPixel(launcher2.x, launcher2.y));
		// Fired from the second launcher; the beam's first point is that launcher's centre.
		this.fire(launcher2, launcher2.x + 40, launcher2.y - 80);
		assertEquals((float) launcher2.x, this.panel.beam.points.get(0));
		assertEquals((float) launcher2.y, this.panel.beam.points.get(1));
	}

	@Test
	public void aBigTargetIsHitTwiceAsFarFromItsCentre()
	{
		this.start();
		this.choose(Powerup.BIG_TARGET);
		this.lineUp(this.panel.target);
		// The launcher is 4/5 of a cell right of the target's centre: past half a cell, which a
		// normal target would miss, but within the cell-wide half of a big target.
		this.panel.launcher.x = 245 + Screen.gridSize * 4 / 5;
		this.fire(this.panel.launcher, this.panel.launcher.x, 400);
		this.waitForLevelTwo();
	}

	@Test
	public void launchingFromTheTargetSwapsTheMarkers()
	{
		this.start();
		this.choose(Powerup.LAUNCH_FROM_EITHER);
		this.lineUp(this.panel.target);
		// Firing from the target swaps the two markers' positions and bitmaps, so the beam starts
		// at y = 305.
		this.fire(this.panel.target, 245, 400);
		assertEquals(305, this.panel.launcher.y);
		assertEquals(605, this.panel.target.y);
		assertEquals(TARGET_RED, this.panel.launcher.bitmap.getPixel(32, 32));
		assertEquals(305f, this.panel.beam.points.get(1));
		this.waitForLevelTwo();
		// The next level places the markers again, and place decodes each marker's own image
		// afresh.
		assertEquals(LAUNCHER_GREEN, this.panel.launcher.bitmap.getPixel(32, 32));
	}

	@Test
	public void theAimingLaserShowsThePathToTheFirstWall()
	{
		this.start();
		this.choose(Powerup.AIMING_LASER);
		this.lineUp();
		// Moving from (245, 605) to (275, 545) aims along (+1, -2): that line meets the right
		// border x = 479 at y = 137 and passes (345, 405) on the way.
		this.down(245, 605);
		// Towards (+1, -2): the right border at (479, 137), through (345, 405).
		this.touch(MotionEvent.ACTION_MOVE, 275, 545);
		assertEquals(Color.YELLOW, this.surface.screen().getPixel(345, 405));
	}

	@Test
	public void throughTheFirstLineBouncesOnlyFromTheNext()
	{
		this.start();
		this.choose(Powerup.THROUGH_FIRST_LINE);
		this.lineUp();
		// A wall at y = 450 straight above the launcher.
		this.activity.maze.lines.add(new Segment(150, 450, 330, 450));
		this.fire(this.panel.launcher, 245, 400);
		// A vertex where it passes the wall at y = 450, the first bounce at the top border, the next
		// at the wall.
		this.waitUntil(() -> this.panel.beam.points.size() >= 12);
		assertEquals(99, this.activity.level.score);
		// Index 11 is the y of the sixth point, the bounce at the top border; only that bounce has
		// cost a point.
		assertEquals((float) Screen.margin, this.panel.beam.points.get(11));
		this.waitUntil(() -> this.panel.beam.points.size() >= 16);
		// Index 15 is the y of the eighth point, the bounce off the wall at y = 450 on the way
		// back down.
		assertEquals(450f, this.panel.beam.points.get(15));
	}

	@Test
	public void wrapAroundTheEndsAndTheSides()
	{
		this.start();
		this.choose(Powerup.WRAP_AROUND_ENDS);
		this.lineUp();
		this.fire(this.panel.launcher, 245, 400);
		this.waitUntil(() -> this.panel.beam.points.size() >= 12);
		// Index 9 is the y of the fifth point: after leaving at the top, the beam comes back in 2
		// px above the bottom border, and the wrap costs nothing.
		assertEquals((float) (Screen.height - Screen.margin - 2), this.panel.beam.points.get(9));
		assertEquals(100, this.activity.level.score);

		this.choose(Powerup.WRAP_AROUND_SIDES);
		this.lineUp();
		// Aimed straight right along y = 605.
		this.fire(this.panel.launcher, 345, 605);
		this.waitUntil(() -> this.panel.beam.points.size() >= 12);
		// Index 8 is the x of the fifth point: after leaving at the right, the beam comes back in
		// at x = 2, just inside the left border at x = 1.
		assertEquals(2f, this.panel.beam.points.get(8));
		assertEquals(100, this.activity.level.score);
	}

	@Test
	public void lessLinesAndShortLines()
	{
		this.start();
		this.choose(Powerup.LESS_LINES);
		// At level 1, LESS_LINES gives 5 inner walls against the usual 7.
		assertEquals(4 + 5, this.activity.maze.lines.size());

		this.activity.level.level = 16;
		for (int round = 0; round < 3; round++)
		{
			// Each choice rebuilds level 16 with a new random layout; every inner wall must stay
			// within 9 cells of length, counting both axes.
			this.choose(Powerup.SHORT_LINES);
			assertEquals(4 + 13, this.activity.maze.lines.size());
			for (Segment wall : this.activity.maze.lines.subList(4, 17))
			{
				assertTrue(Math.abs(wall.x2 - wall.x1) + Math.abs(wall.y2 - wall.y1) <= 9 * Screen.gridSize);
			}
		}
	}
}
