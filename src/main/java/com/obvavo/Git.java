/*
 * Simulates one git, a 24-pixel-wide walker on a tile grid. update advances whichever state the
 * git is in. calculateGitMoveToPosition reads the tiles under and beside the git to choose the
 * next stopping point, stored in gitMoveTo, and switches to falling or spike death when the ground
 * calls for it. Tile columns are (x - 12) / 32 and rows are (512 - y) / 32, so rows count downward
 * while y counts upward. Tile values of magnitude 38 or more are solid. The distance helpers scan
 * currentLevel to size each walk or fall, and the squash and platform methods change state in
 * response to platform tiles.
 */
package com.obvavo;

public class Git extends DynamicGameObject {
    /**
     * State codes that update switches on; several, such as the squashed, offscreen and dead
     * codes, make update do nothing but add to stateTime.
     */
    public static final int GIT_STATE_STATIC = 0;
    public static final int GIT_STATE_MOVING = 1;
    public static final int GIT_STATE_SPLATTERED = 2;
    public static final int GIT_STATE_FALLING = 3;
    public static final int GIT_STATE_MOVING_ON_PLATFORM = 4;
    public static final int GIT_STATE_DYING_ON_SPIKE = 5;
    public static final int GIT_STATE_SQUASHED = 6;
    public static final int GIT_STATE_DYING_FROM_EXPLOSION = 7;
    public static final int GIT_STATE_OFFSCREEN = 8;
    public static final int GIT_STATE_SQUASHED_BY_SQUASHER = 9;
    public static final int GIT_STATE_DEAD = 20;
    public static final int GIT_STARTUPSCREEN = 21;

    /**
     * Sizes are in pixels and velocities in pixels per second, scaled by deltaTime;
     * GIT_FALLING_ACCELERATION is instead a multiplier applied once per update.
     */
    public static final float GIT_WIDTH = 24;
    public static final float GIT_HEIGHT = 32;
    public static final float GIT_VELOCITY = 36;	
    public static final float GIT_MAX_VELOCITY = 240;	
    public static final float GIT_FALLING_ACCELERATION = 1.06f;	
    public static final float GIT_INITIAL_FALLING_VELOCITY = 70f;

    /**
     * Tile value for spikes; being at least 38, it also counts as solid in the fall tests, so
     * spikes are only checked once falling is ruled out.
     */
    public static final int SPIKES_ARRAY_VALUE = 52;

    /**
     * Target of the current move: an x position while walking, but a y position once
     * calculateGitMoveToPosition has started a fall.
     */
    public float gitMoveTo;
    /**
     * Tile value of the platform being ridden, set by moveGitOnPlatform; -1 until a ride starts.
     */
    int gitPlatformValue = -1;
    int gitSquashedByPlatformValue;
    int gitDyingOnSpikeCounter = 0;
    int state;
    /**
     * +1 walks right and -1 walks left; calculateGitMoveToPosition only plans a walk for exactly
     * these two values.
     */
    int gitDirection;
    float stateTime;
    int splatteredFrame;
    int dyingFrame;
    /**
     * Indexed [row][column], with row 0 at the highest y and each row 32 pixels tall.
     */
    public int[][] currentLevel;

    /**
     * currentLevel stays null here, so only states whose update never reads the grid, such as
     * GIT_STARTUPSCREEN, can run without it.
     */
    public Git(int state, float x, float y, int dir) {
        super(x, y, GIT_WIDTH, GIT_HEIGHT);
        this.state = state;
        this.gitDirection = dir;
    }

    public Git(int state, float x, float y, int[][] currLev, int dir) {
        super(x, y, GIT_WIDTH, GIT_HEIGHT);
        this.state = state;
        this.stateTime = 0;
        this.gitDirection = dir;
        this.splatteredFrame = 0;
        this.dyingFrame = 0;

        // gitDirection gives the sign, so the speed stays positive.
        if (state == GIT_STATE_MOVING)
            this.velocity.x = GIT_VELOCITY;

        // Must be assigned before planning, because calculateGitMoveToPosition reads the grid.
        this.currentLevel = currLev;
        // A walking git plans its target at once.
        if (state == GIT_STATE_MOVING)
            gitMoveTo = calculateGitMoveToPosition(0);
    }

