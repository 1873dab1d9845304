package com.obvavo.alggame;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.obvavo.AlgGame;
import com.obvavo.AnimationTest;

/**
 * Opens the game in a desktop window; with the argument AnimationTest it runs that test program
 * instead.
 */
public class DesktopLauncher {
	public static void main (String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("alg");
		config.setWindowedMode(960, 576);
		// The game moves its pieces a fixed step per frame.
		config.setForegroundFPS(60);
		if (args.length > 0 && args[0].equals("AnimationTest"))
			new Lwjgl3Application(new AnimationTest(), config);
		else
			new Lwjgl3Application(new AlgGame(new AdRequestLogger()), config);
	}
}
