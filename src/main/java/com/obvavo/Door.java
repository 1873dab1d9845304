/*
 * A 32x32 game object that stores its grid cell indices, the door image and a status starting at
 * -1; update() does nothing.
 */
package com.obvavo;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Door extends DynamicGameObject {
	int doorStatus;
	int xPosArray;
	int yPosArray;
	TextureRegion doorTexture;
	long timeLeft = 8999999999L;
	
	public Door (float x, float y, int xInArray, int yInArray, TextureRegion doorTex) {
		super(x, y, 32, 32);
		xPosArray = xInArray;
		yPosArray = yInArray;
		doorTexture = doorTex;
		doorStatus = -1;
	}

	public void update (float deltaTime) {
	}
}
