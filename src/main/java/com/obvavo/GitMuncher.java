/*
 * Moves a 32x32 muncher 4 pixels per update through open cells of the tile grid, keeping its left
 * side against walls. After every 32 pixels, one tile, update reads the cells around its own and
 * picks a new heading. It prefers a turn to its own left, then straight on, then right, then
 * reversing. gitMuncherDirection picks the moving axis, and xDir or yDir gives the sign. Cells
 * below World.START_OF_BLOCKS count as open.
 */
package com.obvavo;

public class GitMuncher extends DynamicGameObject {
	public static final int DIRECTION_UP = 1;        // Up/down/left/right are actually negative or positive values depending
	public static final int DIRECTION_DOWN = 2;      // on if the x or y axis are the ones being changed...
	public static final int DIRECTION_LEFT = 3;
	public static final int DIRECTION_RIGHT = 4;

    public boolean isTouchingGit;
    public int[][] currentLevel;
    public int gitMuncherDirection;
    /**
     * Pixels per update, not scaled by deltaTime; replanning needs pixelsMoved to land exactly on
     * 32, which a speed of 4 does every 8 updates.
     */
    public float velocity = 4.0f;
    /**
     * yDir +1 raises position.y, which moves up the grid since rows are (512 - y) / 32.
     */
    int xDir, yDir;
    int pixelsMoved = 0;

    public GitMuncher(float x, float y, int[][] currLev, int direction) {
        super(x, y, 32, 32);
        this.currentLevel = currLev;
        this.gitMuncherDirection = direction;

        pixelsMoved = 0;

       
        // A direction outside 1..4 leaves both signs at 0, so the muncher never moves.
        if (direction == DIRECTION_UP) {
            xDir = 0;
            yDir = 1;
        }
        if (direction == DIRECTION_DOWN) {
            xDir = 0;
            yDir = -1;
        }
        if (direction == DIRECTION_LEFT) {
            xDir = -1;
            yDir = 0;
        }
        if (direction == DIRECTION_RIGHT) {
            xDir = 1;
            yDir = 0;
        }

    }

