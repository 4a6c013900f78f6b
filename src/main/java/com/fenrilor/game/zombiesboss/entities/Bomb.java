/*
 * A road item whose hit plays effect 6 and sets the player's energy to full. RoadItem supplies its
 * movement and drawing.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;

import com.fenrilor.game.zombiesboss.SLDemoApplication;

/**
 * Its hit fills the player's energy, so the bomb button is ready.
 */
public final class Bomb extends RoadItem {

	public Bomb(Bitmap image, int x, int y) {
		super(image, x, y);
	}

	@Override
	public void onHit(Player player) {
		SLDemoApplication.soundManager.playSound(6);
		player.fillEnergy();
	}
}
