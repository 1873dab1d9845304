/*
 * Models a sliding level piece whose type picks both its texture and its shape. The static
 * getNoSquaresPlatformCanMove scans the level grid to tell how far a piece of a given type can
 * slide in one of the four direction codes that getPlatformDirection produces. update moves a
 * piece only in PLATFORM_STATE_MOVING. It uses velocity, xDirection or yDirection, and the moveTo
 * target set through the setters, then snaps the piece onto that target and marks it
 * PLATFORM_STATE_JUST_STOPPED. Bombs report their remaining whole steps of fuse through
 * getBombTimeLeft.
 */
package com.obvavo;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Platform extends DynamicGameObject {
    public static final float PLATFORM_PULVERIZE_TIME = 0.8f;
    public static final float VELOCITY = 800;
    /**
     * Direction codes returned by getPlatformDirection and taken by getNoSquaresPlatformCanMove.
     */
    private static final int DIRECTION_UP = 1;
    private static final int DIRECTION_RIGHT = 2;
    private static final int DIRECTION_DOWN = 3;
    private static final int DIRECTION_LEFT = 4;
    public static final int PLATFORM_STATE_STATIC = 0;
    public static final int PLATFORM_STATE_MOVING = 1;
    public static final int PLATFORM_STATE_NORMAL = 2;
    public static final int PLATFORM_STATE_JUST_STOPPED = 4;
    public static final int PLATFORM_REMOVE_AND_ADDEFFECT = 5;
    public static final float platformVelocity = 16;
    public static final float platformVelocityWithGitOn = 8;


    TextureRegion platformTexture;
    int platformArrayValue;
    /**
     * Every type from 52 up, including the bomb and the key squares, occupies a 2 by 2 block in
     * getNoSquaresPlatformCanMove, which tests two cells per step for these types.
     */
    public static final int PLATFORM_TYPE_S = 52;
    public static final int PLATFORM_TYPE_BOMB = 53;
    public static final int PLATFORM_TYPE_KEY_SQUARE_RED = 54;
    public static final int PLATFORM_TYPE_KEY_SQUARE_GREEN = 55;
    public static final int PLATFORM_TYPE_KEY_SQUARE_BLUE = 56;
    public static final int PLATFORM_TYPE_KEY_SQUARE_PURPLE = 57;

    /**
     * Horizontal types 43 to 46 and vertical types 47 to 50 cover 2 to 5 cells. The code tests
     * them with >= and <=, so each range must stay contiguous.
     */
    public static final int PLATFORM_TYPE_H2 = 43;
    public static final int PLATFORM_TYPE_H3 = 44;
    public static final int PLATFORM_TYPE_H4 = 45;
    public static final int PLATFORM_TYPE_H5 = 46;
    public static final int PLATFORM_TYPE_V2 = 47;
    public static final int PLATFORM_TYPE_V3 = 48;
    public static final int PLATFORM_TYPE_V4 = 49;
    public static final int PLATFORM_TYPE_V5 = 50;
    /**
     * This has the same value as PLATFORM_TYPE_KEY_SQUARE_GREEN, so a comparison against either
     * constant matches both.
     */
    public static final int EXPLODED_BOMB = 55;    

    int platformType;
    int state;
    float stateTime;
    /**
     * firstMovedTime starts at -1. getBombTimeLeft measures elapsed time as currentBombTime minus
     * it.
     */
    long firstMovedTime;
    long currentBombTime;
    long timeLeft;
    public int previousBombTimeLeft = 8;

    int xDirection;
    int yDirection;
    float moveToXPos;
    float moveToYPos;

    float width, height;
    public Platform(int platformType, int state, float x, float y, float width, float height) {
        super(x, y, width, height);
        // Fuse length used by getBombTimeLeft. It is just under nine of that method's
        // 1,000,000,000-unit steps, so a fresh bomb reports 8.
        this.timeLeft = 8999999999l;
        this.firstMovedTime = -1;
        // Every new platform starts static, whatever state is passed in.
        this.state = PLATFORM_STATE_STATIC;
        this.stateTime = 0.0f;
        this.platformType = platformType;
        setPlatformTexture(platformType);
        this.width = width;
        this.height = height;
        // Bounds are inset 1 unit on every side. Because position.y is the top edge, the box
        // extends downward: a 32-high platform at y 100 gets bounds from y 69 to 99.
        bounds.setHeight(height - 2);
        bounds.setWidth(width - 2);
        bounds.setX(x + 1);
        bounds.setY(y - height + 1);
    }
    /**
     * A type with no matching branch keeps the current texture, which is null for a new platform.
     */
    public void setPlatformTexture(int platformType){
        if(platformType == PLATFORM_TYPE_H5)
            platformTexture=Assets.platformH5;
        else if(platformType == PLATFORM_TYPE_H4)
            platformTexture=Assets.platformH4;
        else if(platformType == PLATFORM_TYPE_H3)
            platformTexture=Assets.platformH3;
        else if(platformType == PLATFORM_TYPE_H2)
            platformTexture=Assets.platformH2;
        else if(platformType == PLATFORM_TYPE_V5)
            platformTexture=Assets.platformV5;
        else if(platformType == PLATFORM_TYPE_V4)
            platformTexture=Assets.platformV4;
        else if(platformType == PLATFORM_TYPE_V3)
            platformTexture=Assets.platformV3;
        else if(platformType == PLATFORM_TYPE_V2)
            platformTexture=Assets.platformV2;
        else if(platformType == PLATFORM_TYPE_S)
            platformTexture=Assets.platformSq;
        else if(platformType == PLATFORM_TYPE_BOMB)
            platformTexture=Assets.bomb;
        else if(platformType == PLATFORM_TYPE_KEY_SQUARE_RED)
            platformTexture=Assets.squareRed;
        else if(platformType == PLATFORM_TYPE_KEY_SQUARE_BLUE)
            platformTexture=Assets.squareBlue;
        else if(platformType == PLATFORM_TYPE_KEY_SQUARE_GREEN)
            platformTexture=Assets.squareGreen;
        else if(platformType == PLATFORM_TYPE_KEY_SQUARE_PURPLE)
            platformTexture = Assets.squarePurple;
    }

    public void update(float deltaTime) {
       // Only moving platforms change position; stateTime advances in every state.
       if(state == PLATFORM_STATE_MOVING) {
            if (velocity.x != 0)
                position.add(velocity.x * deltaTime, 0);
            if (velocity.y != 0)
                position.add(0, velocity.y * deltaTime);
            // An axis stops when its position reaches or passes the target. The position is then
            // snapped onto the target, so an overshoot does not remain: x at 95 with target 100
            // and a 10-unit step lands on 105 and is set back to 100. The bounds are rebuilt from
            // the snapped position, and that velocity component is zeroed.
            if (xDirection > 0 && position.x >= moveToXPos) {
                state = PLATFORM_STATE_JUST_STOPPED;
                position.x = moveToXPos;
                bounds.setX(position.x + 1);
                bounds.setY(position.y - height + 1);
                velocity.x = 0;
            }
            if (xDirection < 0 && position.x <= moveToXPos) {
                state = PLATFORM_STATE_JUST_STOPPED;
                position.x = moveToXPos;
                bounds.setX(position.x + 1);
                bounds.setY(position.y - height + 1);
                velocity.x = 0;
            }
            // A positive yDirection stops when y falls to the target, so it moves toward smaller
            // y. getPlatformDirection maps yDirection -1 to DIRECTION_UP, which is the case here
            // where y grows.
            if (yDirection > 0 && position.y <= moveToYPos) {
                state = PLATFORM_STATE_JUST_STOPPED;
                position.y = moveToYPos;
                bounds.setX(position.x + 1);
                bounds.setY(position.y - height + 1);
                velocity.y = 0;
            }
            if (yDirection < 0 && position.y >= moveToYPos) {
                state = PLATFORM_STATE_JUST_STOPPED;
                position.y = moveToYPos;
                bounds.setX(position.x + 1);
                bounds.setY(position.y - height + 1);
                velocity.y = 0;
            }
       }
        stateTime += deltaTime;
    }

    /**
     * xDirection takes precedence over yDirection. Any pair other than x = ±1 or y = -1, including
     * 0 and 0, yields DIRECTION_DOWN.
     */
    public static int getPlatformDirection(int xDirection, int yDirection) {
        int direction;
        if (xDirection == 1)
            direction = DIRECTION_RIGHT;
        else if (xDirection == -1)
            direction = DIRECTION_LEFT;
        else if(yDirection == -1)
            direction = DIRECTION_UP;
        else
            direction = DIRECTION_DOWN;
        return direction;
    }

    /**
     * Counts free cells from the leading edge of the piece. The count stops at the grid limit, at
     * a cell equal to GameScreen.TEMPORARY_PLATFORM_BLOCKING_SQUARE, or at a cell at or above
     * World.START_OF_BLOCKS. arrayColumn and arrayRow give the piece's top-left cell, and
     * currentLevel is indexed [row][column].
     */
    public static int getNoSquaresPlatformCanMove(int platformType, int[][] currentLevel, int platformDirection, int arrayColumn, int arrayRow) {
        int noSquares = 0;
        // A vertical piece can't slide sideways. Moving down, the scan starts below its bottom
        // cell: a V3 at row 5 is treated as row 7, and checking begins at row 8.
        if (platformType >= PLATFORM_TYPE_V2 && platformType <= PLATFORM_TYPE_V5) {
            if (platformDirection == DIRECTION_RIGHT || platformDirection == DIRECTION_LEFT)
                return 0;
            if (platformDirection == DIRECTION_DOWN && platformType == PLATFORM_TYPE_V2)
                arrayRow = arrayRow + 1;
            if (platformDirection == DIRECTION_DOWN && platformType == PLATFORM_TYPE_V3)
                arrayRow = arrayRow + 2;
            if (platformDirection == DIRECTION_DOWN && platformType == PLATFORM_TYPE_V4)
                arrayRow = arrayRow + 3;
            if (platformDirection == DIRECTION_DOWN && platformType == PLATFORM_TYPE_V5)
                arrayRow = arrayRow + 4;
        } else if (platformType >= PLATFORM_TYPE_H2 && platformType <= PLATFORM_TYPE_H5) {
            // A horizontal piece can't move up or down. Moving right, the scan starts from its
            // right end, so an H4 at column 10 becomes column 13.
            if (platformDirection == DIRECTION_UP || platformDirection == DIRECTION_DOWN)
                return 0;
            if (platformDirection == DIRECTION_RIGHT && platformType == PLATFORM_TYPE_H2)
                arrayColumn = arrayColumn + 1;
            if (platformDirection == DIRECTION_RIGHT && platformType == PLATFORM_TYPE_H3)
                arrayColumn = arrayColumn + 2;
            if (platformDirection == DIRECTION_RIGHT && platformType == PLATFORM_TYPE_H4)
                arrayColumn = arrayColumn + 3;
            if (platformDirection == DIRECTION_RIGHT && platformType == PLATFORM_TYPE_H5)
                arrayColumn = arrayColumn + 4;
        } else if (platformType >= PLATFORM_TYPE_S){ // square platform
            // A square piece is 2 by 2, so moving right or down starts from its second column or
            // row.
            if(platformDirection == DIRECTION_RIGHT)
                arrayColumn += 1;
            if(platformDirection == DIRECTION_DOWN)
                arrayRow += 1;
        }
        // Each scan steps one cell at a time away from the piece, and for square types both cells
        // of the leading edge must be free. For example, an H3 at column 10 moving right scans
        // from column 13; with columns 13 and 14 free and 15 a block, the result is 2.
        if (platformDirection == DIRECTION_UP && arrayRow > 0) {
            int row;
            for (row = arrayRow - 1; row >= 0; row--) {
                if (currentLevel[row][arrayColumn] == GameScreen.TEMPORARY_PLATFORM_BLOCKING_SQUARE)
                    break;
                if (platformType >= PLATFORM_TYPE_S) {
                    if (currentLevel[row][arrayColumn+1] == GameScreen.TEMPORARY_PLATFORM_BLOCKING_SQUARE)
                        break;
                }
                // cells below 39 can be moved over
                if(platformType >= PLATFORM_TYPE_S && currentLevel[row][arrayColumn]<World.START_OF_BLOCKS && currentLevel[row][arrayColumn+1]<World.START_OF_BLOCKS)
                    noSquares++;
                else if(platformType < PLATFORM_TYPE_S && currentLevel[row][arrayColumn]<World.START_OF_BLOCKS){
                    noSquares++;
                }
                else
                    break;
            }
        }
        // The downward and rightward scans stop before index 72, and the upward and leftward scans
        // stop after index 0.
        if (platformDirection == DIRECTION_DOWN && arrayRow < 32) {
            int row;
            for (row = arrayRow + 1; row < 72; row++){
                if (currentLevel[row][arrayColumn]== GameScreen.TEMPORARY_PLATFORM_BLOCKING_SQUARE)
                    break;
                if (platformType >= PLATFORM_TYPE_S) {
                    if (currentLevel[row][arrayColumn + 1] == GameScreen.TEMPORARY_PLATFORM_BLOCKING_SQUARE)
                        break;
                }

                if(platformType >= PLATFORM_TYPE_S && currentLevel[row][arrayColumn]<World.START_OF_BLOCKS && currentLevel[row][arrayColumn+1]<World.START_OF_BLOCKS)
                    noSquares++;
                else if(platformType < PLATFORM_TYPE_S && currentLevel[row][arrayColumn]<World.START_OF_BLOCKS){
                    noSquares++;
                }
                else
                    break;
            }
        }
        if (platformDirection == DIRECTION_RIGHT && arrayColumn < 72) {
            int column;
            for (column = arrayColumn + 1; column < 72; column++){
                if (currentLevel[arrayRow][column]== GameScreen.TEMPORARY_PLATFORM_BLOCKING_SQUARE)
                    break;
                if (platformType >= PLATFORM_TYPE_S) {
                    if (currentLevel[arrayRow + 1][column] == GameScreen.TEMPORARY_PLATFORM_BLOCKING_SQUARE)
                        break;
                }
                if(platformType >= PLATFORM_TYPE_S && currentLevel[arrayRow][column]<World.START_OF_BLOCKS && currentLevel[arrayRow+1][column] < World.START_OF_BLOCKS)
                    noSquares++;
                else if(platformType < PLATFORM_TYPE_S && currentLevel[arrayRow][column]<World.START_OF_BLOCKS){
                    noSquares++;
                }
                else
                    break;
            }
        }
        if (platformDirection == DIRECTION_LEFT && arrayColumn < 72) {
            int column;
            for (column = arrayColumn - 1; column >= 0; column--){
                if (currentLevel[arrayRow][column] == GameScreen.TEMPORARY_PLATFORM_BLOCKING_SQUARE)
                    break;
                if (platformType >= PLATFORM_TYPE_S) {
                    if (currentLevel[arrayRow + 1][column] == GameScreen.TEMPORARY_PLATFORM_BLOCKING_SQUARE)
                        break;
                }
                // Leaving with return here gives the same count as the break used in the other
                // three scans.
                if(platformType >= PLATFORM_TYPE_S && currentLevel[arrayRow][column]<World.START_OF_BLOCKS && currentLevel[arrayRow+1][column] < World.START_OF_BLOCKS)
                    noSquares++;
                else if(platformType < PLATFORM_TYPE_S && currentLevel[arrayRow][column]<World.START_OF_BLOCKS){
                    noSquares++;
                }
                else
                    return noSquares;
            }
        }
        return noSquares;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public int getxDirection() {
        return xDirection;
    }

    public void setxDirection(int xDirection) {
        this.xDirection = xDirection;
    }

    public int getyDirection() {
        return yDirection;
    }

    public void setyDirection(int yDirection) {
        this.yDirection = yDirection;
    }

    public float getMoveToXPos() {
        return moveToXPos;
    }

    public void setMoveToXPos(float moveToXPos) {
        this.moveToXPos = moveToXPos;
    }

    public float getMoveToYPos() {
        return moveToYPos;
    }

    public void setMoveToYPos(float moveToYPos) {
        this.moveToYPos = moveToYPos;
    }

    public int getPlatformArrayValue() {
        return platformArrayValue;
    }

    public void setPlatformArrayValue(int platformArrayValue) {
        this.platformArrayValue = platformArrayValue;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


    /**
     * Elapsed time is currentBombTime minus firstMovedTime. It is subtracted from timeLeft, and
     * the rest is floored to whole 1,000,000,000-unit steps, held between 0 and 8. For example,
     * with 2,500,000,000 elapsed, 6,499,999,999 remain and the result is 6.
     */
    public int getBombTimeLeft() {
        long timeElapsed = currentBombTime - firstMovedTime;
        long timeLeftBeforeExploding = timeLeft - timeElapsed;
        return timeLeftBeforeExploding >= 8000000000l ? 8 :
                timeLeftBeforeExploding >= 7000000000l ? 7 :
                        timeLeftBeforeExploding >= 6000000000l ? 6 :
                        timeLeftBeforeExploding >= 5000000000l ? 5 :
                                timeLeftBeforeExploding >= 4000000000l ? 4 :
                                        timeLeftBeforeExploding >= 3000000000l ? 3 :
                                                timeLeftBeforeExploding >= 2000000000l ? 2 :
                                                        timeLeftBeforeExploding >= 1000000000l ? 1 :
                                                                0;
    }
}
