/*
 * Writes fixed colours into the level, maze and beam passed in; every call sets the same values,
 * so running it again changes nothing.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * Colours the level: white walls and a yellow beam on a dark blue background.
 */
public class GameUpdater
{
	void update(SharedPreferences preferences, Level level, MazeLines maze, Beam beam)
	{
		level.backgroundColor = Color.rgb(0x10, 0x18, 0x40);
		maze.setColor(Color.WHITE);
		beam.setColor(Color.YELLOW);
	}
}