    /**
     * Advances one frame; walking, riding and falling scale by deltaTime, while the spike,
     * explosion and start-screen branches move fixed pixels per call.
     */
    public void update(float deltaTime){
        if (state == GIT_STATE_MOVING){
            // update this git's movement
            if (velocity.x != 0) position.add(gitDirection * velocity.x * deltaTime, 0);
            if (velocity.y != 0) position.add(0, velocity.y * deltaTime);

            // Arriving at a target snaps onto it exactly before replanning, so overshoot from a
            // long frame never accumulates.
            if (velocity.y < 0 && position.y <= gitMoveTo) {
                position.y = gitMoveTo;
                gitMoveTo = calculateGitMoveToPosition(deltaTime);
                velocity.y = 0;

            } else if (gitDirection < 0 && position.x < gitMoveTo)  {
                // Reaching the x target means a wall or drop ahead, so the git turns round and
                // plans the walk back.
                position.x = gitMoveTo;
                velocity.x = 0;
                gitDirection *= -1;
                gitMoveTo = calculateGitMoveToPosition(deltaTime);
                // If the new plan is a fall, the turn is undone so the git keeps the heading it
                // walked off the ledge with.
                if (this.state == GIT_STATE_FALLING)
                    gitDirection *= -1;

            } else if (gitDirection > 0 && position.x > gitMoveTo) {
                position.x = gitMoveTo;
                velocity.x = 0;
                gitDirection *= -1;
                gitMoveTo = calculateGitMoveToPosition(deltaTime);
                if (this.state == GIT_STATE_FALLING)
                    gitDirection *= -1;
            }
            // The bounds box sits GIT_HEIGHT below position.y and is refreshed only in this
            // walking branch.
            bounds.setX(position.x);
            bounds.setY(position.y - GIT_HEIGHT);
        }

        else if (state == GIT_STATE_STATIC){
            // A static git plans on its first update and starts walking from the next one.
            gitMoveTo = calculateGitMoveToPosition(deltaTime);
            state = GIT_STATE_MOVING;
        }

        else if (state == GIT_STATE_SPLATTERED){
            // The splat lasts eight updates: the sound plays on the first, and on the eighth the
            // git walks on toward the gitMoveTo chosen when it landed.
            splatteredFrame++;

            if (splatteredFrame == 1)
                Assets.playSound(Assets.ouch);

            if (splatteredFrame == 8) {
                state = GIT_STATE_MOVING;
                splatteredFrame = 0;
            }
        }
        else if (state == GIT_STATE_MOVING_ON_PLATFORM) {
            // Riding uses the velocities moveGitOnPlatform set, already signed by the platform
            // direction, so gitDirection is not applied.
            position.add(velocity.x * deltaTime, velocity.y * deltaTime);

        }
        else if (state == GIT_STATE_DYING_ON_SPIKE) {
            // The git sinks 3 pixels on each of the first 10 updates, 30 pixels in all, then stays
            // put while dyingFrame keeps counting.
            dyingFrame++;
            if(dyingFrame <= 10)
                position.y -= 3;   // makes a creepy animation of him going down in a spike trap
        }

        else if (state == GIT_STATE_SQUASHED) {
        }
        
        else if (state == GIT_STATE_DYING_FROM_EXPLOSION) {
            // These velocities are per update, not per second; y velocity drops by 0.1 each
            // update, so a git thrown upward arcs back down.
            position.x += velocity.x;
            position.y += velocity.y;
            velocity.y -= 0.1;   //acceleration due to gravity (in this 'room')
            // Outside x -30..1300 or y -30..540 it becomes GIT_STATE_OFFSCREEN, which update no
            // longer moves.
            if (position.x < -30 || position.x > 1300 || position.y < -30 || position.y > 540) {
                state = GIT_STATE_OFFSCREEN;
            }

        }
        
        else if (state == GIT_STATE_FALLING) {
            // Fall velocity is negative, starting at -GIT_INITIAL_FALLING_VELOCITY, and each
            // update multiplies it by 1.06, so speed grows geometrically: from -70 it passes -400
            // after 30 updates (70 x 1.06^30 is about 402).
            position.add(0, velocity.y * deltaTime);
            if (velocity.y < GIT_MAX_VELOCITY)
                velocity.y *= GIT_FALLING_ACCELERATION ;

            // Landing snaps to the target y; only a speed beyond 400 splats, otherwise the git
            // walks on.
            if (velocity.y < 0 && position.y <= gitMoveTo) {
                position.y = gitMoveTo;
                // give a horrible splat if this git fell too far
                if (velocity.y < -400) {
                    state = GIT_STATE_SPLATTERED;
                    splatteredFrame = 0;
                }
                else
                    state = GIT_STATE_MOVING;
                velocity.y = 0;
                // Replanning after landing may override the state just set, for example to spike
                // death when the git came down on spikes.
                gitMoveTo = calculateGitMoveToPosition(deltaTime);
            }            
        }

        else if (state == GIT_STATE_SQUASHED_BY_SQUASHER) {
        }

        else if (state == GIT_STARTUPSCREEN) {
            // On the start screen the git moves 1 pixel per update. Below y -200 it bounces
            // between x 12 and 628; otherwise it bounces inside one of two pens split at x 400,
            // 80..200 or 442..562.
            int leftPenMinX, leftPenMaxX, rightPenMinX, rightPenMaxX;
            leftPenMinX = 80;
            leftPenMaxX = 200;
            rightPenMinX = 442;
            rightPenMaxX = 562;

            if (this.position.y < -200 ){
                if (this.position.x >= 628) this.gitDirection *= -1;
                if (this.position.x <= 12) this.gitDirection *= -1;

                if (gitDirection < 0) this.position.x -= 1;
                if (gitDirection > 0) this.position.x += 1;
            } else {
                if (this.position.x < 400) {
                    if (this.position.x >= leftPenMaxX) this.gitDirection *= -1;
                    if (this.position.x <= leftPenMinX) this.gitDirection *= -1;
                }    else {    
                    if (this.position.x >= rightPenMaxX) this.gitDirection *= -1;
                    if (this.position.x <= rightPenMinX) this.gitDirection *= -1;
                }

                if (gitDirection < 0) this.position.x -= 1;
                if (gitDirection > 0) this.position.x += 1;
            }
        }


        // stateTime grows in every state, including those with no branch above.
        stateTime += deltaTime;
    }

