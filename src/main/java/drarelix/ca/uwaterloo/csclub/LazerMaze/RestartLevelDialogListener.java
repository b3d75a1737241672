/*
 * Restarts the level number captured at construction: it resets the host's level, selects that
 * number again, then stops the loop with command "next".
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import android.content.DialogInterface;

class RestartLevelDialogListener implements DialogInterface.OnClickListener {

	final int level;
	final GameDialogs host;
	
	RestartLevelDialogListener(GameDialogs host, int level) {
		this.host = host;
		this.level = level;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		host.level.reset();
		host.selectLevel(level);
		// The restart also clears any power-up, so a held power-up is lost.
		host.gameState.setPowerup(Powerup.NONE);
		host.loop.setRunning(false);
		host.loop.command = "next";
	}
	
}
