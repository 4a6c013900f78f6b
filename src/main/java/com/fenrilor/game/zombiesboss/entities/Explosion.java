/*
 * Runs a four-frame burst animation at the spawn point, then hands drawing and movement to the
 * Walker base class. A sound plays as soon as the explosion is constructed.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fenrilor.game.zombiesboss.SLDemoApplication;

public final class Explosion extends Walker {

	private Bitmap burstSheet;
	private int spawnX;
	private int spawnY;
	private int ticksPerFrame;
	private int frame;
	private int tickCounter;

	public Explosion(Bitmap walkSheet, Bitmap attackSheet, Bitmap burstSheet,
			int x, int y, int spawnSide) {
		super(walkSheet, attackSheet, x, y, spawnSide);
		// State 0 marks the burst phase handled here; any other state defers to Walker.
		state = 0;
		spawnX = x;
		spawnY = y;
		this.burstSheet = burstSheet;
		frame = 1;
		ticksPerFrame = 4;
		tickCounter = 0;
		visible = true;
		SLDemoApplication.soundManager.playSound(31);
	}

	@Override
	public void draw(Canvas canvas) {
		if (state == 0) {

			int frameIndex = frame - 1;
			if (frameIndex >= 0) {
				// Burst cells are 80 px wide, so frame 3 reads columns 160 to 240.
				int column = frameIndex * 80;
				Rect sourceBounds = new Rect(column, 0, column + 80, 80);
				Rect destinationBounds = new Rect(spawnX, spawnY - 14, spawnX + 50 + 30, spawnY + 66);
				canvas.drawBitmap(burstSheet, sourceBounds, destinationBounds,
						null);
			}
		} else {
			super.draw(canvas);
		}
	}

	@Override
	public void update() {
		if (state == 0) {
			tickCounter += 1;
			// With four updates per frame, frame reaches 5 after 16 updates, and setState(1) ends
			// the burst phase.
			if (tickCounter >= ticksPerFrame) {
				frame += 1;
				tickCounter = 0;
				if (frame > 4) {
					setState(1);
				}
			}
		} else {
			super.update();
		}
	}
}