    // calculate the next destination of git
    // depending on his current state!
    public float calculateGitMoveToPosition(float deltaTime){
        // The body starts 12 pixels left of position.x; gitMod32 is its offset inside its column.
        // At an offset of 8 or less the 24-pixel body fits one column, otherwise it spans two.
        // Example: x 52 gives 40, column 1, offset 8, one column; x 53 spans columns 1 and 2.
        float gitXPosition = this.position.x - 12;
        int gitArrayXPos = (int) (gitXPosition) / 32;
        // This is the body's row; row + 1 is the tile underfoot in every test below.
        int gitArrayYPos = (512 - (int)(this.position.y)) /32 ;
        float gitMod32 = gitXPosition % 32;


        // git would fall, there is nothing solid below him
        if ((gitMod32 <= 8 && Math.abs(currentLevel[(gitArrayYPos+1)][gitArrayXPos]) < 38 
            || gitMod32 > 8 && Math.abs(currentLevel[(gitArrayYPos+1)][gitArrayXPos]) < 38 
            && Math.abs(currentLevel[(gitArrayYPos+1)][gitArrayXPos+1]) < 38)){ 

            // A fall needs every covered column empty underfoot; one solid column is enough to
            // stand on. The return value then becomes a y target, position.y minus the fall
            // distance, held in gitXPosition.
            velocity.x = 0;
            velocity.y = -GIT_INITIAL_FALLING_VELOCITY;
            // return that he should go down in the calling function
            float dfall = distanceGitCanFall(gitXPosition, this.position.y , gitArrayXPos, gitArrayYPos);
            this.state = GIT_STATE_FALLING;

            gitXPosition = this.position.y - dfall;
        }

        // he is on a spike
        else if ((gitMod32 <= 8 && currentLevel[(gitArrayYPos+1)][gitArrayXPos] == SPIKES_ARRAY_VALUE 
            || gitMod32 > 8 && currentLevel[(gitArrayYPos+1)][gitArrayXPos] == SPIKES_ARRAY_VALUE 
            && currentLevel[(gitArrayYPos+1)][gitArrayXPos+1] == SPIKES_ARRAY_VALUE)){

            // A spike death needs spikes under every covered column; the return value is then just
            // position.x - 12, as the state change stops walking.
            velocity.x = 0;
            this.state = GIT_STATE_DYING_ON_SPIKE;
        }


        // moving to the right
        else if (gitDirection == 1){
            // Walking targets are absolute: position.x plus or minus the helper's distance.
            velocity.x = GIT_VELOCITY;
            gitXPosition = this.position.x + distanceGitCanMoveRight(gitXPosition, gitArrayXPos, gitArrayYPos);
        }

        // moving to the left
        else if (gitDirection == -1){
            velocity.x = GIT_VELOCITY;
            gitXPosition = this.position.x - distanceGitCanMoveLeft(gitXPosition, gitArrayXPos, gitArrayYPos);


        }
        else
            gitXPosition = 500;

        return gitXPosition;
    }


