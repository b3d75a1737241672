/*
 * Starts the game and checks what a player first sees: Loading opened the game once and closed,
 * level 1 with 100 points, the four borders first in the wall list and 7 inner walls, the launcher
 * in the lower half and the target in the upper half drawn in their colours. A second start within
 * the same method shows no new how-to-play dialog.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends Host
{
	@Test
	public void loadingOpensTheGameOnceAndLevelOneComesUp() throws InterruptedException
	{
		this.start();
		// No second activity start is waiting from Loading.
		assertNull(shadowOf(this.loading).getNextStartedActivity());
		assertTrue(this.loading.isFinishing());
		assertEquals(1, this.activity.level.level);
		assertEquals(100, this.activity.level.score);

		Segment top = this.activity.maze.lines.get(0);
		Segment bottom = this.activity.maze.lines.get(1);
		Segment left = this.activity.maze.lines.get(2);
		Segment right = this.activity.maze.lines.get(3);
		// Borders in list order: top at margin, bottom at height minus margin, left at x = 1,
		// right at width minus 1.
		assertTrue(top.y1 == Screen.margin && top.y2 == Screen.margin);
		assertTrue(bottom.y1 == Screen.height - Screen.margin && bottom.y2 == bottom.y1);
		assertTrue(left.x1 == 1 && left.x2 == 1);
		assertTrue(right.x1 == Screen.width - 1 && right.x2 == right.x1);
		assertEquals(4 + 7, this.activity.maze.lines.size());

		assertTrue(this.panel.launcher.y > Screen.height / 2 && this.panel.launcher.y < Screen.height - Screen.margin);
		assertTrue(this.panel.target.y > Screen.margin && this.panel.target.y < Screen.height / 2);
		assertEquals(Color.rgb(0x00, 0xE0, 0x40), this.surface.screen().getPixel(this.panel.launcher.x, this.panel.launcher.y));
		assertEquals(Color.rgb(0xFF, 0x20, 0x20), this.surface.screen().getPixel(this.panel.target.x, this.panel.target.y));

		// The how-to-play dialog shows on the first start only.
		Dialog howToPlay = ShadowDialog.getLatestDialog();
		assertNotNull(howToPlay);
		// Stops the first game before starting another; the newest dialog afterwards is still the
		// first one, so the second start showed none.
		this.end();
		this.start();
		assertSame(howToPlay, ShadowDialog.getLatestDialog());
	}
}
