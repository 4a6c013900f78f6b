package com.fenrilor.game.zombiesboss.entities;

public class Unit
  extends Sprite
{
  public int power;
  
  /**
   * Base defaults: no ammo and no shot in flight; addAmmo ignores its argument.
   */
  public int getAmmo()
  {
    return 0;
  }
  
  public boolean isActive()
  {
    return false;
  }
  
  public boolean hasAmmo()
  {
    return false;
  }
  
  public void fire() {}
  
  public void addAmmo(int amount) {}
}
