/*
 * Base type for collectible sprites; onHit does nothing unless a subclass overrides it.
 */
package com.fenrilor.game.zombiesboss.entities;

public class Item extends Sprite {

	public int speed;

	public Item() {
		super();
	}

	public void onHit(Player player) {
	}
}
