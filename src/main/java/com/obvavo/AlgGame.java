package com.obvavo;

/**
 * The game: loads the settings, then the assets (which start the intro music from the stored
 * switch), then shows the main menu.
 */
public class AlgGame extends Game {
	private final IActivityRequestHandler requestHandler;

	public AlgGame (IActivityRequestHandler requestHandler) {
		this.requestHandler = requestHandler;
	}

	@Override
	public void create () {
		Settings.load();
		Assets.load();
		setScreen(new MainMenuScreen(this, requestHandler));
	}
}
