/*
 * Runs one game session: it owns the player, the boss, the scrolling road and lists of walkers,
 * flyers, darts, ground obstacles, pickups and blast particles. Each frame, update() moves
 * everything, prunes what left the screen, spawns new entities on frame-count timers and random
 * rolls, and resolves collisions; draw() then paints the scene back to front with the HUD and
 * overlays on top. Touch input arrives through handlePressButton2 and releaseButtons and may only
 * set flags, such as a bomb request, that the next update() acts on. The session state runs 1
 * (playing), 2 (paused), 5 (game-over countdown) and 3 (finished); update() does nothing while it
 * is 2.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.fenrilor.game.zombiesboss.SLDemoApplication;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

/**
 * Holds every list the game loop walks, so the same instance must receive the update(), draw() and
 * touch calls.
 */
public final class UiModel extends Sprite {
    /**
     * Its x and y are the screen width and height. Spawn points, the ground line at y - 200 and
     * the touch zones are all derived from them.
     */
    public Position viewport;

    /**
     * obstacleSpeed, baseSpeed and level are static, so they are shared by every instance; the
     * constructor resets them so that a new session does not inherit an earlier one's speed or
     * level.
     */
    public static int obstacleSpeed = -5;
    public static int baseSpeed = -5;
    public static int level = 1;
    private static boolean cheatMode = false;
    public static Random random = new Random();
    /**
     * Session state: 1 playing, 2 paused, 5 counting down to game over, 3 finished (what
     * isGameOver reports).
     */
    public int state = 1;

    public Player player;
    /**
     * Holds Walker objects and the crawlers made by spawnCrawler, so crawlers also count toward
     * maxWalkers and go through the walker collision and pruning code.
     */
    public LinkedList walkers;
    public LinkedList flyingEnemies;
    /**
     * Darts are drawn, updated, pruned when getState() is 0 and retired by setting state 2, but
     * nothing in this class adds them.
     */
    public LinkedList darts;

    private Hud hud;
    private Context context;
    private Hud2 pauseMenu;
    private Background background;
    private ShakeEffect screenShake;
    public Boss2 boss;
    /**
     * Divisor for the hazard roll: with 2, a hazard appears on about half of the hazard timer's
     * firings.
     */
    private int bossRandom;

    private int[] yOffsets;
    private int gameOverTimer = 0;

    /**
     * Ground obstacles stay in the list after a hit; destroy() changes their phase, and they are
     * removed only once they scroll past the left edge.
     */
    private LinkedList groundObstacles;
    /**
     * Pickups and rocks from spawnHazard. An entry is removed as soon as the player touches it, or
     * once it scrolls off the left edge.
     */
    private LinkedList hazards;
    /**
     * Blast particles from explodeBomb; entries whose state reaches 2 are removed in draw(), not
     * in update().
     */
    private LinkedList particles;
    /**
     * Road tiles in left-to-right order: road generation reads getLast() as the current end of the
     * road.
     */
    private LinkedList roadTiles;
    /**
     * Set by a touch on the bomb zone and consumed by explodeBomb() in the next update(), so the
     * blast happens on the game thread's frame rather than inside the touch handler.
     */
    private boolean bombRequested = false;

    /**
     * Cap on walkers plus crawlers. Below 5 the spawner skips its random roll, so up to 5 appear
     * on every open spawn tick.
     */
    private int maxWalkers = 8;
    /**
     * Once 5 or more walkers exist, a spawn goes ahead when nextInt(walkerChance) is not 0: with
     * 3, that is 2 in 3.
     */
    private int walkerChance = 3;
    /**
     * A new walker is refused while the last walker's right edge plus this gap reaches the
     * screen's right edge.
     */
    private int walkerGap = 70;
    private int spawnOffset = -5;

    private int groundSpawnTimer = 0;
    /**
     * Frames between walker spawn attempts: 80 at level 1, falling to 50 from level 4.
     */
    private int groundSpawnInterval = 80;
    /**
     * Out of a roll of 0 to 9, values below this number turn a walker spawn into a crawler: 3
     * means 30%.
     */
    private int crawlerChance;
    /**
     * Crawlers appear this many pixels, plus 0 to 99 more, to the left of the right edge, so they
     * start already on screen.
     */
    private int crawlerMinDistance;
    private Paint paint = new Paint();
    private int counter = 0;

    /**
     * Extra crawlers still owed after a level change; one is spent every crawlerInterval frames
     * until it reaches 0.
     */
    private int crawlerBudget = 0;
    private int crawlerTimer = 0;
    private int crawlerInterval = 20;

    /**
     * The road generator adds brickBase + nextInt(roadWidth) tiles per extension: at level 1 that
     * is 4 + 0..6, so 4 to 10 tiles.
     */
    private int roadWidth = 7;
    private int roadRandom = 2;
    private int brickBase = 4;

    private int hazardTimer = 0;
    private int hazardInterval = 300;

    private int maxObstacles = 1;
    /**
     * After the gap check, nextInt(obstacleChance) == 0 cancels the spawn: with 2 an obstacle
     * appears half the time, with 3 two times in three.
     */
    private int obstacleChance = 2;
    /**
     * Minimum space from the last obstacle's right edge; a new obstacle is refused while that edge
     * plus this gap reaches the screen's right edge.
     */
    private int obstacleGap = 200;
    private int obstacleTimer = 0;
    private int obstacleInterval = 150;

    private int maxFlyingEnemies = 2;
    private int crawlerSpeed = 2;

    private int flyingInterval = 300;
    private int flyingTimer = 0;
    /**
     * Number of frames with the boss idle (getStatus() == 0) before boss.start() is called.
     */
    private int bossInterval = 2000;
    private int bossTimer = 0;

    /**
     * Score per level: level = score / 1000 + 1, so a score of 2500 gives level 3.
     */
    private int levelLength = 1000;