    // returns the amount of pixels he can fall before making a splat
    public float distanceGitCanFall(float gitXPosition, float yPos, int gitArrayXPos, int gitArrayYPos){
        // Counts empty rows under the covered columns at 32 pixels each, up to 49 rows, then adds
        // how far y sits above its row line. When y is off a row line, offset starts the scan one
        // row lower. Example: y 480 is row 1; with rows 2 and 3 empty and row 4 solid the result
        // is 64, so the git lands at y 416, row 3.
        float distGitCanMove = 0;
        float gitMod32 = gitXPosition % 32;
        float gitModY32 = yPos % 32;

        int offset = 0;
        if (gitModY32 > 0)
            offset = 1;

        for (int i=1; i < 50; i++) {
            if (gitMod32 <= 8 && Math.abs(currentLevel[(gitArrayYPos+i+offset)][gitArrayXPos]) < 38 
                || gitMod32 > 8 && Math.abs(currentLevel[(gitArrayYPos+i+offset)][gitArrayXPos]) < 38
                && Math.abs(currentLevel[(gitArrayYPos+i+offset)][gitArrayXPos+1]) < 38){

                distGitCanMove += 32;   
            } 
            else {
                break;
            }
        }
        return distGitCanMove + gitModY32;
    }


    // returns the amount of pixels he moves to the left before
    // such that gitXPosition will have a value of (0,8,16,24,32,40,48,64,72,80 etc)
    public float distanceGitCanMoveLeft(float gitXPosition, int gitArrayXPos, int gitArrayYPos){
        // Starts with gitMod32, the walk to the current column's left line. When the floor under
        // that column is solid, the scan goes left. Each column with floor and open body cell adds
        // 32. A column open both underfoot and at body height is a drop and adds 24 more, leaving
        // the git over the gap. A spike floor adds 24, and a solid body cell stops the walk.
        // Example: offset 0 with a drop next door gives 24, ending at offset 8 of the gap column.
        float gitMod32 = gitXPosition % 32;
        float distGitCanMove = gitMod32;

        if (Math.abs(currentLevel[(gitArrayYPos+1)][gitArrayXPos]) >= 38 ){

            for (int i=1; i < 50; i++) {
                if (Math.abs(currentLevel[(gitArrayYPos+1)][gitArrayXPos-i]) < 38
                    && Math.abs(currentLevel[gitArrayYPos][gitArrayXPos-i]) < 38) {
                    if (i == 1)
                        distGitCanMove = 24 + gitMod32;
                    else
                        distGitCanMove += 24;
                    break;
                } 
                else if (currentLevel[(gitArrayYPos+1)][gitArrayXPos-i] == SPIKES_ARRAY_VALUE){
                    distGitCanMove += 24;
                    break;
                }
                else if (Math.abs(currentLevel[gitArrayYPos][gitArrayXPos-i]) >= 38) {
                    break;
                }

                else {
                    distGitCanMove += 32;
                }
            }
        } else {
            // From calculateGitMoveToPosition this means the git spans two columns and stands on
            // the right one; moving gitMod32 - 8, e.g. 12 for offset 20, puts it wholly over the
            // empty left column so the next plan falls.
            if (gitMod32 < 8) distGitCanMove = 0;
            else distGitCanMove = gitMod32 - 8;
        }

        return distGitCanMove;
    }

