/*
 * Static hit tests that hand straight on to libGDX Rectangle's contains and overlaps checks.
 */
package com.obvavo;

import com.badlogic.gdx.math.Rectangle;

public class OverlapTester {
	public static boolean pointInRectangle (Rectangle r, float x, float y) {
		return r.contains(x, y);
	}

	public static boolean overlapRectangles (Rectangle r1, Rectangle r2) {
		return r1.overlaps(r2);
	}
}
