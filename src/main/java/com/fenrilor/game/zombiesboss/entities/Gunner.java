/*
 * Gives the player a gun that fires one shot at a time. The gun is redrawn beside the player on
 * every draw call, and it is hidden while the player is in state 9, 10 or 12. fire creates a Shot
 * only when none is in flight. update advances that shot, tests it against walkers, flying
 * enemies, darts and the boss once it reports finished, and then drops it after its age passes 5.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.fenrilor.game.zombiesboss.SLDemoApplication;

import java.util.Iterator;

public final class Gunner extends Unit {

	private Bitmap sprite;
	private Player player;
	private int cooldown;
	private UiModel world;
	private Shot bullet;

	public Gunner(Bitmap sprite, Player player, UiModel world) {
		this.sprite = sprite;
		// The gun sits 24 px right of and 19 px below the player's top-left corner; draw repeats
		// this so the gun follows the player.
		x = player.getLeft() + 24;
		y = player.getTop() + 19;
		this.player = player;
		cooldown = 0;
		this.world = world;
		power = 1;
		bullet = null;
		setWidth(40);
		setHeight(22);
		setHitbox(0, 0, 0, 0);
	}

	@Override
	public void draw(Canvas canvas) {
		// Only the gun sprite is hidden in these states; a shot in flight is still drawn.
		if (player.getState() != 9 && player.getState() != 12
				&& player.getState() != 10) {
			Rect sourceBounds = new Rect(0, 0, 40, 22);
			x = player.getLeft() + 24;
			y = player.getTop() + 19;
			Rect destinationBounds = new Rect(x, y, x + 40, y + 22);
			canvas.drawBitmap(sprite, sourceBounds, destinationBounds, null);
		}
		if (bullet != null) {
			bullet.draw(canvas);
		}
	}

	@Override
	public boolean isActive() {
		return bullet != null;
	}

	@Override
	public void fire() {
		// A second press while a shot exists is logged and ignored.
		if (bullet == null) {
			SLDemoApplication.soundManager.playSound(19);
			bullet = new Shot(SLDemoApplication.shotImage, player);
		} else {
			Log.v("LaiFU", "handlePressButton(Fire) invalid");
		}
	}

	@Override
	public void update() {
		if (bullet != null) {
			// Age is checked before updating, so the shot is dropped on the first update that sees
			// age above 5.
			if (bullet.age > 5)
				bullet = null;
			else {
				bullet.update();
				// Hits are retested on every update until the shot is dropped; the state-1 checks
				// stop an enemy that has already been hit from being hit again.
				if (bullet.isFinished()) {
					Iterator iterator = world.walkers.iterator();
					do {
						if (!iterator.hasNext())
							break;
						Walker walker = (Walker) iterator.next();
						if (walker.getState() == 1 && walker.collidesWith(bullet)) {
							walker.setState(3);
							player.onHitEnemy();
						}
					} while (true);
					iterator = world.flyingEnemies.iterator();
					do {
						if (!iterator.hasNext())
							break;
						Zombie zombie = (Zombie) iterator.next();
						if (zombie.state == 1 && zombie.collidesWith(bullet)) {
							zombie.setState(2);
							player.onHitEnemy();
						}
					} while (true);
					iterator = world.darts.iterator();
					do {
						if (!iterator.hasNext())
							break;
						Monster monster = (Monster) iterator.next();
						if (monster.getState() == 1 && monster.collidesWith(bullet))
							monster.setState(2);
					} while (true);
					// bullet.hit limits the boss to one fire call per shot.
					if (world.boss.getStatus() != 0 && !bullet.hit && world.boss.collidesWith(bullet)) {
						world.boss.fire(bullet.getTop(), -2);
						bullet.hit = true;
					}
				}
			}
		}// END bullet
	}

	@Override
	public int getAmmo() {
		return 0;
	}
}
