/*
 * Draws one frame of the game world through a fixed 640 by 384 orthographic camera: a parallax
 * background, the tile map, then platforms, gits, doors and the muncher in one batch, and last the
 * particle effects. The object-drawing methods also drive gameplay: they count down and detonate
 * bomb platforms, remove opened doors and spent platforms, advance git death states and report
 * kills to World. They signal effects through the shared renderParticles field and the particle
 * position fields, which render reads after renderObjects in the same frame to start fire, stars
 * or blood. Counters in renderGits count calls to render, so they count frames, not seconds.
 */
package com.obvavo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.utils.Array;

public class WorldRenderer {

	static final float FRUSTUM_WIDTH = 640;
	static final float FRUSTUM_HEIGHT = 384;
	int emitterIndex;
	float scaleX;
	float scaleY;
	public float particleXPosBomb;
	public float particleYPosBomb;
	public float particleXPosGitBlood;
	public float particleYPosGitBlood;
	public float particleXPosOpenDoor;
	public float particleYPosOpenDoor;
	private Box2DDebugRenderer debugRenderer;
	/**
	 * Effect state: -1 for none, 0 for a bomb, 1 for a door, 2 for a bleeding git. render turns 0
	 * and 1 into 100 and 2 into 200 once started, and renderParticleEffects resets it to -1 when
	 * every drawn effect has finished.
	 */
	public int renderParticles;
	OrthographicCamera cam;
	/**
	 * One-element array holding 0, passed as the layer list to the tile map renderer.
	 */
	private static final int[] layersList = new int[1];
	/**
	 * Counts frames since the fire effect was last armed; fire restarts only while this is 0, so
	 * resetting it to 0 arms a new fire burst.
	 */
	public int bombCounter = 0;
	ParticleEffect effectFire;
	ParticleEffect effectStars;
	ParticleEffect effectBlood;
	Array<ParticleEmitter> emittersBlood;
	Array<ParticleEmitter> emittersFire;
	Array<ParticleEmitter> emittersStars;
	Circle explosionCircle;
	Vector3 tmp;
	Vector2 explosionPositionVector;

	World world;
	SpriteBatch batch;

