package com.obvavo;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Frames shown for frameDuration seconds each. Mode 0 loops; mode 1 holds the last frame.
 */
public class Animation {
	final float frameDuration;
	final TextureRegion[] keyFrames;

	public Animation (float frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	public TextureRegion getKeyFrame (float stateTime, int mode) {
		int frameNumber = (int)(stateTime / frameDuration);
		if (mode == 1)
			frameNumber = Math.min(keyFrames.length - 1, frameNumber);
		else
			frameNumber = frameNumber % keyFrames.length;
		return keyFrames[frameNumber];
	}
}