    // returns the amount of pixels he moves to the right before
    // such that gitXPosition will have a value of (0,8,16,24,32,40,48,64,72,80 etc)
    public float distanceGitCanMoveRight(float gitXPosition, int gitArrayXPos, int gitArrayYPos){
        float distGitCanMove = 0; 
        float gitMod32 = gitXPosition % 32;

        // xDistanceToAdd is how far it needs to move first in order
        // to be on a value 0,8,16,24,32,40,48,56,64 etc
        int offset = 0;
        float xDistanceToAdd;
        // Alignment: up to offset 8 the git moves to offset 8, putting its right edge on the
        // column line; beyond 8 it moves to offset 8 of the next column, and offset shifts the
        // whole scan one column right. Example: offset 20 adds 20 and checks from column + 1.
        if (gitMod32 <= 8) {
            xDistanceToAdd = 8 - gitMod32;
        } else {
            xDistanceToAdd = 40 - gitMod32;
            offset = 1;
        }

        // The scan measures from the aligned spot, and xDistanceToAdd is added once after it, just
        // as in the left scan but mirrored.
        if (Math.abs(currentLevel[(gitArrayYPos+1)][gitArrayXPos+offset]) >= 38 ){

            for (int i=1; i < 50; i++) {
                if (Math.abs(currentLevel[(gitArrayYPos+1)][gitArrayXPos+i+offset]) < 38
                    && Math.abs(currentLevel[gitArrayYPos][gitArrayXPos+i+offset]) < 38) {
                    // A drop in the very next column with offset 0: for offset 0 this gives 24
                    // plus the 8 of alignment, 32 in all, ending at offset 0 of the gap column.
                    if (i + offset == 1){
                        if (gitMod32 == 0){
                            distGitCanMove = 24 - gitMod32;
                        }
                        else if (gitMod32 > 8){
                            distGitCanMove = 64 - gitMod32;
                        }
                        else {
                            distGitCanMove = 32 - gitMod32;
                        }
                    }
                    else 
                        distGitCanMove += 24;
                    break;
                } 
                else if (currentLevel[(gitArrayYPos+1)][gitArrayXPos+i+offset] == SPIKES_ARRAY_VALUE){
                    distGitCanMove += 24;
                    break;
                }
                else if (Math.abs(currentLevel[gitArrayYPos][gitArrayXPos+i+offset]) >= 38) {
                    break;
                }

                else {
                    distGitCanMove += 32;
                }
            }
            distGitCanMove += xDistanceToAdd;

        } else {
            // The floor under the checked column is missing: at offset 8 or more the git walks to
            // the next column line, e.g. 12 for offset 20, so it ends over that column and the
            // next plan falls.
            distGitCanMove =  (gitMod32 >= 8)?  (32 - gitMod32): (8 - gitMod32);
        }


        return distGitCanMove;
    }

    // Git might get squashed by a platform..
    public void squashGit(Git git){
        // Tests the body-row tile rather than the floor: any covered column holding a value over
        // 37 squashes. The column comes from the argument's x and the row from this git's y, and
        // only this git's state changes.
        float gitXPos = git.position.x - 12;
        int gitArrayXPos = (int)(gitXPos) / 32;
        int gitArrayYPos = (512 - (int)(this.position.y)) /32 ;
        float gitMod32 = gitXPos % 32;

        if (gitMod32 <= 8 && currentLevel[gitArrayYPos][gitArrayXPos] > 37 )
            this.state = GIT_STATE_SQUASHED;

        if (gitMod32 > 8 && (currentLevel[gitArrayYPos][gitArrayXPos] > 37 || currentLevel[gitArrayYPos][gitArrayXPos+1] > 37))
            this.state = GIT_STATE_SQUASHED;
    }