    /**
     * Builds every entity from the shared images on SLDemoApplication and places the HUD, boss and
     * overlays relative to the viewport size, so the viewport must already be measured.
     */
    public UiModel(Position viewPort, Context context) {
        this.viewport = viewPort;
        this.context = context;
        this.yOffsets = new int[] { 60, 80, 110 };
        // Start speed -4 overrides the field defaults of -5; spawnOffset is then -4 - 1 = -5.
        baseSpeed = -4;
        obstacleSpeed = -4;
        this.state = 1;
        this.gameOverTimer = 0;
        spawnOffset = obstacleSpeed - 1;
        level = 1;
        bossRandom = 2;

        // With cheatMode set, obstacles start one pixel per frame faster (-5 instead of -4).
        if (cheatMode) {
            obstacleSpeed--;
        }
        crawlerChance = 3;
        crawlerMinDistance = 50;

        this.roadTiles = new LinkedList();
        this.walkers = new LinkedList();

        this.groundObstacles = new LinkedList();
        this.hazards = new LinkedList();

        this.flyingEnemies = new LinkedList();
        this.darts = new LinkedList();
        this.particles = new LinkedList();

        this.background = new Background(
                SLDemoApplication.backgroundImage,
                viewPort.x,
                viewPort.y
        );

        this.hud = new Hud(
                SLDemoApplication.jumpButtonImage, SLDemoApplication.fireButtonImage,
                SLDemoApplication.pauseButtonImage,
                SLDemoApplication.digitsImage, SLDemoApplication.scoreBoxImage,
                SLDemoApplication.hudExtraImage, SLDemoApplication.bonusIconsImage,
                SLDemoApplication.pauseHintImage, SLDemoApplication.gaugeImage,
                SLDemoApplication.bombButtonImage,
                viewPort.hits + 40,
                viewPort.y - 70,
                viewPort.x - 100,
                viewPort.y - 70,
                viewPort.hits + 10,
                viewPort.x - 131,
                this,
                context
        );

        this.player = new Player(
                SLDemoApplication.playerImage, SLDemoApplication.rifleImage,
                SLDemoApplication.launcherImage, this
        );
        // The player gets the same Background instance that this class updates and draws.
        this.player.setBackground(this.background);

        this.screenShake = new ShakeEffect(
                SLDemoApplication.hurtOverlayImage, SLDemoApplication.lifeIconImage,
                viewPort.x, viewPort.y
        );
        // Seeds the life display now; draw() refreshes it every frame from player.getLives().
        this.screenShake.setLives(this.player.getLives());

        this.pauseMenu = new Hud2(
                SLDemoApplication.pauseBackdropImage,
                SLDemoApplication.pauseBannerImage,
                viewPort.x,
                viewPort.y,
                context
        );

        this.boss = new Boss2(
                viewPort.x - 180,
                SLDemoApplication.bossImage,
                SLDemoApplication.bossHealthImage,
                SLDemoApplication.bossShadowImage,
                this
        );

        this.player.setSoundManager(SLDemoApplication.soundManager);
    }

    /**
     * Flips between playing and paused only: from 1 it stops the music, shows score and distance
     * on the pause menu and sets 2; from 2 it resumes the first music track and sets 1; other
     * states are left as they are.
     */
    private void togglePause() {
        if (this.state == 1) {
            SLDemoApplication.soundManager.pauseMusic();
            this.pauseMenu.setStats(this.player.getScore(), this.player.getDistance());
            this.state = 2;
            return;
        } else if (this.state == 2) {
            SLDemoApplication.soundManager.resumeMusic(SoundManager.musicTracks[0]);
            this.state = 1;
        }
    }

    /**
     * Skipped while the player is in state 6. An obstacle hurts only in phase 0 and only if the
     * player is not in state 4 or 8; an invincible player passes through without changing the
     * obstacle.
     */
    private void checkGroundCollisions() {
        if (this.player.getState() != 6) {
            Iterator iterator = this.groundObstacles.iterator();
            while (iterator.hasNext()) {
                GroundObstacle block = (GroundObstacle) iterator.next();
                int playerState = this.player.getState();
                if (block.getPhase() == 0 && playerState != 4 && playerState != 8
                        && this.player.collidesWith(block)) {
                    if (this.player.isInvincible()) continue;
                    this.screenShake.startOverlay();
                    SLDemoApplication.soundManager.playSound(8);
                    SLDemoApplication.soundManager.vibrate();
                    // Costs one health and destroys the obstacle, so the same obstacle cannot hit
                    // again on the next frame while the player still overlaps it.
                    this.player.addHealth(-1);
                    block.destroy();
                }
            }
        }
    }

    /**
     * Only live flyers hurt or die here: state 1 with dying frame 0. Player states 5, 9, 10 and
     * 12, and invincibility, turn contact into a kill instead of damage.
     */
    private void checkFlyingCollisions() {
        if (this.player.getState() != 6) {
            Iterator iterator = this.flyingEnemies.iterator();
            while (iterator.hasNext()) {
                Zombie enemy = (Zombie) iterator.next();
                if (enemy.state == 1 && enemy.getDyingFrame() == 0
                        && enemy.collidesWith(this.player)) {
                    int playerState = this.player.getState();
                    if (playerState != 5 && playerState != 9 && playerState != 12
                            && playerState != 10 && !this.player.isInvincible()) {
                        // Damage needs at least 30px of overlap, measured from the flyer's left
                        // edge to the player's right edge: player right 130 and flyer left 110
                        // give 20, so nothing happens yet that frame. Player states outside 1 and
                        // 2 are not hurt at all.
                        if ((playerState == 1 || playerState == 2) &&
                                this.player.getRight() - enemy.getLeft() >= 30) {
                            SLDemoApplication.soundManager.playSound(8);
                            SLDemoApplication.soundManager.vibrate();
                            this.screenShake.startOverlay();
                            this.player.addHealth(-1);
                            enemy.markDying();
                        }
                    } else {
                        SLDemoApplication.soundManager.vibrate();
                        enemy.setState(2);
                        enemy.markDying();
                        this.player.recordKill();
                    }
                }
            }
        }
    }

