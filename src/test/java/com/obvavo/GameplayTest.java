/*
 * Plays real levels through GameHarness: sliding platforms, gits walking, riding and dying, doors,
 * the squasher, bombs, camera limits, the pause menu, stored progress and drag directions. Each
 * test opens a GameScreen, drives it with drags, taps, held keys and whole 1/60 s frames, then
 * reads the screen state, its World and the static [row][column] grid World.currentLevel. A
 * platform's position is its top-left corner, so row r begins at y = (16 - r) * 32; row 12 gives
 * 128.
 */
package com.obvavo;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.BufferUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GameplayTest {
	@Rule
	public TemporaryFolder prefs = new TemporaryFolder();

	/** Runs frames until the condition holds; fails after a minute of game time. */
	static void until (GameHarness game, BooleanSupplier condition) {
		// 3600 frames of 1/60 s make the minute; a condition that already holds runs no frame at
		// all.
		for (int i = 0; i < 3600 && !condition.getAsBoolean(); i++)
			game.frames(1);
		assertTrue("timed out", condition.getAsBoolean());
	}

	static int count (World world, int gitState) {
		int n = 0;
		for (Git git : world.gits)
			if (git.state == gitState) n++;
		return n;
	}

	@Test
	public void readyThenTheDraggedPlatformSlidesUntilBlocked () {
		GameHarness.run(prefs.getRoot(), game -> {
			// Opened with setScreen instead of startLevel, which taps to start, so the first drag
			// meets the ready screen.
			game.setScreen(new GameScreen(game, 1, 1, game.adRequests::add));
			GameScreen screen = (GameScreen)game.screen;
			game.frames(5);
			assertEquals(GameScreen.GAME_READY, screen.state);
			// Level 1: a two-square upright platform at column 6, rows 12 and 13.
			screen.renderer.cam.position.x = 320;
			Platform lift = screen.world.platforms.get(0);
			int id = World.currentLevel[12][6];
			// World (208, 100) lies in column 6 (192 to 224) and row 12 (96 to 128); 60 up beats 5
			// across, so the drag is upward.
			game.drag(screen, 208, 100, 5, 60);
			game.tap(320, 200);
			assertEquals(GameScreen.GAME_RUNNING, screen.state);
			game.frames(30);
			assertEquals("the ready screen does not slide platforms", 128, lift.position.y, 0);

			game.drag(screen, 208, 100, 60, 10);
			game.frames(10);
			assertEquals("an upright platform does not move sideways", 192, lift.position.x, 0);
			assertEquals(128, lift.position.y, 0);

			game.drag(screen, 208, 100, 5, 60);
			game.frames(30);
			// Up to the ceiling: rows 1 and 2, and the grid follows it.
			assertEquals(480, lift.position.y, 0);
			// 480 is (16 - 1) * 32, the top of row 1: the lift stopped below the top wall, and its
			// id moved rows with it.
			assertEquals(id, World.currentLevel[1][6]);
			assertEquals(id, World.currentLevel[2][6]);
			assertEquals(0, World.currentLevel[12][6]);
			assertEquals(0, World.currentLevel[13][6]);

			// A tap without a drag does not repeat the last slide on the square over the left room.
			screen.renderer.cam.position.y = 320;
			Platform square = null;
			for (Platform platform : screen.world.platforms)
				if (platform.bounds.contains(384, 384)) square = platform;
			float squareY = square.position.y;
			game.drag(screen, 384, 384, 0, 0);
			game.frames(30);
			assertEquals(squareY, square.position.y, 0);
		});
	}

	@Test
	public void gitsWalkFallAndDieOnSpikesAndAreCounted () {
		GameHarness.run(prefs.getRoot(), game -> {
			GameScreen screen = game.startLevel(1, 1);
			World world = screen.world;
			// With the camera centre at x = 320, harness x equals world x: 208 - 320 + 320 = 208.
			screen.renderer.cam.position.x = 320;
			game.drag(screen, 208, 100, 0, 60);
			until(game, () -> world.gitsKilled == 2);
			assertEquals(2, count(world, Git.GIT_STATE_DEAD) + count(world, Git.GIT_STATE_DYING_ON_SPIKE));
			assertEquals("Gits Killed: 2/4", world.gitsKilledString);
		});
	}

	@Test
	public void gitsRideAMovingPlatformAndAPlatformSquashesAGit () {
		GameHarness.run(prefs.getRoot(), game -> {
			GameScreen screen = game.startLevel(1, 1);
			World world = screen.world;
			// Two gits stand on the square lift in the right room.
			game.frames(30);
			screen.renderer.cam.position.y = 320;
			game.drag(screen, 928, 384, 0, -60);
			// Read before any frame runs: the two gits already ride the square once the drag ends.
			assertEquals(2, count(world, Git.GIT_STATE_MOVING_ON_PLATFORM));
			until(game, () -> count(world, Git.GIT_STATE_FALLING) > 0);
			until(game, () -> world.gitsKilled == 2);

			// The square over the left room comes down on a git walking below it.
			Git walker = world.gits.get(0);
			screen.renderer.cam.position.set(320, 320, 0);
			// Column 11 with the walker's 12-pixel offset means x from 364 to 395, e.g. (364 - 12)
			// / 32 = 11.
			until(game, () -> (int)(walker.position.x - 12) / 32 == 11);
			game.drag(screen, 384, 384, 0, -60);
			until(game, () -> walker.state == Git.GIT_STATE_SQUASHED);
			game.frames(5);
			screen.renderer.cam.position.y = 192;
			// The square, now at world y 96, is lifted again; the walker must leave the squashed
			// state before any frame runs.
			game.drag(screen, 384, 96, 0, 60);
			assertTrue(walker.state != Git.GIT_STATE_SQUASHED);
		});
	}

	@Test
	public void aSquareLandedOnItsPlaceholderOpensTheDoorOfItsColour () {
		GameHarness.run(prefs.getRoot(), game -> {
			GameScreen screen = game.startLevel(1, 2);
			World world = screen.world;
			// Cell row 13, column 21 holds 321 until the doors are gone, as checked below.
			assertEquals(321, World.currentLevel[13][21]);
			screen.renderer.cam.position.set(320, 320, 0);
			game.drag(screen, 128, 416, 60, 0);
			until(game, () -> world.doors.isEmpty());
			assertEquals(0, World.currentLevel[13][21]);
			assertTrue(world.platforms.isEmpty());
			until(game, () -> world.state == World.WORLD_STATE_LEVEL_COMPLETED);
		});
	}

	@Test
	public void theGitSquasherFollowsTheWallsAndKillsTheGitsItTouches () {
		GameHarness.run(prefs.getRoot(), game -> {
			GameScreen screen = game.startLevel(1, 3);
			World world = screen.world;
			screen.renderer.cam.position.x = 320;
			// Two seconds in which the shut-in squasher must kill nothing.
			game.frames(120);
			assertEquals("shut in, it kills nothing", 0, world.gitsKilled);
			game.drag(screen, 272, 96, 0, 60);
			until(game, () -> world.gitsKilled == 3);
			assertEquals(3, count(world, Git.GIT_STATE_SQUASHED_BY_SQUASHER) + count(world, Git.GIT_STATE_DEAD));
		});
	}

	@Test
	public void aBombCountsDownFromItsFirstMoveAndBlowsUpTheGitsNearIt () {
		GameHarness.run(prefs.getRoot(), game -> {
			GameScreen screen = game.startLevel(1, 4);
			World world = screen.world;
			Platform bomb = world.platforms.get(0);
			game.frames(60);
			assertEquals(-1, bomb.firstMovedTime);
			screen.renderer.cam.position.y = 320;
			// The bomb is dragged down and after 40 frames rests at y = 128, the top of row 12.
			game.drag(screen, 640, 384, 0, -60);
			game.frames(40);
			assertEquals(128, bomb.position.y, 0);
			assertEquals(8, bomb.getBombTimeLeft());
			// Nine seconds later.
			bomb.firstMovedTime -= 9000000000L;
			// The first-move time was set back 9000000000 ns, nine seconds, so the countdown runs
			// out in this frame; the L keeps that over-int literal a long.
			game.frames(1);
			// One frame on, the bomb is gone, its grid cell cleared and the two gits near it
			// dying.
			assertFalse(world.platforms.contains(bomb));
			assertEquals(0, World.currentLevel[12][19]);
			assertEquals(2, count(world, Git.GIT_STATE_DYING_FROM_EXPLOSION));
			until(game, () -> world.state == World.WORLD_STATE_LEVEL_COMPLETED);
		});
	}

	@Test
	public void cameraPansAndZoomsWithinTheLevel () {
		GameHarness.run(prefs.getRoot(), game -> {
			GameScreen screen = game.startLevel(1, 1);
			// The level is 40 columns of 32 pixels, 1280 wide; twenty frames of D move the centre
			// from 900 to 956.
			screen.renderer.cam.position.x = 900;
			game.input.keys.add(Keys.D);
			game.frames(20);
			assertEquals(956, screen.renderer.cam.position.x, 0);
			game.input.keys.clear();
			game.input.keys.add(Keys.O);
			game.frames(20);
			game.input.keys.clear();
			// At zoom 1.3 half the view is 320 * 1.3 = 416 wide, so the centre is held at 1280 -
			// 416 = 864.
			game.frames(1);
			float zoom = screen.renderer.cam.zoom;
			assertEquals(1.3f, zoom, 0.08f);
			assertEquals("the wider view is pulled back inside the level", 1280 - 320 * zoom, screen.renderer.cam.position.x, 0.01);
		});
	}

	@Test
	public void pauseResumeRestartAndLevelSelect () {
		GameHarness.run(prefs.getRoot(), game -> {
			GameScreen screen = game.startLevel(1, 2);
			game.frames(2);
			game.pause();
			assertEquals(GameScreen.GAME_PAUSED, screen.state);
			assertEquals(Boolean.TRUE, game.adRequests.get(game.adRequests.size() - 1));
			// The pause buttons sit 70 apart on GUI row y = 152: 252 restarts, 322 resumes, 392
			// opens the level select.
			game.tap(322, 152);
			assertEquals(GameScreen.GAME_RUNNING, screen.state);
			assertEquals(Boolean.FALSE, game.adRequests.get(game.adRequests.size() - 1));

			// Window pixels with y down, not GUI units: a press near the top-right corner pauses
			// at once.
			game.input.set(616, 24);
			screen.Processor.touchDown(616, 24, 0, 0);
			assertEquals(GameScreen.GAME_PAUSED, screen.state);
			game.tap(252, 152);
			GameScreen restarted = (GameScreen)game.screen;
			assertEquals(2, restarted.world.levelNumber);
			assertEquals(GameScreen.GAME_READY, restarted.state);

			game.tap(320, 200);
			game.pause();
			game.tap(392, 152);
			assertTrue(game.screen instanceof LevelSelectScreen);
		});
	}

	@Test
	public void aCompletedLevelIsStoredAndOpensTheNextOrTheLevelSelect () {
		GameHarness.run(prefs.getRoot(), game -> {
			GameScreen screen = game.startLevel(1, 3);
			// Counts every git of the level as killed without playing it.
			for (int i = 0; i < screen.world.totalNoGitsInLevel; i++)
				screen.world.gitKilled();
			game.frames(20);
			assertEquals(GameScreen.GAME_LEVEL_END, screen.state);
			// The native buffer bytes must match after the switch: the old screen frees as much as
			// the next one takes.
			long nativeBytes = BufferUtils.getAllocatedBytesUnsafe();
			game.tap(352, 152);
			assertEquals(4, ((GameScreen)game.screen).world.levelNumber);
			assertEquals("the old screen's batches are freed", nativeBytes, BufferUtils.getAllocatedBytesUnsafe());

			screen = game.startLevel(2, 5);
			for (int i = 0; i < screen.world.totalNoGitsInLevel; i++)
				screen.world.gitKilled();
			game.frames(20);
			game.tap(352, 152);
			assertTrue("level 5 is the last of master level 2", game.screen instanceof LevelSelectScreen);
		});
		// Only the in-memory flag of level 3, master level 1, is cleared, so the next run must
		// read it back from storage.
		Settings.levelCompleted[3][1] = false;
		GameHarness.run(prefs.getRoot(), game -> {
			game.tap(320, 50);
			LevelSelectScreen select = (LevelSelectScreen)game.screen;
			assertEquals(1, select.level1LevelsCompleted);
			assertEquals(1, select.level2LevelsCompleted);
			game.tap(LevelSelectScreen.xOffset + 85, 185);
			MenuTest.tapLevel(game, 4);
			assertEquals(4, ((GameScreen)game.screen).world.levelNumber);
		});
	}

	@Test
	public void allFortyLevelsOpenAGameScreen () {
		GameHarness.run(prefs.getRoot(), game -> {
			int[] levels = {10, 5, 10, 5, 10};
			for (int master = 1; master <= 5; master++) {
				for (int level = 1; level <= levels[master - 1]; level++) {
					game.setScreen(new GameScreen(game, master, level, game.adRequests::add));
					game.frames(1);
					World world = ((GameScreen)game.screen).world;
					assertEquals(16, World.currentLevel.length);
					assertEquals(40, World.currentLevel[0].length);
					assertTrue(world.totalNoGitsInLevel > 0);
				}
			}
		});
	}

	@Test
	public void dragDirectionTakesTheLongerAxisAndVerticalWinsATie () {
		GameHarness.run(prefs.getRoot(), game -> {
			GameScreen screen = game.startLevel(1, 1);
			screen.platformTouchedX = 100;
			screen.platformTouchedY = 100;
			// From (100, 100): (130, 120) moves 30 across against 20 up, so x is +1.
			screen.calculateDirections(130, 120);
			assertEquals(1, screen.platformXDir);
			screen.calculateDirections(70, 90);
			assertEquals(-1, screen.platformXDir);
			// (120, 120) ties 20 and 20, and the vertical axis wins: x is 0, y is +1.
			screen.calculateDirections(120, 120);
			assertEquals(0, screen.platformXDir);
			assertEquals(1, screen.platformYDir);
			screen.calculateDirections(90, 80);
			assertEquals(-1, screen.platformYDir);
		});
	}
}
