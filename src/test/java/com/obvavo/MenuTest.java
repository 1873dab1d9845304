/*
 * Drives the menus through GameHarness: the first screen, the sound and music switches, credits,
 * help pages, the level select with its locks and stored level progress, plus AnimationTest as its
 * own program. Taps are GUI points of the 640 x 384 layout with y counted up from the bottom. Runs
 * that share a preferences folder act as restarts, each reading what the run before stored.
 */
package com.obvavo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MenuTest {
	@Rule
	public TemporaryFolder prefs = new TemporaryFolder();

	@Test
	public void startsOnTheMainMenu () {
		GameHarness.run(prefs.getRoot(), game -> {
			assertTrue(game.screen instanceof MainMenuScreen);
			game.frames(3);
			// Nothing stored yet: both switches are on.
			assertTrue(Settings.soundEnabled);
			assertTrue(Settings.musicEnabled);
		});
	}

	@Test
	public void soundAndMusicSwitchesAreKeptAfterARestart () {
		GameHarness.run(prefs.getRoot(), game -> {
			// (532, 62) switches sound and (467, 62) switches music; the second run turns sound
			// back on alone.
			game.tap(532, 62);
			game.tap(467, 62);
			assertFalse(Settings.soundEnabled);
			assertFalse(Settings.musicEnabled);
		});
		GameHarness.run(prefs.getRoot(), game -> {
			assertFalse(Settings.soundEnabled);
			assertFalse(Settings.musicEnabled);
			game.tap(532, 62);
		});
		GameHarness.run(prefs.getRoot(), game -> {
			assertTrue(Settings.soundEnabled);
			assertFalse(Settings.musicEnabled);
		});
	}

	@Test
	public void infoShowsTheCreditsAndTheBackArrowReturns () {
		GameHarness.run(prefs.getRoot(), game -> {
			game.tap(172, 62);
			// The info square slides off the screen before the credits open.
			game.frames(12);
			assertTrue(game.screen instanceof CreditsScreen);
			game.frames(2);
			game.tap(84, 44);
			assertTrue(game.screen instanceof MainMenuScreen);
		});
	}

	@Test
	public void helpPagesForwardAndBack () {
		GameHarness.run(prefs.getRoot(), game -> {
			game.tap(107, 62);
			game.frames(16);
			HelpScreen help = (HelpScreen)game.screen;
			for (int i = 0; i < 4; i++) {
				game.tap(524, 44);
				game.frames(1);
			}
			assertEquals(4, help.helpScreen);
			// Three back taps at (124, 44) from page 4 end on page 1; one more leaves for the main
			// menu.
			for (int i = 0; i < 3; i++) game.tap(124, 44);
			assertEquals(1, help.helpScreen);
			assertSame(help, game.screen);
			game.tap(124, 44);
			assertTrue(game.screen instanceof MainMenuScreen);
		});
	}

	@Test
	public void levelSelectOpensOnlyTheOpenLevels () {
		GameHarness.run(prefs.getRoot(), game -> {
			Settings.setLevelCompleted(2, 5);
			game.tap(320, 50);
			LevelSelectScreen select = (LevelSelectScreen)game.screen;
			// Opening the level select asks for ads; starting a level below asks for them off.
			assertEquals(Boolean.TRUE, game.adRequests.get(game.adRequests.size() - 1));
			game.frames(2);

			float offset = LevelSelectScreen.xOffset;
			// A 50-pixel drag left lowers xOffset by 30, and dragging back to x = 300 restores it.
			select.Processor.touchDown(300, 200, 0, 0);
			select.Processor.touchDragged(250, 200, 0);
			assertEquals(offset - 30, LevelSelectScreen.xOffset, 0);
			select.Processor.touchDragged(300, 200, 0);
			assertEquals(offset, LevelSelectScreen.xOffset, 0);

			// Master level 2 stands 300 to the right of master level 1.
			game.tap(LevelSelectScreen.xOffset + 385, 185);
			assertEquals(2, select.masterLevel);
			assertEquals(1, select.level2LevelsCompleted);
			game.frames(1);
			tapLevel(game, 7);
			assertSame("level 6 is not completed, so 7 is locked", select, game.screen);
			tapLevel(game, 6);
			assertSame("level 5 is completed but 6 is pro", select, game.screen);
			game.tap(84, 44);
			assertTrue(game.screen instanceof MainMenuScreen);

			game.tap(320, 50);
			game.tap(LevelSelectScreen.xOffset + 85, 185);
			tapLevel(game, 1);
			assertTrue(game.screen instanceof GameScreen);
			assertEquals(1, ((GameScreen)game.screen).world.masterLevel);
			assertEquals(Boolean.FALSE, game.adRequests.get(game.adRequests.size() - 1));
		});
	}

	/**
	 * Levels sit five to a row, 75 apart, from (187, 286) downward; level 7 is row 1, column 1,
	 * tapped at (262, 211).
	 */
	static void tapLevel (GameHarness game, int level) {
		int row = (level - 1) / 5, col = (level - 1) % 5;
		game.tap(col * 75 + 187, 286 - row * 75);
	}

	@Test
	public void settingsKeepTheLevelProgress () {
		GameHarness.run(prefs.getRoot(), game -> {
			// setLevelCompleted(master, level) sets levelCompleted[level][master]; [7][3] is then
			// cleared in memory, so the second run can only get it from storage.
			Settings.setLevelCompleted(3, 1);
			Settings.setLevelCompleted(3, 7);
		});
		Settings.levelCompleted[7][3] = false;
		GameHarness.run(prefs.getRoot(), game -> {
			assertTrue(Settings.levelCompleted[1][3]);
			assertTrue(Settings.levelCompleted[7][3]);
			assertFalse(Settings.levelCompleted[6][3]);
			assertFalse(Settings.levelCompleted[7][2]);
		});
	}

	@Test
	public void animationTestRunsAsItsOwnProgram () {
		// A one-element array, so the anonymous class can count frames.
		int[] frames = {0};
		AnimationTest test = new AnimationTest() {
			@Override
			public void render () {
				super.render();
				if (++frames[0] == 5) Gdx.app.exit();
			}
		};
		// The constructor runs the application loop and returns once Gdx.app.exit has ended it,
		// after the fifth frame.
		new Lwjgl3Application(test, new Lwjgl3ApplicationConfiguration());
		assertEquals(5, frames[0]);
		assertEquals(10, test.gits.length);
	}
}
