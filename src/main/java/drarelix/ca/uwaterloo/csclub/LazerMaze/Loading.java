package drarelix.ca.uwaterloo.csclub.LazerMaze;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class Loading extends Activity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		
		 // Once 1.5 seconds have passed, the main thread runs OpenMainRunnable with this activity.
		 new Handler().postDelayed(new OpenMainRunnable(this), 1500);
	}
}
