/*
 * Holds one run's level number, score and state flags.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import android.graphics.Canvas;

public class Level
{
	volatile boolean running = true;
	boolean paused = false;
	boolean dirty = false;
	boolean playing = false;
	int level = 1;
	int backgroundColor;
	boolean targetHit = false;
	boolean finished = false;
	int score = 100;
	int scoreStep = 100;

	/**
	 * The cost of each level grows. Starting from level 1 with score 100 and step 100, this gives
	 * level 2, score 0 and step 200.
	 */
	void nextLevel()
	{
		this.level++;
		this.score -= this.scoreStep;
		this.scoreStep += 100;
		this.targetHit = false;
		if (this.level == 1) {
			this.score = 100;
		}
	}

	void drawBackground(Canvas canvas)
	{
		canvas.drawColor(this.backgroundColor);
	}

	void reset()
	{
		this.level = 1;
		this.score = 100;
		this.targetHit = false;
		this.scoreStep = 100;
	}
}
