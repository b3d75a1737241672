/*
 * Draws the game's top and bottom panels on every frame. The bottom panel holds the menu,
 * next-level and restart icons. The top panel shows score, level and the current power-up icon,
 * split into thirds by two dividers. Button bitmaps are decoded once in the constructor, but the
 * power-up icon is decoded only in updateIcon, so updateIcon must run after the power-up changes
 * or draw keeps showing the old icon. All sizes are read from Screen on each call.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class HudRenderer {
	
	private Resources resources;
	
	private Bitmap menuBitmap, restartBitmap, forwardBitmap, disabledForwardBitmap, powerupIcon;
	
	private Paint textPaint = new Paint();
	private Paint backgroundPaint = new Paint();
	private	Paint highlightPaint = new Paint();
	
	private GameState game;
	
	HudRenderer(Resources resources, GameState game) {
		backgroundPaint.setColor(Color.rgb(0x10, 0x10, 0x10));
		textPaint.setColor(Color.WHITE);
		// Text is two thirds of a grid cell, so a gridSize of 60 gives text size 40.
		textPaint.setTextSize((int)(Screen.gridSize / 1.5));
		textPaint.setTextAlign(Paint.Align.CENTER);
		
		textPaint.setAntiAlias(true);
		
		// Copying takes the size, centring and anti-aliasing, so highlight text differs only in
		// its red colour.
		highlightPaint.set(textPaint);
		highlightPaint.setColor(Color.RED);
		highlightPaint.setAntiAlias(true);
		
		this.resources = resources;
		menuBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.ic_menu_moreoverflow);
		restartBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.ic_menu_refresh);
		forwardBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.ic_menu_forward);
		disabledForwardBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.ic_menu_forward2);
		
		this.game = game;
	}
	
	/**
	 * Decodes the icon again on each call; with no power-up the field is cleared so draw skips it.
	 */
	void updateIcon() {
		if(game.getPowerup() == Powerup.NONE)
			powerupIcon = null;
		else
			powerupIcon = BitmapFactory.decodeResource(resources, game.getPowerup().iconResource);
	}
	
	void draw(Canvas canvas, Level level) {
		
		//draw bottom panel
		canvas.drawRect(0, Screen.height - Screen.margin + 2, Screen.width, Screen.height, backgroundPaint);
		//draw top panel
		canvas.drawRect(0, 0, Screen.width, Screen.margin - 1, backgroundPaint);
		
		//draw dividers
		canvas.drawRect(Screen.width / 3 - 1, Screen.margin / 7, Screen.width / 3 + 1, Screen.margin - Screen.margin / 7, textPaint);
		// The dividers at one and two thirds separate the score (centred at a sixth), the level
		// (at half) and the power-up icon (at five sixths).
		canvas.drawRect(Screen.width * 2 / 3 - 1, Screen.margin / 7, Screen.width * 2 / 3 + 1, Screen.margin - Screen.margin / 7, textPaint);
		
		//draw menu button
		canvas.drawBitmap(menuBitmap, null, new Rect(Screen.width / 4 - Screen.margin, Screen.height - Screen.margin * 9 / 10, Screen.width / 4, Screen.height - Screen.margin / 10), null);
		//draw restart button
		canvas.drawBitmap(restartBitmap, null, new Rect(Screen.width * 3 / 4, Screen.height - Screen.margin, Screen.width * 3 / 4 + Screen.margin, Screen.height), null);
		//draw next level button
		canvas.drawBitmap(level.score > level.scoreStep ? forwardBitmap : disabledForwardBitmap, null, new Rect(Screen.width / 2 - Screen.margin / 2, Screen.height - Screen.margin, Screen.width / 2 + Screen.margin / 2, Screen.height), null);
		
        // ascent() is negative, so subtracting a quarter of it pushes the baseline below the
        // middle of the bar; with margin 80 and ascent -20, y = 40 + 5 = 45.
        float y = Screen.margin / 2 - textPaint.ascent() / 4;
        
        // The right third stays empty until updateIcon has set an icon.
        if (powerupIcon != null)
        	canvas.drawBitmap(powerupIcon, null, new Rect(Screen.width * 5 / 6 - Screen.margin / 2, 1, Screen.width * 5 / 6 + Screen.margin / 2, Screen.margin - 1), null);
        	
        canvas.drawText("level: " + level.level, Screen.width / 2, y, textPaint);
        // Scores of 20 or below are drawn in red.
        canvas.drawText("score: " + level.score, Screen.width / 6, y, level.score > 20 ? textPaint : highlightPaint);		
	}
}