	public WorldRenderer(SpriteBatch batch, World world) {
		renderParticles = -1;
		particleXPosBomb = -200;
		this.world = world;

		float screenHeight = Gdx.graphics.getHeight();
		float screenWidth = Gdx.graphics.getWidth();
		scaleX = screenWidth / FRUSTUM_WIDTH;
		scaleY = screenHeight / FRUSTUM_HEIGHT;

		cam = new OrthographicCamera(FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
		// Centres the camera at (640, 192), so the view spans x 320 to 960 and y 0 to 384.
		cam.position.set(FRUSTUM_WIDTH, FRUSTUM_HEIGHT / 2, 0);

		this.batch = batch;
		explosionCircle = new Circle(0.0f, 0.0f, 0.0f);
		tmp = new Vector3();
		explosionPositionVector = new Vector2();

		effectBlood = new ParticleEffect();
		effectFire = new ParticleEffect();
		effectStars = new ParticleEffect();
		effectBlood.load(Gdx.files.internal("data/effect-blood.p"),
				Gdx.files.internal("data"));
		effectFire.load(Gdx.files.internal("data/effect-fire.p"),
				Gdx.files.internal("data"));
		effectStars.load(Gdx.files.internal("data/effect-stars.p"),
				Gdx.files.internal("data"));

		// Keep a copy of each effect's emitters so they can be restored
		// before restarting an effect.
		emittersBlood = new Array<ParticleEmitter>(effectBlood.getEmitters());
		emittersFire = new Array<ParticleEmitter>(effectFire.getEmitters());
		emittersStars = new Array<ParticleEmitter>(effectStars.getEmitters());

		effectBlood.getEmitters().add(emittersBlood.get(0));
		effectFire.getEmitters().add(emittersFire.get(0));
		effectStars.getEmitters().add(emittersStars.get(0));
	}

	public void render() {
		cam.update();
		batch.setProjectionMatrix(cam.combined);

		renderBackground();
		renderTMXTileMap();

		// Game Objects and dynamic things.
		renderObjects();
		// Only the trigger values 0, 1 and 2 pass; the follow-on values 100 and 200 skip this
		// block, so fire and stars are not restarted on every frame.
		if (renderParticles != -1 && renderParticles < 3) {

			if (bombCounter == 0) {
				ParticleEmitter emitterFire = emittersFire.get(0);
				// Clearing and re-adding the saved emitter leaves the effect with exactly that one
				// emitter before it starts.
				effectFire.getEmitters().clear();
				effectFire.getEmitters().add(emitterFire);
				effectFire.setPosition(particleXPosBomb, particleYPosBomb);
				effectFire.start();
			}
			bombCounter++;

			// A door opening (value 1) adds the stars at the open-door position on top of the fire
			// burst.
			if (renderParticles == 1) {
				ParticleEmitter emitterStars = emittersStars.get(0);
				effectStars.setPosition(particleXPosOpenDoor,
						particleYPosOpenDoor);
				effectStars.getEmitters().clear();
				effectStars.getEmitters().add(emitterStars);
				effectStars.start();
			}

			if (renderParticles != 2) {
				renderParticles = 100;
			}

			if (renderParticles == 2) {
				renderParticles = 200;
			}
		}

		// Blood restarts on every frame that reaches 200; renderGits sets 2 on each frame a git is
		// dying, so the blood keeps restarting until that git turns dead.
		if (renderParticles == 200) {
			ParticleEmitter emitterBlood = emittersBlood.get(0);
			effectBlood.setPosition(particleXPosGitBlood, particleYPosGitBlood);
			effectBlood.getEmitters().clear();
			effectBlood.getEmitters().add(emitterBlood);
			effectBlood.start();
		}

		if (renderParticles != -1) {
			// Effects advance by the real frame time, so their duration does not depend on frame
			// rate.
			renderParticleEffects(Gdx.graphics.getDeltaTime());
		}
	}

	public void renderParticleEffects(float deltaTime) {
		boolean areAllComplete = true;
		batch.begin();
		if (!effectFire.getEmitters().get(0).isComplete()) {
			effectFire.draw(batch, deltaTime);
			areAllComplete = false;
		}
		// Blood is drawn only in state 200, so leftover blood stops drawing as soon as the state
		// changes.
		if (!effectBlood.getEmitters().get(0).isComplete()
				&& renderParticles == 200) {
			effectBlood.draw(batch, deltaTime);
			areAllComplete = false;
		}
		if (!effectStars.getEmitters().get(0).isComplete()) {
			effectStars.draw(batch, deltaTime);
			areAllComplete = false;
		}
		batch.end();

		// Any unfinished effect keeps the state alive; once all have finished, render stops
		// calling this method.
		if (areAllComplete) {
			renderParticles = -1;
		}
	}

	public void renderTMXTileMap() {
		world.tileMapRenderer.getProjectionMatrix().set(cam.combined);
		world.tileMapRenderer.render(cam.position.x / 2, cam.position.y / 2,
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), layersList);

	}

	public void renderBackground() {
		// Two background layers that follow the camera at different speeds.
		batch.begin();
		// Worked example: with cam.position.x at 640 the first layer sits at x 115 and the second
		// at x 120; moving the camera 40 units right shifts them by 20 and 10 units.
		batch.draw(Assets.backgroundRegion, -205 + cam.position.x / 2, -130
				+ cam.position.y / 2, 1124, 522);
		batch.draw(Assets.backgroundRegionSlow, -40 + cam.position.x / 4, -65
				+ cam.position.y / 4, 1024, 256);
		batch.end();
	}

