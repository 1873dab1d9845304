/*
 * Loads and holds every texture, sprite region, animation, font, music track and sound the game
 * uses, as static fields shared across screens. load() must run before any field is read, because
 * each field stays null until then. It also needs the graphics and audio backends to be ready,
 * since it creates textures and audio objects. Regions are cut from a few sheets as (x, y, width,
 * height) pixel rectangles, and the animations are built from 24-pixel-wide frames of one strip.
 * playSound routes sound effects through the sound setting.
 */
package com.obvavo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Assets {

	public static Texture gitsTexture;
	public static Texture gitMuncherTexture;
	public static Texture platforms;
	public static Texture messageBorderTexture;
	public static Texture items;
	public static Texture background;
	public static Texture backgroundSlow;
	public static Texture levelSelectTexture;

	public static TextureRegion gitsRight, gitsLeft, gitSquasherLeft, gitSquasherRight,
			gitSquasherDown, gitSquasherUp, gitSquasherHappy, bomb, bombSparklerRegion, gitOnPlatform;

	/**
	 * Animation here is the project's own type, not the generic libGDX Animation, since that class
	 * is not imported in this file.
	 */
	public static Animation gitAnimation;
	public static Animation gitDyingOnSpike;
	public static Animation gitAnimationOnPlatform;
	public static Animation gitAnimationSquashed;
	public static Animation gitAnimationSplattered;
	public static Animation bombSparkler;

	public static TextureRegion playButton, pauseMenu, ready, gameOver,
			highScoresRegion, logo, backArrow, pausedText, proImage, liteImage;

	public static TextureRegion levelSelectBoxLocked, levelSelectBoxCompleted,
			levelSelectBox;
	public static TextureRegion level1, level2, level3, level4, level5;

	public static TextureRegion platformSq, platformV2, platformV3, platformV4,
			platformV5, platformH2, platformH3, platformH4, platformH5;

	public static TextureRegion pauseButton, resumeButton, refreshButton,
			levelSelectButton, soundOn, soundOff, musicOnButton, musicOffButton,
			infoButton, helpButton;

	public static TextureRegion messageBorder, helpImage1, helpImage2, helpImage3,
			helpImage4;

	public static TextureRegion platform;
	public static TextureRegion backgroundRegion, backgroundRegionSlow;

	public static TextureRegion redDoor, blueDoor, greenDoor, purpleDoor;

	public static BitmapFont font, smallWhiteFont;

	public static TextureRegion squareRed, squareBlue, squareGreen, squarePurple;

	public static Music musicIntro;
	public static Music musicMain;

	public static Sound jumpSound;
	public static Sound doorOpen;
	public static Sound hitSound;
	public static Sound coinSound;
	public static Sound movePlatform;
	public static Sound platformStopped;
	public static Sound splat;
	public static Sound wee;
	public static Sound yougit;
	public static Sound ouch;
    public static Sound sodoff;
	public static Sound bombSound;
	public static Sound bombTickSound;

	
	
	/**
	 * Reads from internal files, that is, assets packaged with the application; the caller owns
	 * the returned Texture and must dispose it.
	 */
	public static Texture loadTexture (String file) {
		return new Texture(Gdx.files.internal(file));
	}

	
	
	public static void load () {
		gitsTexture = loadTexture("data/gits5_new.png");
		gitMuncherTexture = loadTexture("data/gitSquasher.png");
		
		platforms = loadTexture("data/platforms32-new2.png");
		messageBorderTexture = loadTexture("data/border.png");
		levelSelectTexture = loadTexture("data/levelSelect2.png");
		background = loadTexture("data/bg5.png");
		backgroundSlow = loadTexture("data/bg_slow.png");
		
		// Crops the top-left 1024x512 area of the background sheet; backgroundRegionSlow takes a
		// 1024x256 area of its own sheet in the same way.
		backgroundRegion = new TextureRegion(background, 0, 0, 1024, 512);
		backgroundRegionSlow = new TextureRegion(backgroundSlow, 0, 0, 1024, 256);

		items = loadTexture("data/items.png");
		// Linear filtering smooths the images cut from this sheet when they are drawn at a size
		// other than their pixel size.
		items.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// The squasher sheet holds 32x32 poses side by side, starting at x=32, with each next pose
		// 32 pixels further right; x=0 is not cut here.
		gitSquasherLeft = new TextureRegion(gitMuncherTexture, 32, 0, 32, 32);
		gitSquasherRight = new TextureRegion(gitMuncherTexture, 64, 0, 32, 32);
		gitSquasherDown = new TextureRegion(gitMuncherTexture, 96, 0, 32, 32);
		gitSquasherUp = new TextureRegion(gitMuncherTexture, 128, 0, 32, 32);
		gitSquasherHappy = new TextureRegion(gitMuncherTexture, 160, 0, 32, 32);

		// gitsTexture 32 pixel format
		gitsRight = new TextureRegion(gitsTexture, 0, 0, 544, 32);

		// All these rectangles are pixel areas of the items sheet; moving art on that sheet means
		// updating the matching numbers here.
		playButton = new TextureRegion(items, 55, 250, 155, 95);
		pauseMenu = new TextureRegion(items, 224, 128, 192, 96);
		ready = new TextureRegion(items, 320, 224, 192, 32);
		gameOver = new TextureRegion(items, 352, 256, 160, 96);
		highScoresRegion = new TextureRegion(items, 0, 257, 300, 36);
		pauseButton = new TextureRegion(items, 239, 10, 48, 48);
		proImage = new TextureRegion(items, 0, 0, 65, 65);
		liteImage = new TextureRegion(items, 70, 0, 80, 40);
		logo = new TextureRegion(items, 0, 352, 510, 72);
		backArrow = new TextureRegion(items, 3, 68, 64, 64);
		
		// The level thumbnails form a grid on the level select sheet: three 170-pixel cells in the
		// top row at x 1, 171 and 342, and two 168-pixel cells in the next row starting at y 171.
		level1 = new TextureRegion(levelSelectTexture, 1, 1, 170, 170);
		level2 = new TextureRegion(levelSelectTexture, 171, 1, 170, 170);
		level3 = new TextureRegion(levelSelectTexture, 342, 1, 170, 170);
		level4 = new TextureRegion(levelSelectTexture, 2, 171, 168, 168);
		level5 = new TextureRegion(levelSelectTexture, 171, 171, 168, 168);
		levelSelectBox = new TextureRegion(levelSelectTexture, 2, 400, 110, 107);
		levelSelectBoxCompleted = new TextureRegion(levelSelectTexture, 248, 401, 110, 107);
		levelSelectBoxLocked = new TextureRegion(levelSelectTexture, 112, 400, 110, 105);

		pausedText = new TextureRegion(items, 250, 80, 200, 60);

		// The border and the four help images share one sheet, each cut as its own rectangle.
		messageBorder = new TextureRegion(messageBorderTexture, 2, 1, 504, 228);
		helpImage1 = new TextureRegion(messageBorderTexture, 54, 355, 359, 135);
		helpImage2 = new TextureRegion(messageBorderTexture, 0, 264, 290, 70);
		helpImage3 = new TextureRegion(messageBorderTexture, 292, 238, 230, 116);
		helpImage4 = new TextureRegion(messageBorderTexture, 430, 418, 50, 30);

		redDoor = new TextureRegion(items, 1, 147, 32, 32);
		blueDoor = new TextureRegion(items, 34, 147, 32, 32);
		greenDoor = new TextureRegion(items, 66, 147, 32, 32);
		purpleDoor = new TextureRegion(items, 98, 147, 32, 32);

		resumeButton = new TextureRegion(items, 350, 2, 64, 64);
		refreshButton = new TextureRegion(items, 414, 2, 64, 64);
		levelSelectButton = new TextureRegion(items, 287, 3, 64, 64);
		helpButton = new TextureRegion(items, 248, 432, 64, 64);
		infoButton = new TextureRegion(items, 312, 432, 64, 64);
		musicOnButton = new TextureRegion(items, 376, 432, 64, 64);
		musicOffButton = new TextureRegion(items, 117, 432, 64, 64);
		soundOff = new TextureRegion(items, 440, 432, 64, 64);
		soundOn = new TextureRegion(items, 184, 433, 64, 64);

		// Vertical platforms are 32 wide and 32 pixels tall per block, so V5 is 160 high and V2 is
		// 64. All four end at y=160, which means they sit stepped diagonally on the sheet.
		platformV5 = new TextureRegion(platforms, 1, 0, 32, 160);
		platformV4 = new TextureRegion(platforms, 32, 32, 32, 128);
		platformV3 = new TextureRegion(platforms, 64, 64, 32, 96);
		platformV2 = new TextureRegion(platforms, 96, 96, 32, 64);

		// Horizontal platforms are 31 pixels tall and about 32 pixels wide per block, with H2 63
		// wide and H5 160 wide. Each ends at x 191 or 192.
		platformH2 = new TextureRegion(platforms, 128, 96, 63, 31);
		platformH3 = new TextureRegion(platforms, 96, 64, 95, 31);
		platformH4 = new TextureRegion(platforms, 64, 32, 128, 31);
		platformH5 = new TextureRegion(platforms, 32, 0, 160, 31);

		platformSq = new TextureRegion(platforms, 129, 129, 63, 64);

		squareRed = new TextureRegion(platforms, 192, 0, 64, 64);
		squareBlue = new TextureRegion(platforms, 192, 64, 64, 64);
		squareGreen = new TextureRegion(platforms, 193, 128, 63, 64);
		squarePurple = new TextureRegion(platforms, 0, 163, 64, 64);
		
		// This 56x34 area is the same one that bombSparkler, below, splits into two 28-wide
		// frames.
		bombSparklerRegion = new TextureRegion(platforms, 124, 195, 56, 34); 

		// The same 24x32 cell as the second frame of gitAnimationOnPlatform, kept as a single
		// region.
		gitOnPlatform = new TextureRegion(gitsTexture, 144, 0, 24, 32);
		bomb = new TextureRegion(platforms, 192, 192, 64, 64);

		platform = new TextureRegion(items, 64, 160, 64, 16);

		// Frames in the gitsRight strip are 24 wide, so frame n starts at x = 24n. This walk uses
		// frames 0 to 3 at 0.17 s each.
		gitAnimation = new Animation(0.17f, new TextureRegion(gitsRight, 0, 0, 24, 32),
				new TextureRegion(gitsRight, 24, 0, 24, 32),
				new TextureRegion(gitsRight, 48, 0, 24, 32),
				new TextureRegion(gitsRight, 72, 0, 24, 32));

		// Splits the 56-wide bombSparklerRegion area into two 28-wide halves that alternate every 0.1
		// s.
		bombSparkler = new Animation(0.1f, new TextureRegion(platforms, 124, 195, 28, 34),
				new TextureRegion(platforms, 152, 195, 28, 34));

		// Frames 8 to 15, at x 192 through 360, shown for 0.2 s each.
		gitAnimationSplattered = new Animation(0.2f,
				new TextureRegion(gitsRight, 192, 0, 24, 32),
				new TextureRegion(gitsRight, 216, 0, 24, 32),
				new TextureRegion(gitsRight, 240, 0, 24, 32),
				new TextureRegion(gitsRight, 264, 0, 24, 32),
				new TextureRegion(gitsRight, 288, 0, 24, 32),
				new TextureRegion(gitsRight, 312, 0, 24, 32),
				new TextureRegion(gitsRight, 336, 0, 24, 32),
				new TextureRegion(gitsRight, 360, 0, 24, 32));

		// Reuses the first three splatter frames, at x 192, 216 and 240, but shows each one for
		// 0.3 s.
		gitAnimationSquashed = new Animation(0.3f,
				new TextureRegion(gitsRight, 192, 0, 24, 32),
				new TextureRegion(gitsRight, 216, 0, 24, 32),
				new TextureRegion(gitsRight, 240, 0, 24, 32));

		// Frames 5 to 7, at x 120, 144 and 168.
		gitAnimationOnPlatform = new Animation(0.2f, new TextureRegion(gitsRight,
				120, 0, 24, 32), new TextureRegion(gitsRight, 144, 0, 24, 32),
				new TextureRegion(gitsRight, 168, 0, 24, 32));

		// Frames 16 to 19, at x 384 through 456.
		gitDyingOnSpike = new Animation(0.2f,
				new TextureRegion(gitsRight, 384, 0, 24, 32),
				new TextureRegion(gitsRight, 408, 0, 24, 32),
				new TextureRegion(gitsRight, 432, 0, 24, 32),
				new TextureRegion(gitsRight, 456, 0, 24, 32));

		// Each font pairs a glyph description file with its page image. Passing false leaves
		// glyphs unflipped for a y-up coordinate system like the one CreditsScreen's camera uses.
		font = new BitmapFont(Gdx.files.internal("data/alg2.fnt"),
				Gdx.files.internal("data/alg2.png"), false);
		
		smallWhiteFont = new BitmapFont(Gdx.files.internal("data/alg3.fnt"),
				Gdx.files.internal("data/alg3.png"), false);

		//sounds n music
		musicIntro = Gdx.audio.newMusic(Gdx.files.internal("data/music-intro.ogg"));
		// The intro track loops at half volume. It starts as soon as it is loaded when music is
		// enabled in Settings, so it is already playing when load() returns.
		musicIntro.setLooping(true);
		musicIntro.setVolume(0.5f);
		if (Settings.musicEnabled)
			musicIntro.play();

		// The main track is only opened here; this method sets no looping or volume for it and
		// does not start it.
		musicMain = Gdx.audio.newMusic(Gdx.files.internal("data/music-main.ogg"));

		// The short effects use Sound, which libGDX decodes fully into memory, while the two
		// tracks above use Music, which streams from the file.
		jumpSound = Gdx.audio.newSound(Gdx.files.internal("data/jump.ogg"));
		doorOpen = Gdx.audio.newSound(Gdx.files.internal("data/doorOpen.ogg"));
		hitSound = Gdx.audio.newSound(Gdx.files.internal("data/hit.ogg"));
		coinSound = Gdx.audio.newSound(Gdx.files.internal("data/coin.ogg"));
		movePlatform = Gdx.audio.newSound(Gdx.files.internal("data/movePlatform.ogg"));
		platformStopped = Gdx.audio.newSound(Gdx.files.internal("data/platformStopped.ogg"));
		splat = Gdx.audio.newSound(Gdx.files.internal("data/splat.ogg"));
		wee = Gdx.audio.newSound(Gdx.files.internal("data/wee2.ogg"));
		yougit = Gdx.audio.newSound(Gdx.files.internal("data/yougit.ogg"));
		ouch = Gdx.audio.newSound(Gdx.files.internal("data/ouch.ogg"));
		sodoff = Gdx.audio.newSound(Gdx.files.internal("data/sodoff.ogg"));
		bombSound = Gdx.audio.newSound(Gdx.files.internal("data/bomb.ogg"));
		bombTickSound = Gdx.audio.newSound(Gdx.files.internal("data/bombTick.ogg"));
		
	}

	/**
	 * Plays at full volume, or does nothing when sound is off in Settings, so callers need not
	 * check the setting themselves. The flag is read on every call, so a change takes effect at
	 * once.
	 */
	public static void playSound (Sound sound) {
		if (Settings.soundEnabled)
			sound.play(1);
	}
}
