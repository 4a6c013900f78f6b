/*
 * Decodes every drawable once in onCreate into public static bitmaps, so entities and tests reach
 * them by name without a Context. Application.onCreate runs before any activity, so the bitmaps
 * are ready by the time GameActivity builds the view and the model. soundManager is not set here:
 * it stays null until GameActivity.onCreate assigns it.
 */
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

	/**
	 * Entities call this field directly, so nothing that plays a sound may run before
	 * GameActivity.onCreate has set it.
	 */
	public static SoundManager soundManager;
	/**
	 * Each bitmap field is assigned once, in onCreate, and the same Bitmap instance is shared by
	 * every entity that draws it.
	 */
	public static Bitmap backgroundImage;
	public static Bitmap roadImage;
	public static Bitmap roadHurtImage;
	public static Bitmap roadAttackImage;
	public static Bitmap roadDecorImage;
	public static Bitmap jumpButtonImage;
	public static Bitmap fireButtonImage;
	public static Bitmap pauseButtonImage;
	public static Bitmap digitsImage;
	public static Bitmap scoreBoxImage;
	public static Bitmap hudExtraImage;
	public static Bitmap bonusIconsImage;
	public static Bitmap pauseHintImage;
	public static Bitmap gaugeImage;
	public static Bitmap bombButtonImage;
	public static Bitmap playerImage;
	public static Bitmap rifleImage;
	public static Bitmap launcherImage;
	public static Bitmap hurtOverlayImage;
	public static Bitmap lifeIconImage;
	public static Bitmap pauseBackdropImage;
	public static Bitmap pauseBannerImage;
	public static Bitmap bossImage;
	public static Bitmap bossHealthImage;
	public static Bitmap bossShadowImage;
	public static Bitmap obstacleImage;
	public static Bitmap pelletImage;
	public static Bitmap pickup100Image;
	public static Bitmap pickup200Image;
	public static Bitmap smallRockImage;
	public static Bitmap largeRockImage;
	public static Bitmap bombItemImage;
	public static Bitmap bombBlastImage;
	public static Bitmap flyerWalkImage;
	public static Bitmap flyerHitImage;
	public static Bitmap walkerWalkImage;
	public static Bitmap walkerAttackImage;
	public static Bitmap walkerBurstImage;
	public static Bitmap shotImage;
	public static Bitmap launchedBulletImage;
	public static Bitmap launcherFlashImage;
	public static Bitmap bulletBitmap;
	public static Bitmap monsterBitmap;
	public static Bitmap monsterExplodeBitmap;

	@Override
	public void onCreate() {
		super.onCreate();
		// Every load decodes synchronously on the main thread during startup, so each drawable
		// added here lengthens the launch.
		backgroundImage = load(R.drawable.background);
		roadImage = load(R.drawable.road);
		roadHurtImage = load(R.drawable.road_hurt);
		roadAttackImage = load(R.drawable.road_attack);
		roadDecorImage = load(R.drawable.road_decor);
		jumpButtonImage = load(R.drawable.button_jump);
		fireButtonImage = load(R.drawable.button_fire);
		pauseButtonImage = load(R.drawable.button_pause);
		digitsImage = load(R.drawable.digits);
		scoreBoxImage = load(R.drawable.score_box);
		hudExtraImage = load(R.drawable.hud_extra);
		bonusIconsImage = load(R.drawable.bonus_icons);
		pauseHintImage = load(R.drawable.pause_hint);
		gaugeImage = load(R.drawable.gauge);
		bombButtonImage = load(R.drawable.button_bomb);
		playerImage = load(R.drawable.player);
		rifleImage = load(R.drawable.rifle);
		launcherImage = load(R.drawable.launcher);
		hurtOverlayImage = load(R.drawable.hurt_overlay);
		lifeIconImage = load(R.drawable.life_icon);
		pauseBackdropImage = load(R.drawable.pause_backdrop);
		pauseBannerImage = load(R.drawable.pause_banner);
		bossImage = load(R.drawable.boss);
		bossHealthImage = load(R.drawable.boss_health);
		bossShadowImage = load(R.drawable.boss_shadow);
		obstacleImage = load(R.drawable.obstacle);
		pelletImage = load(R.drawable.pellet);
		pickup100Image = load(R.drawable.pickup_100);
		pickup200Image = load(R.drawable.pickup_200);
		smallRockImage = load(R.drawable.rock_small);
		largeRockImage = load(R.drawable.rock_large);
		bombItemImage = load(R.drawable.bomb_item);
		bombBlastImage = load(R.drawable.bomb_blast);
		flyerWalkImage = load(R.drawable.flyer_walk);
		flyerHitImage = load(R.drawable.flyer_hit);
		walkerWalkImage = load(R.drawable.walker_walk);
		walkerAttackImage = load(R.drawable.walker_attack);
		walkerBurstImage = load(R.drawable.walker_burst);
		shotImage = load(R.drawable.shot);
		launchedBulletImage = load(R.drawable.launched_bullet);
		launcherFlashImage = load(R.drawable.launcher_flash);
		bulletBitmap = load(R.drawable.hit_mark);
		monsterBitmap = load(R.drawable.dart);
		monsterExplodeBitmap = load(R.drawable.dart_explode);
	}

	/**
	 * With no options, decodeResource scales the image by the resource and screen densities. The
	 * fixed frame sizes the entities cut from these sheets therefore refer to the decoded bitmap,
	 * and the tests run at mdpi.
	 */
	private Bitmap load(int id) {
		return BitmapFactory.decodeResource(getResources(), id);
	}
}