	public void renderObjects() {
		batch.enableBlending();

		batch.begin();
		// Draw order sets layering: gits, doors and the muncher paint over platforms.
		renderPlatforms();
		renderGits();
		if (world.levelHasDoors)
			renderDoors();
		if (world.levelHasGitMuncher)
			renderGitMuncher();

		batch.end();
	}

	private void renderDoors() {

		int len = world.doors.size();
		int doorToRemove = -1;
		// If several doors have status 100, only the last such index is removed this frame and the
		// others on later frames; removal waits until after the loop so indices stay valid.
		for (int i = 0; i < len; i++) {
			Door door = world.doors.get(i);
			batch.draw(door.doorTexture, door.position.x, door.position.y
					- 32, 32, 32);
			if (door.doorStatus == 100) {
				doorToRemove = i;
			}

		}

		if (doorToRemove > -1) {
			renderParticles = 1;
			// Reuses the bomb position fields so the fire effect bursts at the door, but fire only
			// restarts if bombCounter is still 0.
			particleXPosBomb = world.doors.get(doorToRemove).position.x
					+ 10.0f;
			particleYPosBomb = world.doors.get(doorToRemove).position.y - 20;
			world.doors.remove(doorToRemove);
		}
	}

	private void renderGitMuncher() {
		// The happy sprite wins over direction, horizontal direction is checked before vertical,
		// and if both directions are 0 nothing is drawn.
		if (world.gitMuncher.isTouchingGit) {
			batch.draw(Assets.gitSquasherHappy,
					world.gitMuncher.position.x - 4.0f,
					world.gitMuncher.position.y - 32f, 32.0F, 32);
		} else {
			if (world.gitMuncher.xDir == -1) {
				batch.draw(Assets.gitSquasherLeft,
						world.gitMuncher.position.x - 4.0f,
						world.gitMuncher.position.y - 32f, 32.0F, 32);
			} else if (world.gitMuncher.xDir == 1) {
				batch.draw(Assets.gitSquasherRight,
						world.gitMuncher.position.x - 4.0f,
						world.gitMuncher.position.y - 32f, 32.0F, 32);
			} else if (world.gitMuncher.yDir == 1) {
				batch.draw(Assets.gitSquasherUp,
						world.gitMuncher.position.x - 4.0f,
						world.gitMuncher.position.y - 32f, 32.0F, 32);
			} else if (world.gitMuncher.yDir == -1) {
				batch.draw(Assets.gitSquasherDown,
						world.gitMuncher.position.x - 4.0f,
						world.gitMuncher.position.y - 32f, 32.0F, 32);
			}
		}

	}

