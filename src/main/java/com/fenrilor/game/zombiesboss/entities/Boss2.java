/*
 * Boss enemy that hovers near the right edge of the viewport, animates through sprite-sheet frames
 * chosen by its status, and periodically launches one of two attacks. start() must run first to
 * give it health and status 1; before that status and shape are 0, so update does almost nothing
 * and draw paints nothing. Each tick update advances the animation, steps the position, releases
 * queued spawns into the shared UiModel (its darts list, spawnCrawler and spawnHazard) and ages
 * its own bullets. draw paints the shadow, body, health bar and bullets. damage and fire change
 * health and can switch status to the hit reaction or the dying run.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.fenrilor.game.zombiesboss.SLDemoApplication;

import java.util.Iterator;
import java.util.LinkedList;

public final class Boss2
  extends Sprite
{
  /**
   * Ticks spent in status 1 between attack choices; start() resets it to 200.
   */
  private int attackInterval = 80;
  private int attackTimer = 0;
  /**
   * Spawn cadence: every 8 ticks one queued Monster is released, and every third such period one
   * queued summon.
   */
  private int animInterval = 8;
  private int animTimer = 0;
  /**
   * Cycles 0, 1, 2 across spawn periods, so summons come out at most once every 24 ticks.
   */
  private int sprayCount = 0;
  /**
   * Monsters still to release from a shot attack; each such attack sets it to 3.
   */
  private int pendingShots = 0;
  /**
   * Crawler spawns still owed from summon attacks; a new attack adds to it instead of replacing
   * it.
   */
  private int pendingSummons = 0;
  private Bitmap spriteSheet;
  private Bitmap shadowImage;
  private Bitmap healthBarImage;
  private UiModel game;
  /**
   * Step signs for the horizontal and vertical moves, -1 or 1; update flips them at the edges of
   * the boss's band.
   */
  private int direction;
  private int verticalDirection;
  /**
   * Ticks since the last frame change; the shape advances once this reaches frameLimit.
   */
  private int frameCounter;
  private int frameLimit;
  private int maxHealth;
  private int health;
  /**
   * 0 inactive, 1 walking loop, 2 shot attack, 3 reaction to a hit, 4 dying run, 5 summon attack;
   * 2, 3 and 5 fall back to 1 when their frames end.
   */
  private int status;
  /**
   * 1-based column in the sprite sheet; 0 means the body is not drawn.
   */
  private int shape;
  private LinkedList bullets;
  
  public Boss2(int x, Bitmap spriteSheet, Bitmap healthBarImage, Bitmap shadowImage, UiModel game)
  {
    this.x = x;
    this.y = 60;
    this.width = 150;
    this.height = 150;
    this.frameCounter = 0;
    this.frameLimit = 3;
    this.maxHealth = 0;
    this.health = 0;
    this.status = 0;
    this.shape = 0;
    this.spriteSheet = spriteSheet;
    this.shadowImage = shadowImage;
    this.healthBarImage = healthBarImage;
    this.game = game;
    this.bullets = new LinkedList();
  }
  
  // Switches status and picks the first animation frame for it
  private void setStatus(int status)
  {
    this.frameLimit = 3;
    if (status == 1) {
      this.shape = 1;
    }
    else if (status == 2) {
      this.shape = 5;
    }
    else if (status == 3) {
      // The hit reaction advances every 6 ticks instead of 3, so its three frames last twice as
      // long.
      this.frameLimit = 6;
      this.shape = 8;
    }
    else if (status == 0) {
      this.shape = 0;
    }
    else if (status == 4) {
      // Entering the dying run from status 1 keeps the current walk frame so the loop continues
      // without a jump; from other statuses it restarts at frame 1.
      if (this.status != 1) {
        this.shape = 1;
      }
    }
    else if (status == 5) {
      this.shape = 11;
    }
    this.status = status;
  }
  
  /**
   * The value is added to health through damage, so a negative argument hurts; a Bullet is then
   * spawned at the boss's x and the given y even when damage ignores the hit.
   */
  public final void fire(int y, int damage)
  {
    damage(damage);
    Bullet bull = new Bullet(this.x, y, SLDemoApplication.bulletBitmap);
    this.bullets.add(bull);
  }
  
  /**
   * Places the boss 10 px left of viewport.x at y 60 with 100 of 100 health and enters the walking
   * loop; update then walks it left until it is 150 px from that edge.
   */
  public final void start()
  {
    this.attackTimer = 0;
    this.attackInterval = 200;
    this.frameCounter = 0;
    this.frameLimit = 3;
    this.maxHealth = 100;
    this.health = 100;
    this.x = (-10 + this.game.viewport.x);
    this.y = 60;
    this.direction = -1;
    this.verticalDirection = -1;
    setStatus(1);
  }
  
  @Override
  public final void draw(Canvas canvas)
  {
    int frameIndex = -1 + this.shape;
    if (frameIndex >= 0)
    {
      // The 450 x 130 shadow is drawn 10 px left of the body and 80 px below its top.
      int shadowX = this.x - 10;
      Rect shadowSrc = new Rect(0, 0, 450, 130);
      Rect shadowDest = new Rect(shadowX, 80 + this.y, shadowX + 450, 130 + (80 + this.y));
      canvas.drawBitmap(this.shadowImage, shadowSrc, shadowDest, null);
      // Columns are 150 px wide, so shape 5 reads source x 600 to 750.
      int srcLeft = frameIndex * 150;
      Rect shapeSrc = new Rect(srcLeft, 0, srcLeft + 150, 150);
      Rect shapeDest = new Rect(this.x, this.y, 150 + this.x, 150 + this.y);
      canvas.drawBitmap(this.spriteSheet, shapeSrc, shapeDest, null);
      // The 207 x 53 health bar frame is centred horizontally and placed 50 px above viewport.y.
      int x = (this.game.viewport.x - 207) / 2;
      int y = -50 + this.game.viewport.y;
      if ((this.status != 0) && (this.health != 0))
      {
        Rect sliderSrc = new Rect(0, 0, 207, 53);
        Rect sliderDest = new Rect(x, y, x + 207, y + 53);
        canvas.drawBitmap(this.healthBarImage, sliderSrc, sliderDest, null);
        int sliderWidth = 0;
        if ((this.maxHealth != 0) && (this.health != 0)) {
          // The fill scales a 155 px strip: health 40 of 100 gives 62 px, drawn from 52 px into
          // the frame.
          sliderWidth = (int)(155.0F * (this.health * 1.0F / this.maxHealth));
        }
        sliderSrc.set(211, 0, 366, 53);
        sliderDest.set(x + 52, y, x + sliderWidth + 52, y + 53);
        canvas.drawBitmap(this.healthBarImage, sliderSrc, sliderDest, null);
      }
      // Spent bullets (lifetime 0) are pruned here as well as in update.
      Iterator bulletItr = this.bullets.iterator();
      while (bulletItr.hasNext())
      {
        Bullet bullet = (Bullet)bulletItr.next();
        if (bullet.getLifetime() != 0) {
          bullet.draw(canvas);
        } else {
          bulletItr.remove();
        }
      }
    }
  }
  
  public final int getStatus()
  {
    return this.status;
  }
  
  @Override
  public final void update()
  {
    Log.v("Boss", "Enter Move(),mStatus=" + this.status);
    if (this.status != 0)
    {
      Log.v("Boss", "mShape = " + this.shape + " mStatus = " + this.status + " mFrameCounter=" + this.frameCounter);
      this.frameCounter += 1;
      // The movement below runs only on frame-advance ticks, so the boss steps once every
      // frameLimit ticks, not every tick.
      if (this.frameCounter >= this.frameLimit)
      {
        this.frameCounter = 0;
        if ((this.status == 1) || (this.status == 4))
        {
          if (this.shape == 1) {
            this.shape = 2;
          } else if (this.shape == 2) {
            this.shape = 3;
          } else if (this.shape == 3) {
            this.shape = 4;
          } else if (this.shape == 4) {
            this.shape = 1;
          }
        }
        else if (this.status == 2)
        {
          if (this.shape == 5) {
            this.shape = 6;
          } else if (this.shape == 6) {
            this.shape = 7;
          } else if (this.shape == 7) {
            // The shot attack ends after frame 7 by returning straight to the walking loop.
            this.status = 1;
            this.shape = 1;
          }
        }
        else if (this.status == 3)
        {
          if (this.shape == 8) {
            this.shape = 9;
          } else if (this.shape == 9) {
            this.shape = 10;
          } else if (this.shape == 10) {
            this.status = 1;
            this.shape = 1;
          }
        }
        else if (this.status == 5)
        {
          if (this.shape == 11) {
            this.shape = 12;
          } else if (this.shape == 12) {
            this.shape = 13;
          } else if (this.shape == 13) {
            this.shape = 14;
          } else if (this.shape == 14) {
            this.status = 1;
            this.shape = 1;
          }
        }
        if (this.status != 0)
        {
          if (this.status == 4)
          {
            // Dying: drift off the right edge of the screen
            this.direction = 1;
            this.x = (this.x + this.direction * 3);
            // Once x reaches viewport.x the boss goes to status 0 and shape 0, so it stops
            // updating and is no longer drawn.
            if (this.x >= this.game.viewport.x)
            {
              this.status = 0;
              this.shape = 0;
            }
          }
          else
          {
            // Keeps viewport.x - x between 150 and 300: with viewport.x 800, x stays about 500 to
            // 650, reversing in 3 px steps at each limit.
            int newX = this.x + this.direction * 3;
            if (this.game.viewport.x - newX < 150)
            {
              this.direction = -1;
              this.x = (this.x + this.direction * 3);
            }
            else if (this.game.viewport.x - newX > 300)
            {
              this.direction = 1;
              this.x = (this.x + this.direction * 3);
            }
            else
            {
              this.x = newX;
            }
          }
          // Vertical bob in 2 px steps, reversing outside y 10 to 60.
          int newY = this.y + this.verticalDirection * 2;
          if (newY < 10)
          {
            this.verticalDirection = 1;
            this.y = (this.y + this.verticalDirection * 2);
          }
          else if (newY > 60)
          {
            this.verticalDirection = -1;
            this.y = (this.y + this.verticalDirection * 2);
          }
          else
          {
            this.y = newY;
          }
        }
      }
      // This runs in every non-zero status, so queued spawns keep coming during attacks, hit
      // reactions and the dying run.
      this.animTimer += 1;
      if (this.animTimer >= this.animInterval)
      {
        this.animTimer = 0;
        if (this.pendingShots > 0)
        {
          // The release order spaces Monsters 30 px apart: with 3 queued they appear at x - 65, x
          // - 35, then x - 5, all at y + 40.
          Monster crawler = new Monster(this.x - 5 - (this.pendingShots - 1) * 30, this.y + 40, this.game.viewport.y, SLDemoApplication.monsterBitmap, SLDemoApplication.monsterExplodeBitmap);
          this.game.darts.add(crawler);
          this.pendingShots -= 1;
        }
        if (this.sprayCount < 2)
        {
          this.sprayCount += 1;
        }
        else
        {
          this.sprayCount = 0;
          if (this.pendingSummons > 0)
          {
            this.game.spawnCrawler();
            this.pendingSummons -= 1;
          }
        }
      }
      // Attacks are chosen only from the walking loop, so the attack timer pauses during attacks
      // and hit reactions.
      if (this.status == 1)
      {
        this.attackTimer += 1;
        if (this.attackTimer >= this.attackInterval)
        {
          this.attackTimer = 0;
          // Values 0 to 4 pick the shot attack and 5 to 9 the summon, an even split.
          int attackType = UiModel.random.nextInt(10);
          setStatus(2);
          if (attackType < 5)
          {
            setStatus(2);
            SLDemoApplication.soundManager.playSound(34);
            this.pendingShots = 3;
          }
          else
          {
            setStatus(5);
            SLDemoApplication.soundManager.playSound(33);
            // Adds 3 to 7 summons to any still pending.
            this.pendingSummons = (UiModel.random.nextInt(5) + 3 + this.pendingSummons);
          }
        }
      }
    }
    Iterator bulletItr = this.bullets.iterator();
    while (bulletItr.hasNext())
    {
      Bullet bullet = (Bullet)bulletItr.next();
      if (bullet.getLifetime() != 0) {
        bullet.advance();
      } else {
        bulletItr.remove();
      }
    }
  }
  
  /**
   * Ignored while inactive or dying. The value is added to health and clamped at 0. Only negative
   * values trigger a reaction: at 0 health the dying run starts, after a hazard spawn and sound
   * 32; otherwise, from the walking loop, the hit reaction starts.
   */
  public final void damage(int incomingDmg)
  {
    if ((this.status != 0) && (this.status != 4))
    {
      this.health += incomingDmg;
      if (this.health < 0) {
        this.health = 0;
      }
      if (incomingDmg < 0)
      {
        if ((this.health == 0) && (this.status != 4))
        {
          this.game.spawnHazard();
          SLDemoApplication.soundManager.playSound(32);
          setStatus(4);
        }
        else if (this.status == 1)
        {
          setStatus(3);
        }
      }
    }
  }
}