    /**
     * Same rules as the flyer check, with two differences: player state 2 counts as a killing
     * state, and damage is taken only in state 1 after the same 30px overlap.
     */
    private void checkWalkerCollisions() {
        if (this.player.getState() != 6) {
            Iterator iterator = this.walkers.iterator();
            while (iterator.hasNext()) {
                Walker walker = (Walker) iterator.next();
                if (walker.getState() == 1 && walker.getPhase() == 0
                        && walker.collidesWith(this.player)) {
                    int playerState = this.player.getState();
                    if (playerState != 5 && playerState != 9 && playerState != 12
                            && playerState != 10 && playerState != 2
                            && !this.player.isInvincible()) {
                        if (playerState == 1 && this.player.getRight() - walker.getLeft() >= 30) {
                            SLDemoApplication.soundManager.playSound(8);
                            SLDemoApplication.soundManager.vibrate();
                            this.screenShake.startOverlay();
                            this.player.addHealth(-1);
                            // destroy() ends this walker's phase 0, so it cannot hit again while
                            // it still overlaps the player.
                            walker.destroy();
                        }
                    } else {
                        SLDemoApplication.soundManager.vibrate();
                        // State 3 is the killed state that explodeBomb also uses; pruning in
                        // update() removes walkers at state 4 or once they leave the screen.
                        walker.setState(3);
                        this.player.recordKill();
                    }
                }
            }
        }
    }

    private void checkDartCollisions() {
        if (this.player.getState() != 6) {
            Iterator iterator = this.darts.iterator();
            while (iterator.hasNext()) {
                Monster dart = (Monster) iterator.next();
                // Only darts whose getState() is 1 collide. Setting state 2 retires a dart, and
                // hitting a dart never records a kill.
                if (dart.getState() == 1 && dart.collidesWith(this.player)) {
                    int playerState = this.player.getState();
                    if (playerState != 5 && playerState != 9 && playerState != 12
                            && playerState != 10 && !this.player.isInvincible()) {
                        // Darts need no overlap depth: any contact in player state 1 or 2 costs
                        // one health, and the dart retires either way.
                        if (playerState == 1 || playerState == 2) {
                            SLDemoApplication.soundManager.playSound(8);
                            SLDemoApplication.soundManager.vibrate();
                            this.screenShake.startOverlay();
                            this.player.addHealth(-1);
                            dart.setState(2);
                        }
                    } else {
                        dart.setState(2);
                    }
                }
            }
        }
    }