    // a git might also get unsquashed by a platform...
    public void unSquashGit(Git git){
        // A single-column git whose body tile is open again walks on, and the argument's
        // gitSquashedByPlatformValue is reset to -1. A two-column git with either body tile at 0
        // splats instead, restarting its splat frames; otherwise the state is left as it was.
        float gitXPos = git.position.x - 12;
        int gitArrayXPos = (int)(gitXPos) / 32;
        int gitArrayYPos = (512 - (int)(this.position.y)) /32 ;
        float gitMod32 = gitXPos % 32;

        if (gitMod32 <= 8 && currentLevel[gitArrayYPos][gitArrayXPos] < 38 ){
            this.state = GIT_STATE_MOVING;
            git.gitSquashedByPlatformValue = -1;
        }
        
        else if (gitMod32 > 8 && (currentLevel[gitArrayYPos][gitArrayXPos] == 0 || currentLevel[gitArrayYPos][gitArrayXPos+1] == 0)){
            this.state = GIT_STATE_SPLATTERED;
            splatteredFrame = 0;
        }
    }






    // git might be riding on a platform..
    // get the platform this git is riding on, and adjust git's position accordingly!
    public void moveGitOnPlatform(Git git, int platXDir, int platYDir, float platformVelocity, int platformArrayValue){
        // A ride starts when the platform's value lies underfoot. A single-column git tests its
        // own column. A two-column git tests the left column, or the right one when walking left
        // while that column's body tile is not the platform. State and gitPlatformValue change on
        // this git, velocities on the argument, and the sound plays whenever a ride starts.
        float gitXPos = git.position.x - 12;
        int gitArrayXPos = (int)(gitXPos) / 32;
        int gitArrayYPos = (512 - (int)(this.position.y)) /32 ;
        float gitMod32 = gitXPos % 32;


        if (gitMod32 <= 8 && currentLevel[gitArrayYPos+1][gitArrayXPos] ==  platformArrayValue){
            this.state = GIT_STATE_MOVING_ON_PLATFORM;
            this.gitPlatformValue = platformArrayValue;            // value of platform that git is moving on
            // A horizontal platform gives x velocity its direction. A vertical one sets y with
            // platYDir negated, as rows grow while y shrinks. If both are nonzero the vertical
            // setting wins because it runs last.
            if (platXDir != 0){
                git.velocity.x = Platform.VELOCITY * platXDir;
                git.velocity.y = 0;
            }
            if (platYDir != 0){
                git.velocity.x = 0;
                git.velocity.y = Platform.VELOCITY * platYDir * -1;
            }
            Assets.playSound(Assets.wee);
        }

        else if (gitMod32 > 8 && (currentLevel[gitArrayYPos+1][gitArrayXPos] ==  platformArrayValue 
            ||currentLevel[gitArrayYPos+1][gitArrayXPos+1] ==  platformArrayValue && git.gitDirection == -1 
            && currentLevel[gitArrayYPos][gitArrayXPos+1] !=  platformArrayValue)){

            this.state = GIT_STATE_MOVING_ON_PLATFORM;
            this.gitPlatformValue = platformArrayValue;            // value of platform that git is moving on
            if (platXDir != 0){
                git.velocity.x = Platform.VELOCITY * platXDir;
                git.velocity.y = 0;
            }
            if (platYDir != 0){
                git.velocity.x = 0;
                git.velocity.y = Platform.VELOCITY * platYDir * -1;
            }

            Assets.playSound(Assets.wee);

            // When the uncovered column underfoot is empty (0), the git is shifted 24 pixels back
            // toward the column holding the platform.
            if ((currentLevel[gitArrayYPos + 1][gitArrayXPos + 1] == 0) && git.gitDirection == +1) {
                git.position.x -= 24;
            }

            if ((currentLevel[gitArrayYPos + 1][gitArrayXPos] == 0) && git.gitDirection == -1) {
                git.position.x += 24;
            }               
        }
    } 


}
