/*
 * Base for items that ride the road. update moves x by UiModel.obstacleSpeed, and draw blits the
 * top-left 40 x 40 of the image, both only while speed is 1. Subclasses supply onHit.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A 40 x 40 item drawn from one image that scrolls with the road, like PickupItem. Rock and Bomb
 * differ only in what their hit does.
 */
public abstract class RoadItem extends Item {

	private Bitmap image;

	public RoadItem(Bitmap image, int x, int y) {
		this.image = image;
		this.x = x;
		this.y = y;
		speed = 1;
		setWidth(40);
		setHeight(40);
		setHitbox(2, 2, 2, 2);
	}

	@Override
	public void draw(Canvas canvas) {
		// Any speed other than 1 leaves the item both unmoved and undrawn.
		if (speed == 1) {
			Rect sourceBounds = new Rect(0, 0, 40, 40);
			Rect destinationBounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
			canvas.drawBitmap(image, sourceBounds, destinationBounds, null);
		}
	}

	@Override
	public void update() {
		if (speed == 1) {
			x += UiModel.obstacleSpeed;
		}
	}
}
