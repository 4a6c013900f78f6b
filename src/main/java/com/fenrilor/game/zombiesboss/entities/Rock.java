/*
 * A road item carrying an ammo count fixed at construction. Its hit plays effect 6 and passes that
 * count to Player.equipLauncher, which plays its own sound as well.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;

import com.fenrilor.game.zombiesboss.SLDemoApplication;

/**
 * Its hit hands the player the launcher with its ammo, or adds the ammo to the launcher already
 * held.
 */
public final class Rock extends RoadItem {

	private int ammo;

	public Rock(Bitmap image, int x, int y, int ammo) {
		super(image, x, y);
		this.ammo = ammo;
	}

	@Override
	public void onHit(Player player) {
		SLDemoApplication.soundManager.playSound(6);
		player.equipLauncher(ammo);
	}
}
