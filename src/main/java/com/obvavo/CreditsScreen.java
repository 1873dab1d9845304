/*
 * Shows the credits over the game background and returns to the main menu when the back arrow is
 * tapped. update() handles input and present() draws, and both use a fixed 640x384 camera space,
 * so touches and drawing share coordinates at any window size. The credits box fades in over the
 * first frames.
 */
package com.obvavo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class CreditsScreen extends Screen {
	static final int CAMERA_WIDTH = 640;
	static final int CAMERA_HEIGHT = 384;

	Vector3 touchPoint;
	SpriteBatch batcher;
	OrthographicCamera guiCam;
	float gitXPos = 20;
	Rectangle backArrowBounds;
	Rectangle soundBounds;
	Rectangle helpBounds;
	float tint = 0.4f;

	private IActivityRequestHandler myRequestHandler;

	public CreditsScreen (Game game, IActivityRequestHandler requestHandler) {
		super(game);
		myRequestHandler = requestHandler;
		guiCam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
		// Centring the camera at half its size puts (0, 0) at the bottom-left corner of the view,
		// so x runs from 0 to 640 and y runs from 0 to 384 upward.
		guiCam.position.set(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2, 0);
		batcher = new SpriteBatch();
		// Matches where present() draws the back arrow: at (60, 20), sized 48x48.
		backArrowBounds = new Rectangle(60, 20, 48, 48);
		touchPoint = new Vector3();
	}

	@Override
		public void update (float deltaTime) {

		if (Gdx.input.justTouched()) {
			// unproject turns window pixels, whose y axis points down, into camera coordinates
			// before the hit test.
			guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			if (OverlapTester.pointInRectangle(backArrowBounds, touchPoint.x,
					touchPoint.y)) {
				Assets.playSound(Assets.ouch);
				// The same request handler is passed to the new menu screen.
				game.setScreen(new MainMenuScreen(game, myRequestHandler));
			}
		}

	}

	@Override
		public void present (float deltaTime) {
		GL20 gl = Gdx.gl;
		gl.glClearColor(1, 0, 0, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);

		// The background covers the whole view and is drawn without blending; blending is then
		// switched back on for the sprites layered above it.
		batcher.disableBlending();
		batcher.begin();
		// bg
		batcher.draw(Assets.backgroundRegion, 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		batcher.end();

		batcher.enableBlending();
		batcher.begin();
		// Resets the tint every frame, so once the fade has finished everything is drawn opaque.
		// The logo after it is centred at x = 320 - width/2.
		batcher.setColor(1, 1, 1, 1);

		// logo
		batcher.draw(Assets.logo, 320 - Assets.logo.getRegionWidth() / 2, 266,
				Assets.logo.getRegionWidth(), Assets.logo.getRegionHeight());

		batcher.draw(Assets.liteImage, 570, 300, 50, 22);

		// credits fade in
		if (tint < 1.0) {
			// The fade advances per frame, not per second. Alpha is 0.4, 0.5 and so on up to 0.9
			// over the first six frames, and after that only the reset above applies. The tint
			// affects the regions the batch draws after this point, such as the border and the
			// back arrow.
			batcher.setColor(1, 1, 1, tint);
			tint = (float)(tint+0.10);
			// Clamps the float sum, which can land slightly off 1.0 after repeated steps of 0.1.
			if (tint > 1.0f) tint = 1.0f;
		}
		
		batcher.draw(Assets.messageBorder, 70, 40, 505, 228);
		Assets.smallWhiteFont.draw(batcher, "Programming, graphics, music, levels:", 110, 255);
		Assets.smallWhiteFont.draw(batcher, "DevAuthor", 110, 230);
		Assets.smallWhiteFont.draw(batcher, "Testing, game ideas & inspiration: ", 110, 165);
		Assets.smallWhiteFont.draw(batcher, "TestHelper", 110, 140);
		Assets.smallWhiteFont.draw(batcher, "Special Thanks: The LibGdx Team", 110, 100);
	

		
		// back arrow
		batcher.draw(Assets.backArrow, 60, 20, 48, 48);
		batcher.end();

	}

	@Override
		public void pause () {
	}

	@Override
		public void resume () {

	}

	@Override
		public void dispose () {
		// Only the batch is released here; the regions and fonts it drew belong to Assets.
		batcher.dispose();
	}

}
