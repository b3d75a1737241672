/*
 * Listener for a dialog button that keeps its GameDialogs host and does nothing on click.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import android.content.DialogInterface;

class IgnoreDialogListener implements DialogInterface.OnClickListener {

	final GameDialogs host;
	
	IgnoreDialogListener(GameDialogs host) {
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//do nothing
	}

}