    /**
     * A hazard's speed field doubles as a consumed marker: it is set to 2 before onHit, so an
     * entry is handled once, and the entry is removed at once so it is neither drawn nor hit
     * again.
     */
    private void checkHazardCollisions() {
        if (this.player.getState() != 6) {
            Iterator iterator = this.hazards.iterator();
            while (iterator.hasNext()) {
                Item hazard = (Item) iterator.next();
                if (hazard != null && hazard.speed != 2 && hazard.collidesWith(this.player)) {
                    hazard.speed = 2;
                    hazard.onHit(this.player);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Moves the player from state 0 to 1, then ends state 10 by switching it to 12 once no live
     * walker (state 1) or active obstacle (phase 0) has its left edge within 50px of the player's
     * right edge.
     */
    private void updateSpecialState() {
        if (this.player.getState() == 0) {
            this.player.setState(1);
        }
        if (this.player.getState() == 10) {
            boolean specialTarget = false;
            Iterator walkerIterator = this.walkers.iterator();
            while (walkerIterator.hasNext()) {
                Walker walker = (Walker) walkerIterator.next();
                int offset = 50;
                // Example: player right 300 and a live walker at left 340 gives 340 < 350, so
                // state 10 continues.
                if (walker.getState() == 1 &&
                        walker.getLeft() < this.player.getRight() + offset) {
                    specialTarget = true;
                    break;
                }
            }
            if (!specialTarget) {
                Iterator obstacleIterator = this.groundObstacles.iterator();
                while (obstacleIterator.hasNext()) {
                    GroundObstacle obstacle = (GroundObstacle) obstacleIterator.next();
                    int offset = 50;
                    if (obstacle.getPhase() == 0 &&
                            obstacle.getLeft() < this.player.getRight() + offset) {
                        specialTarget = true;
                        break;
                    }
                }
            }
            if (!specialTarget && this.player.getState() == 10) {
                this.player.setState(12);
            }
        }
    }

    /**
     * Called when a live enemy scrolls past the left edge. It hurts only while energy is below 20
     * (fraction below 1.0) and the player is not in state 9, 10 or 12, so a full energy bar makes
     * escapes free.
     */
    private void applyPenalty() {
        if (getEnergyFraction() < 1.0f && this.player.getState() != 9
                && this.player.getState() != 12 && this.player.getState() != 10) {
            this.player.applyHit();
        }
    }

    private int getGroundY() {
        return this.viewport.y - 200;
    }

    /**
     * Maps a touch to an action and returns its code: 3 pause, 1 jump, 6 bomb, 2 fire, 0 nothing.
     * While paused any touch unpauses and returns 0; in states 3 and 5 touches are ignored.
     */
    public final int handlePressButton2(int x, int y) {
        if (this.state == 1) {
            Log.v("UIModel", "handlePressButton(), x=" + x + ",y=" + y);
            // The pause button's hit box is widened by 20px on every side and is tested first, so
            // it wins over the jump and fire zones.
            if (x >= hud.getX(3) - 20 && x <= hud.getRight(3) + 20 &&
                    y >= hud.getY(3) - 20 && y <= hud.getBottom(3) + 20) {
                hud.enableSlot(3);
                togglePause();
                Log.v("UIModel", "handlePressButton(Pause)");
                return 3;
            } else if (x >= 0 && x <= this.viewport.x / 2 - 2
                    && y >= this.viewport.y / 2 && y <= this.viewport.y) {
                hud.enableSlot(1);
                int state = this.player.getState();
                // A jump starts only from player state 1 or 5, but the zone still returns 1 so the
                // caller sees the press.
                if (state == 1 || state == 5) {
                    this.player.setAirborne(true);
                    this.player.setState(2);
                }
                return 1;
            } else {
                // With a full energy bar (20 or more) the bomb zone, to the left of and around HUD
                // slot 2, is checked before fire, so a touch in both zones drops a bomb.
                if (getEnergyFraction() == 1.0f) {
                    if (x >= hud.getX(2) - 50 && x <= hud.getX(2) &&
                            y >= hud.getY(2) - 40 && y <= hud.getY(2) + 10) {
                        this.bombRequested = true;
                        return 6;
                    } else if (x >= this.viewport.x / 2 + 2 && x <= this.viewport.x
                            && y >= this.viewport.y / 2 && y <= this.viewport.y) {
                        hud.enableSlot(2);
                        Log.v("UIModel", "handlePressButton(Fire)");
                        int state = this.player.getState();
                        if (state == 1 || state == 2) {
                            this.player.fire();
                        }
                        return 2;
                    }
                } else if (x >= this.viewport.x / 2 + 2 && x <= this.viewport.x
                        && y >= this.viewport.y / 2 && y <= this.viewport.y) {
                    hud.enableSlot(2);
                    Log.v("UIModel", "handlePressButton(Fire)");
                    int state = this.player.getState();
                    if (state == 1 || state == 2) {
                        this.player.fire();
                    }
                    return 2;
                }
                return 0;
            }
        } else if (this.state == 2) {
            togglePause();
        }
        return 0;
    }

    /**
     * Paints the road, obstacles, hazards, walkers, flyers, player, boss, darts and particles in
     * that order, then the HUD and overlays; the shake rotation wraps the whole frame between
     * save() and restore().
     */
    @Override
    public final void draw(Canvas canvas) {
        boolean isShaking = this.screenShake.isShaking();
        // While shaking, the canvas is clipped to the viewport and rotated by the next shake angle
        // about the screen centre.
        if (isShaking) {
            float rotation = this.screenShake.nextShakeOffset();
            canvas.save();
            canvas.clipRect(0, 0, this.viewport.x, this.viewport.y);
            canvas.rotate(rotation, this.viewport.x / 2, this.viewport.y / 2);
        }

        this.background.draw(canvas);
        Iterator roadIterator = this.roadTiles.iterator();
        Boss tile;
        while (roadIterator.hasNext()) {
            tile = (Boss) roadIterator.next();
            // Only tiles that overlap the screen horizontally are drawn; tiles already off the
            // right edge are skipped.
            if (tile.getLeft() <= this.viewport.x && tile.getRight() >= 0) {
                tile.draw(canvas);
            }
        }

        Iterator obstacleIterator = this.groundObstacles.iterator();
        while (obstacleIterator.hasNext()) {
            GroundObstacle obstacle = (GroundObstacle) obstacleIterator.next();
            // Entities spawned past the right edge are not drawn until their left edge reaches it.
            if (obstacle.getLeft() <= this.viewport.x) {
                obstacle.draw(canvas);
            }
        }

        Iterator hazardIterator = this.hazards.iterator();
        while (hazardIterator.hasNext()) {
            Item hazard = (Item) hazardIterator.next();
            if (hazard.getLeft() <= this.viewport.x) {
                hazard.draw(canvas);
            }
        }

        Iterator walkerIterator = this.walkers.iterator();
        Walker walker;
        while (walkerIterator.hasNext()) {
            walker = (Walker) walkerIterator.next();
            if (walker.getLeft() <= this.viewport.x) {
                walker.draw(canvas);
            }
        }

        Iterator flyingIterator = this.flyingEnemies.iterator();
        while (flyingIterator.hasNext()) {
            Zombie enemy = (Zombie) flyingIterator.next();
            enemy.draw(canvas);
        }

        this.player.draw(canvas);
        this.boss.draw(canvas);

        Iterator dartIterator = this.darts.iterator();
        while (dartIterator.hasNext()) {
            Monster dart = (Monster) dartIterator.next();
            // Darts whose state is 0 are removed during drawing as well as during update.
            if (dart.getState() == 0) {
                dartIterator.remove();
            } else {
                dart.draw(canvas);
            }
        }

        Iterator particleIterator = this.particles.iterator();
        while (particleIterator.hasNext()) {
            Explosion2 particle = (Explosion2) particleIterator.next();
            if (particle.state == 2) {
                particleIterator.remove();
            } else {
                particle.draw(canvas);
            }
        }

        // The HUD and life display take fresh values from the player every frame before they are
        // drawn.
        this.screenShake.setLives(this.player.getLives());
        hud.setScore(this.player.getScore());
        hud.setBonus(this.player.getBonusType(), this.player.getBonusCount());
        hud.setHintVisible(cheatMode);
        hud.draw(canvas);
        this.screenShake.draw(canvas);

        // The pause menu is drawn over everything except the dimming overlay.
        if (this.state == 2) {
            this.pauseMenu.draw(canvas);
        }

        // Dark overlay over the left part of the screen while the HUD is dimmed
        int maxX = 0;
        boolean isDimmed = hud.isDimmed();
        if (isDimmed) {
            // nextDimWidth() gives the current width of the dimmed strip; it is clamped to the
            // screen width so the rectangle never passes the right edge.
            maxX = hud.nextDimWidth();
            if (maxX > this.viewport.x) {
                maxX = this.viewport.x;
            }
        }

        if (maxX != 0) {
            Paint paint = new Paint();
            // Alpha 170 of 255 dims the area to about two thirds.
            paint.setColor(Color.BLACK);
            paint.setAlpha(170);
            canvas.drawRect(new Rect(0, 0, maxX, this.viewport.y), paint);
        }

        if (isShaking) {
            canvas.restore();
        }
    }

    /**
     * Skipped entirely while paused. The order is: level check, entity updates, off-screen
     * pruning, road extension, spawn timers, collisions, shake, bomb and the game-over countdown.
     */
    @Override
    public final void update() {
        int newLevel;
        if (this.state != 2) {
            // Levels follow score, and a large score jump can skip levels; the branch below
            // applies only the settings of the level reached.
            newLevel = this.player.getScore() / this.levelLength + 1;
            if (newLevel != level) {
                SLDemoApplication.soundManager.playSound(10);
                level = newLevel;
                if (level == 2) {
                    this.maxWalkers = 9;
                    this.groundSpawnInterval = 70;
                    this.walkerChance = 3;
                    this.roadWidth = 7;
                    this.roadRandom = 3;
                    this.brickBase = 3;
                    this.maxObstacles = 1;
                    this.obstacleChance = 2;
                    this.obstacleGap = 200;
                    this.maxFlyingEnemies = 2;
                    this.crawlerSpeed = 3;
                    this.walkerGap = 70;
                    this.crawlerChance = 3;
                    this.crawlerMinDistance = 50;
                } else if (level == 3) {
                    this.maxWalkers = 11;
                    this.groundSpawnInterval = 60;
                    this.walkerChance = 4;
                    this.roadWidth = 6;
                    this.brickBase = 2;
                    this.roadRandom = 3;
                    this.maxObstacles = 2;
                    this.obstacleChance = 2;
                    this.obstacleGap = 180;
                    this.walkerGap = 70;
                    this.maxFlyingEnemies = 2;
                    this.crawlerSpeed = 4;
                    this.crawlerChance = 5;
                    this.crawlerMinDistance = 60;
                } else if (level == 4) {
                    this.maxWalkers = 13;
                    this.groundSpawnInterval = 50;
                    this.walkerChance = 5;
                    this.roadWidth = 7;
                    this.brickBase = 3;
                    this.roadRandom = 3;
                    this.maxObstacles = 2;
                    this.obstacleChance = 3;
                    this.obstacleGap = 160;
                    this.walkerGap = 60;
                    this.maxFlyingEnemies = 3;
                    this.crawlerSpeed = 5;
                } else {
                    this.crawlerChance = 7;
                    this.crawlerMinDistance = 70;
                    this.obstacleGap = 120;
                    this.walkerGap -= 10;
                    this.maxObstacles = 3;
                    this.groundSpawnInterval = 50;

                    if (this.walkerGap < 50) {
                        this.walkerGap = 50;
                    }

                    if (level % 2 == 0) {
                        obstacleSpeed--;
                        baseSpeed--;
                        this.maxWalkers++;
                        this.maxObstacles++;
                    }
                }
                // The budget allows level + 2 extra crawler spawns, one per crawlerInterval frames.
                // At level 3 that is 5 crawlers over about 100 frames.
                this.crawlerBudget = level + 2;
            }

            // Each list is updated before the off-screen checks below, so an entity that moves
            // past the edge this frame is pruned in the same frame.
            this.background.update();
            hud.update();
            Iterator roadIterator = this.roadTiles.iterator();
            while (roadIterator.hasNext()) {
                ((Boss) roadIterator.next()).update();
            }

            Iterator walkerIterator = this.walkers.iterator();
            while (walkerIterator.hasNext()) {
                ((Walker) walkerIterator.next()).update();
            }

            Iterator flyingIterator = this.flyingEnemies.iterator();
            while (flyingIterator.hasNext()) {
                ((Zombie) flyingIterator.next()).update();
            }

            Iterator obstacleIterator = this.groundObstacles.iterator();
            while (obstacleIterator.hasNext()) {
                ((GroundObstacle) obstacleIterator.next()).update();
            }

            Iterator hazardIterator = this.hazards.iterator();
            while (hazardIterator.hasNext()) {
                ((Item) hazardIterator.next()).update();
            }

            Iterator dartIterator = this.darts.iterator();
            while (dartIterator.hasNext()) {
                Monster dart = (Monster) dartIterator.next();
                if (dart.getState() == 0) {
                    dartIterator.remove();
                } else {
                    dart.update();
                }
            }

            this.player.update();
            // tickSpecial() runs each frame right after player.update().
            this.player.tickSpecial();
            this.boss.update();

            Iterator particleIterator = this.particles.iterator();
            while (particleIterator.hasNext()) {
                ((Explosion2) particleIterator.next()).update();
            }

            roadIterator = this.roadTiles.iterator();
            while (roadIterator.hasNext()) {
                Boss tile = (Boss) roadIterator.next();
                if (tile.getRight() < 0) {
                    roadIterator.remove();
                }
            }

            walkerIterator = this.walkers.iterator();
            Walker walker;
            while (walkerIterator.hasNext()) {
                walker = (Walker) walkerIterator.next();
                // A walker that leaves the screen still alive (state 1) triggers applyPenalty()
                // once, because it is removed in the same pass.
                if (walker.getRight() < 0 && walker.getState() == 1) {
                    applyPenalty();
                }
                if (walker.getRight() < 0 || walker.getState() == 4) {
                    walkerIterator.remove();
                }
            }

            obstacleIterator = this.groundObstacles.iterator();
            GroundObstacle obstacle;
            while (obstacleIterator.hasNext()) {
                obstacle = (GroundObstacle) obstacleIterator.next();
                if (obstacle.getRight() < 0) {
                    obstacleIterator.remove();
                }
            }

            hazardIterator = this.hazards.iterator();
            while (hazardIterator.hasNext()) {
                Item hazard = (Item) hazardIterator.next();
                if (hazard.getRight() < 0) {
                    hazardIterator.remove();
                }
            }

            flyingIterator = this.flyingEnemies.iterator();
            Zombie enemy;
            while (flyingIterator.hasNext()) {
                enemy = (Zombie) flyingIterator.next();
                // Flyers follow the walker rule: escaping alive costs a penalty; those at state 3
                // or off the left edge are removed.
                if (enemy.getRight() < 0 && enemy.state == 1) {
                    applyPenalty();
                }
                if (enemy.getRight() < 0 || enemy.state == 3) {
                    flyingIterator.remove();
                }
            }

            // Extend the road once its end comes within 200px of the right edge
            boolean needsNewTile = this.roadTiles.isEmpty()
                    ? true
                    : ((Boss) this.roadTiles.getLast()).getRight() < this.viewport.x + 200;
            if (needsNewTile) {
                // With no tiles (the first frame), 3 to 7 tiles are laid from x = 0 every 400px
                // with both extra arguments 0.
                int startX, startY = getGroundY();
                if (this.roadTiles.isEmpty()) {
                    startX = 0;
                    int tileCount = this.random.nextInt(5) + 3;
                    int i = 0;
                    while (i < tileCount) {
                        Boss newTile = new Boss(
                                SLDemoApplication.roadImage,
                                SLDemoApplication.roadHurtImage,
                                SLDemoApplication.roadAttackImage,
                                SLDemoApplication.roadDecorImage,
                                startX,
                                startY,
                                0, 0
                        );
                        this.roadTiles.add(newTile);
                        startX += 400;
                        i++;
                    }
                } else {
                    // New tiles continue from the last tile's right edge, 400px apart, each with a
                    // random 1 to 7 and a random distance of 0 to 309.
                    startX = ((Boss) this.roadTiles.getLast()).getRight();

                    int tileCount = this.brickBase + this.random.nextInt(this.roadWidth);
                    Log.v("UIModel", "generateRoad(): mBrickBase =" + this.brickBase
                            + " mRoadWidth=" + this.roadWidth + " mDisRand=" + this.roadRandom);

                    int i = 0;
                    while (i < tileCount) {
                        int distance = this.random.nextInt(310);
                        Boss newTile = new Boss(
                                SLDemoApplication.roadImage,
                                SLDemoApplication.roadHurtImage,
                                SLDemoApplication.roadAttackImage,
                                SLDemoApplication.roadDecorImage,
                                startX,
                                startY,
                                this.random.nextInt(7) + 1,
                                distance
                        );
                        this.roadTiles.add(newTile);
                        startX += 400;
                        i++;
                    }
                }
            }

            // Walker spawn attempts happen once every groundSpawnInterval frames; each attempt
            // checks the cap and the gap to the last walker before any roll.
            this.groundSpawnTimer++;
            boolean spawnWalker = false;
            if (this.groundSpawnTimer >= this.groundSpawnInterval) {
                this.groundSpawnTimer = 0;
                boolean canSpawn = true;
                if (this.walkers.size() > 0) {
                    Walker last = (Walker) this.walkers.getLast();
                    int nextX = last.getRight() + this.walkerGap;
                    if (nextX >= this.viewport.x) {
                        canSpawn = false;
                    }
                }
                if (this.walkers.size() < this.maxWalkers && canSpawn) {
                    if (this.walkers.size() < 5) {
                        spawnWalker = true;
                    } else if (this.random.nextInt(this.walkerChance) != 0) {
                        spawnWalker = true;
                    }
                }
            }

            if (spawnWalker) {
                int spawnRoll = this.random.nextInt(10);
                Walker newWalker;
                // The crawler branch returns nothing new here: spawnCrawler() adds to walkers
                // itself.
                if (spawnRoll < this.crawlerChance) {
                    spawnCrawler();
                } else {
                    // Walkers start 5px past the right edge at ground line - 66 + 80 (viewport.y -
                    // 186); a third of them get 1 as the last argument.
                    int spawnY = this.viewport.y - 200;
                    if (this.random.nextInt(3) == 0) {
                        newWalker = new Walker(
                                SLDemoApplication.walkerWalkImage,
                                SLDemoApplication.walkerAttackImage,
                                this.viewport.x + 5,
                                spawnY + (-66) + 80,
                                1
                        );
                    } else {
                        newWalker = new Walker(
                                SLDemoApplication.walkerWalkImage,
                                SLDemoApplication.walkerAttackImage,
                                this.viewport.x + 5,
                                spawnY + (-66) + 80,
                                0
                        );
                    }
                    this.walkers.add(newWalker);
                }
            }

            // Extra crawlers from a level change come out one per crawlerInterval (20) frames
            // while crawlerBudget lasts.
            boolean spawnExtraCrawler = false;
            this.crawlerTimer++;
            if (this.crawlerTimer >= this.crawlerInterval) {
                this.crawlerTimer = 0;
                if (this.crawlerBudget > 0) {
                    spawnExtraCrawler = true;
                    this.crawlerBudget--;
                }
            }

            if (spawnExtraCrawler) {
                spawnCrawler();
            }

            boolean canSpawn = false;
            this.obstacleTimer++;
            if (this.obstacleTimer >= this.obstacleInterval) {
                this.obstacleTimer = 0;
                if (this.groundObstacles.size() < this.maxObstacles) {
                    canSpawn = true;
                    if (this.groundObstacles.size() > 0) {
                        GroundObstacle lastObstacle = (GroundObstacle) this.groundObstacles.getLast();
                        int lastRight = lastObstacle.getRight() + this.obstacleGap;
                        if (lastRight >= this.viewport.x) {
                            canSpawn = false;
                        }
                    }
                    if (canSpawn && this.random.nextInt(this.obstacleChance) == 0) {
                        canSpawn = false;
                    }
                }
            }

            if (canSpawn) {
                Log.v("UIModel", "updateUIModel(): IsGenerateBlock() = true");
                int newX;
                // A new obstacle is moved 50px past the last hazard when that hazard still sits
                // within 50px of the right edge, so the two do not overlap at spawn.
                if (!this.hazards.isEmpty()) {
                    Item lastHazard = (Item) this.hazards.getLast();
                    int lastRight = lastHazard.getRight() + 50;
                    if (lastRight >= this.viewport.x) {
                        newX = lastHazard.getRight() + 50;
                    } else {
                        newX = this.viewport.x + 5;
                    }
                } else {
                    newX = this.viewport.x + 5;
                }

                obstacle = new GroundObstacle(
                        SLDemoApplication.obstacleImage,
                        newX,
                        (this.viewport.y - 200 + 35),
                        obstacleSpeed,
                        this.random.nextInt(1)
                );
                this.groundObstacles.add(obstacle);
            }

            boolean shouldSpawnHazard = false;
            this.hazardTimer++;
            // Every hazardInterval (300) frames, one roll of nextInt(bossRandom) decides whether
            // spawnHazard() runs.
            if (this.hazardTimer >= this.hazardInterval) {
                this.hazardTimer = 0;
                Log.v("IsGenerateBw", "Come to Gennerate");
                if (this.random.nextInt(this.bossRandom) == 0) {
                    shouldSpawnHazard = true;
                }
            }

            if (shouldSpawnHazard) {
                Log.v("UIModel", "updateUIModel(): IsGenerateDart() = true");
                spawnHazard();
            }

            canSpawn = false;
            this.flyingTimer++;
            // Every flyingInterval (300) frames a flyer is added if fewer than maxFlyingEnemies
            // exist; direction is 0 or 1 at random.
            if (this.flyingTimer >= this.flyingInterval) {
                this.flyingTimer = 0;
                if (this.flyingEnemies.size() < this.maxFlyingEnemies) {
                    canSpawn = true;
                }
            }

            if (canSpawn) {
                Log.v("UIModel", "updateUIModel(): IsGenerateFlyEnemy() = true");
                int direction = this.random.nextInt(2);
                enemy = new Zombie(
                        SLDemoApplication.flyerWalkImage,
                        SLDemoApplication.flyerHitImage,
                        this.player,
                        direction,
                        this.viewport.x,
                        this.viewport.y
                );
                this.flyingEnemies.add(enemy);
            }

            canSpawn = false;
            // The boss timer counts only while boss.getStatus() is 0. After 2000 such frames,
            // boss.start() is called once.
            if (this.boss.getStatus() == 0) {
                this.bossTimer++;
                if (this.bossTimer >= this.bossInterval) {
                    this.bossTimer = 0;
                    canSpawn = true;
                }
            }

            if (canSpawn) {
                Log.v("UIModel", "updateUIModel(): IsGenerateBoss() = true");
                this.boss.start();
            }

            // Collisions run after every entity has moved and new ones have spawned, so contacts
            // use this frame's positions.
            updateSpecialState();
            checkDartCollisions();
            checkWalkerCollisions();
            checkFlyingCollisions();
            checkGroundCollisions();
            checkHazardCollisions();
            this.screenShake.update();
            // The bomb runs after the collision checks, so enemies already hurt or killed this
            // frame are skipped by its state checks.
            explodeBomb();

            // The countdown that startGameOver starts runs only in unpaused frames. At 390 frames it
            // then sets state 3, which isGameOver reports.
            if (this.gameOverTimer > 0) {
                this.gameOverTimer--;
                if (this.gameOverTimer <= 0) {
                    this.state = 3;
                }
            }
        }
    }

    /**
     * Fires a full-screen bomb: two rows of blasts, a screen shake, every enemy killed, every dart
     * retired and 10 points of damage to an active boss. It is called each frame and acts only
     * when a touch has set bombRequested.
     */
    private void explodeBomb() {
        if (this.bombRequested) {
            SLDemoApplication.soundManager.playSound(35);
            // One blast per 135px per row: an 800px screen gives 800 / 135 = 5.
            int bombCount = this.viewport.x / 135;
            int i = 0;

            while (i < bombCount) {
                // Top row, from the right edge leftward: for i = 0 on an 800px screen x is 800 -
                // 135 - 67 = 598 plus -10..9 jitter, and y is 20 to 39.
                Explosion2 explosion = new Explosion2(
                        SLDemoApplication.bombBlastImage,
                        this.viewport.x - (i + 1) * 135 - 67 + this.random.nextInt(20) - 10,
                        this.random.nextInt(20) + 30 - 10,
                        0
                );
                this.particles.add(explosion);
                i++;
            }

            i = 0;
            while (i < bombCount) {
                // Bottom row, 67px to the right of the top row: for i = 0, x is 665 plus -10..9
                // and y is 70 to 89, with 4 as the last argument.
                Explosion2 explosion = new Explosion2(
                        SLDemoApplication.bombBlastImage,
                        this.viewport.x - (i + 1) * 135 + this.random.nextInt(20) - 10,
                        this.random.nextInt(20) + 80 - 10,
                        4
                );
                this.particles.add(explosion);
                i++;
            }

            if (this.screenShake != null) {
                this.screenShake.startShake();
            }

            Iterator walkerIterator = this.walkers.iterator();
            while (walkerIterator.hasNext()) {
                Walker walker = (Walker) walkerIterator.next();
                // Walkers already at state 3 are skipped, so no enemy is counted as a kill twice.
                if (walker.getState() != 3) {
                    walker.setState(3);
                    this.player.recordKill();
                }
            }

            walkerIterator = this.flyingEnemies.iterator();
            while (walkerIterator.hasNext()) {
                Zombie enemy = (Zombie) walkerIterator.next();
                if (enemy.state != 2) {
                    enemy.setState(2);
                    this.player.recordKill();
                }
            }

            walkerIterator = this.darts.iterator();
            while (walkerIterator.hasNext()) {
                Monster dart = (Monster) walkerIterator.next();
                if (dart.getState() != 2) {
                    dart.setState(2);
                }
            }

            // The boss takes damage only when getStatus() is non-zero.
            if (this.boss.getStatus() != 0) {
                this.boss.damage(-10);
            }

            // Clears the request so the bomb fires once per touch.
            this.player.resetState();
            this.bombRequested = false;
        }
    }

    /**
     * Starts the 390-frame countdown from playing or paused; calls in states 3 and 5 are ignored.
     * From paused, state 5 lets update() run again, so the countdown still advances.
     */
    public final void startGameOver() {
        if (this.state == 1 || this.state == 2) {
            this.state = 5;
            this.gameOverTimer = 390;
            // Starts the HUD dimming that draw() turns into the growing dark strip.
            hud.startDimming();
        }
    }

    /**
     * Energy 20 or more gives 1.0, which unlocks the bomb zone; below that, energy / 20, so 10
     * gives 0.5.
     */
    public final float getEnergyFraction() {
        int energy = this.player.getEnergy();
        if (energy >= 20) {
            return 1.0f;
        } else {
            return energy / 20.0f;
        }
    }

    /**
     * Pauses only from the playing state, so a second call cannot unpause the game by toggling.
     */
    public final void pause() {
        if (this.state == 1) {
            togglePause();
        }
    }

    public final boolean isGameOver() {
        return this.state == 3;
    }

    /**
     * Adds one random pickup or hazard just past the right edge, or 50px past the last ground
     * obstacle when that obstacle is still within 50px of the edge.
     */
    public final void spawnHazard() {
        int newX;

        if (!this.groundObstacles.isEmpty()) {
            GroundObstacle lastObstacle = (GroundObstacle) this.groundObstacles.getLast();
            int lastRight = lastObstacle.getRight() + 50;
            if (lastRight >= this.viewport.x) {
                newX = lastObstacle.getRight() + 50;
            } else {
                newX = this.viewport.x + 5;
            }
        } else {
            newX = this.viewport.x + 5;
        }

        // Out of 12 values: pellet 2, 100-point pickup 2, 200-point pickup 1, small rock 3, large
        // rock 1, bomb item 2; the last value gives a life Pickup when lives are 5 or fewer, and
        // otherwise one of four items.
        switch (this.random.nextInt(12)) {
            case 0:
                Pellet item = new Pellet(
                        SLDemoApplication.pelletImage,
                        newX,
                        this.viewport.y - 200 - 66 - 40 + 30
                );
                this.hazards.add(item);
                break;
            case 1:
            case 11:
                PickupItem item2 = new PickupItem(
                        SLDemoApplication.pickup100Image,
                        newX,
                        this.viewport.y - 200 + 34,
                        100
                );
                this.hazards.add(item2);
                break;
            case 2:
                item2 = new PickupItem(
                        SLDemoApplication.pickup200Image,
                        newX,
                        this.viewport.y - 200 + 34,
                        200
                );
                this.hazards.add(item2);
                break;
            case 3:
            case 4:
            case 5:
                Rock rock = new Rock(
                        SLDemoApplication.smallRockImage,
                        newX,
                        this.viewport.y - 200 + 34,
                        12
                );
                this.hazards.add(rock);
                break;
            case 6:
                rock = new Rock(
                        SLDemoApplication.largeRockImage,
                        newX,
                        this.viewport.y - 200 + 34,
                        24
                );
                this.hazards.add(rock);
                break;
            case 7:
                Pellet pellet = new Pellet(
                        SLDemoApplication.pelletImage,
                        newX,
                        this.viewport.y - 200 - 66 - 40 + 30
                );
                this.hazards.add(pellet);
                break;
            case 8:
            case 9:
                Bomb bomb = new Bomb(
                        SLDemoApplication.bombItemImage,
                        newX,
                        this.viewport.y - 200 + 34
                );
                this.hazards.add(bomb);
                break;
            case 10:
                if (this.player.getLives() > 5) {
                    switch (this.random.nextInt(4)) {
                        case 0:
                            pellet = new Pellet(
                                    SLDemoApplication.pelletImage,
                                    newX,
                                    this.viewport.y - 200 - 66 - 40 + 30
                            );
                            this.hazards.add(pellet);
                            break;
                        case 1:
                            item2 = new PickupItem(
                                    SLDemoApplication.pickup100Image,
                                    newX,
                                    this.viewport.y - 200 + 34,
                                    100
                            );
                            this.hazards.add(item2);
                            break;
                        case 2:
                            rock = new Rock(
                                    SLDemoApplication.smallRockImage,
                                    newX,
                                    this.viewport.y - 200 + 34,
                                    12
                            );
                            this.hazards.add(rock);
                            break;
                        case 3:
                            bomb = new Bomb(
                                    SLDemoApplication.bombItemImage,
                                    newX,
                                    this.viewport.y - 200 + 34
                            );
                            this.hazards.add(bomb);
                            break;
                        default:
                            break;
                    }
                } else {
                    Pickup lifeItem = new Pickup(
                            SLDemoApplication.lifeIconImage,
                            newX,
                            this.viewport.y - 200 - 66 - 40 + 30
                    );
                    this.hazards.add(lifeItem);
                }
                break;
            default:
                rock = new Rock(
                        SLDemoApplication.smallRockImage,
                        newX,
                        this.viewport.y - 200 + 34,
                        12
                );
                this.hazards.add(rock);
                break;
        }
    }

    /**
     * Places a crawler already inside the screen: at level 1 the offset is 50 + 0..99, so x is
     * width - 50 down to width - 149. One in three gets 1 as the last argument.
     */
    public final void spawnCrawler() {
        int groundY = this.viewport.y - 200;
        int offset = this.random.nextInt(100) + this.crawlerMinDistance;

        if (this.random.nextInt(3) == 0) {
            Explosion crawler = new Explosion(
                    SLDemoApplication.walkerWalkImage,
                    SLDemoApplication.walkerAttackImage,
                    SLDemoApplication.walkerBurstImage,
                    this.viewport.x - offset,
                    groundY - 66 + 80,
                    1
            );
            this.walkers.add(crawler);
        } else {
            Explosion crawler = new Explosion(
                    SLDemoApplication.walkerWalkImage,
                    SLDemoApplication.walkerAttackImage,
                    SLDemoApplication.walkerBurstImage,
                    this.viewport.x - offset,
                    groundY - 66 + 80,
                    0
            );
            this.walkers.add(crawler);
        }
    }

    /**
     * Releases all three HUD buttons and the player's airborne flag; jump, fire and pause each
     * stay enabled from a press until this is called.
     */
    public final void releaseButtons() {
        hud.disableSlot(3);
        hud.disableSlot(1);
        this.player.setAirborne(false);
        hud.disableSlot(2);
    }
}
