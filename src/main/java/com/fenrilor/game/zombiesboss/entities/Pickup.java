/*
 * A 35 by 35 collectible. When hit, it plays a sound and gives the player one pickup.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fenrilor.game.zombiesboss.SLDemoApplication;

public final class Pickup extends Item {

  private Bitmap sprite;
  private int age;
  private int velocityY;
  private int velocityX;
  private int lifetime;

  public Pickup(Bitmap sprite, int x, int y) {
      this.sprite = sprite;
      this.x = x;
      this.y = y;
      lifetime = 10;
      age = 0;
      speed = 1;
      velocityX = 0;
      velocityY = 0;
      setWidth(35);
      setHeight(35);
      setHitbox(2, 2, 2, 2);
  }

  @Override
  public void draw(Canvas canvas) {
      Rect sourceBounds = new Rect(0, 0, 35, 35);
      Rect destinationBounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
      canvas.drawBitmap(sprite, sourceBounds, destinationBounds, null);
  }
  
  @Override
  public void onHit(Player player) {
      SLDemoApplication.soundManager.playSound(6);
      player.addPickup(1);
  }
  
  @Override
  public void update() {
	  // Mode 1 scrolls with the world; mode 2 moves by velocityX and velocityY, both 0 as
	  // constructed; any other mode leaves the pickup still.
	  if (speed == 1) {
		  x += UiModel.obstacleSpeed;
	  } else if (speed == 2) {
		  x += velocityX;
		  y += velocityY;
		}
	}
}
