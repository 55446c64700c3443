/*
 * Holds a pair of float coordinates, read through two getters.
 */
package com.ralvirio.bottlesmash;

public class Point {
	float x, y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
