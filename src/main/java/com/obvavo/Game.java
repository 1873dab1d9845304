package com.obvavo;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

/**
 * Holds the current screen and runs it each frame: update first, then present. The subclass
 * shows the first screen from create().
 */
public abstract class Game implements ApplicationListener {
	Screen screen;

	public void setScreen (Screen screen) {
		if (this.screen != null) this.screen.dispose();
		this.screen = screen;
	}

	@Override
	public void render () {
		screen.update(Gdx.graphics.getDeltaTime());
		screen.present(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void resize (int width, int height) {
	}

	@Override
	public void pause () {
		screen.pause();
	}

	@Override
	public void resume () {
		screen.resume();
	}

	@Override
	public void dispose () {
		screen.dispose();
	}
}
