/*
 * Starts the game like the other host classes, writes the surface's first frame to
 * target/screen.png and prints the level and score.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

import org.junit.Test;

/**
 * The start: the game as a device would start it, its first screen written to target/screen.png.
 * Run with: mvn -q test -Dtest=Play
 */
public class Play extends Host
{
	@Test
	public void play() throws Exception
	{
		this.start();
		// The target directory must already exist, or FileOutputStream throws
		// FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/screen.png"))
		{
			this.surface.screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("level: " + this.activity.level.level + ", score: " + this.activity.level.score + " (screen: target/screen.png)");
	}
}
