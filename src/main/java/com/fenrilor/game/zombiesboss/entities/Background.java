/*
 * Scrolling backdrop. update moves an offset by half of UiModel.baseSpeed and wraps it modulo the
 * width. draw stretches the whole image to the screen twice, side by side, starting from that
 * offset.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Fills the screen with its image and scrolls it left at half the road's speed, drawn twice so
 * that it wraps.
 */
public final class Background extends Sprite {

	private Bitmap image;
	private int offset;

	public Background(Bitmap image, int width, int height) {
		this.image = image;
		setWidth(width);
		setHeight(height);
		offset = 0;
	}

	@Override
	public void update() {
		// Java's % keeps the sign, so a negative speed keeps the offset in (-width, 0]; a width of
		// 0 would throw here.
		offset = (offset + UiModel.baseSpeed / 2) % width;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect sourceBounds = new Rect(0, 0, image.getWidth(), image.getHeight());
		Rect destinationBounds = new Rect(offset, 0, offset + width, height);
		canvas.drawBitmap(image, sourceBounds, destinationBounds, null);
		// The second copy starts one width to the right and fills the gap the first copy leaves
		// once the offset is negative.
		destinationBounds.offset(width, 0);
		canvas.drawBitmap(image, sourceBounds, destinationBounds, null);
	}
}
