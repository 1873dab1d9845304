/*
 * Loads a Tiled map for a master level and level number, then scans every cell of its tile layer
 * and sprite layer to build gits, platforms, bombs, key squares, doors and at most one git
 * muncher. The integer grid currentLevel is the collision map shared with each Git and GitMuncher:
 * platforms stamp their own id into the cells they cover, doors write 321, and opening a door
 * clears cells to 0. Each update moves platforms, then gits, then the muncher. When a platform
 * stops, its cells are restamped, a key square resting on its matching unlock square opens that
 * colour's door, and gits riding it are released. Killed gits are counted, and reaching the level
 * total records progress and switches the state.
 */
package com.obvavo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.tiled.TileAtlas;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.graphics.g2d.tiled.TiledLoader;
import com.badlogic.gdx.graphics.g2d.tiled.TiledMap;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObject;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObjectGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class World {
	public interface WorldListener {
		public void jump();

		public void hit();

		public void coin();
	}

	
	/**
	 * Rows are 0 = unlock square column, 1 = unlock square row, 2 = door column, 3 = door row; the
	 * column index is the colour: 0 red, 1 blue, 2 green, 3 purple. Entries stay 0 when the map
	 * has no such tile, because generateLevel zeroes them before each load.
	 */
	public int[][] doorAndUnlockPositions  = new int[][]  { new int[4], new int[4], new int[4], new int[4] };
	/**
	 * Static, so each new World replaces it; it holds the loaded layer's own array, so every write
	 * here changes that layer's tile data.
	 */
	public static int[][] currentLevel;
	
	
	public boolean levelHasDoors = false;
	public boolean levelHasGitMuncher = false;
	
	public int gitsKilled = 0;
	/**
	 * Set to gits.size() after the map scan; gitKilled compares the kill count against it.
	 */
	public int totalNoGitsInLevel;
	String gitsKilledString;
	GitMuncher gitMuncher;

	
	TiledMap map;
	TileAtlas atlas;
	TileMapRenderer tileMapRenderer;
	
	public int levelNumber = 0;
	public int masterLevel;
	long startTime = System.nanoTime();
	/**
	 * 16 rows and 40 columns of 32-pixel tiles: 512 by 1280 pixels.
	 */
	public static final float WORLD_HEIGHT = 16*32;
	public static final float WORLD_WIDTH = 40 * 32;
	public static final int WORLD_STATE_RUNNING = 0;
	public static final int WORLD_STATE_NEXT_LEVEL = 1;
	public static final int WORLD_STATE_LEVEL_COMPLETED = 2;
	public static final int WORLD_STATE_LEVEL_AND_GAME_COMPLETED = 3;
	public static final int WORLD_STATE_GAME_OVER = 4;

	public final List<Platform> platforms;
	public final List<Git> gits;

	public final List<Door> doors;
	public final WorldListener listener;
	public final Random rand;
	public int score;
	public int state;
	
	
	
	/**
	 * Tile ids in layer 0 that mark each colour's unlock square; if an id appears more than once,
	 * the last cell scanned (highest column, then highest row) wins.
	 */
	public static final int RED_UNLOCK_SQUARE 	=	23;
	public static final int BLUE_UNLOCK_SQUARE = 27;
	public static final int GREEN_UNLOCK_SQUARE = 31;
	public static final int PURPLE_UNLOCK_SQUARE = 35;
	public static final int START_OF_BLOCKS = 39;
	public static final int RED_DOOR = 221;
	/**
	 * Counters, flags and the position table are reset first because createTileRenderer only
	 * writes entries for the colours it finds.
	 */
	private void generateLevel(int levelNumber) {
		gitsKilled = 0;
		levelHasDoors = false;
		levelHasGitMuncher = false;
		
		
		for (int i = 0; i < 4; i++){
			doorAndUnlockPositions[0][i] = 0;
			doorAndUnlockPositions[1][i] = 0;
			doorAndUnlockPositions[2][i] = 0;
			doorAndUnlockPositions[3][i] = 0;
		}
		
		createTileRenderer(levelNumber);
		setGitsKilledString();
	}
	
	public void  createTileRenderer(int levelNumber){
		// Map name example: masterLevel 1, level 3 gives "alg3"; masterLevel 2, level 3 gives
		// "alg2-3", read from data/fixed/alg2-3.tmx.
		String mapname = "alg";
		if (masterLevel==1) mapname += levelNumber;
		else mapname = mapname + masterLevel + "-" + levelNumber;
		FileHandle mapHandle = Gdx.files.internal("data/fixed/" + mapname + ".tmx");
				
		FileHandle baseDir = Gdx.files.internal("data/fixed/");

		map = TiledLoader.createMap(mapHandle);
		
		atlas = new TileAtlas(map, baseDir);
		int blockWidth = 40;
		int blockHeight = 20;
		// Layer 0 is indexed [row][column] with row 0 at the top; layer 1 carries the tiles whose
		// properties say what to spawn.
		currentLevel = map.layers.get(0).tiles;
		int[][] spriteObjects = map.layers.get(1).tiles;
		// Each platform, bomb or key square gets its own id from this counter, written into every
		// cell it covers: the first is 1000, the next 1001, and so on.
		int platformCounter = 1000;
		
		// Column-major scan: all rows of column 0, then all rows of column 1.
		for (int w = 0; w < map.width; w++){
			for (int h = 0; h < map.height; h++){
				

				if (currentLevel[h][w] == RED_UNLOCK_SQUARE) {
						doorAndUnlockPositions[0][0] = w;
						doorAndUnlockPositions[1][0] = h;
				}
				else if (currentLevel[h][w] == BLUE_UNLOCK_SQUARE) {
						doorAndUnlockPositions[0][1] = w;
						doorAndUnlockPositions[1][1] = h;
				}
				else if (currentLevel[h][w] == GREEN_UNLOCK_SQUARE) {
						doorAndUnlockPositions[0][2] = w;
						doorAndUnlockPositions[1][2] = h;
					} 
				else if (currentLevel[h][w] == PURPLE_UNLOCK_SQUARE) {
						doorAndUnlockPositions[0][3] = w;
						doorAndUnlockPositions[1][3] = h;
					}
					
				/*
				 * Create the gits that walk left
				 */
					if ((map.getTileProperty(spriteObjects[h][w],"gitleft") != null) &&
							map.getTileProperty(spriteObjects[h][w],"gitleft").equals("gitleft")) {
							// Row index is flipped into y-up pixels: in a 16-row map, h = 15 gives
							// y = 32 and h = 0 gives y = 512; x is offset 12 pixels into the tile.
							// The last argument -1 sets leftward walking.
							Git git = new Git(Git.GIT_STATE_STATIC, w*32+12, (map.height -h )*32,currentLevel, -1);
							gits.add(git);
					}
				
				/*
				 * Create the gits that walk right
				 */
					if ((map.getTileProperty(spriteObjects[h][w],"gitright") != null) &&
							map.getTileProperty(spriteObjects[h][w],"gitright").equals("gitright")) {
							Git git = new Git(Git.GIT_STATE_STATIC, w*32+12, (map.height -h )*32,currentLevel, 1);
							gits.add(git);
					}
					
					
			/*
			 * Create the platforms
			 */
					String tileDesc = "";
					boolean populatePlatformArray = false;
					int platWidth = 0;
					int platHeight = 0;
					int platformType = 0;
					float y = ((map.height -h )*32);
					// The property value picks the size in tiles; any value not matched below
					// becomes a 2x2 square.
					if ((map.getTileProperty(spriteObjects[h][w],"platform") != null)) {
							tileDesc = map.getTileProperty(spriteObjects[h][w],"platform");
							if (tileDesc.equals("h5")) {
								platWidth=5*32;
								platHeight=1*32;
								platformType= Platform.PLATFORM_TYPE_H5;
							}
							else if (tileDesc.equals("h4")) {
								platWidth=4*32;
								platHeight=1*32;
								platformType= Platform.PLATFORM_TYPE_H4;
							}
							else if (tileDesc.equals("h3")) {
								platWidth=3*32;
								platHeight=1*32;
								platformType= Platform.PLATFORM_TYPE_H3;
							}
							else if (tileDesc.equals("h2")) {
								platWidth=2*32;
								platHeight=1*32;
								platformType= Platform.PLATFORM_TYPE_H2;
							}
							else if (tileDesc.equals("v5")) {
								platWidth=1*32;
								platHeight=5*32;
								platformType= Platform.PLATFORM_TYPE_V5;
							}
							else if (tileDesc.equals("v4")) {
								platWidth=1*32;
								platHeight=4*32;
								platformType= Platform.PLATFORM_TYPE_V4;
							}
							else if (tileDesc.equals("v3")) {
								platWidth=1*32;
								platHeight=3*32;
								platformType= Platform.PLATFORM_TYPE_V3;
							}
							else if (tileDesc.equals("v2")) {
								platWidth=1*32;
								platHeight=2*32;
								platformType= Platform.PLATFORM_TYPE_V2;
							}
							else {
								// square 2x2
								platWidth=2*32;
								platHeight=2*32;
								platformType= Platform.PLATFORM_TYPE_S;
								
							}
							Platform platform = new Platform(
									platformType,
									0,
									w*32,
									y,
									platWidth,
									platHeight);
							populatePlatformArray = true;
							platforms.add(platform);
					}
					
					if ((map.getTileProperty(spriteObjects[h][w],"bomb") != null)) {
						tileDesc = map.getTileProperty(spriteObjects[h][w],"bomb");
						platformType =  Platform.PLATFORM_TYPE_BOMB;
						populatePlatformArray = true;
						platWidth=2*32;
						platHeight=2*32;
						Platform platform = new Platform(
								platformType,
								0,
								w*32,
								y,
								platWidth,
								platHeight);
						platforms.add(platform);
					}
					
					// The value "orange" yields the blue key square type, and any unmatched value
					// yields purple.
					if ((map.getTileProperty(spriteObjects[h][w],"square") != null)) {
						tileDesc = map.getTileProperty(spriteObjects[h][w],"square");
						
						 
							if (tileDesc.equals("red")) {
								platformType= Platform.PLATFORM_TYPE_KEY_SQUARE_RED;
							}
							else  if (tileDesc.equals("green")) {
								platformType= Platform.PLATFORM_TYPE_KEY_SQUARE_GREEN;
							}
							else if (tileDesc.equals("orange")) {
								platformType= Platform.PLATFORM_TYPE_KEY_SQUARE_BLUE;
							}
							else {
								platformType= Platform.PLATFORM_TYPE_KEY_SQUARE_PURPLE;
							}
						
						populatePlatformArray = true;
						platWidth=2*32;
						platHeight=2*32;

						Platform platform = new Platform(
								platformType,
								0,
								w*32,
								y,
								platWidth,
								platHeight);
						platforms.add(platform);
					}
					
				/*
				 * Create Doors
				 */
				if ((map.getTileProperty(spriteObjects[h][w],"door") != null)) {
					tileDesc = map.getTileProperty(spriteObjects[h][w],"door");
					
					TextureRegion texture = null;
					
					
					// Each door colour records its grid cell in rows 2 and 3 of the position table
					// under its colour index; an unmatched colour leaves the texture null and
					// records nothing.
					if (tileDesc.equals("red")) {
						texture = Assets.redDoor;
						doorAndUnlockPositions[2][0] = w;
						doorAndUnlockPositions[3][0] = h;
					}
					else if (tileDesc.equals("blue")) {
						texture = Assets.blueDoor;
						doorAndUnlockPositions[2][1] = w;
						doorAndUnlockPositions[3][1] = h;
					}
					else if (tileDesc.equals("green")) {
						texture = Assets.greenDoor;
						doorAndUnlockPositions[2][2] = w;
						doorAndUnlockPositions[3][2] = h;
					}
					else if (tileDesc.equals("purple")) {
						texture = Assets.purpleDoor;
						doorAndUnlockPositions[2][3] = w;
						doorAndUnlockPositions[3][3] = h;
					}
					
					Door door = new Door(
							w*32,
							y,
							w,
							h,
							texture
							);
					levelHasDoors = true;
					// Marks the door cell as occupied in the collision grid until the matching key
					// square clears it.
					currentLevel[h][w] = 321; //The door
					doors.add(door);
				}
				
				/*
				 * Create Git Muncher
				 */
				if ((map.getTileProperty(spriteObjects[h][w],"gitmuncher") != null)) {
					tileDesc = map.getTileProperty(spriteObjects[h][w],"gitmuncher");
					
					// Any direction value other than left, right or up becomes down; a second
					// muncher tile replaces the first.
					int direction = 0;
					
					
					if (tileDesc.equals("left")) {
						direction = GitMuncher.DIRECTION_LEFT;
					}
					else if (tileDesc.equals("right")) {
						direction = GitMuncher.DIRECTION_RIGHT;
					}
					else if (tileDesc.equals("up")) {
						direction = GitMuncher.DIRECTION_UP;
					}
					else {
						direction = GitMuncher.DIRECTION_DOWN;
					}
					
					gitMuncher = new GitMuncher(	w*32,
													(map.height -h )*32,currentLevel, direction);
					levelHasGitMuncher =true;
				}
				
					// Stamps this cell's platform id into the block it covers, rows growing
					// downward: an h3 at column 4, row 10 writes the id into row 10, columns 4 to
					// 6. The counter advances only when something was created here.
					if (populatePlatformArray) {
							for (int wid = 0; wid < platWidth/32; wid++) {
								for (int ht = 0; ht < platHeight/32; ht++) {
									currentLevel[h+ht][w+wid] = platformCounter;
								}
							}
						platformCounter++;
					}
				}
		}
		
		// Only gits created during the scan count toward completion.
		totalNoGitsInLevel = gits.size();
		
		// Built after the scan, so the tile layer it receives already carries the platform, door
		// and unlock edits above.
		tileMapRenderer = new TileMapRenderer(map, atlas, blockWidth, blockHeight);
		
		for (TiledObjectGroup group : map.objectGroups) {
			
			for (TiledObject object : group.objects) {
			}
		}
		
	}

	/**
	 * The lists must exist before generateLevel, since the scan adds to them.
	 */
	public World(WorldListener listener, final int masterLevel, final int currLevel) {
		this.levelNumber = currLevel;
		this.masterLevel = masterLevel;
		this.platforms = new ArrayList<Platform>();
		this.gits = new ArrayList<Git>();
		this.doors = new ArrayList<Door>();
		this.listener = listener;
		rand = new Random();
		generateLevel(levelNumber);
		this.score = 0;
		this.state = WORLD_STATE_RUNNING;
		
	}

	/**
	 * Platforms update first, so gits update against the grid as left by this frame's platform
	 * moves.
	 */
	public void update(final float deltaTime, final float accelX) {
		
		updatePlatforms(deltaTime);
		updateGits(deltaTime);
		if (levelHasGitMuncher) {
			updateGitMuncher(deltaTime);
		}
	}

	private void updateGitMuncher(float deltaTime) {
		
		gitMuncher.update(deltaTime);
		
	}

	/**
	 * The length is read once; the list is not resized during the loop.
	 */
	private void updateGits(final float deltaTime) {
		Git git;
		final int len = gits.size();
		for (int i = 0; i < len; i++) {
			git = gits.get(i);
			git.update(deltaTime);
			// A walking git that overlaps the muncher is squashed, counted toward completion, and
			// flags the muncher as touching.
			if (levelHasGitMuncher && git.state == Git.GIT_STATE_MOVING) {
				
				if (OverlapTester.overlapRectangles(git.bounds, gitMuncher.bounds)) {
					Assets.playSound(Assets.splat);
					git.state = Git.GIT_STATE_SQUASHED_BY_SQUASHER;
					gitKilled();
					gitMuncher.isTouchingGit = true;
					}
			}
			else if (levelHasGitMuncher && git.state == Git.GIT_STATE_DEAD) {
				if (OverlapTester.overlapRectangles(git.bounds, gitMuncher.bounds)) {
					gitMuncher.isTouchingGit = true;

				}
				else gitMuncher.isTouchingGit = false;
			}
			// A spike death plays the splat on frame 0 and counts the kill on frame 9.
			if (git.state == Git.GIT_STATE_DYING_ON_SPIKE) {
				if (git.dyingFrame == 0) {
					Assets.playSound(Assets.splat);
				}
				else if (git.dyingFrame == 9) {
					gitKilled();
				}
			}
		}
		
	
	}
	
	/**
	 * Doors are matched by grid column and row; status 100 is set and walking gits recompute their
	 * targets, since the door cell has just been cleared.
	 */
	private void removeDoor(int doorXPos, int doorYPos) {
		int len = doors.size();
		for (int i = 0; i < len; i++){
			Door door = doors.get(i);
			if (door.xPosArray == doorXPos && door.yPosArray == doorYPos) {
				door.doorStatus = 100;
				recalculateGitPositions(Gdx.graphics.getDeltaTime());
				len = doors.size();
				
			}
		}
		
	}

	private void updatePlatforms(final float deltaTime) {
		Platform  platform;
		final int len = platforms.size();
		int xPostoMapArray;
		int yPostoMapArray;
		for (int i = 0; i < len; i++) {
			platform = platforms.get(i);

			// This moves the platform
			platform.update(deltaTime);
			// A bomb whose firstMovedTime is no longer -1 takes the current time on every update.
			if (platform.getPlatformType() == Platform.PLATFORM_TYPE_BOMB && platform.firstMovedTime != -1) {
				
				platform.currentBombTime = System.nanoTime();
			}
			else if (platform.getPlatformType() == Platform.PLATFORM_TYPE_BOMB) {

			}
			if (platform.getState() == Platform.PLATFORM_STATE_JUST_STOPPED) {
				Assets.playSound(Assets.platformStopped);
				boolean updatePlatformArrayData = true;

				//If this is a door unlocker, see if the square is sitting on a doorAndUnlockPositions
				if (platform.platformType == Platform.PLATFORM_TYPE_KEY_SQUARE_RED
						|| 
						platform.platformType == Platform.PLATFORM_TYPE_KEY_SQUARE_BLUE
						||
						platform.platformType == Platform.PLATFORM_TYPE_KEY_SQUARE_GREEN
						||
						platform.platformType == Platform.PLATFORM_TYPE_KEY_SQUARE_PURPLE
						){
					// Pixel position to grid cell: x / 32, and (512 - y) / 32 flips y-up pixels
					// back to rows, e.g. y = 320 gives row 6.
					xPostoMapArray = (int)platform.position.x / 32;
					yPostoMapArray = (512 - (int)platform.position.y) / 32;
					for (int b = 0; b < 4; b++) {
						// Each colour clause is true unless the platform is that colour and b is
						// another index, so a key square only matches the unlock cell of its own
						// colour.
						if (xPostoMapArray == doorAndUnlockPositions[0][b] &&
								yPostoMapArray == doorAndUnlockPositions[1][b] &&
								(platform.platformType != Platform.PLATFORM_TYPE_KEY_SQUARE_RED || b == 0)&&
								(platform.platformType != Platform.PLATFORM_TYPE_KEY_SQUARE_BLUE || b == 1)&&
								(platform.platformType != Platform.PLATFORM_TYPE_KEY_SQUARE_GREEN || b == 2)&&
								(platform.platformType != Platform.PLATFORM_TYPE_KEY_SQUARE_PURPLE || b == 3)
								) {
							// Clears the door cell and the 2x2 unlock area, skips restamping this
							// platform, removes its door and marks the platform for removal.
							currentLevel[doorAndUnlockPositions[3][b]][doorAndUnlockPositions[2][b]] = 0;
							currentLevel[doorAndUnlockPositions[1][b]][doorAndUnlockPositions[0][b]] = 0;
							currentLevel[doorAndUnlockPositions[1][b]][doorAndUnlockPositions[0][b] + 1] = 0;
							currentLevel[doorAndUnlockPositions[1][b] + 1][doorAndUnlockPositions[0][b]] = 0;
							currentLevel[doorAndUnlockPositions[1][b] + 1][doorAndUnlockPositions[0][b] + 1] = 0;
							updatePlatformArrayData = false;
							removeDoor(doorAndUnlockPositions[2][b],doorAndUnlockPositions[3][b]);
							platform.setState(Platform.PLATFORM_REMOVE_AND_ADDEFFECT);
							Assets.playSound(Assets.doorOpen);
							
						}
					}
				}
				// A platform that did not open a door writes its id into the cells it now covers.
				if (updatePlatformArrayData) {
					updateArrayWithPlatformData(platform,platform.getPlatformArrayValue());
				}
				// Gits riding this platform (matching gitPlatformValue) go back to walking.
				stopMovingGitsOnPlatforms(platform.platformArrayValue, deltaTime);
			}
		}
	}
	

	
	/**
	 * Gits riding a platform, falling, dead or dying from an explosion keep their current target;
	 * every other git gets a new one.
	 */
	public void recalculateGitPositions(float deltaTime) {
		Git git = null;
		final int len = gits.size();
		for (int i = 0; i < len; i++) {
			git = gits.get(i);
			if (git.state != Git.GIT_STATE_MOVING_ON_PLATFORM &&
				git.state != Git.GIT_STATE_FALLING&&
				git.state != Git.GIT_STATE_DEAD&&
				git.state != Git.GIT_STATE_DYING_FROM_EXPLOSION
				) {
				git.gitMoveTo = git.calculateGitMoveToPosition(deltaTime);
			}
	}
	}
	
	
	/**
	 * Arguments are in cells; this writes the top row across the width, the left column down the
	 * height, and for equal sizes cell (1,1). A 2x2 at column 3, row 5 fills rows 5 and 6, columns
	 * 3 and 4.
	 */
	public void populatePlatformData(int platX, int platY,float wid, float height, int populateWith) {
		
		int widInt = (int)wid;
		int heightInt = (int)height;
		for (int w = 0; w < widInt; w++) {
			currentLevel[platY][platX+w] = populateWith;
		}
		
		for (int h = 0; h < heightInt; h++) {
			currentLevel[platY+h][platX] = populateWith;
		}
		if (wid == height){
			currentLevel[platY+1][platX+1] = populateWith;
		}
	}

	/**
	 * The equality test fires only when the count reaches the total exactly; the game counts as
	 * completed when Settings.levelCompleted[20][1] through [20][5] are all true, which upgrades
	 * the state.
	 */
	public void gitKilled() {
		
		this.gitsKilled++;
		this.setGitsKilledString();
		if (totalNoGitsInLevel == gitsKilled) {
			state = WORLD_STATE_LEVEL_COMPLETED;
			if (Assets.musicMain.isPlaying()) Assets.musicMain.stop();
			Assets.playSound(Assets.wee);
			Settings.setLevelCompleted(masterLevel, levelNumber);
			
			boolean gameCompleted = true;
			for (int i = 1; i < 6; i++) {
				if (!Settings.levelCompleted[20][i]) {
					gameCompleted = false;
					break;
				}
			}
			if (gameCompleted) {
				Settings.setPreference("gameCompleted", "true");
				Settings.gameCompleted=true;
				state=WORLD_STATE_LEVEL_AND_GAME_COMPLETED;
			}

		}
		
	}
	
	/**
	 * Shows kills against the level total, e.g. "Gits Killed: 2/5".
	 */
	public void setGitsKilledString() {
		this.gitsKilledString = "Gits Killed: " + gitsKilled + "/" + totalNoGitsInLevel;
		
	}

	private void checkCollisions() {

		checkPlatformCollisions();

	}

	private void checkPlatformCollisions() {

	}

	private void checkGameOver() {

	}
	
	/**
	 * Converts pixels to cells with row = 16 - y / 32: y = 320 gives row 6, the same as (512 -
	 * 320) / 32. Cells are written like populatePlatformData, then squashing uses the platform's
	 * own id rather than updateWith.
	 */
	public void updateArrayWithPlatformData(Platform platform, int updateWith){
		
		int widInt = (int)(platform.width / 32);
		int heightInt = (int)(platform.height / 32);
		
		int platX  = (int)(platform.position.x / 32);
		int platY =  16 - (int)(platform.position.y / 32) ;
		
		
		for (int w = 0; w < widInt; w++) {
			currentLevel[platY][platX+w] = updateWith;
		}
		
		for (int h = 0; h < heightInt; h++) {
			currentLevel[platY+h][platX] = updateWith;
		}
		if (widInt == heightInt){
			currentLevel[platY+1][platX+1] = updateWith;
		}
		squashALLGits(platform.getPlatformArrayValue());
	}
	
	/**
	 * Only gits squashed by this platform id are restored.
	 */
	public void unSquashALLGits(int platformArrayValue) {
		int len = gits.size();
		Git git;
		for (int i = 0; i < len; i++){
			git = gits.get(i);
			if (git.state == Git.GIT_STATE_SQUASHED && platformArrayValue == git.gitSquashedByPlatformValue ) 
				git.unSquashGit(git);
		}
	}
	
	/**
	 * Every git in the walking state is squashed and tagged with this platform id so
	 * unSquashALLGits can find it later.
	 */
	public void squashALLGits(int platformArrayValue) {
		int len = gits.size();
		Git git;
		for (int i = 0; i < len; i++){
			git = gits.get(i);
			if (git.state == Git.GIT_STATE_MOVING) {
				git.squashGit(git);
				git.gitSquashedByPlatformValue = platformArrayValue;
			}
		}
	}
	
	/**
	 * Each walking git is carried along with the platform's direction and velocity, then squashed.
	 */
	public void moveGitsOnPlatforms(int platformXDir, int platformYDir, float platformVelocity, int platformArrayValue) {
		int len = gits.size();
		Git git;
		for (int i = 0; i < len; i++){
			git = gits.get(i);
			if (git.state == Git.GIT_STATE_MOVING) {
				git.moveGitOnPlatform(git, platformXDir,platformYDir, platformVelocity,platformArrayValue);
				git.squashGit(git);
			}
		}
	}
	
	/**
	 * A released git stops, gets a new target, and has gitPlatformValue set to -1 so no platform
	 * id matches it.
	 */
	public void stopMovingGitsOnPlatforms(int platformArrayValue, float deltaTime) {
		int len = gits.size();
		Git git;
		for (int i = 0; i < len; i++){
			git = gits.get(i);
			if (git.state == Git.GIT_STATE_MOVING_ON_PLATFORM && platformArrayValue == git.gitPlatformValue) {
				git.state = Git.GIT_STATE_MOVING;
				git.velocity.y = 0;
				git.velocity.x =0;
				git.gitMoveTo = git.calculateGitMoveToPosition(deltaTime);
				git.gitPlatformValue = -1;
			}
		}
	}
	

	
}
