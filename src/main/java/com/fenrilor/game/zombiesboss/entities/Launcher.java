/*
 * Gives the player a burst weapon. fire spends one ammo, arms a nine-bullet burst and launches the
 * first bullet. Each update then adds one more bullet whenever the newest has moved over 50 px
 * past x, spending one ammo each. update also drops bullets past viewport.x - 15 and resolves hits
 * against walkers, flying enemies, the boss and darts. While a burst remains, draw shows a muzzle
 * flash that alternates between two cells.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.fenrilor.game.zombiesboss.SLDemoApplication;

import java.util.Iterator;
import java.util.LinkedList;

public final class Launcher extends Unit {

	private Bitmap sprite;
	private Player player;
	private int ammo;
	private UiModel world;
	private Bitmap flashSheet;
	private int ticksPerFrame;
	private int frameTick;
	private int burstLeft;
	private int frame;
	/**
	 * expiredBullets collects bullets to remove after iteration, so bullets isn't changed while it
	 * is being walked.
	 */
	private LinkedList bullets;
	private LinkedList expiredBullets;

	public Launcher(Bitmap sprite, Bitmap flashSheet, int ammoCount,
			Player player, UiModel world) {

		this.sprite = sprite;
		this.flashSheet = flashSheet;
		x = player.getLeft() + 24;
		y = player.getTop() + 19;
		this.player = player;
		frameTick = 0;
		this.world = world;
		ammo = ammoCount;
		burstLeft = 0;
		ticksPerFrame = 3;
		power = 2;
		bullets = new LinkedList();
		expiredBullets = new LinkedList();
		frame = 0;
		setWidth(40);
		setHeight(22);
		setHitbox(0, 0, 0, 0);
	}

	@Override
	public void addAmmo(int p) {
		ammo += p;
	}

	@Override
	public void draw(Canvas canvas) {
		if (player.getState() != 9 && player.getState() != 12
				&& player.getState() != 10) {
			Rect sourceBounds = new Rect(0, 0, 40, 22);
			x = player.getLeft() + 24;
			y = player.getTop() + 19;
			Rect destinationBounds = new Rect(x, y, x + 40, y + 22);
			canvas.drawBitmap(sprite, sourceBounds, destinationBounds, null);
		}
		try {
			if (!bullets.isEmpty()
					&& (player.getState() == 1 || player.getState() == 2)) {
				for (Iterator iterator = bullets.iterator(); iterator.hasNext();) {
					LaunchedBullet bullet = (LaunchedBullet) iterator.next();
					// Bullets are drawn only when the player is in state 1 or 2 and the bullet's
					// bottom is at or above viewport.y. Any exception is logged and skipped.
					if (bullet.getBottom() <= world.viewport.y)
						bullet.draw(canvas);
				}
			}
		} catch (Exception exception) {
			Log.v("JiGun", exception.getMessage());
		}
		if (burstLeft > 0
				&& (player.getState() == 1 || player.getState() == 2))
			if (frame % 2 == 0) {
				Rect sourceBounds = new Rect(0, 0, 27, 15);
				// Drawing the flash moves x 40 px right of the gun, and update later measures
				// bullet spacing from this value.
				x = player.getLeft() + 24 + 40;
				y = player.getTop() + 19 + 1;
				Rect destinationBounds = new Rect(x, y, x + 27, y + 15);
				canvas.drawBitmap(flashSheet, sourceBounds, destinationBounds,
						null);
			} else {
				Rect sourceBounds = new Rect(27, 0, 54, 15);
				x = player.getLeft() + 24 + 40;
				y = player.getTop() + 19 + 1;
				Rect destinationBounds = new Rect(x, y, x + 27, y + 15);
				canvas.drawBitmap(flashSheet, sourceBounds, destinationBounds,
						null);
			}
	}

	@Override
	public boolean isActive() {
		return !bullets.isEmpty();
	}

	@Override
	public void fire() {
		// One fire call spends one ammo and the burst adds nine more bullets, so a full burst
		// spends ten ammo and fires ten bullets.
		if (burstLeft <= 0 && ammo > 0) {
			ammo--;
			burstLeft = 9;
			SLDemoApplication.soundManager.playSound(20);
			bullets.add(new LaunchedBullet(SLDemoApplication.launchedBulletImage,
					player, 0));
		}
	}

	@Override
	public void update() {
		frameTick += 1;
		if (frameTick >= ticksPerFrame) {
			frameTick = 0;
			frame += 1;
		}
		if (!expiredBullets.isEmpty())
			expiredBullets.clear();
		for (Iterator bulletIterator = bullets.iterator(); bulletIterator
				.hasNext();) {
			LaunchedBullet bullet1 = (LaunchedBullet) bulletIterator.next();
			if (bullet1.getRight() > world.viewport.x - 15) {
				expiredBullets.add(bullet1);
				continue;
			}
			// The loop stops at the first bullet within 50 px of x, so bullets after it in the
			// list aren't moved on this tick.
			if (bullet1.getLeft() - x <= 50) {
				bullet1.update();
				break;
			}
			bullet1.update();
		}

		for (Iterator bulletIterator = expiredBullets.iterator(); bulletIterator
				.hasNext(); bullets.remove(bulletIterator.next()))
			;
		if (!expiredBullets.isEmpty())
			expiredBullets.clear();
		byte hitWalker = 0;
		for (Iterator bulletIterator = bullets.iterator(); bulletIterator.hasNext();) {
			LaunchedBullet bullet1 = (LaunchedBullet) bulletIterator.next();
			for (Iterator walkerIterator = world.walkers.iterator(); walkerIterator
					.hasNext();) {
				Walker walker = (Walker) walkerIterator.next();
				if (walker.getState() == 1 && walker.collidesWith(bullet1)) {
					walker.setState(3);
					hitWalker = 1;
					player.onHitEnemy();
					// Breaking right after remove keeps the iterator from advancing over the
					// changed list; each loop stops after one hit, so at most one walker, one
					// flying enemy and one boss hit happen per update.
					bullets.remove(bullet1);
					break;
				}
			}

			if (hitWalker == 1)
				break;
		}

		for (Iterator bulletIterator = bullets.iterator(); bulletIterator.hasNext();) {
			byte flag = (byte) 0;
			LaunchedBullet bullet2 = (LaunchedBullet) bulletIterator.next();
			for (Iterator zombieIterator = world.flyingEnemies.iterator(); zombieIterator
					.hasNext();) {
				Zombie zombie = (Zombie) zombieIterator.next();
				if (zombie.state == 1 && zombie.collidesWith(bullet2)) {
					zombie.setState(2);
					flag = 1;
					player.onHitEnemy();
					bullets.remove(bullet2);
					break;
				}
			}

			if (flag == 1)
				break;
		}

		if (world.boss.getStatus() != 0) {
			for (Iterator bulletIterator = bullets.iterator(); bulletIterator
					.hasNext();) {
				LaunchedBullet bullet3 = (LaunchedBullet) bulletIterator.next();
				if (world.boss.collidesWith(bullet3)) {
					world.boss.fire(bullet3.getTop(), -1);
					bulletIterator.remove();
					break;
				}
			}

		}
		for (Iterator dartIterator = world.darts.iterator(); dartIterator.hasNext();) {
			Monster dart = (Monster) dartIterator.next();
			// Each dart gets a fresh iterator over bullets, so removing a bullet and breaking is
			// enough to keep iteration valid.
			if (dart.getState() == 1) {
				for (Iterator bulletIterator = bullets.iterator(); bulletIterator
						.hasNext();) {
					LaunchedBullet bullet3 = (LaunchedBullet) bulletIterator.next();
					if (dart.collidesWith(bullet3)) {
						dart.setState(2);
						bullets.remove(bullet3);
						break;
					}
				}

			}
		}

		if (burstLeft > 0) {
			if (!bullets.isEmpty()) {
				LaunchedBullet bullet3 = (LaunchedBullet) bullets.getLast();
				// The third argument is burstLeft % 3, which cycles 0, 2, 1 as the burst counts
				// down from 9.
				if (bullet3 != null && bullet3.getLeft() - x > 50) {
					bullets
							.add(new LaunchedBullet(
									SLDemoApplication.launchedBulletImage, player,
									burstLeft % 3));
					burstLeft--;
					ammo--;
				}
			} else {
				bullets.add(new LaunchedBullet(
						SLDemoApplication.launchedBulletImage, player, burstLeft % 3));
				burstLeft--;
				ammo--;
			}
		}
	}

	@Override
	public boolean hasAmmo() {
		return ammo > 0;
	}

	@Override
	public int getAmmo() {
		return ammo;
	}
}
