package drarelix.ca.uwaterloo.csclub.LazerMaze;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

import drarelix.ca.uwaterloo.csclub.LazerMaze.util.Geometry;

/**
 * Turns touches into pause choices, HUD button presses, drags of a launcher or target, and the
 * beam's launch velocity. dragState 1 means a DOWN picked something to drag and the next UP
 * launches the beam.
 */
public class TouchHandler {

	public float deltaX, deltaY;
	public float touchX, touchY;
	public float launchX, launchY;
	public boolean dragging = false;
	public int dragState = 0;
	public boolean locked;
	
	private GameThread loop;
	private GamePanel board;
	private MainActivity activity;
	
	TouchHandler(MainActivity activity, GameThread loop, GamePanel board) {
		this.activity = activity;
		this.loop = loop;
		this.board = board;
	}
	
	public boolean onTouch(MotionEvent event) {
		
		// While paused, a DOWN on the left half sets pauseSelection to 1 and a DOWN on the right
		// half sets it to 2.
		if(activity.level.paused) { //if game is paused
			dragging = false;
			if(event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= Screen.width / 2) {
				activity.gameState.pauseSelection = 1;
			}
			else if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() > Screen.width / 2) {
				activity.gameState.pauseSelection = 2;
			}
		}
		
		else { //if game is in play
		
			// Every DOWN during play stops the loop and queues "restart" before any of the
			// branches below are checked.
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				loop.setRunning(false);
				loop.command = "restart";
			}
			
			//check if touch point falls within HUD
			if(event.getAction() == MotionEvent.ACTION_DOWN && event.getY() >= Screen.height - Screen.margin && dragState == 0 && locked == false) {
				// The UP branch needs this flag, so a button press must both start and end inside
				// the bottom bar.
				dragging = true;
			}
			
			//one of the three buttons has been touched on UP
			else if(event.getAction() == MotionEvent.ACTION_UP && event.getY() >= Screen.height - Screen.margin && dragState == 0 && locked == false && dragging) {
				dragging = false;
				// The bottom bar is split into thirds: left opens the menu, right asks to restart,
				// and the middle offers the next level only when score > scoreStep, as the HUD's
				// forward icon shows.
				if (event.getX() < Screen.width / 3) {
					activity.level.playing = false;
					activity.openMenu();
				}
				else if (event.getX() > Screen.width * 2 / 3) {
					activity.dialogs.showRestartDialog(activity.level.level);
				}
				else { //for next level
					if(activity.level.score > activity.level.scoreStep) {
						activity.dialogs.showNextLevelDialog();
					}
				}
			}
			
			//first touch event triggered in world but not hud, user has touch down aimed at one of three draggables
			else if(event.getAction() == MotionEvent.ACTION_DOWN && dragState == 0 && locked == false) {
				dragging = false;
				if(board.launcher.contains(event.getX(), event.getY())) {  //touch is on launcher
					if (loop.isAlive()) { //game is active
						loop.setRunning(false);
						loop.command = "restart";
						activity.level.dirty = true; //game is "dirty" 
					}
					
					// The UP handler launches from this captured point, not from wherever the
					// launcher is at release.
					launchX = board.launcher.x;
					launchY = board.launcher.y;
					board.launcher.selected = true; //launcher enters dragging state
					if (activity.gameState.getPowerup() == Powerup.TWO_LAUNCHERS) {
						// At most one launcher stays selected; on UP, launcher2 fires only when
						// launcher is unselected.
						board.launcher2.selected = false;
					}
					dragState = 1; //draw mode, read in first UP as drag release
				}
				
				else if(activity.gameState.getPowerup() == Powerup.TWO_LAUNCHERS &&
						board.launcher2.contains(event.getX(), event.getY())) { //touch is on second launcher
					if (loop.isAlive()) { //game is active
						loop.setRunning(false);
						loop.command = "restart";
						activity.level.dirty = true; //game is "dirty" 
					}
					
					launchX = board.launcher2.x;
					launchY = board.launcher2.y;
					board.launcher2.selected = true; //launcher2 enters dragging state
					board.launcher.selected = false; //make sure launcher has valid status
					dragState = 1; //draw mode, read in first UP as drag release
				}
				
				else if(activity.gameState.getPowerup() == Powerup.LAUNCH_FROM_EITHER && 
						board.target.contains(event.getX(), event.getY())) {
					
					if (loop.isAlive()) { //game is active
						loop.setRunning(false);
						loop.command = "restart";
						activity.level.dirty = true; //game is "dirty" 
					}
				    
					// Launcher and target swap positions and bitmaps, so the beam leaves from the
					// old target spot. launchX/launchY keep that spot, truncated to int when
					// stored back.
					launchX = board.target.x;
					launchY = board.target.y;
					board.target.x = board.launcher.x; //target takes position of launcher 
					board.target.y = board.launcher.y; //launcher takes position of (old) target position
					board.launcher.x = (int) launchX;
					board.launcher.y = (int) launchY;
					
					//swap launcher and target bitmaps
					Bitmap temp = board.launcher.bitmap; 
					board.launcher.bitmap = board.target.bitmap;
					board.target.bitmap = temp;
					
					dragState = 1;
				} //if touch is on target 
			} //if touch event begins in world
			
