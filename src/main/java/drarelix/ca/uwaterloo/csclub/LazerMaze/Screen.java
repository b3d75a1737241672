/*
 * Holds the layout sizes as statics read across the game; they stay 0 until init runs with a
 * laid-out panel. Worked for a 480 pixel wide surface: gridSize 30, margin 90, ballSize 5.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

/**
 * Sizes taken from the game surface. The grid is 16 cells wide, each bar is three cells high, and
 * the beam moves ballSize pixels a step, well under a cell, so a step never jumps a wall.
 */
public class Screen
{
	static int width;
	static int height;
	static int gridSize;
	static int margin;
	static int ballSize;

	static void init(GamePanel panel)
	{
		width = panel.getWidth();
		height = panel.getHeight();
		// Integer division, so any remainder of the width past 16 cells is left unused at the
		// right.
		gridSize = width / 16;
		margin = 3 * gridSize;
		ballSize = gridSize / 6;
	}
}
