/*
 * Runs the main menu: update reads taps and present draws the scene and advances its animations. A
 * tap on play switches at once to the level select screen. A tap on info or help only sets a flag
 * and a start x; present then slides that button left each frame and opens the credits or help
 * screen once it passes x -65. Sound and music taps flip the Settings flags and store them as
 * preferences. The git riding a platform across the menu is moved entirely inside present, while
 * the walking gits advance in update.
 */
package com.obvavo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public class MainMenuScreen extends Screen {

    /**
     * Size of the fixed virtual view in world units. All touch bounds and draw positions below are
     * in this 640 by 384 space, whatever the device resolution.
     */
    static final int CAMERA_WIDTH = 640;
    static final int CAMERA_HEIGHT = 384;
    static final boolean isLite = true;

    boolean buttonInfoPressed = false;
    boolean buttonHelpPressed = false;

    /**
     * Left x of the red Info and blue Help squares. present draws both squares and their labels at
     * these values, so changing them slides the buttons.
     */
    float buttonInfoPressedXPos = 140, buttonHelpPressedXPos = 75;

    float gitXPos = 20;

    /**
     * Position, direction (-1 left, 1 right) and per-frame step of the platform rider. present
     * changes them once per frame, not scaled by deltaTime.
     */
    float gitOnPlatformXPos = CAMERA_WIDTH - 60;
    float gitOnPlatformYPos = -104;
    int gitPlatDir = -1;
    int gitOnPlatformSpeed = 8;
    boolean playWeeSound = true;
    Random rand = new Random();
    private IActivityRequestHandler myRequestHandler;

    OrthographicCamera guiCam;
    SpriteBatch batcher;
    Rectangle soundBounds;
    Rectangle musicBounds;
    Rectangle playBounds;
    Rectangle helpBounds;
    Rectangle infoBounds;
    Vector3 touchPoint;

    /**
     * Slots 0 to 7 are walking gits that are updated and drawn in the loops. Slot 8 only supplies
     * the facing of the platform rider.
     */
    Git[] gits;

    public MainMenuScreen(Game game, IActivityRequestHandler requestHandler) {
        super(game);
        myRequestHandler = requestHandler;
        guiCam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
        guiCam.position.set(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2, 0);
        buttonInfoPressed = false;
        buttonHelpPressed = false;
        batcher = new SpriteBatch();
        soundBounds = new Rectangle(500, 30, 64, 64);
        musicBounds = new Rectangle(435, 30, 64, 64);
        playBounds = new Rectangle(CAMERA_WIDTH / 2 - Assets.playButton.getRegionWidth() / 2, 5,
                Assets.playButton.getRegionWidth(), Assets.playButton.getRegionHeight());
        helpBounds = new Rectangle(75, 30, 64, 64);
        infoBounds = new Rectangle(140, 30, 64, 64);
        touchPoint = new Vector3();
        gits = new Git[9];
        // rand.nextInt(600) + 20 gives a start x from 20 to 619. The last argument is the facing,
        // 1 or -1.
        gits[0] = new Git(Git.GIT_STARTUPSCREEN, rand.nextInt(600) + 20, -266, 1);
        gits[1] = new Git(Git.GIT_STARTUPSCREEN, rand.nextInt(600) + 20, -266, -1);
        gits[2] = new Git(Git.GIT_STARTUPSCREEN, rand.nextInt(600) + 20, -266, -1);
        gits[3] = new Git(Git.GIT_STARTUPSCREEN, rand.nextInt(600) + 20, -266, 1);
        gits[4] = new Git(Git.GIT_STARTUPSCREEN, rand.nextInt(600) + 20, -266, -1);
        gits[5] = new Git(Git.GIT_STARTUPSCREEN, rand.nextInt(600) + 20, -266, -1);
        gits[6] = new Git(Git.GIT_STARTUPSCREEN, 82, -184, 1);
        gits[7] = new Git(Git.GIT_STARTUPSCREEN, 560, -184, -1);
        gits[8] = new Git(Git.GIT_STARTUPSCREEN, gitOnPlatformXPos, gitOnPlatformYPos, -1);

    }

    @Override
    public void update(float deltaTime) {

        // The bound gits.length - 1 covers indices 0 to 7, which leaves the rider in slot 8 to
        // present.
        for (int a = 0; a < gits.length - 1; a++) {
            if (gits[a] != null)
                gits[a].update(deltaTime);
        }

        if (Gdx.input.justTouched()) {
            // Converts the touch from screen pixels, with y pointing down, into camera coordinates
            // so it can be tested against the bounds rectangles.
            guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            if (OverlapTester.pointInRectangle(playBounds, touchPoint.x,
                    touchPoint.y)) {
                Assets.playSound(Assets.yougit);
                game.setScreen(new LevelSelectScreen(game, myRequestHandler));
                // Returning here stops any further input handling on this screen after the switch.
                return;
            } else if (OverlapTester.pointInRectangle(infoBounds, touchPoint.x,
                    touchPoint.y)) {
                // Starts the slide-out. present subtracts 20 per frame, so from 150 the x reaches
                // -70 on the 11th frame and the credits open.
                buttonInfoPressedXPos = 150;
                buttonInfoPressed = true;
                if (Settings.soundEnabled)
                    Assets.playSound(Assets.movePlatform);
            } else if (OverlapTester.pointInRectangle(helpBounds, touchPoint.x,
                    touchPoint.y)) {
                // Help slides 10 per frame. From 75 it reaches -75 on the 15th frame, the first
                // value below -65.
                buttonHelpPressedXPos = 75;
                buttonHelpPressed = true;
                if (Settings.soundEnabled)
                    Assets.playSound(Assets.movePlatform);
            } else {
                // Sound and music are tested with separate ifs, so a touch inside both rectangles
                // toggles both.
                if (OverlapTester.pointInRectangle(soundBounds, touchPoint.x,
                        touchPoint.y)) {
                    Assets.playSound(Assets.ouch);
                    Settings.soundEnabled = !Settings.soundEnabled;
                    // The flag is stored as the string true or false.
                    Settings.setPreference("soundEnabled", Boolean.toString(Settings.soundEnabled));
                }
                if (OverlapTester.pointInRectangle(musicBounds, touchPoint.x,
                        touchPoint.y)) {
                    Assets.playSound(Assets.ouch);
                    Settings.musicEnabled = !Settings.musicEnabled;
                    Settings.setPreference("musicEnabled", Boolean.toString(Settings.musicEnabled));
                    if (Settings.musicEnabled)
                        Assets.musicIntro.play();
                    else
                        Assets.musicIntro.pause();
                }
            }
        }

    }

    @Override
    public void present(float deltaTime) {
        GL20 gl = Gdx.gl;
        gl.glClearColor(1, 0, 0, 1);
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MAG_FILTER,
                GL20.GL_LINEAR);

        guiCam.update();
        batcher.setProjectionMatrix(guiCam.combined);
        // The background covers the whole view, so it is drawn without blending. Blending is
        // turned back on for the sprites drawn over it.
        batcher.disableBlending();
        batcher.begin();
        batcher.draw(Assets.backgroundRegion, 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        batcher.end();
        batcher.enableBlending();
        batcher.begin();
        batcher.draw(Assets.backgroundRegionSlow, -80, -50, 1024, 256);
        TextureRegion keyFrame;
        for (int a = 0; a < gits.length - 1; a++) {
            keyFrame = Assets.gitAnimation.getKeyFrame(gits[a].stateTime, 0);
            // A negative width mirrors the sprite for left-facing gits. Shifting x by +12 instead
            // of -12 keeps the flipped 24-wide image centred on position.x. Every git is drawn 300
            // units above its stored y.
            if (gits[a].gitDirection > 0) {
                batcher.draw(keyFrame, gits[a].position.x - 12, 300 + gits[a].position.y - 32, gits[a].gitDirection * 24, 32f);
            } else {
                batcher.draw(keyFrame, gits[a].position.x + 12, 300 + gits[a].position.y - 32, gits[a].gitDirection * 24, 32f);
            }
        }

        // The rider's animation is timed by gits[4].stateTime because the update loop skips
        // gits[8].
        keyFrame = Assets.gitAnimationOnPlatform.getKeyFrame(gits[4].stateTime, 0);
        batcher.draw(keyFrame, gitOnPlatformXPos, 300 + 18 + gitOnPlatformYPos, gits[8].gitDirection * 24, 32f);
        batcher.draw(Assets.platformH4, gitOnPlatformXPos - 70, 300 - 1 + gitOnPlatformYPos, 128, 20);
        gitOnPlatformXPos += gitPlatDir * gitOnPlatformSpeed;
        // The playWeeSound latch plays the sound once per pass. It is re-armed at each turnaround.
        // The window is one step wide, so no speed steps over it.
        if (playWeeSound && gitOnPlatformXPos > 350 && gitOnPlatformXPos <= 350 + gitOnPlatformSpeed) {
            Assets.playSound(Assets.wee);
            playWeeSound = false;
        }
        // Each turnaround check also tests gitPlatDir, so each edge fires once per pass. The rider
        // then gets a new height from -30 to -229, a flipped facing and a speed from 5 to 11, and
        // the wee sound is re-armed.
        if (gitOnPlatformXPos < -700 && gitPlatDir == -1) {
            gitPlatDir = 1;
            gitOnPlatformYPos = -30 - rand.nextInt(200);
            gits[8].gitDirection = gits[8].gitDirection * -1;
            gitOnPlatformSpeed = rand.nextInt(7) + 5;
            playWeeSound = true;
        }
        if (gitOnPlatformXPos > 1500 && gitPlatDir == 1) {
            gitPlatDir = -1;
            gitOnPlatformYPos = -30 - rand.nextInt(200);
            gits[8].gitDirection = gits[8].gitDirection * -1;
            gitOnPlatformSpeed = rand.nextInt(7) + 5;
            playWeeSound = true;
        }

        batcher.draw(Assets.logo, CAMERA_WIDTH / 2 - Assets.logo.getRegionWidth() / 2, 266,
                Assets.logo.getRegionWidth(), Assets.logo.getRegionHeight());
        if (isLite)
            batcher.draw(Assets.liteImage, 570, 300, 50, 22);

        batcher.draw(Assets.playButton, CAMERA_WIDTH / 2 - Assets.playButton.getRegionWidth() / 2, -5,
                Assets.playButton.getRegionWidth(), Assets.playButton.getRegionHeight());

        if (buttonInfoPressed) {
            buttonInfoPressedXPos -= 20;
            if (buttonInfoPressedXPos < -65) {
                Assets.playSound(Assets.platformStopped);
                game.setScreen(new CreditsScreen(game, myRequestHandler));
            }
        }
        if (buttonHelpPressed) {
            buttonHelpPressedXPos -= 10;
            if (buttonHelpPressedXPos < -65) {
                Assets.playSound(Assets.platformStopped);
                game.setScreen(new HelpScreen(game, myRequestHandler));
            }
        }
        // Only the Info and Help squares move. The Music and Sound squares sit at fixed x 435 and
        // 500, which match musicBounds and soundBounds.
        batcher.draw(Assets.squareRed, buttonInfoPressedXPos, 20, 64, 64);
        batcher.draw(Assets.squareBlue, buttonHelpPressedXPos, 20, 64, 64);
        batcher.draw(Assets.squareGreen, CAMERA_WIDTH - 205, 20, 64, 64);
        batcher.draw(Assets.squarePurple, CAMERA_WIDTH - 140, 20, 64, 64);
        Assets.smallWhiteFont.draw(batcher, "Info", buttonInfoPressedXPos + 12, 60);
        Assets.smallWhiteFont.draw(batcher, "Help", buttonHelpPressedXPos + 12, 60);
        Assets.smallWhiteFont.draw(batcher, "Music", CAMERA_WIDTH - 199, 66);
        // OFF is drawn 3 units further left than ON to allow for its extra letter.
        if (Settings.musicEnabled)
            Assets.smallWhiteFont.draw(batcher, "ON", CAMERA_WIDTH - 184, 50);
        else
            Assets.smallWhiteFont.draw(batcher, "OFF", CAMERA_WIDTH - 187, 50);

        Assets.smallWhiteFont.draw(batcher, "Sound", CAMERA_WIDTH - 135, 66);
        if (Settings.soundEnabled)
            Assets.smallWhiteFont.draw(batcher, "ON", CAMERA_WIDTH - 120, 50);
        else
            Assets.smallWhiteFont.draw(batcher, "OFF", CAMERA_WIDTH - 123, 50);

        batcher.end();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

}
