/*
 * Shows a four-page help screen on a fixed 640x384 camera. Each frame, update converts a new touch
 * into camera coordinates and tests it against the back and next arrow rectangles. A hit either
 * changes the shared helpScreen page index or returns to the main menu. present then draws the
 * page that index selects, plus a page counter and the arrows. The content fades in through the
 * tint field, and dispose releases the sprite batch this screen owns.
 */
package com.obvavo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class HelpScreen extends Screen {
    /**
     * Virtual screen size in world units; touch rectangles and draw positions below are in this
     * space, whatever the device resolution.
     */
    static final int CAMERA_WIDTH = 640;
    static final int CAMERA_HEIGHT = 384;

    OrthographicCamera guiCam;
    SpriteBatch batcher;

    Rectangle backArrowBounds;

    /**
     * Covers x 500..548, the same area where present draws the mirrored next arrow.
     */
    Rectangle nextHelpBounds;
    Rectangle helpBounds;

    Vector3 touchPoint;

    float gitXPos = 20;

    /**
     * One-based page index, kept between 1 and numberOfHelpScreens by the guards in update.
     */
    int helpScreen = 1;
    int numberOfHelpScreens = 4;
    /**
     * Passed on unchanged to the MainMenuScreen created when leaving this screen.
     */
    private IActivityRequestHandler myRequestHandler;
    float tint = 0.4f; // fade-in alpha for the help content

    public HelpScreen (Game game, IActivityRequestHandler requestHandler) {
        super(game);
        myRequestHandler = requestHandler;
        guiCam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
        guiCam.position.set(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2, 0);
        batcher = new SpriteBatch();

        backArrowBounds = new Rectangle(100, 20, 48, 48);
        nextHelpBounds = new Rectangle(500, 20, 48, 48);
        touchPoint = new Vector3();
    }

    @Override
	public void update (float deltaTime) {
        if (Gdx.input.justTouched()) { // New touch
            // Unprojecting flips the y axis from screen (y-down) to camera (y-up) and scales to
            // the 640x384 space, so the rectangles can be tested directly.
            guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            if (OverlapTester.pointInRectangle(backArrowBounds, touchPoint.x, touchPoint.y)) {
                Assets.playSound(Assets.ouch);
                // On page 1 the back arrow leaves the help screen instead of paging, so the index
                // never drops below 1.
                if(helpScreen > 1) {
                    helpScreen--;
                } else {
                    game.setScreen(new MainMenuScreen(game, myRequestHandler));
                }
            }
            if (OverlapTester.pointInRectangle(nextHelpBounds, touchPoint.x, touchPoint.y)) {
                // The sound plays only when the page actually changes; on the last page a tap on
                // the next area does nothing.
                if(helpScreen < numberOfHelpScreens) {
                    Assets.playSound(Assets.ouch);
                    helpScreen++;
                }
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
        // The background is drawn with blending off because it covers the whole screen opaquely;
        // blending is turned back on for the logo and text drawn over it.
        batcher.disableBlending();
        batcher.begin();
        batcher.draw(Assets.backgroundRegion, 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        batcher.end();
        batcher.enableBlending();
        batcher.begin();

            // Resets the batch colour every frame, so once tint reaches 1 and the fade block below
            // is skipped, content draws fully opaque.
            batcher.setColor(1, 1, 1, 1);

        batcher.draw(Assets.logo, CAMERA_WIDTH/2 - Assets.logo.getRegionWidth()/2, 266, Assets.logo.getRegionWidth(), Assets.logo.getRegionHeight());
        batcher.draw(Assets.liteImage, CAMERA_WIDTH - 48 - 22, CAMERA_HEIGHT - 48 - 36, 50, 22);

        // The fade advances by frame, not by deltaTime: starting at 0.4 and adding 0.1, it reaches
        // full alpha after about six frames. tint is only set in the field initializer, so paging
        // does not replay the fade.
        if(tint < 1) {
            batcher.setColor(1, 1, 1, tint);
            tint += 0.1;
            if(tint > 1) {
                tint = 1;
            }
        }


        //Message Area Border
        batcher.draw(Assets.messageBorder, 70, 40, 505, 228);

        if(helpScreen == 1) {
            Assets.smallWhiteFont.draw(batcher, "The little Gits are everywhere", 160, 255);
            Assets.smallWhiteFont.draw(batcher, "and they are bloody annoying!", 164, 235);
            Assets.smallWhiteFont.draw(batcher, "Kill the little sods to complete the levels!", 120, 200);

            //help images
            batcher.draw(Assets.helpImage1, 150, 60);
            Assets.smallWhiteFont.draw(batcher, "Move gits by sliding platforms!", 175, 65);
        } else if(helpScreen == 2){
            Assets.smallWhiteFont.draw(batcher, "Gits die when landing on Spikes, when exploded", 120, 255);
            Assets.smallWhiteFont.draw(batcher, "...Or when squashed by a git squasher! Gosh!", 110, 230);



            batcher.draw(Assets.helpImage4, 150, 110);
            batcher.draw(Assets.helpImage3, 260, 96);
            Assets.smallWhiteFont.draw(batcher, "Bomb timers start when bomb is first moved!", 120, 90);
        } else if(helpScreen == 3){
            Assets.smallWhiteFont.draw(batcher, "Git squashers stick to their left when moving.", 105, 255);
            Assets.smallWhiteFont.draw(batcher, "Slide platforms to alter their path.", 155, 225);


            batcher.draw(Assets.gitSquasherUp,306 , 142);
            Assets.smallWhiteFont.draw(batcher, "Gits get squashed when hit by a squasher.", 135, 90);
        } else if(helpScreen == 4){
            Assets.smallWhiteFont.draw(batcher, "Slide (and land) Coloured Squares into position", 100, 255);
            Assets.smallWhiteFont.draw(batcher, "...to unlock doors.", 220, 235);
            Assets.smallWhiteFont.draw(batcher, "Hint: Use other platforms to help them stop.", 120, 205);
            batcher.draw(Assets.helpImage2,176 , 102);
            Assets.smallWhiteFont.draw(batcher, "Go for it!.", 285,80);
        }
        // For example, on the second page this reads "Page: 2/4".
        Assets.smallWhiteFont.draw(batcher, "Page: " + helpScreen + "/" + numberOfHelpScreens, 285, 32);


        batcher.draw(Assets.backArrow, 100, 20, 48, 48);
        if(helpScreen < numberOfHelpScreens) {
            // The back arrow texture is drawn with a negative width from x 548, mirroring it to
            // point right and making it span 500..548. It is hidden on the last page, matching the
            // guard in update.
            batcher.draw(Assets.backArrow, 500+ 48, 20, -48, 48);
        }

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
        batcher.dispose();
    }

}
