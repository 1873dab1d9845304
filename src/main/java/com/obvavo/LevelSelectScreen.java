/*
 * Lets the player pick a level in two steps. First comes a horizontally scrollable strip of five
 * master-level panels, scrolled by the drag listener through the static xOffset. Tapping a panel
 * sets masterLevel and switches to a 4x5 grid of that master level's levels. Tapping an unlocked
 * grid cell stops the intro music and starts a GameScreen. Completion counts shown on the panels
 * are taken once from Settings.levelCompleted in the constructor. update and present also animate
 * and draw two walking Git sprites.
 */
package com.obvavo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class LevelSelectScreen extends Screen {
    static final int CAMERA_WIDTH = 640;
    static final int CAMERA_HEIGHT = 384;

    OrthographicCamera guiCam;
    SpriteBatch batcher;

    Rectangle soundBounds;
    Rectangle playBounds;
    Rectangle backArrowBounds;

    Rectangle level1Bounds;
    Rectangle level2Bounds;
    Rectangle level3Bounds;
    Rectangle level4Bounds;
    Rectangle level5Bounds;

    Vector3 touchPoint;

    int masterLevel;
    int level1LevelsCompleted = 0;
    int level2LevelsCompleted = 0;
    int level3LevelsCompleted = 0;
    int level4LevelsCompleted = 0;
    int level5LevelsCompleted = 0;
    Git[] gits;

    float gitXPos = 20;
    private IActivityRequestHandler myRequestHandler;
    boolean selectMasterLevel = true;
    float xPointClicked;
    /**
     * Static, so the scroll position carries over to later instances of this screen. 220 is the
     * unscrolled position that the level rectangles assume. Drags keep it within -980..220 in
     * steps of 30.
     */
    static float xOffset = 220;
    /**
     * Even master levels show a total of 5, odd ones 10, matching the unlock limits in update.
     */
    String noLevelsString = "/5";
    String noLevelsStringLev5 = "/10";

    public LevelSelectScreen (Game game, IActivityRequestHandler requestHandler) {
        super(game);
        requestHandler.showAds(true);
        myRequestHandler = requestHandler;
        guiCam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
        guiCam.position.set(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2, 0);
        batcher = new SpriteBatch();

        soundBounds = new Rectangle(0, 0, 64, 64);
        playBounds = new Rectangle(320 - Assets.playButton.getRegionWidth() / 2, 5, Assets.playButton.getRegionWidth(), Assets.playButton.getRegionHeight());
        backArrowBounds = new Rectangle(60, 20, 48, 48);
        // Panel rectangles are laid out for xOffset = 220, 300 units apart; update shifts the
        // touch point rather than moving these rectangles.
        level1Bounds = new Rectangle(220, 100, 170, 170);
        level2Bounds = new Rectangle(520, 100, 170, 170);
        level3Bounds = new Rectangle(820, 100, 170, 170);
        level4Bounds = new Rectangle(1120, 100, 170, 170);
        level5Bounds = new Rectangle(1420, 100, 170, 170);
        touchPoint = new Vector3();

        // Processor is an instance field initializer, so it is already assigned when the
        // constructor body reaches this line.
        Gdx.input.setInputProcessor(Processor);
        calculateLevelsCompleted();

        // Both gits start at y -266, which present lifts by 300, so they walk near the bottom of
        // the screen, one at each side facing inward.
        gits = new Git[2];
        gits[0] = new Git(Git.GIT_STARTUPSCREEN, 96, -266, 1);
        gits[1] = new Git(Git.GIT_STARTUPSCREEN, 544, -266, -1);


    }

    /**
     * Counts, for each master-level column 1..5, how many of rows 0..20 are marked completed. It
     * adds to the current counter values, which start at zero; the constructor calls it once.
     * Settings.levelCompleted must therefore have at least 21 rows and 6 columns.
     */
    public void calculateLevelsCompleted() {
        for (int i = 0; i < 21; i++) {
            if (Settings.levelCompleted[i][1]) {
                level1LevelsCompleted++;
            }
        }

        for (int i = 0; i < 21; i++) {
            if (Settings.levelCompleted[i][2]) {
                level2LevelsCompleted++;
            }
        }

        for (int i = 0; i < 21; i++) {
            if (Settings.levelCompleted[i][3]) {
                level3LevelsCompleted++;
            }
        }

        for (int i = 0; i < 21; i++) {
            if (Settings.levelCompleted[i][4]) {
                level4LevelsCompleted++;
            }
        }

        for (int i = 0; i < 21; i++) {
            if (Settings.levelCompleted[i][5]) {
                level5LevelsCompleted++;
            }
        }
    }

    @Override
    public void update (float deltaTime) {
        if (gits[0] != null) {
            gits[0].update(deltaTime);
        }
        if (gits[1] != null) {
            gits[1].update(deltaTime);
        }


        if (Gdx.input.justTouched()) { // New touch
            guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            // The panels are drawn xdiff units away from their rectangles, so subtracting xdiff
            // from the touch x maps it back. With xOffset -80, xdiff is -300; a touch at x 300
            // tests as 600, inside level2Bounds (520..690), where panel 2 is drawn at 220..390.
            float xdiff = xOffset - 220;

            if(selectMasterLevel == false) {
                Rectangle levelBoxBounds = new Rectangle(0,0,0,0);


                // Numbers cells 1..20 in row-major order, the same order present uses for its
                // labels.
                int levelChosen = 0;
                for (int row=0; row<4; row++) {
                    for(int col=0; col<5; col++) {
                        levelChosen++;
                        // Hit areas use half the box texture size, anchored at the same corner
                        // present draws each cell from.
                        levelBoxBounds.set(col*75 + 160, 260-row*75, Assets.levelSelectBox.getRegionWidth()/2, Assets.levelSelectBox.getRegionHeight()/2);

                        // Level 1 is always open; level N also needs row N-1 marked completed, so
                        // a row index is treated as a level number. Example: master level 2, level
                        // 4 requires 4 <= 5 and levelCompleted[3][2].
                        if(OverlapTester.pointInRectangle(levelBoxBounds, touchPoint.x, touchPoint.y) &&
                                // odd master levels allow the first 10 levels, even ones the first 5
                                (masterLevel % 2 != 1 || levelChosen <= 10) && (masterLevel % 2 != 0 || levelChosen <= 5) &&
                                (levelChosen <= 1 || Settings.levelCompleted[levelChosen - 1][masterLevel])) { //code below takes you directly to game
                            if (Settings.musicEnabled && Assets.musicIntro.isPlaying()) {
                                Assets.musicIntro.stop();
                            }
                            Assets.playSound(Assets.ouch);
                            game.setScreen(new GameScreen(game, masterLevel, levelChosen, myRequestHandler));
                            // Returning right after switching screens skips the remaining cells
                            // and the back arrow test below.
                            return;
                        }
                    }
                }

            } else {
                // The else-if chain lets one tap select at most one panel. After selection, the
                // next tap is tested against the grid instead.
                if(OverlapTester.pointInRectangle(level1Bounds, touchPoint.x - xdiff, touchPoint.y)) {
                    Assets.playSound(Assets.ouch);
                    masterLevel = 1;
                    selectMasterLevel = false;
                } else if(OverlapTester.pointInRectangle(level2Bounds, touchPoint.x - xdiff, touchPoint.y)) {
                    Assets.playSound(Assets.ouch);
                    masterLevel = 2;
                    selectMasterLevel = false;
                } else if(OverlapTester.pointInRectangle(level3Bounds, touchPoint.x - xdiff, touchPoint.y)) {
                    Assets.playSound(Assets.ouch);
                    masterLevel = 3;
                    selectMasterLevel = false;
                } else if(OverlapTester.pointInRectangle(level4Bounds, touchPoint.x - xdiff, touchPoint.y)) {
                    Assets.playSound(Assets.ouch);
                    masterLevel = 4;
                    selectMasterLevel = false;
                } else if(OverlapTester.pointInRectangle(level5Bounds, touchPoint.x - xdiff, touchPoint.y)) {
                    Assets.playSound(Assets.ouch);
                    masterLevel = 5;
                    selectMasterLevel = false;
                }
            }

            // Checked in both modes, so from the grid the back arrow goes straight to the main
            // menu rather than back to the panel strip.
            if (OverlapTester.pointInRectangle(backArrowBounds, touchPoint.x, touchPoint.y)) {
                Assets.playSound(Assets.ouch);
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
        batcher.enableBlending();
        batcher.begin();
        batcher.draw(Assets.backgroundRegion, 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        batcher.draw(Assets.backgroundRegionSlow, -80, -50, 1024, 256);
        batcher.draw(Assets.backArrow, 60, 20, 48, 48);
        int counter = 0;
        if(selectMasterLevel == true) {

            // Panel k (k = 0..4) is drawn at xOffset + 300k. Drawing uses xOffset directly, while
            // update subtracts xdiff from the touch point.
            batcher.draw(Assets.level1, xOffset, 140, 170, 170);
            Assets.smallWhiteFont.draw(batcher, "Completed: " + level1LevelsCompleted + noLevelsStringLev5, xOffset+15, 170);

            batcher.draw(Assets.level2, xOffset + 300, 140, 170, 170);
            Assets.smallWhiteFont.draw(batcher, "Completed: " + level2LevelsCompleted + noLevelsString, xOffset + 315, 170);

            batcher.draw(Assets.level3, xOffset + 600, 140, 170, 170);
            Assets.smallWhiteFont.draw(batcher, "Completed: " + level3LevelsCompleted + noLevelsStringLev5, xOffset + 615, 170);

            batcher.draw(Assets.level4, xOffset + 900, 140, 170, 170);
            Assets.smallWhiteFont.draw(batcher, "Completed: " + level4LevelsCompleted + noLevelsString, xOffset + 915, 170);

            batcher.draw(Assets.level5, xOffset + 1200, 140, 170, 170);
            Assets.smallWhiteFont.draw(batcher, "Completed: " + level5LevelsCompleted + noLevelsStringLev5, xOffset + 1215, 170);

        } else {
            for (int row=0; row<4; row++) {
                for(int col=0; col<5; col++) {
                    // The label is one-based, while counter also indexes levelCompleted rows from
                    // 0 to 20.
                    String levelString = (counter + 1) + "";
                    boolean unlockLiteLevelsForFull = false;

                    if(counter == 0) {
                        if (Settings.levelCompleted[1][masterLevel]) {
                            batcher.draw(Assets.levelSelectBox, col*75 + 160, 260 - row*75, Assets.levelSelectBox.getRegionWidth() /1.5f, Assets.levelSelectBox.getRegionHeight() /1.5f);
                        } else {
                            batcher.draw(Assets.levelSelectBoxCompleted, col*75 + 160, 260 - row*75, Assets.levelSelectBoxCompleted.getRegionWidth() /1.5f, Assets.levelSelectBoxCompleted.getRegionHeight() /1.5f);
                        }
                        Assets.smallWhiteFont.draw(batcher, levelString, col*75 + 190, 300 - row*75);


                    } else {
                        if(unlockLiteLevelsForFull && Settings.levelCompleted[counter+1][masterLevel]){
                            batcher.draw(Assets.levelSelectBox, col*75 + 160, 260 - row*75, Assets.levelSelectBox.getRegionWidth() /1.5f, Assets.levelSelectBoxCompleted.getRegionHeight() /1.5f);
                            Assets.smallWhiteFont.draw(batcher, levelString, col*75 + 190, 300 - row*75);
                        } else if (Settings.levelCompleted[counter][masterLevel]) {
                            if (Settings.levelCompleted[counter+1][masterLevel]) {
                                batcher.draw(Assets.levelSelectBox, col*75 + 160, 260 - row*75, Assets.levelSelectBox.getRegionWidth() /1.5f, Assets.levelSelectBoxCompleted.getRegionHeight() /1.5f);
                            } else {
                                batcher.draw(Assets.levelSelectBoxCompleted, col*75 + 160, 260 - row*75, Assets.levelSelectBoxCompleted.getRegionWidth() /1.5f, Assets.levelSelectBoxCompleted.getRegionHeight() /1.5f);
                            }
                            // Past the free limit (5 levels for even master levels, 10 for odd),
                            // an unlocked cell gets a lock overlay instead of its number.
                            if(((masterLevel % 2 == 0) && counter <5) || ((masterLevel % 2 == 1) && counter < 10)) {
                                Assets.smallWhiteFont.draw(batcher, levelString, col*75 + 190, 300 - row*75);
                            } else {
                                batcher.draw(Assets.levelSelectBoxLocked, col*75 + 160, 260 - row*75, Assets.levelSelectBox.getRegionWidth() /1.5f, Assets.levelSelectBox.getRegionHeight() /1.5f);
                            }
                        } else {
                            batcher.draw(Assets.levelSelectBoxCompleted, col*75 + 160, 260 - row*75, Assets.levelSelectBoxCompleted.getRegionWidth() /1.5f, Assets.levelSelectBoxCompleted.getRegionHeight() /1.5f);
                            batcher.draw(Assets.levelSelectBoxLocked, col*75 + 160, 260 - row*75, Assets.levelSelectBox.getRegionWidth() /1.5f, Assets.levelSelectBox.getRegionHeight() /1.5f);
                        }
                    }
                    // Marks the same cells the free limit excludes: from level 6 on even master
                    // levels and from level 11 on odd ones.
                    if((counter > 4 && (masterLevel % 2) == 0) || (counter > 9 && (masterLevel % 2) == 1)) {
                        batcher.draw(Assets.proImage, col*75 + 172, 260 - row*75, 50, 55);
                    }
                    counter++;
                }
            }
        }
        for(int g=0; g<2; g++) {
            TextureRegion keyFrame = Assets.gitAnimation.getKeyFrame(gits[g].stateTime, 0);



            // A negative gitDirection gives a negative width, mirroring the frame. The ±12 shift
            // keeps both cases on x-12..x+12; for example, a git at x 96 facing left draws from
            // 108 back to 84.
            if(gits[g].gitDirection > 0){
                batcher.draw(keyFrame, gits[g].position.x - 12, 300 + gits[g].position.y - 32, gits[g].gitDirection*24, 32);
            } else {
                batcher.draw(keyFrame, gits[g].position.x + 12, 300 + gits[g].position.y - 32, gits[g].gitDirection*24, 32);
            }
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

    protected InputProcessor Processor = new SimpleInputProcessor() {
        @Override
        public boolean touchDown(int x, int y, int pointer, int button) {
            // Stores raw screen pixels, not camera units; touchDragged compares against this value
            // only.
            xPointClicked = x;
            return false;
        }

        @Override
        public boolean touchUp(int x, int y, int pointer, int button) {
            return false;
        }

        @Override
        public boolean touchDragged(int x, int y, int pointer) {
            // Each drag event moves xOffset a fixed 30 units whatever the pixel distance, so
            // scroll speed depends on how many events arrive. Starting from 220, the left bound
            // stops it at 220 - 30*40 = -980.
            if(x > xPointClicked && xOffset < 220) {
                xOffset += 30;
            }
            if(x < xPointClicked && xOffset > -960) {
                xOffset -= 30;
            }
            xPointClicked = x;
            // Returning false leaves the event unconsumed; update reads touches by polling
            // Gdx.input, not through this processor.
            return false;
        }

    };

}
