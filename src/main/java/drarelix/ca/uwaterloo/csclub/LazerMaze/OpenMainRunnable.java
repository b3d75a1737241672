/*
 * Starts MainActivity from Loading and then finishes Loading, so Loading leaves the back stack.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import android.content.Intent;

class OpenMainRunnable implements Runnable {
	final Loading activity;

	OpenMainRunnable(Loading activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(this.activity, MainActivity.class);
		this.activity.startActivity(intent);
		activity.finish();

	}
}
