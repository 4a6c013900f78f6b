/*
 * Sprite type that reports non-blocking unless a subclass overrides isBlocking.
 */
package com.fenrilor.game.zombiesboss.entities;

public class Hazard
  extends Sprite
{
  public boolean isBlocking()
  {
    return false;
  }
}
