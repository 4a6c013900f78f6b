/*
 * Obstacle that moves by its own speed, given at construction, not by the shared road speed. The
 * caller reads getPhase to see whether it still hurts and calls destroy on contact. After that,
 * draw shows the second 40 px column of the sheet.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A 40 x 45 block on the road that moves by its own speed. Phase 0 hurts; once it has hit the
 * player it breaks (phase 1) and hurts no more. Its sheet holds the whole and the broken frame.
 * The game has one type of block, 0.
 */
public final class GroundObstacle extends Sprite {

	private Bitmap sheet;
	private int speed;
	private int phase;

	public GroundObstacle(Bitmap sheet, int x, int y, int speed, int type) {
		this.sheet = sheet;
		this.x = x;
		this.y = y;
		this.speed = speed;
		phase = 0;
		setWidth(40);
		setHeight(45);
		setHitbox(2, 2, 2, 0);
	}

	public int getPhase() {
		return phase;
	}

	public void destroy() {
		phase = 1;
	}

	@Override
	public void update() {
		// speed is added as it is, so a negative value moves the block left.
		x += speed;
	}

	@Override
	public void draw(Canvas canvas) {
		// Phase picks the column: phase 0 reads x 0 to 40 of the sheet, phase 1 reads x 40 to 80.
		Rect sourceBounds = new Rect(phase * 40, 0, phase * 40 + 40, 45);
		Rect destinationBounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
		canvas.drawBitmap(sheet, sourceBounds, destinationBounds, null);
	}
}
