/*
 * Animates ten sprites walking across the screen from one sprite sheet, as a test that extends
 * GdxTest. create() splits the sheet's first row into frames, builds flipped copies for the other
 * direction, and places each Git at a random position and animation phase. render() draws every
 * Git with the frame picked from its own stateTime. It then advances all of them by the frame's
 * delta time and logs frames per second.
 */
package com.obvavo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class AnimationTest extends GdxTest {
	/**
	 * One walker. Its position object and facing are fixed references; only stateTime and pos.x
	 * change, and only through update().
	 */
	class Git {
		public final Vector2 pos;
		public final boolean headsLeft;
		public float stateTime;

		final static float VELOCITY = 60;

		public Git(float x, float y, boolean headsLeft) {
			this.pos = new Vector2().set(x, y);
			this.headsLeft = headsLeft;
			// A random start in [0, 1) seconds puts each walker at a different point of the
			// looping cycle, so they do not step in unison.
			this.stateTime = (float) Math.random();
		}

		public void update(float deltaTime) {
			stateTime += deltaTime;		
			this.pos.x += headsLeft ? -VELOCITY * deltaTime : VELOCITY * deltaTime;
			// Wraps through a 64-pixel margin. For example, moving right at 60 px/s on a 480-wide
			// screen, x passes 544 and jumps to -64; moving left, once x drops below -64 it jumps
			// to 480.
			if(this.pos.x < -64) this.pos.x = Gdx.graphics.getWidth();
			
			if(this.pos.x > Gdx.graphics.getWidth() + 64) this.pos.x = -64;
		}
	}

	SpriteBatch batch;
    com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> leftWalk;
    com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> rightWalk;
    Git[] gits;
    FPSLogger fpsLog;

	@Override public boolean needsGL20() {
		return false;
	}
	
    @Override public void create() {
    	System.out.println("Animation Test Create....");
    	
        // split cuts the sheet into 24x32 cells, and only row 0 of the resulting grid is kept.
        TextureRegion[] leftWalkFrames = TextureRegion.split(new Texture(Gdx.files.internal("data/gits32.png")), 24, 32)[0];
		System.out.println("leftWalkFrames: number " + leftWalkFrames.length);
		
		TextureRegion[] rightWalkFrames = new TextureRegion[leftWalkFrames.length];
		for(int i=0; i<rightWalkFrames.length; ++i) {
			// Copying each region before flipping it leaves the unflipped frames intact, while
			// every copy still shares the one Texture.
			rightWalkFrames[i] = new TextureRegion(leftWalkFrames[i]);
			rightWalkFrames[i].flip(true, false); 			
		}
		
        // With 0.2 s per frame and a looping lookup, a stateTime of 0.5 selects frame index 2.
        leftWalk = new com.badlogic.gdx.graphics.g2d.Animation(0.2f, leftWalkFrames);
        rightWalk = new com.badlogic.gdx.graphics.g2d.Animation(0.2f, rightWalkFrames);

		gits = new Git[10];
		for(int i=0; i<gits.length; ++i) {
			gits[i] = new Git(
    			Gdx.graphics.getWidth() * (float) Math.random(), 
    			Gdx.graphics.getHeight() * (float) Math.random(), 
    			Math.random() > 0.5
        	);
        }

        batch = new SpriteBatch();
        fpsLog = new FPSLogger();
    }

    @Override public void render() {
    	System.out.println("How man gits: " + gits.length);
    	
        GL20 gl = Gdx.gl;
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        for(int i=0; i<gits.length; ++i) {
	        Git git = gits[i];
	        // A Git with headsLeft set is drawn with the horizontally flipped frames.
	        TextureRegion region = git.headsLeft ? 
	        		rightWalk.getKeyFrame(git.stateTime, true) : 
	        		leftWalk.getKeyFrame(git.stateTime, true);
	        
	        batch.draw(region, git.pos.x, git.pos.y);
        }
        batch.end();
        
        for(int i=0; i<gits.length; ++i) {
        	gits[i].update(Gdx.graphics.getDeltaTime());
        }
        
        fpsLog.log();
    }

    @Override public void dispose() {
        batch.dispose();
        // Every frame region, flipped or not, points at the same Texture, so disposing it once
        // through any key frame frees the whole sheet.
        leftWalk.getKeyFrame(0).getTexture().dispose();
    }
}
