package com.obvavo;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.utils.IntSet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Runs a test inside a real window: the game starts as the launcher starts it, then the body runs
 * against its screens with a scripted Gdx.input, and the application exits.
 */
class GameHarness extends AlgGame {
	static final float FRAME = 1 / 60f;
	final List<Boolean> adRequests;
	final Touch input = new Touch();
	final Consumer<GameHarness> body;

	GameHarness (List<Boolean> adRequests, Consumer<GameHarness> body) {
		super(adRequests::add);
		this.adRequests = adRequests;
		this.body = body;
	}

	@Override
	public void create () {
		super.create();
		Gdx.input = input;
		body.accept(this);
		Gdx.app.exit();
	}

	/** Runs the body in a new application whose preferences live in prefsDir. */
	static void run (File prefsDir, Consumer<GameHarness> body) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(640, 384);
		config.setPreferencesConfig(prefsDir.getAbsolutePath() + "/", Files.FileType.Absolute);
		new Lwjgl3Application(new GameHarness(new ArrayList<Boolean>(), body), config);
	}

	/**
	 * A tap at a point of the 640 x 384 GUI: a frame is drawn, then, as the backend does, the input
	 * processor gets the events and the next update sees the touch.
	 */
	void tap (float x, float y) {
		screen.present(FRAME);
		input.press(x, y);
		if (input.processor != null) input.processor.touchDown(input.x, input.y, 0, 0);
		screen.update(FRAME);
		if (input.processor != null) input.processor.touchUp(input.x, input.y, 0, 0);
		input.release();
	}

	/** Whole frames of the current screen, as Game.render runs them. */
	void frames (int count) {
		for (int i = 0; i < count; i++) {
			screen.update(FRAME);
			screen.present(FRAME);
		}
	}

	GameScreen startLevel (int masterLevel, int level) {
		setScreen(new GameScreen(this, masterLevel, level, adRequests::add));
		tap(320, 200);
		return (GameScreen)screen;
	}

	/** Presses a point of the world, drags it by (dx, dy) world pixels and lets go. */
	void drag (GameScreen game, float worldX, float worldY, float dx, float dy) {
		WorldRenderer r = game.renderer;
		input.set((worldX - r.cam.position.x + 320) * r.scaleX, (r.cam.position.y + 192 - worldY) * r.scaleY);
		game.Processor.touchDown(input.x, input.y, 0, 0);
		input.set(input.x + dx * r.scaleX, input.y - dy * r.scaleY);
		game.Processor.touchUp(input.x, input.y, 0, 0);
		input.release();
	}

	/** Scripted input: one pointer and a set of held keys. */
	static class Touch extends MockInput {
		int x, y;
		boolean touched, justTouched;
		final IntSet keys = new IntSet();
		InputProcessor processor;

		void set (float screenX, float screenY) {
			x = (int)screenX;
			y = (int)screenY;
			touched = true;
		}

		void press (float guiX, float guiY) {
			set(guiX * Gdx.graphics.getWidth() / 640, (384 - guiY) * Gdx.graphics.getHeight() / 384);
			justTouched = true;
		}

		void release () {
			touched = justTouched = false;
		}

		@Override
		public int getX () {
			return x;
		}

		@Override
		public int getX (int pointer) {
			return x;
		}

		@Override
		public int getY () {
			return y;
		}

		@Override
		public int getY (int pointer) {
			return y;
		}

		@Override
		public boolean isTouched () {
			return touched;
		}

		@Override
		public boolean isTouched (int pointer) {
			return pointer == 0 && touched;
		}

		@Override
		public boolean justTouched () {
			return justTouched;
		}

		@Override
		public boolean isKeyPressed (int key) {
			return keys.contains(key);
		}

		@Override
		public void setInputProcessor (InputProcessor processor) {
			this.processor = processor;
		}
	}
}
