/*
 * Owns the drawing surface and the game objects drawn on it. init registers the panel for surface
 * callbacks. surfaceCreated then sizes the screen, builds the beam, HUD renderer, markers and
 * touch handler, wires BallUpdater to this panel and starts the first level. Each frame locks the
 * holder's canvas, paints background, beam, markers, maze and HUD in that order so later items
 * cover earlier ones, and posts the canvas back. The two animations draw their own frames while
 * touch input is locked.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.jetbrains.annotations.NotNull;

public class GamePanel extends SurfaceView implements SurfaceHolder.Callback
{
	public TouchHandler inputHandler;
	public Marker launcher;
	public Marker target;
	public Marker launcher2;
	public Marker target2;
	public Beam beam;
	public GameUpdater updater;
	public Resources resources;
	public HudRenderer renderer;
	public GameThread gameThread;
	public static GamePanel instance;
	public MainActivity activity;

	public GamePanel(Context context)
	{
		super(context);
	}

	public void updateLevel()
	{
		renderer.updateIcon();
		this.target.place(false, activity.maze, activity.gameState.getPowerup() == Powerup.BIG_TARGET);
		this.launcher.place(true, activity.maze, false);
		if (activity.gameState.getPowerup() == Powerup.TWO_TARGETS)this.target2.place(false, activity.maze);
		if (activity.gameState.getPowerup() == Powerup.TWO_LAUNCHERS)this.launcher2.place(true, activity.maze);
	}

	public void unlockAndPost(Canvas theCanvas)
	{
		// lockCanvas returns null when the surface is not available, and then there is nothing to
		// post.
		if (theCanvas != null)
		{
			this.getHolder().unlockCanvasAndPost(theCanvas);
		}
	}

	public void init(GameThread gameThread, MainActivity mainActivity)
	{
		this.getHolder().addCallback(this);
		this.setFocusable(true);
		this.gameThread = gameThread;
		this.updater = new GameUpdater();
		activity = mainActivity;
		instance = this;
	}

	public void drawFrame()
	{
		Canvas canvas = this.getCanvas();
		activity.level.drawBackground(canvas);
		this.beam.drawBeam(canvas);
		if (activity.level.level != 0)
		{
			this.target.draw(canvas);
			this.launcher.draw(canvas);
		}
		if (activity.gameState.getPowerup() == Powerup.TWO_TARGETS)this.target2.draw(canvas);
		if (activity.gameState.getPowerup() == Powerup.TWO_LAUNCHERS)this.launcher2.draw(canvas);
		activity.maze.drawLines(canvas);
		this.renderer.draw(canvas, activity.level);
		this.unlockAndPost(canvas);
	}

	public void update()
	{
			this.updater.update(activity.preferences, activity.level, activity.maze, this.beam);
	}

	public void restartLevel()
	{
		this.beam.reset();
		this.drawFrame();
	}

	public void animateIn()
	{
		Canvas canvas;
		inputHandler.locked = true;
		// Runs height/30 frames about 10 ms apart, so a 1920-pixel screen gives 64 frames. Each
		// frame shrinks every wall toward its centre with retract, and a wall shorter than 10
		// collapses to a point.
		for (int i = 0; i < Screen.height/30; i++)
		{
			canvas = this.getCanvas();
			// An interrupted sleep skips that frame's drawing, but the canvas is still posted so
			// the lock is released.
			try {
				Thread.sleep(10);
				activity.level.drawBackground(canvas);
				for(Segment line:activity.maze.lines)
				{
					line.retract(Screen.gridSize);
				}
				activity.maze.drawLines(canvas);
				this.renderer.draw(canvas, activity.level);
			}
			catch(InterruptedException theException) {
			}
			this.unlockAndPost(canvas);
		}
		inputHandler.locked = false;
	}

	public void animateOut()
	{
		inputHandler.locked = true;
		Canvas canvas;
		// Grows each wall's drawn span outward from its midpoint with extend. drawSegments draws
		// only that span, so the endpoints x1 to y2 are left unchanged.
		for (int i = 0; i < Screen.height/30; i++)
		{
			canvas = this.getCanvas();
			try {
				Thread.sleep(10);
				activity.level.drawBackground(canvas);
				for(Segment line:activity.maze.lines)
				{
					line.extend(Screen.gridSize);
				}
				activity.maze.drawSegments(canvas);
				this.renderer.draw(canvas, activity.level);
			}
			catch(InterruptedException e) {
			}
			this.unlockAndPost(canvas);
		}
		inputHandler.locked = false;
	}

	public Canvas getCanvas()
	{
		return this.getHolder().lockCanvas();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		Log.i("Surface","Surface created");
		resources = getResources();
		SharedPreferences preferences = this.activity.preferences;
		// A stored high score of 0 marks a first run. The dialog is shown and 1 is written, so it
		// is not shown again while the value stays nonzero.
		if (preferences.getInt("highScore",0) == 0)
		{
			this.activity.dialogs.showFirstRunDialog();
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("highScore",1);
			editor.apply();
		}
		// Must come before new Beam(), whose constructor reads Screen.ballSize and
		// Screen.gridSize.
		Screen.init(this);
		this.beam = new Beam();
		this.renderer = new HudRenderer(getResources(), activity.gameState);
		this.renderer.updateIcon();
		this.launcher = Marker.LAUNCHER;
		this.target = Marker.TARGET;
		this.launcher2 = Marker.LAUNCHER2;
		this.target2 = Marker.TARGET2;
		this.activity.maze.updateStrokeWidth();
		this.activity.ballUpdater.init(this, gameThread);
		this.inputHandler = new TouchHandler(activity, gameThread, this);
		this.activity.nextLevel();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
	}

	@Override
	public boolean onTouchEvent(@NotNull MotionEvent event)
	{
		return inputHandler.onTouch(event);
	}
}
