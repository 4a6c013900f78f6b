/*
 * A short-lived sprite whose owner counts it down. advance lowers lifetime by one per call,
 * stopping at zero, and getLifetime tells the owner when to drop it.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * The mark a hit leaves on the boss, centred on the point hit, shown for a few frames.
 */
public final class Bullet extends Sprite {

	/**
	 * Six advance calls, about 0.2 s at one call per frame.
	 */
	private static final int LIFETIME = 6;

	private Bitmap image;
	private int lifetime;

	public Bullet(int x, int y, Bitmap image) {
		this.image = image;
		this.x = x;
		this.y = y;
		lifetime = LIFETIME;
	}

	public int getLifetime() {
		return lifetime;
	}

	public void advance() {
		if (lifetime > 0) {
			lifetime -= 1;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(image, x - image.getWidth() / 2, y - image.getHeight() / 2, null);
	}
}
