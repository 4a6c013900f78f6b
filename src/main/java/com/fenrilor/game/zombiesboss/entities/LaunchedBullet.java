/*
 * Projectile that moves 16 px right on every update from where it was created. It never stops or
 * removes itself, so dropping it, once it is off screen or has hit, is up to whoever holds it.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A launcher round: starts at the launcher's muzzle and flies right. variant picks one of the three
 * 20 x 10 frames of its sheet.
 */
public final class LaunchedBullet extends Sprite {

	private static final int SPEED = 16;

	private Bitmap sheet;
	private int variant;

	public LaunchedBullet(Bitmap sheet, Player player, int variant) {
		this.sheet = sheet;
		this.variant = variant;
		// Fixed at creation 64 px in and 25 px down from the player's top-left, so later moves of
		// the player do not carry the round.
		x = player.getLeft() + 64;
		y = player.getTop() + 25;
		setWidth(20);
		setHeight(10);
	}

	@Override
	public void update() {
		x += SPEED;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect sourceBounds = new Rect(variant * 20, 0, variant * 20 + 20, 10);
		Rect destinationBounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
		canvas.drawBitmap(sheet, sourceBounds, destinationBounds, null);
	}
}
