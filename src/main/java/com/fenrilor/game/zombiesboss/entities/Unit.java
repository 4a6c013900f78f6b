package com.fenrilor.game.zombiesboss.entities;

public class Unit
  extends Sprite
{
  public int power;
  
  /**
   * Base defaults: no cooldown, inactive, not dead; setPower ignores its argument.
   */
  public int getCooldown()
  {
    return 0;
  }
  
  public boolean isActive()
  {
    return false;
  }
  
  public boolean isDead()
  {
    return false;
  }
  
  public void reset() {}
  
  public void setPower(int amount) {}
}
