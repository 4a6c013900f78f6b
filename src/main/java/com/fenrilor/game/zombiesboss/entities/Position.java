/*
 * Holds an x and y pair plus a hit counter that starts at zero.
 */
package com.fenrilor.game.zombiesboss.entities;

public final class Position {

	public int x;
	public int y;
	public int hits;

	public Position(int left, int bottom) {
		x = left;
		y = bottom;
		hits = 0;
		size = 20;
	}
	
	private int size;
}