	private void renderPlatforms() {
		int len = world.platforms.size();
		for (int i = 0; i < len; i++) {
			Platform platform = world.platforms.get(i);
			TextureRegion keyFrame = platform.platformTexture;

			// position.y is treated as the top edge, so the sprite is drawn from y minus the
			// platform height.
			batch.draw(keyFrame, platform.position.x, platform.position.y
					- platform.height, platform.width, platform.height);

			// DISPLAY BOMB TIMER NUMBERS
			if (platform.getPlatformType() == Platform.PLATFORM_TYPE_BOMB
					&& platform.firstMovedTime == -1) {
				Assets.smallWhiteFont.draw(batch, "8", platform.position.x
						+ 26f, platform.position.y - 32);

			} else if (platform.getPlatformType() == Platform.PLATFORM_TYPE_BOMB
					&& platform.firstMovedTime != -1) {
				int bombTimeLeft = platform.getBombTimeLeft();

				int offset = 0;
				if (bombTimeLeft == 1)
					offset = 3;

				Assets.smallWhiteFont.draw(batch, "" + bombTimeLeft,
						platform.position.x + 26f + offset,
						platform.position.y - 32);

				// previousBombTimeLeft holds last frame's value, so the tick plays once each time
				// the displayed number changes.
				if (bombTimeLeft != platform.previousBombTimeLeft) {
					Assets.playSound(Assets.bombTickSound);
				}
				platform.previousBombTimeLeft = bombTimeLeft;

				keyFrame = Assets.bombSparkler.getKeyFrame(platform.stateTime,
						0);

				// Draw the top of the image in the right spot.
				int yOffset = 24;
				int xOffset = 22;
				batch.draw(keyFrame, platform.position.x + xOffset,
						platform.position.y - yOffset, 28f, 35f);

				// Destroy gits...
				if (platform.getBombTimeLeft() == 0) {
					// Value 0 with bombCounter 0 makes render start the fire at (x + 32, y - 32)
					// later in this same frame.
					renderParticles = 0;
					bombCounter = 0;
					particleXPosBomb = platform.position.x + 32;
					particleYPosBomb = platform.position.y - 32;
					platform.setPlatformType(Platform.EXPLODED_BOMB);
					// World data is updated and gits recalculated before the platform leaves the
					// list, so gits resettle without it.
					world.updateArrayWithPlatformData(platform, 0);
					world.recalculateGitPositions(Gdx.graphics.getDeltaTime());
					world.platforms.remove(platform);

					// Refreshed, and i steps back, because the list shrank during iteration.
					len = world.platforms.size();
					i--;

					Assets.playSound(Assets.bombSound);

					// Blast radius 96 centred 32 units right of the platform's x at its top y; a
					// platform at (100, 200) catches gits within 96 of (132, 200).
					explosionCircle.radius = 96;
					explosionCircle.x = platform.position.x + 32;
					explosionCircle.y = platform.position.y;

					explodeGits(explosionCircle);
				}
			}

			if (platform.getState() == Platform.PLATFORM_STATE_JUST_STOPPED) {
				platform.setState(Platform.PLATFORM_STATE_STATIC); // Reset back to still
			} else if (platform.getState() == Platform.PLATFORM_REMOVE_AND_ADDEFFECT) {
				particleXPosOpenDoor = platform.position.x + 32;
				particleYPosOpenDoor = platform.position.y - 32;

				bombCounter = 0;
				world.platforms.remove(i);
				len = world.platforms.size();
				i--;
			}
		}
	}

	private void explodeGits(Circle explosionCircle) {
		// Goes through the array, and makes all the appropriate gits explode.
		int len = world.gits.size();
		for (int i = 0; i < len; i++) {
			Git git = world.gits.get(i);
			if (explosionCircle.contains(git.position.x, git.position.y)) {
				git.state = Git.GIT_STATE_DYING_FROM_EXPLOSION;

				// Push the git away from the centre of the explosion.
				if (explosionCircle.x > git.position.x) {
					git.velocity.x = -5.0f;
				} else {
					git.velocity.x = 5.0f;
				}

				if (explosionCircle.y + 32 > git.position.y) {
					git.velocity.y = -5.0f;
				} else {
					git.velocity.y = 5.0f;
				}
			}
		}

	}

