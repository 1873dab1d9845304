package com.obvavo;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class RulesTest {
	@Test
	public void animationLoopsInMode0AndHoldsTheLastFrameInMode1 () {
		TextureRegion a = new TextureRegion(), b = new TextureRegion(), c = new TextureRegion();
		Animation animation = new Animation(0.1f, a, b, c);
		assertSame(a, animation.getKeyFrame(0.05f, 0));
		assertSame(c, animation.getKeyFrame(0.25f, 0));
		assertSame(a, animation.getKeyFrame(0.35f, 0));
		assertSame(c, animation.getKeyFrame(0.35f, 1));
	}

	@Test
	public void velocityTrackerWeighsTheNewestSegmentsMost () {
		VelocityTracker tracker = new VelocityTracker(3);
		tracker.add(0, 0, 0);
		tracker.add(10, -5, 100);
		tracker.add(30, -5, 200);
		tracker.compute();
		assertEquals(150, tracker.getVelocityX(), 0.01);
		assertEquals(-25, tracker.getVelocityY(), 0.01);
		// Past its size the oldest sample is dropped: 200 then 400 per second.
		tracker.add(70, -5, 300);
		tracker.compute();
		assertEquals(300, tracker.getVelocityX(), 0.01);
		assertEquals(0, tracker.getVelocityY(), 0.01);
	}
}