    public void update(float deltaTime) {

        // The running total is truncated to an int on every update.
        pixelsMoved = (int)(pixelsMoved + velocity);
       
        // once he has moved a full 32 pixels, we need to calculate his new path....
        if (pixelsMoved % 32 == 0) {
            pixelsMoved = 0;

            // The path is replanned 4 pixels before a tile edge, so both axes lead by 4 pixels.
            int gitMuncherArrayXPos = (int)(position.x + 4) / 32;
            int gitMuncherArrayYPos = (512 - (int)(this.position.y) + 4) / 32 ;

            // Heading up: an open cell to the left turns left. A wall above with the right open
            // turns right. A wall above otherwise reverses down. With nothing blocking it keeps
            // climbing; row - 1 is the cell above.
            if (this.gitMuncherDirection == DIRECTION_UP) {
                if (currentLevel[(gitMuncherArrayYPos)][(gitMuncherArrayXPos-1)] < World.START_OF_BLOCKS ) {
                    this.gitMuncherDirection = DIRECTION_LEFT;
                    xDir = -1;
                    yDir = 0;
                }
                else if (currentLevel[(gitMuncherArrayYPos-1)][(gitMuncherArrayXPos)] >= World.START_OF_BLOCKS
                        && currentLevel[(gitMuncherArrayYPos)][(gitMuncherArrayXPos + 1)] < World.START_OF_BLOCKS ) {
                    this.gitMuncherDirection = DIRECTION_RIGHT;
                    xDir = 1;
                    yDir = 0;    
                }
                else if (currentLevel[(gitMuncherArrayYPos-1)][(gitMuncherArrayXPos)] >= World.START_OF_BLOCKS ) {
                    this.gitMuncherDirection = DIRECTION_DOWN;
                    xDir = 0;
                    yDir = -1;    
                }
            }    

            else if (this.gitMuncherDirection == DIRECTION_DOWN) {
                // Heading down, the muncher's left is screen right, so the same order checks right
                // first, then the cell below, then left, then reverses up.
                if (currentLevel[(gitMuncherArrayYPos)][(gitMuncherArrayXPos + 1)] < World.START_OF_BLOCKS ) {
                    this.gitMuncherDirection = DIRECTION_RIGHT;
                    xDir = 1;
                    yDir = 0;
                }
                else if (currentLevel[(gitMuncherArrayYPos+1)][(gitMuncherArrayXPos)] >= World.START_OF_BLOCKS
                        && currentLevel[(gitMuncherArrayYPos)][(gitMuncherArrayXPos - 1)] < World.START_OF_BLOCKS ) {
                    this.gitMuncherDirection = DIRECTION_LEFT;
                    xDir = -1;
                    yDir = 0;    
                }
                else if (currentLevel[(gitMuncherArrayYPos+1)][(gitMuncherArrayXPos)] >= World.START_OF_BLOCKS ) {
                    this.gitMuncherDirection = DIRECTION_UP;
                    xDir = 0;
                    yDir = 1;    
                }
            }    

            else if (this.gitMuncherDirection == DIRECTION_RIGHT) {
                // Heading right, its left is up (row - 1): it turns up if open, else goes on, else
                // down, else back left.
                if (currentLevel[(gitMuncherArrayYPos-1)][(gitMuncherArrayXPos)] < World.START_OF_BLOCKS ) {
                    this.gitMuncherDirection = DIRECTION_UP;
                    xDir = 0;
                    yDir = 1;
                }
                else if (currentLevel[(gitMuncherArrayYPos)][(gitMuncherArrayXPos + 1)] >= World.START_OF_BLOCKS
                        && currentLevel[(gitMuncherArrayYPos + 1)][(gitMuncherArrayXPos)] < World.START_OF_BLOCKS ) {
                    this.gitMuncherDirection = DIRECTION_DOWN;
                    xDir = 0;
                    yDir = -1;    
                }
                else if (currentLevel[(gitMuncherArrayYPos)][(gitMuncherArrayXPos + 1)] >= World.START_OF_BLOCKS ) {
                    this.gitMuncherDirection = DIRECTION_LEFT;
                    xDir = -1;
                    yDir = 0;    
                }
            }    

            else if (this.gitMuncherDirection == DIRECTION_LEFT) {
                // Heading left, its left is down (row + 1): it turns down if open, else goes on,
                // else up, else back right.
                if (currentLevel[(gitMuncherArrayYPos + 1)][(gitMuncherArrayXPos)] < World.START_OF_BLOCKS ) {
                    this.gitMuncherDirection = DIRECTION_DOWN;
                    xDir = 0;
                    yDir = -1;
                }
                else if (currentLevel[(gitMuncherArrayYPos)][(gitMuncherArrayXPos - 1)] >= World.START_OF_BLOCKS
                        && currentLevel[(gitMuncherArrayYPos -1)][(gitMuncherArrayXPos)] < World.START_OF_BLOCKS ) {
                    this.gitMuncherDirection = DIRECTION_UP;
                    xDir = 0;
                    yDir = 1;    
                }
                else if (currentLevel[(gitMuncherArrayYPos)][(gitMuncherArrayXPos - 1)] >= World.START_OF_BLOCKS ) {
                    this.gitMuncherDirection = DIRECTION_RIGHT;
                    xDir = 1;
                    yDir = 0;    
                }
            }    
        }




        // UP and DOWN (1 and 2) move on y; LEFT, RIGHT and any other value move on x.
        if (this.gitMuncherDirection < DIRECTION_LEFT)
            position.add(0, yDir * velocity);
        else
            position.add(xDir * velocity, 0);
        // The bounds box sits 32 below position.y, matching the 32-pixel size given to the
        // superclass.
        bounds.setX(position.x);
        bounds.setY(position.y - 32);
    }
}
