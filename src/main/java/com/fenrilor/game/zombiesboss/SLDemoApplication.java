package com.fenrilor.game.zombiesboss;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenrilor.game.zombiesboss.entities.SoundManager;

/**
 * Holds the one SoundManager, which each start of GameActivity makes, and every bitmap that the
 * entities read, loaded once when the application starts. The drawables are placeholder art.
 */
public class SLDemoApplication extends Application {

	public static SoundManager soundManager;
	public static Bitmap a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, u, v;
	public static Bitmap E, F, G, H, I, J, L, M, N, O, P, Q, U, V, W, X, Y;
	public static Bitmap shotImage;
	public static Bitmap launchedBulletImage;
	public static Bitmap launcherFlashImage;
	public static Bitmap bulletBitmap;
	public static Bitmap monsterBitmap;
	public static Bitmap monsterExplodeBitmap;

	@Override
	public void onCreate() {
		super.onCreate();
		a = load(R.drawable.background);
		b = load(R.drawable.road);
		d = load(R.drawable.road_hurt);
		c = load(R.drawable.road_attack);
		l = load(R.drawable.road_decor);
		j = load(R.drawable.button_jump);
		k = load(R.drawable.button_fire);
		i = load(R.drawable.button_pause);
		p = load(R.drawable.digits);
		o = load(R.drawable.score_box);
		J = load(R.drawable.hud_extra);
		L = load(R.drawable.bonus_icons);
		O = load(R.drawable.pause_hint);
		Y = load(R.drawable.gauge);
		W = load(R.drawable.button_bomb);
		h = load(R.drawable.player);
		e = load(R.drawable.rifle);
		v = load(R.drawable.launcher);
		n = load(R.drawable.hurt_overlay);
		m = load(R.drawable.life_icon);
		q = load(R.drawable.pause_backdrop);
		r = load(R.drawable.pause_banner);
		Q = load(R.drawable.boss);
		U = load(R.drawable.boss_health);
		V = load(R.drawable.boss_shadow);
		s = load(R.drawable.obstacle);
		u = load(R.drawable.pellet);
		E = load(R.drawable.pickup_100);
		F = load(R.drawable.pickup_200);
		G = load(R.drawable.rock_small);
		H = load(R.drawable.rock_large);
		I = load(R.drawable.bomb_item);
		X = load(R.drawable.bomb_blast);
		M = load(R.drawable.flyer_walk);
		N = load(R.drawable.flyer_hit);
		f = load(R.drawable.walker_walk);
		g = load(R.drawable.walker_attack);
		P = load(R.drawable.walker_burst);
		shotImage = load(R.drawable.shot);
		launchedBulletImage = load(R.drawable.launched_bullet);
		launcherFlashImage = load(R.drawable.launcher_flash);
		bulletBitmap = load(R.drawable.hit_mark);
		monsterBitmap = load(R.drawable.dart);
		monsterExplodeBitmap = load(R.drawable.dart_explode);
	}

	private Bitmap load(int id) {
		return BitmapFactory.decodeResource(getResources(), id);
	}
}
