package com.obvavo.alggame;

import com.badlogic.gdx.Gdx;
import com.obvavo.IActivityRequestHandler;

/**
 * Stand-in for the ad service of the host platform: no ads are shown, each request is only logged.
 */
public class AdRequestLogger implements IActivityRequestHandler {
	@Override
	public void showAds (boolean show) {
		Gdx.app.log("ads", "showAds(" + show + ")");
	}
}