	private void renderGits() {
		int len = world.gits.size();
		for (int i = 0; i < len; i++) {
			Git git = world.gits.get(i);
			// gitsRight is the fallback frame for any state not matched below, including the
			// offscreen case.
			TextureRegion keyFrame = Assets.gitsRight;
			if (git.state == Git.GIT_STATE_STATIC || git.state == Git.GIT_STATE_MOVING || git.state == Git.GIT_STATE_FALLING) {
				keyFrame = Assets.gitAnimation.getKeyFrame(git.stateTime, 0);
			}

			else if (git.state == Git.GIT_STATE_SPLATTERED) {
				keyFrame = Assets.gitAnimationSplattered.getKeyFrame(
						git.stateTime, 0);
			}

			else if (git.state == Git.GIT_STATE_MOVING_ON_PLATFORM) {
				keyFrame = Assets.gitAnimationOnPlatform.getKeyFrame(
						git.stateTime, 0);

			} else if (git.state == Git.GIT_STATE_DYING_ON_SPIKE || git.state == Git.GIT_STATE_DYING_FROM_EXPLOSION) {
				keyFrame = Assets.gitDyingOnSpike.getKeyFrame(git.stateTime, 1);
				if (git.state == Git.GIT_STATE_DYING_FROM_EXPLOSION) {
					// Explosion deaths set bleeding on every frame with no counter, so blood
					// continues as long as the git stays in this state.
					renderParticles = 2;
					particleXPosGitBlood = git.position.x;
					particleYPosGitBlood = git.position.y - 20;
				}

				if (git.state == Git.GIT_STATE_DYING_ON_SPIKE) {

					git.gitDyingOnSpikeCounter++;

					// While the counter is below 48 the git keeps bleeding; after that it becomes
					// dead, and setting -1 also stops drawing any running fire or stars, because
					// render skips renderParticleEffects at -1.
					if (git.gitDyingOnSpikeCounter < 48) {
						renderParticles = 2;
						particleXPosGitBlood = git.position.x;
						particleYPosGitBlood = git.position.y - 20;
					} else {
						git.state = Git.GIT_STATE_DEAD;
						renderParticles = -1;
					}

				}

			}

			else if (git.state == Git.GIT_STATE_DEAD) {
				keyFrame = Assets.gitDyingOnSpike.getKeyFrame(git.stateTime, 1);
			}

			else if (git.state == Git.GIT_STATE_SQUASHED_BY_SQUASHER) {
				keyFrame = Assets.gitDyingOnSpike.getKeyFrame(git.stateTime, 1);
				git.gitDyingOnSpikeCounter++;
				if (git.gitDyingOnSpikeCounter < 26) {
					renderParticles = 2;
					particleXPosGitBlood = git.position.x;
					particleYPosGitBlood = git.position.y - 20;
				} else {
					git.state = Git.GIT_STATE_DEAD;
					renderParticles = -1;
				}
			} else if (git.state == Git.GIT_STATE_OFFSCREEN) {
				// The state becomes dead right after, so the kill is reported to World only once.
				world.gitKilled();

				git.state = Git.GIT_STATE_DEAD;
				renderParticles = -1;
			} else if (git.state == Git.GIT_STATE_SQUASHED) {
				keyFrame = Assets.gitAnimationSquashed.getKeyFrame(
						git.stateTime, 0);
			}

			// A negative width mirrors the sprite, so shift it to stay in place.
			if (git.gitDirection < 0) {
				// Worked example with gitDirection -1 at x 100: drawn from 112 with width -24,
				// covering 88 to 112, the same span as direction 1 drawn from 88 with width 24.
				batch.draw(keyFrame, git.position.x + 12.0f, git.position.y
						- 32f, git.gitDirection * 24, 32);
			} else {
				batch.draw(keyFrame, git.position.x - 12.0f, git.position.y
						- 32f, git.gitDirection * 24, 32);
			}
		}
	}

	public void debug() {
		String line = "";
		Gdx.app.log("alg", "");
		Gdx.app.log("alg", " --  L E V E L     D A T A  -- ");
		// Writes the 16 by 40 World.currentLevel grid under the tag alg; a 5 appears as "05," and
		// a 12 as "12,".
		for (int row = 0; row < 16; row++) {
			for (int column = 0; column < 40; column++) {

				String pad = "";
				// Values below 10 get a leading "0", except -1000. One log line is written per
				// row of the 16 x 40 grid.
				if (World.currentLevel[row][column] < 10
						&& World.currentLevel[row][column] != GameScreen.TEMPORARY_PLATFORM_BLOCKING_SQUARE) {
					pad = "0";
				}
				line = line + pad + World.currentLevel[row][column] + ",";

			}

			Gdx.app.log("alg", line);
			line = "";
		}

	}

}
