/*
 * Checks game rules without GameHarness: Animation's frame choice, VelocityTracker's averaging, a
 * walking Git, Platform's free-square count and the GitMuncher's wall following. Hand-made grids
 * are [row][column], filled with 40 where a wall is wanted, and in a 16-row grid a cell at row r,
 * column c has its top-left corner at (c * 32, (16 - r) * 32).
 */
package com.obvavo;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RulesTest {
	@Test
	public void animationLoopsInMode0AndHoldsTheLastFrameInMode1 () {
		TextureRegion a = new TextureRegion(), b = new TextureRegion(), c = new TextureRegion();
		Animation animation = new Animation(0.1f, a, b, c);
		// With 0.1 s frames, 0.25 s is frame 2; 0.35 s is frame 3, which mode 0 wraps to 0 and
		// mode 1 holds at 2.
		assertSame(a, animation.getKeyFrame(0.05f, 0));
		assertSame(c, animation.getKeyFrame(0.25f, 0));
		assertSame(a, animation.getKeyFrame(0.35f, 0));
		assertSame(c, animation.getKeyFrame(0.35f, 1));
	}

	@Test
	public void velocityTrackerWeighsTheNewestSegmentsMost () {
		VelocityTracker tracker = new VelocityTracker(3);
		// Samples are (x, y, time in ms): segments of 100 and 200 px/s across and -50 and 0 up
		// average to 150 and -25.
		tracker.add(0, 0, 0);
		tracker.add(10, -5, 100);
		tracker.add(30, -5, 200);
		tracker.compute();
		assertEquals(150, tracker.getVelocityX(), 0.01);
		assertEquals(-25, tracker.getVelocityY(), 0.01);
		// Past its size the oldest sample is dropped: 200 then 400 per second.
		tracker.add(70, -5, 300);
		tracker.compute();
		assertEquals(300, tracker.getVelocityX(), 0.01);
		assertEquals(0, tracker.getVelocityY(), 0.01);
	}

	@Test
	public void aGitMadeWalkingLeftWalksLeftToTheWallAndTurns () {
		// A corridor along row 5 from column 1 to 6.
		int[][] grid = new int[16][8];
		for (int[] row : grid)
			Arrays.fill(row, 40);
		for (int col = 1; col <= 6; col++)
			grid[5][col] = 0;
		// Column 4 gives x = 4 * 32 + 12 = 140 and row 5 gives y = 352; direction -1 walks left.
		Git walker = new Git(Git.GIT_STATE_MOVING, 4 * 32 + 12, (16 - 5) * 32, grid, -1);
		for (int i = 0; i < 300 && walker.gitDirection < 0; i++)
			walker.update(1 / 60f);
		// It stops at column 1, the last free cell, with the same 12-pixel offset.
		assertEquals(1 * 32 + 12, walker.position.x, 0);
		assertEquals(1, walker.gitDirection);
	}

	// Platform directions: 1 up, 2 right, 3 down, 4 left.
	@Test
	public void platformsMoveOverFreeCellsUntilTheFirstBlockingOne () {
		int[][] grid = new int[8][8];
		for (int i = 0; i < 8; i++)
			grid[0][i] = grid[7][i] = grid[i][0] = grid[i][7] = 40;
		// Upright two at column 3, rows 2 and 3.
		assertEquals(1, Platform.getNoSquaresPlatformCanMove(Platform.PLATFORM_TYPE_V2, grid, 1, 3, 2));
		// Arguments are type, grid, direction, column and top row: down from rows 2 and 3, rows 4
		// to 6 are free before the wall at row 7.
		assertEquals(3, Platform.getNoSquaresPlatformCanMove(Platform.PLATFORM_TYPE_V2, grid, 3, 3, 2));
		assertEquals(0, Platform.getNoSquaresPlatformCanMove(Platform.PLATFORM_TYPE_V2, grid, 2, 3, 2));
		// Flat three at row 2, columns 2 to 4.
		assertEquals(2, Platform.getNoSquaresPlatformCanMove(Platform.PLATFORM_TYPE_H3, grid, 2, 2, 2));
		// Left from columns 2 to 4, only column 1 is free.
		assertEquals(1, Platform.getNoSquaresPlatformCanMove(Platform.PLATFORM_TYPE_H3, grid, 4, 2, 2));
		assertEquals(0, Platform.getNoSquaresPlatformCanMove(Platform.PLATFORM_TYPE_H3, grid, 3, 2, 2));
		// A 2x2 square at columns 2 and 3, rows 2 and 3: both of its cells must be free.
		assertEquals(3, Platform.getNoSquaresPlatformCanMove(Platform.PLATFORM_TYPE_BOMB, grid, 2, 2, 2));
		assertEquals(3, Platform.getNoSquaresPlatformCanMove(Platform.PLATFORM_TYPE_S, grid, 3, 2, 2));
		// 38 at row 5, column 3 lies in the square's path down; 39 at row 3, column 5 lies in its
		// path right.
		grid[5][3] = 38;
		grid[3][5] = 39;
		grid[1][2] = GameScreen.TEMPORARY_PLATFORM_BLOCKING_SQUARE;
		assertEquals("38 is passable", 3, Platform.getNoSquaresPlatformCanMove(Platform.PLATFORM_TYPE_S, grid, 3, 2, 2));
		assertEquals("39 blocks", 1, Platform.getNoSquaresPlatformCanMove(Platform.PLATFORM_TYPE_S, grid, 2, 2, 2));
		assertEquals("a sliding platform's target blocks", 0, Platform.getNoSquaresPlatformCanMove(Platform.PLATFORM_TYPE_KEY_SQUARE_RED, grid, 1, 2, 2));
		// Left from columns 2 and 3, only column 1 is free.
		assertEquals(1, Platform.getNoSquaresPlatformCanMove(Platform.PLATFORM_TYPE_KEY_SQUARE_RED, grid, 4, 2, 2));
	}

	@Test
	public void theGitSquasherKeepsTheWallOnItsLeftAndTurnsOnTheTileItEnters () {
		// A shaft down column 2 from row 10 into a corridor along row 13 to column 5.
		int[][] grid = new int[16][8];
		for (int[] row : grid)
			Arrays.fill(row, 40);
		for (int row = 10; row <= 13; row++)
			grid[row][2] = 0;
		for (int col = 2; col <= 5; col++)
			grid[13][col] = 0;
		// Starts at the top of the shaft, x = 2 * 32 = 64, y = (16 - 10) * 32 = 192.
		GitMuncher muncher = new GitMuncher(2 * 32, (16 - 10) * 32, grid, GitMuncher.DIRECTION_DOWN);
		// Records each new direction as one digit after the starting one; here 2 is down, 4 right,
		// 3 left and 1 up.
		StringBuilder turns = new StringBuilder("2");
		for (int i = 0; i < 80; i++) {
			muncher.update(1 / 60f);
			if (turns.charAt(turns.length() - 1) - '0' != muncher.gitMuncherDirection) turns.append(muncher.gitMuncherDirection);
			// Its top never sinks below the top of the corridor's row by more than its 4-pixel lead.
			assertTrue(muncher.position.y >= (16 - 13) * 32 + 4);
		}
		assertEquals("down, right along the floor, back at its end, up the shaft", "2431", turns.toString());
	}
}
