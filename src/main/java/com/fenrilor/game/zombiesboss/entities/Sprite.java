/*
 * Base for drawable game objects: integer position and size, edges derived from them, and a hitbox
 * inset per side for collisions. draw and update are empty hooks for subclasses.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Canvas;

public class Sprite
{
  /**
   * Insets pull the collision box inward from each edge; all start at 0.
   */
  private int hitboxBottom = 0;
  private int hitboxLeft = 0;
  private int hitboxRight = 0;
  private int hitboxTop = 0;
  protected int height;
  protected int width;
  protected int x;
  protected int y;
  
  private int getHitLeft()
  {
    return getLeft() + this.hitboxLeft;
  }
  
  private int getHitRight()
  {
    return getRight() - this.hitboxRight;
  }
  
  private int getHitTop()
  {
    return getTop() + this.hitboxTop;
  }
  
  private int getHitBottom()
  {
    return getBottom() - this.hitboxBottom;
  }
  
  public final void setHitbox(int left, int top, int right, int bottom)
  {
    this.hitboxLeft = left;
    this.hitboxTop = top;
    this.hitboxRight = right;
    this.hitboxBottom = bottom;
  }
  
  public final void setY(int y)
  {
    this.y = y;
  }
  
  public void draw(Canvas canvas) {}
  
  // Overlap test on the inset hitboxes of both sprites
  public final boolean collidesWith(Sprite object)
  {
    int hitleft1 = object.getHitLeft();
    int hitright2 = getHitRight();
    int hitRight1 = object.getHitRight();
    int hitleft2 = getHitLeft();
    int hitTop1 = object.getHitTop();
    int hitbottom2 = getHitBottom();
    int hitBottom1 = object.getHitBottom();
    int hitTop2 = getHitTop();
    // The comparisons are strict, so boxes that only touch do not collide: hit spans 2 to 38 and
    // 38 to 78 share an edge and return false.
    if ((hitleft1 < hitright2) && (hitRight1 > hitleft2) && ((hitTop1 < hitbottom2) && (hitBottom1 > hitTop2))) {
      return true;
    }
    return false;
  }
  
  public void moveX(int deltaX)
  {
    this.x += deltaX;
  }
  
  public void update() {}
  
  /**
   * Derived from size, e.g. y 60 with height 150 gives bottom 210.
   */
  public int getBottom()
  {
    return this.height + this.y;
  }
  
  public int getLeft()
  {
    return this.x;
  }
  
  public int getRight()
  {
    return this.x + this.width;
  }
  
  public int getTop()
  {
    return this.y;
  }
  
  public final void setHeight(int h)
  {
    this.height = h;
  }
  
  public void setX(int x)
  {
    this.x = x;
  }
  
  public final void setWidth(int w)
  {
    this.width = w;
  }
}
