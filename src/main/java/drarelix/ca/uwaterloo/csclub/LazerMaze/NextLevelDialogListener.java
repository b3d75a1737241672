/*
 * On click, advances the host's level, then stops the game loop and leaves it the command "next".
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import android.content.DialogInterface;

class NextLevelDialogListener implements DialogInterface.OnClickListener {

	
	final GameDialogs host;
	
	NextLevelDialogListener(GameDialogs host) {
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		host.level.nextLevel();
		host.loop.setRunning(false);
		host.loop.command = "next";
	}

}
