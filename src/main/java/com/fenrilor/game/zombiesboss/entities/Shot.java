/*
 * Rifle round that grows instead of moving. Each update widens it by 160 px until it reaches the
 * image width, and draw shows that much of the image from its left edge. age and hit are public,
 * for the code that holds the shot to read.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A rifle round: a streak from the gun's muzzle to the right that grows to the length of its
 * image. Once it has its full length it is finished, and hits every enemy in its line.
 */
public final class Shot extends Sprite {

	private static final int GROWTH = 160;

	private Bitmap image;
	public int age;
	public boolean hit;

	public Shot(Bitmap image, Player player) {
		this.image = image;
		// The gun is drawn 24 px into the player and is 40 px long; its bore is 30 px down.
		x = player.getLeft() + 64;
		y = player.getTop() + 30 - image.getHeight() / 2;
		setWidth(0);
		setHeight(image.getHeight());
		age = 0;
		hit = false;
	}

	@Override
	public void update() {
		age += 1;
		// With a 400 px wide image the widths go 160, 320, 400, so isFinished becomes true on the
		// third update. min makes the last width equal the image width exactly, which isFinished
		// tests with ==.
		setWidth(Math.min(age * GROWTH, image.getWidth()));
	}

	public boolean isFinished() {
		return width == image.getWidth();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect sourceBounds = new Rect(0, 0, width, height);
		Rect destinationBounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
		canvas.drawBitmap(image, sourceBounds, destinationBounds, null);
	}
}
