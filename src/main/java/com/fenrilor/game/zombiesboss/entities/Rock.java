package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fenrilor.game.zombiesboss.SLDemoApplication;

/**
 * A 40 x 40 item that scrolls with the road. Its hit hands the player the launcher with its ammo,
 * or adds the ammo to the launcher already held.
 */
public final class Rock extends Item {

	private Bitmap image;
	private int ammo;

	public Rock(Bitmap image, int x, int y, int ammo) {
		this.image = image;
		this.x = x;
		this.y = y;
		this.ammo = ammo;
		speed = 1;
		setWidth(40);
		setHeight(40);
		setHitbox(2, 2, 2, 2);
	}

	@Override
	public void draw(Canvas canvas) {
		if (speed == 1) {
			Rect sourceBounds = new Rect(0, 0, 40, 40);
			Rect destinationBounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
			canvas.drawBitmap(image, sourceBounds, destinationBounds, null);
		}
	}

	@Override
	public void onHit(Player player) {
		SLDemoApplication.soundManager.playSound(6);
		player.equipLauncher(ammo);
	}

	@Override
	public void update() {
		if (speed == 1) {
			x += UiModel.obstacleSpeed;
		}
	}
}