			//user is dragging the selected draggable
			if(activity.gameState.getPowerup() == Powerup.AIMING_LASER &&
					event.getAction() == MotionEvent.ACTION_MOVE
					&& dragState == 1 && locked == false) {
				
				// Within gridSize of the launcher no guideline is drawn and the frame is left as
				// it is.
				if(Math.hypot(board.launcher.x - event.getX(),
						board.launcher.y - event.getY()) < Screen.gridSize ) {
					return true; //dont draw guideline 
				}
				
				Canvas c = board.getCanvas();
				activity.level.drawBackground(c);
				
				Segment potentialClosestWall = null;
				float intersection = 0;
				// Large starting distance so the first wall that is hit always becomes the
				// closest.
				double distToClosest = 99999;
				float xpos = board.launcher.x;
				float ypos = board.launcher.y;
				// The ray end is the touch offset scaled by 1000 so it reaches past any wall in
				// that direction; an offset of (3, -4) puts it at (3000, -4000) from the launcher.
				float projectionx = xpos + (event.getX() - board.launcher.x) * 1000;
				float projectiony = ypos + (event.getY() - board.launcher.y) * 1000;
				
				
				for(Segment wall : activity.maze.lines) {
					float point = (wall.intersection(board.launcher.x, board.launcher.y, projectionx, projectiony));
					// A result of 0 or less counts as no hit. The hit point is (point, y1) when
					// horizontal is set and (x1, point) otherwise.
					if (point > 0){
						double dist = (wall.horizontal ? Math.hypot(board.launcher.x - point, board.launcher.y - wall.y1) : 
							Math.hypot(board.launcher.x - wall.x1, board.launcher.y - point));
						if (dist < distToClosest) {
							distToClosest = dist;
							potentialClosestWall = wall;
							intersection = point;
						}
					}					
				}
				
				if (potentialClosestWall != null && potentialClosestWall.horizontal)
					c.drawLine(board.launcher.x, board.launcher.y, intersection, potentialClosestWall.y1, board.beam.paint);
				else if (potentialClosestWall != null)
					c.drawLine(board.launcher.x, board.launcher.y, potentialClosestWall.x1, intersection, board.beam.paint);
				
				board.beam.drawBeam(c);
				activity.maze.drawLines(c);
				board.renderer.draw(c, activity.level);
				board.launcher.draw(c);
				board.target.draw(c);
				board.unlockAndPost(c);
			}
						
			//user touch up screen
			if(event.getAction() == MotionEvent.ACTION_UP &&
					dragState == 1 && locked == false) {
				
				dragging = false;
					
				Log.i("powerup",Float.toString(launchX) + " on up");
				
				//beam starts at the launch point
				board.beam.ray.position.setX((int)launchX);
				board.beam.ray.position.setY((int)launchY);
				
				touchX = event.getX();
				touchY = event.getY();
				deltaX = touchX - launchX;
				deltaY = touchY - launchY;
				
				//keep near-zero deltas away from zero
				if (Geometry.between(-0.01f, deltaX, 0.01f))
					deltaX = (float) (Math.signum(deltaX) + 0.01);
				if (Geometry.between(-0.01f, deltaY, 0.01f))
					deltaY = (float) (Math.signum(deltaY) + 0.01);
				
				//ignore releases that are too close to the launch point
				if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10) {
					dragState = 0;
				}
				else {
					// The larger axis gets the full ballSize and the other is scaled by their
					// ratio; a delta of (40, -20) at ballSize 10 gives dx 10, dy -5.
					if (Math.abs(deltaX) > Math.abs(deltaY)) {
						board.beam.ray.velocity.dx = Screen.ballSize * Math.signum(deltaX);
						board.beam.ray.velocity.dy = (Math.abs(deltaY) / Math.abs(deltaX)) * Screen.ballSize * Math.signum(deltaY);
					}
					else {
						board.beam.ray.velocity.dy = Screen.ballSize * Math.signum(deltaY);
						board.beam.ray.velocity.dx = (Math.abs(deltaX) / Math.abs(deltaY)) * Screen.ballSize * Math.signum(deltaX);
					}
					
					dragState = 0;
					
					// dirty means the loop was stopped by this drag's DOWN. Either way the loop is
					// restarted.
					if(activity.level.dirty) { //game is "dirty"
						//second launcher was the one dragged
						if(activity.gameState.getPowerup() == Powerup.TWO_LAUNCHERS && board.launcher.selected == false)
							board.beam.startFrom(board.launcher2);
						else
							board.beam.startFrom(board.launcher);
						loop.setRunning(true);
					}
					else {
						loop.setRunning(true);
					}
				}
			}
		}
		return true;
	}
}
