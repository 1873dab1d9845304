/*
 * Runs one level of the sliding-platform puzzle as a five-state machine: update advances it each
 * frame and present draws the matching overlay on top of the world renderer. Touches go through
 * one input processor. touchDown selects the platform under the finger, touchDragged tracks fling
 * velocity and two-finger pinch zoom, and touchUp either slides the selected platform in the
 * dominant drag direction or hands the fling to the camera. A slide edits the shared
 * World.currentLevel grid. updateRunning decays the camera velocity, applies zoom and key panning
 * inside the camera bounds, then steps the world. The paused and level-end overlays hit-test their
 * buttons to resume, restart, advance or return to level select.
 */
package com.obvavo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.IntMap;

import java.util.Random;

public class GameScreen extends Screen {
	
   /**
    * Values held in state; update and present both switch on them, and update forces
    * GAME_LEVEL_END whenever the world reports a completed level.
    */
   static final int GAME_READY = 0;
   static final int GAME_RUNNING = 1;
   static final int GAME_PAUSED = 2;
   static final int GAME_LEVEL_END = 3;
   static final int GAME_OVER = 4;       
   

   /**
    * Size of the GUI camera's coordinate space, with origin at bottom-left; the pause button
    * occupies x 592 to 640, y 336 to 384 in it.
    */
   static final int CAMERA_WIDTH = 640;
   static final int CAMERA_HEIGHT = 384;
   
   OrthographicCamera guiCam;
   Vector3 touchPoint;
   SpriteBatch batcher;
   World.WorldListener worldListener;

   WorldRenderer renderer;
   Rectangle pauseBounds;
   Rectangle resumeBounds;
   Rectangle levelSelectBounds;
   Rectangle refreshLevelBounds;
   int lastScore;
   	Random rand = new Random();
   	/**
   	 * Index 0 to 9 of the message presentLevelEnd shows; it is rerolled when the resume or
   	 * level-select button is tapped on the pause overlay.
   	 */
   	int msgNumber = rand.nextInt(10);
   	
   public IActivityRequestHandler myRequestHandler; // platform callbacks, e.g. showing ads
   
   World world;
   int currentLevel;
   int state;
    /**
     * Alpha of the batch on the ready screen; presentReady raises it by 0.05 per frame, so it
     * climbs from 0.4 to 1.0 in about a dozen frames.
     */
    float tint = 0.4f;
    float newCameraXPos, newCameraYPos;
    float aspectRatio = 0;
    /**
     * Fraction of camera velocity removed per second: each frame v -= v * 0.96 * dt, so at dt of
     * about 0.0167 roughly 98.4% of the velocity survives.
     */
    float decay = 0.96f;
    /**
     * Screen coordinates where the selected platform was pressed; calculateDirections compares
     * them with the release point.
     */
    float platformTouchedX, platformTouchedY;
    /**
     * Grid column and row of the pressed square; touchUp later walks them back to the platform's
     * top-left square.
     */
    int platformTouchedXPos, platformTouchedYPos;
    int platformTypeTouched;
    /**
     * Number of gits when the level was built, shown on the ready screen.
     */
    int noGits = 0;
    /**
     * Zoom change per pinch frame or per frame a zoom key is held; a larger zoomFactor shows more
     * of the world.
     */
    private static final float howMuchToZoom = 0.075f;
    /**
     * Tells updateRunning to recompute the camera bounds and apply zoomFactor this frame.
     */
    boolean isZooming = false;
    /**
     * True from a touchDown that lands on a platform while running; while set, drags neither pan
     * nor zoom, and touchUp tries to slide the platform.
     */
    boolean isPlatformTouched = false;
    int noOfPlatformsTouched = 0;
    /**
     * Each is -1, 0 or 1, and calculateDirections leaves at most one of them nonzero.
     */
    int platformXDir, platformYDir;
    
   static final int TEMPORARY_PLATFORM_BLOCKING_SQUARE = -1000; // marks the squares a moving platform is heading to, so gits don't walk into them

Vector3 v3  = new Vector3();
float leftBound = 320; // lower constraint for camera
float rightBound = 960; // upper constraint for camera
/**
 * Limits for the camera centre on y; these starting values cover the unzoomed view and are
 * replaced in updateRunning on the first zoom.
 */
float upperBound = 320;
float lowerBound = 192;

   	// start zoom stuff // ---
   	
    Vector2 v1 = new Vector2();
    /**
     * Bottom-up screen positions of pointers 0 and 1; only the distance between them is used.
     */
    Vector2 v2 = new Vector2();
    /**
     * initialDistance is the finger spacing on the previous drag frame; 0 means there is no
     * baseline yet, so the first two-finger frame only records one.
     */
    private float distance = 0;
    private float initialDistance = 0;
    private static final int v1PointerId = 0;
    private static final int v2PointerId = 1;
	/**
	 * The limit checks run before each step, so zoomFactor can pass a limit by less than one step,
	 * for example 1.2999 plus 0.075.
	 */
	private float zoomFactor = 1f;
	private float minZoomFactor = 0.6f;
	private float maxZoomFactor = 1.3f;
	/**
	 * Fling velocity in screen pixels per second from the VelocityTracker; updateRunning moves the
	 * camera by velocity / 80 each frame.
	 */
	float cameraVelocityX = 0;
	float cameraVelocityY = 0;
	
	// end zoom stuff// ---
	
	
	  float messageXPos = -110; //how far along the screen the message is
	
   	String gitsKilledString;
   	
   	/**
   	 * Registered by the constructor. Every touch passes through it before update runs, so
   	 * touchPoint and the selection fields already hold the current tap when update runs.
   	 */
   	protected InputProcessor Processor = new SimpleInputProcessor() {

    	// One VelocityTracker per pointer id, created the first time that pointer is seen and
    	// reused afterwards.
    	private IntMap<VelocityTracker> PointerTrackers = new IntMap<VelocityTracker>(2);
    	
        // The pause button is tested first in GUI coordinates. Otherwise the touch is mapped to
        // world coordinates to select a platform, and velocity tracking starts. Only a pause tap
        // returns true.
        @Override
        public boolean touchDown(int x, int y, int pointer, int button) {
        	
        	// A new touch starts a fresh gesture: platform selection, slide direction, pinch
        	// baseline and fling velocity from the last one are dropped.
        	isPlatformTouched = false;
        	noOfPlatformsTouched = 0;
        	platformXDir = 0;
        	platformYDir = 0;
        	initialDistance = 0;
        	cameraVelocityX = 0;
    		cameraVelocityY = 0;
        	
            // guiCam never pans or zooms, so the pause button's hit area stays fixed while the
            // world camera moves.
            guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            if (OverlapTester.pointInRectangle(pauseBounds, touchPoint.x, touchPoint.y)) {
               Assets.playSound(Assets.ouch);
               if (Assets.musicMain.isPlaying() && Settings.musicEnabled)
               	Assets.musicMain.pause();
               myRequestHandler.showAds(true);
               state = GAME_PAUSED;
               
               return true;
            }
            else
            {
            	// Unprojects by hand through the world camera: centre minus half the 640x384 view,
            	// scaled by zoom, gives the bottom-left edge, and screen y is flipped. At zoom 1,
            	// camera (320,192) and scale 1, screen (100,50) maps to world (100,334).
            	float touchWorldY = renderer.cam.position.y - 192 * zoomFactor;
            	touchWorldY += zoomFactor * CAMERA_HEIGHT - (Gdx.input.getY() / renderer.scaleY) * zoomFactor;
            	float touchWorldX = renderer.cam.position.x - 320 * zoomFactor;
            	touchWorldX += (Gdx.input.getX() / renderer.scaleX) * zoomFactor;

            	// Remembers the first platform hit so its array value can be restored if a second
            	// platform also lies under the finger.
            	int prevPlatformValue = 0;
            	int prevPlatformIndex = 0;
            	int len = world.platforms.size();
              	 for (int i = 0; i < len; i++) {
            		Platform platform = world.platforms.get(i);
            		
                	// Platforms are only picked up while the game runs, not under the ready, paused
                	// or level end screens.
                	if (state == GAME_RUNNING && OverlapTester.pointInRectangle(platform.bounds, touchWorldX, touchWorldY)) {
                		isPlatformTouched = true;
                		noOfPlatformsTouched++;
                		// The fields recorded from the first hit stay set when the loop breaks
                		// here.
                		if (noOfPlatformsTouched > 1)
                		{
                			// if more than 1 platform is touched, reset the previously touched one and stop.
                			world.platforms.get(prevPlatformIndex).setPlatformArrayValue(prevPlatformValue);
                			break;
                		}
                		platformTouchedX = Gdx.input.getX();
                    	platformTouchedY = Gdx.input.getY();
                    	// The column is the world x divided by 32. Rows count down from y = 512,
                    	// so world y 400 gives row (512-400)/32 = 3.
                    	platformTouchedXPos = (int) touchWorldX / 32;
                    	platformTouchedYPos = (512-(int) touchWorldY)/32;
                    	platformTypeTouched = platform.getPlatformType();
                    	prevPlatformValue = world.platforms.get(i).getPlatformArrayValue();
                    	prevPlatformIndex = i;
                		// Copies the grid's value into the platform. A blank square (0) keeps
                		// touchUp from moving anything.
                		platformValueTouched = World.currentLevel[platformTouchedYPos][platformTouchedXPos];
                		world.platforms.get(i).setPlatformArrayValue(platformValueTouched);
                    }
                }
              	 
              	 // start tracking this pointer so its velocity can be read later
              	 
              	VelocityTracker tracker = PointerTrackers.get(pointer);
              	// Clearing a reused tracker keeps samples from the previous gesture out of this
              	// one's velocity.
              	if (tracker == null)
              	{
              		PointerTrackers.put(pointer, new VelocityTracker());
              		tracker = PointerTrackers.get(pointer);
              	}
              	else
              	{
              		tracker.clear();
              	}
              	tracker.add(x, y, System.currentTimeMillis());
            }
            return false;
        }
        
        // track velocity of the touched pointer
        @Override
       public boolean touchDragged(int x, int y, int pointer) {
           // While a platform is held, drags do nothing here; the slide direction is worked out
           // only at release.
           if (isPlatformTouched)
        	   return true;

           
           VelocityTracker tracker = PointerTrackers.get(pointer);
           if (tracker == null) {
        	   PointerTrackers.put(pointer, new VelocityTracker());
        	   tracker = PointerTrackers.get(pointer);
           }
           tracker.add(x, y, System.currentTimeMillis());
           tracker.compute();
           // Scaled by 1.3 while dragging so the camera follows the finger; touchUp replaces this
           // with the unscaled final velocity.
           cameraVelocityX = tracker.getVelocityX() * 1.3f;
           cameraVelocityY = tracker.getVelocityY() * 1.3f;

           boolean v2IsTouched = false;
        		   
        		  // Polls pointers 0 to 2, but only 0 and 1 are stored.
        		  for (int i=0; i<3; i++)
        		  {
        	           float touchx;
        	           float touchy;
        	           
        	           if(Gdx.input.isTouched(i))
        	           { 
        	        	   touchx = Gdx.input.getX(i);
        	        	   touchy = Gdx.graphics.getHeight()-Gdx.input.getY(i)-1;

        	        	   if(i == v1PointerId)
        	        		   v1.set(touchx, touchy);
        	             
        	        	   if(i == v2PointerId)
        	        	   {
        	        		   v2IsTouched = true;
        	        		   v2.set(touchx, touchy);
        	        	   }
        	           }
        		  }
        		  
        		  // Each frame with two fingers moves zoom by one fixed step, however far the
        		  // fingers moved. Going from 200 px apart to 180 px raises zoomFactor by 0.075,
        		  // so more world is shown.
        		  if ( v2IsTouched == true) // two fingers down - check for zoom
        		  {     
        			  //Get the distance the 2 fingers have moved
        			  distance = v2.dst(v1);
        			  //If distance is different to initial distance, then fingers have moved.
        			  if(initialDistance != 0)
        			  {
        				  //This is very sensitive, so you may want to use an integer to denote zoom change instead
        				  if(initialDistance > distance)
        				  {
        					  // fingers moved together: raise the zoom factor, within its limit
        					  if ( zoomFactor < maxZoomFactor)
        					  {
        						  isZooming = true;
        						  zoomFactor += howMuchToZoom;
        					  }
        				  }
        				  else if(initialDistance < distance)
        				  {
        					  // fingers moved apart: lower the zoom factor, within its limit
        					  if (zoomFactor > minZoomFactor)
        					  {
        						  isZooming = true; 
        	        			  zoomFactor -= howMuchToZoom;
        					  }
        				  } 
        			  }                   
            		  // The baseline is updated every frame, so the comparison is always with the
            		  // previous frame.
            		  initialDistance = distance;
        		  } // end zooming phase
        		  else
        		  {
        			  isZooming = false;
        		  }

           tracker = PointerTrackers.get(pointer);
           if (tracker == null) {
        	   PointerTrackers.put(pointer, new VelocityTracker());
        	   tracker = PointerTrackers.get(pointer);
           }
           tracker.add(x, y, System.currentTimeMillis());
        					  
           if (!isPlatformTouched)
           {
              return false;
           }
           
           return true;
        }
        
    	// With a platform selected, picks the direction and finds the platform's top-left square.
    	// It then asks how far the platform can slide and starts the move for every platform
    	// sharing the touched value. Otherwise it passes the final fling velocity to the camera.
    	@Override
    	public boolean touchUp(int x, int y, int pointer, int button) {
    		
    		if (isPlatformTouched)
    		{
                // Uses the release point against the touchDown point; a release without movement
                // leaves both directions 0, and nothing moves.
                calculateDirections(Gdx.input.getX(),Gdx.input.getY());
                
        		// find origin of the platform (if > 1 square)
    			int touchedPlatformValue = World.currentLevel[platformTouchedYPos][platformTouchedXPos];
                	
    			// find the far left and top x,ypos if platform is > 1 square
    			for (int i = 1; i < 5; i++) // max platform square is 4. Finish when no more same value squares on y-axis
    			{ // check top
    				// The walk goes up first, then left along the new row. A 2x2 platform pressed
    				// at column 5, row 4 ends at origin column 4, row 3.
    				if (World.currentLevel[platformTouchedYPos - 1][platformTouchedXPos] == touchedPlatformValue) // if the square above has the same arrayValue then assume it is part of the overall platform, so decrement YPos.
    					platformTouchedYPos -= 1;
    				else
    					break;
    			}
    			for (int i = 1; i < 5; i++) // max platform square is 4. Finish when no more same value squares on x-axis
    			{ // check to the left
    				if (World.currentLevel[platformTouchedYPos][platformTouchedXPos-1] == touchedPlatformValue) // if the left platform arrayValue is the same then assume the square is part of the overall platform, so decrement XPos.
    					platformTouchedXPos -= 1;
    				else
    					break;
    			}
    			// Squares free in the drag direction starting from the origin; 0 means blocked.
    			int howManySquares = Platform.getNoSquaresPlatformCanMove(platformTypeTouched, World.currentLevel, Platform.getPlatformDirection(platformXDir,  platformYDir), platformTouchedXPos, platformTouchedYPos);
    	                	 
                	// No move unless it was dragged, there is room and the touched square is not
                	// blank (0).
                	if ((platformXDir != 0 || platformYDir != 0) && howManySquares > 0 && platformValueTouched != 0)
                	{
        	              // Plays once per move, before the loop over platforms.
        	              Assets.playSound(Assets.movePlatform); 
        	              int len = world.platforms.size();
        	              // Every platform object whose array value matches is moved, not just the
        	              // one under the finger.
        	              for (int i = 0; i < len; i++) {
        	            	  if (world.platforms.get(i).getPlatformArrayValue() == platformValueTouched)
        	            	  {
        	            		  if (world.platforms.get(i).getPlatformType() == Platform.PLATFORM_TYPE_BOMB && world.platforms.get(i).firstMovedTime == -1)
        	            		  {
        	            			  world.platforms.get(i).firstMovedTime = System.nanoTime(); // bomb timer starts on the first move only
        	            		  }

        	            		   // Gits standing on the platform are moved before the grid is
        	            		   // edited, while the old squares still hold the platform's
        	            		   // value.
        	            		   world.moveGitsOnPlatforms(platformXDir, platformYDir, Platform.platformVelocity, platformValueTouched);
        	            		   // Width and height are in pixels, so dividing by 32 gives
        	            		   // squares; clearing starts from the origin found above.
        	            		   world.populatePlatformData(platformTouchedXPos, platformTouchedYPos, world.platforms.get(i).width / 32, world.platforms.get(i).height / 32, 0); // 0 means blank square.
        	            		   // The destination origin is origin plus direction times
        	            		   // distance: from column 4, three squares right starts blocking
        	            		   // at column 7.
        	            		   if (platformXDir != 0) // if the platform has moved horizontally
        	            			   world.populatePlatformData(platformTouchedXPos + (platformXDir * howManySquares), platformTouchedYPos, world.platforms.get(i).width / 32, world.platforms.get(i).height / 32, TEMPORARY_PLATFORM_BLOCKING_SQUARE); // add a temp # at the new location.
        	            		   if (platformYDir != 0)
        	            			   world.populatePlatformData(platformTouchedXPos, platformTouchedYPos + (platformYDir * howManySquares), world.platforms.get(i).width / 32, world.platforms.get(i).height / 32, TEMPORARY_PLATFORM_BLOCKING_SQUARE); // add a temp # at the new location.
        	            		   world.platforms.get(i).bounds.x = TEMPORARY_PLATFORM_BLOCKING_SQUARE; // so gits don't walk though this platform!   	            		   
        	            		   
         	        		    // Git positions are recomputed against the edited grid straight
         	        		    // away, using this frame's delta.
         	        		    world.recalculateGitPositions(Gdx.graphics.getDeltaTime()); 
         	        		   	world.unSquashALLGits(platformValueTouched);

                	              // Grid rows grow downward while world y grows upward, so the y
                	              // velocity and target are negated. From y 96 dragged up by two
                	              // squares, the target is 96 + 64 = 160.
                	              world.platforms.get(i).state = Platform.PLATFORM_STATE_MOVING;
                	              world.platforms.get(i).setxDirection(platformXDir);
                	              world.platforms.get(i).setyDirection(platformYDir);
                	              if (platformXDir != 0) 
                	            	  world.platforms.get(i).velocity.x = Platform.VELOCITY * platformXDir;
                	              if (platformYDir != 0) 
                	            	  world.platforms.get(i).velocity.y = Platform.VELOCITY * platformYDir * -1;        	              
                	        	  if (platformXDir != 0) 
                	        		  world.platforms.get(i).setMoveToXPos(world.platforms.get(i).position.x + ( platformXDir * howManySquares * 32 ));
                	        	  if (platformYDir != 0) 
                	        		  world.platforms.get(i).setMoveToYPos(world.platforms.get(i).position.y - ( platformYDir * howManySquares * 32 ));
        	            	  }
        	              }
        	              
                      // Set to -1 after a move; the next platform touch sets it again.
                      platformValueTouched = -1;
                	}
                return true;
              }
             else // not touched a platform.
             { 
            	 // Adds the release sample and hands the unscaled velocity to updateRunning, which
            	 // decays it into a fling.
            	 isPlatformTouched = false;
        	 noOfPlatformsTouched = 0;
            	      VelocityTracker tracker = PointerTrackers.get(pointer);
                      if (tracker == null) {
                     	 PointerTrackers.put(pointer, new VelocityTracker());
                     	 tracker = PointerTrackers.get(pointer);
                      }
                      
                      tracker.add(x, y, System.currentTimeMillis());
                      tracker.compute();
                      cameraVelocityX = tracker.getVelocityX();
                      cameraVelocityY = tracker.getVelocityY();
                
              return false;
             }
    	}
    	};  
    	
    	   

    
    /**
     * The request handler is set before showAds is called, and the World is built before its
     * renderer. Registering Processor here means building the screen takes over input. Gits are
     * counted after the world has loaded.
     */
    public GameScreen(Game game, int masterLevel, int currLevel, IActivityRequestHandler iRequestHandler) { 
        super(game);
        
        myRequestHandler = iRequestHandler;
        myRequestHandler.showAds(false);
        currentLevel = currLevel;

        guiCam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
        // Centring at half the camera size puts GUI coordinates at 0 to 640 by 0 to 384.
        guiCam.position.set(320, 192, 0);

        touchPoint = new Vector3();
        batcher = new SpriteBatch(); 
        worldListener = new World.WorldListener() {
            @Override
            public void jump () {
                Assets.playSound(Assets.jumpSound);
            }

            @Override
            public void hit () {
                Assets.playSound(Assets.hitSound);
            }

            @Override
            public void coin () {
                Assets.playSound(Assets.coinSound);
            }            
        };
        world = new World(worldListener, masterLevel, currentLevel);
        renderer = new WorldRenderer(batcher, world);
        // Hit areas match where presentRunning and presentPaused draw these buttons;
        // presentLevelEnd moves resumeBounds and levelSelectBounds as its panel slides in.
        pauseBounds = new Rectangle(CAMERA_WIDTH - 48, CAMERA_HEIGHT - 48, 48, 48);
        resumeBounds = new Rectangle( 290, 120, 64, 64);
        levelSelectBounds = new Rectangle(360, 120, 64, 64);
        refreshLevelBounds = new Rectangle(220, 120, 64, 64); 
        
        // detect touches
        lastScore = 0;
        Gdx.input.setInputProcessor(Processor);
        
        noGits = world.gits.size();
    }
    
    @Override
    public void update (float deltaTime) {
       // Caps a long frame at 0.1 s so a stall cannot make the world jump.
       if (deltaTime > 0.1f) deltaTime = 0.1f;  
      // Completion overrides any state, including paused.
      if (world.state == World.WORLD_STATE_LEVEL_COMPLETED || world.state == World.WORLD_STATE_LEVEL_AND_GAME_COMPLETED) // world has reached next level or completed the game
      {
    	  state = GAME_LEVEL_END;
      }
      switch (state) {
      case GAME_READY:
         updateReady();
         break;
      case GAME_RUNNING:
         updateRunning(deltaTime);
         break;
      case GAME_PAUSED:
         updatePaused();
         break;
      case GAME_LEVEL_END:
         updateLevelEnd();
         break;
      case GAME_OVER:
          updateGameOver();
          break;
      }
    }

    /**
     * The tap that starts the level also reaches touchDown, but state is still GAME_READY then, so
     * no platform is selected.
     */
    private void updateReady () {
       if (Gdx.input.justTouched()) {
          if (Settings.musicEnabled)
          {
        	  Assets.musicMain.stop();
              Assets.musicMain.setLooping(true);
              Assets.musicMain.setVolume(0.5f);
              Assets.musicMain.play();
          }
          state = GAME_RUNNING;
          myRequestHandler.showAds(false);
       }
    }
    
    /**
     * Order: zoom and bounds, fling decay and clamping, key panning, zoom keys, then the world
     * step. isZooming is read here before the key branch below resets it, so a pinch flag set by
     * this frame's input still applies.
     */
    private void updateRunning (float deltaTime) {
        if (isZooming)
        {
        	// The camera centre is kept half a viewport from each world edge. A 640-wide viewport
        	// at zoom 1.3 is 832 wide, giving leftBound 416.
        	final float newViewportHeight = renderer.cam.viewportHeight * zoomFactor;
        	final float newViewportWidth = renderer.cam.viewportWidth * zoomFactor;
       
        	leftBound = newViewportWidth / 2;
        	rightBound = leftBound + (World.WORLD_WIDTH - newViewportWidth);
        	lowerBound = newViewportHeight / 2;
        	upperBound = lowerBound + (World.WORLD_HEIGHT - newViewportHeight);
       
  	  renderer.cam.zoom = zoomFactor;
  	  // Pulls the camera back inside bounds that zooming out may have shrunk.
  	  adjustCameraWhenZooming();
        }    
        
  	  final float move = 8; // camera step per key press
  	// n.b. renderer.cam.position.x and y are the center point of the viewport

  	  cameraVelocityX -= cameraVelocityX * decay * Gdx.graphics.getDeltaTime();
  	// Uses the raw frame delta, not the clamped deltaTime.
  	cameraVelocityY -= cameraVelocityY * decay * Gdx.graphics.getDeltaTime();	  
  	 // Dividing by 80 gives the per-frame step: vx 800 moves the camera 10 units left. x is
  	 // subtracted and y added so the view follows the finger's screen-space motion.
  	 newCameraXPos = renderer.cam.position.x - (cameraVelocityX / 80);
  	 newCameraYPos = renderer.cam.position.y + (cameraVelocityY / 80);

	  // stop when the camera would leave its bounds or the velocity has decayed below the threshold.
  	 if (newCameraXPos <= leftBound 	
  			 || newCameraXPos >= rightBound
  			 || Math.abs(cameraVelocityX) < 15
     		)
  	 {
  		// A fling that would cross a bound stops outright rather than clamping, as does one slower
  		// than 15.
  		cameraVelocityX = 0;
  	 }
  	 
  	 if (newCameraYPos <= lowerBound
  			|| newCameraYPos >= upperBound
  			|| Math.abs(cameraVelocityY) < 15
  			)
  	{
  		cameraVelocityY = 0;
  	}

  	if (cameraVelocityX != 0 )
  	{
  		renderer.cam.position.x = newCameraXPos;
  	}
  	if (cameraVelocityY != 0 )
  	{
  		renderer.cam.position.y = newCameraYPos;
    }
  	
    	// WASD pan by 8 units per frame held, and only while the result stays strictly inside the
    	// bounds.
    	if (Gdx.input.isKeyPressed(Keys.A))
    	{
  			 if (renderer.cam.position.x - move > leftBound)
  			{
  				renderer.cam.position.x -= move;
  			}
  		}

        if (Gdx.input.isKeyPressed(Keys.D))
      	{
        	if (renderer.cam.position.x + move < rightBound)
                  renderer.cam.position.x += move;
      	}
        if (Gdx.input.isKeyPressed(Keys.W))
        {
        	if (renderer.cam.position.y + move < upperBound)
        		renderer.cam.position.y += move;
        }
        if (Gdx.input.isKeyPressed(Keys.S))
        {
        	if (renderer.cam.position.y - move > lowerBound)
        		renderer.cam.position.y -= move;
        }       
        // Logs the whole grid on every frame M is held.
        if (Gdx.input.isKeyPressed(Keys.M))
        {
        	debug();
        }       
    		
        // O shows more world and P less, one step per frame held. Holding neither clears isZooming
        // each frame.
        if (Gdx.input.isKeyPressed(Keys.O) && zoomFactor < maxZoomFactor)
        {
        	zoomFactor += howMuchToZoom;
        	isZooming = true;
        }
        else if (Gdx.input.isKeyPressed(Keys.P) && zoomFactor > minZoomFactor)
        {
        	zoomFactor -= howMuchToZoom;
        	isZooming = true;
        }  
        else
        {
        	isZooming = false;
        }

        // Steps the world with the clamped delta.
        world.update(deltaTime, 0);
    }

    
    /**
     * Subtracts the overshoot so the centre lands exactly on the bound it passed. With x at 300
     * and leftBound 416, the adjustment is -116, giving 416.
     */
    public void adjustCameraWhenZooming()
    {
    	float cameraAdjustX = 0;
    	float cameraAdjustY = 0;
    	
    	// check x left
    	if (renderer.cam.position.x <= leftBound)
    	{
    		cameraAdjustX = renderer.cam.position.x - leftBound;
    
    		renderer.cam.position.x -= cameraAdjustX;
    	}
    	// check x right
    	else if (renderer.cam.position.x >= rightBound)
    	{
    		cameraAdjustX = renderer.cam.position.x - rightBound;
    		renderer.cam.position.x -= cameraAdjustX;
    	}
    	
    	// check y top
    	if (renderer.cam.position.y >= upperBound)
    	{
    		cameraAdjustY = renderer.cam.position.y - upperBound;
    		renderer.cam.position.y -= cameraAdjustY;
    	}   	
    	else if (renderer.cam.position.y <= lowerBound)
    	{
    		cameraAdjustY = renderer.cam.position.y - lowerBound;
    		renderer.cam.position.y -= cameraAdjustY;
    	}
    }

    
    /**
     * touchPoint is re-unprojected into GUI coordinates for this tap before the three buttons are
     * tested.
     */
    private void updatePaused () {
       if (Gdx.input.justTouched()) {
          guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
          
          if (OverlapTester.pointInRectangle(resumeBounds, touchPoint.x, touchPoint.y)) {
             Assets.playSound(Assets.ouch);
             msgNumber = rand.nextInt(10);
             if (world.state == World.WORLD_STATE_LEVEL_COMPLETED) //Paused when users has made it to the next level
             {
            	 // Odd master levels allow levels up to 10 and even ones up to 5; with master
            	 // level 3 at level 10, the next value 11 is not below 11, so play returns to
            	 // level select.
            	 int nextLevelValue = 6;
            	 if (world.masterLevel%2 == 1)
            		 nextLevelValue = 11; // odd numbered master levels have more levels than even ones.
            	 
				int nextLevel = world.levelNumber + 1; 
				if (nextLevel < nextLevelValue) 
				{
           	 game.setScreen(new GameScreen(game, world.masterLevel, nextLevel, myRequestHandler));
				}
				else
				{
					if (Assets.musicIntro.isPlaying() == false && Settings.musicEnabled)
						Assets.musicIntro.play();
					game.setScreen(new LevelSelectScreen(game, myRequestHandler));
				}
			}
            else
            {
            	// Hides ads, resumes play and restarts the main music if it stopped.
            	myRequestHandler.showAds(false);
        	   state = GAME_RUNNING;
        	     if (Assets.musicMain.isPlaying() == false && Settings.musicEnabled)
        	     	   Assets.musicMain.play();
             }
          } 
          else if (OverlapTester.pointInRectangle(levelSelectBounds, touchPoint.x, touchPoint.y)) {
        	  msgNumber = rand.nextInt(10);
        	  Assets.playSound(Assets.yougit);
        	  if (Assets.musicMain.isPlaying() == false && Assets.musicIntro.isPlaying() == false && Settings.musicEnabled)
        		  Assets.musicIntro.play();
  			game.setScreen(new LevelSelectScreen(game, myRequestHandler));
  		} 
          else if (OverlapTester.pointInRectangle(refreshLevelBounds, touchPoint.x, touchPoint.y)) {
	   			// Restarts by building a fresh screen for the same level.
	   			game.setScreen(new GameScreen(game, world.masterLevel, world.levelNumber, myRequestHandler));
	   		} 
          
       }
    }
    

    
    /**
     * touchPoint is not unprojected here. It holds the GUI position touchDown stored for this same
     * tap, and the buttons' positions follow the slide-in animation.
     */
    private void updateLevelEnd () {
       if (Gdx.input.justTouched()) {
          
          if (OverlapTester.pointInRectangle(resumeBounds, touchPoint.x, touchPoint.y)) {
              Assets.playSound(Assets.ouch);
              int nextLevelValue = 6;
         	 if (world.masterLevel%2 == 1)
         		 nextLevelValue = 11; // odd numbered master levels have more levels than even ones.
         	 
				int nextLevel = world.levelNumber + 1; 
				if (nextLevel < nextLevelValue) 
				{
					// Empties the world's lists and drops the static grid that every screen reads
					// through World.currentLevel before leaving.
					world.platforms.clear();
		             world.gits.clear();
		             World.currentLevel = null;
					game.setScreen(new GameScreen(game, world.masterLevel, nextLevel, myRequestHandler));
				}
				else
				{
					if (Assets.musicIntro.isPlaying() == false && Settings.musicEnabled)
						Assets.musicIntro.play();
					world.platforms.clear();
		             world.gits.clear();
		             World.currentLevel = null;
					game.setScreen(new LevelSelectScreen(game, myRequestHandler));
				}
          
          }
          else if (OverlapTester.pointInRectangle(levelSelectBounds, touchPoint.x, touchPoint.y)) {
        	  Assets.playSound(Assets.ouch);
        	  if (Assets.musicMain.isPlaying() == false && Settings.musicEnabled)
        		  Assets.musicIntro.play();
   			game.setScreen(new LevelSelectScreen(game, myRequestHandler));
   		} 
       }
    }
    
    /**
     * Any tap returns to the main menu.
     */
    private void updateGameOver () {
        if (Gdx.input.justTouched()) {
            game.setScreen(new MainMenuScreen(game, myRequestHandler));
         }
     }

    
    /**
     * The world is drawn through its own camera first. The overlay is then drawn in one batch
     * through the fixed GUI camera and chosen by state.
     */
    @Override
    public void present (float deltaTime) {
       GL20 gl = Gdx.gl;
       gl.glClearColor(0, 0, 0, 1);
       gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

       gl.glEnable(GL20.GL_TEXTURE_2D);

       renderer.render();

       guiCam.update();
       batcher.setProjectionMatrix(guiCam.combined);
       batcher.enableBlending();
       batcher.begin();
       switch (state) {
       case GAME_READY:
          presentReady();
          break;
       case GAME_RUNNING:
          presentRunning();
          break;
       case GAME_PAUSED:
          presentPaused();
          break;
       case GAME_LEVEL_END:
          presentLevelEnd();
          break;
       case GAME_OVER:
           presentGameOver();
           break;
       }
       batcher.end();
    }

    /**
     * Fades the overlay in through tint. Master level 1 shows tutorial panels for levels 1 to 4;
     * other levels show the git count.
     */
    private void presentReady () {
        if (tint < 1.0)
        {
     	   batcher.setColor(1.0f,1.0f,1.0f,tint);
     	   tint += 0.05;
     	   if (tint > 1.0f)
     	   {
     		   tint = 1.0f;
     		   batcher.setColor(1.0f,1.0f,1.0f,1.0f);
     	   }
        }
        if (world.masterLevel == 1 && currentLevel <= 4)
        {
        	
        batcher.draw(Assets.messageBorder, 100, 57, 440, 270);

        	if (currentLevel == 1)
        	{
        	   Assets.smallWhiteFont.draw(batcher, "Kill the 4 Gits. Gits die when landing on Spikes", 103, 310);
        	   Assets.smallWhiteFont.draw(batcher, "Slide Platforms to alter their path", 154, 290);
        	   batcher.draw(Assets.helpImage1, 155, 120);
        	}
        	else if (currentLevel == 2)
        	{
         	   Assets.smallWhiteFont.draw(batcher, "Slide (+ land) coloured squares into their", 124, 310);
         	   Assets.smallWhiteFont.draw(batcher, "same-colour placeholders to unlock doors", 118, 290);
          	   batcher.draw(Assets.helpImage2, 180, 160);
           	}   
        	else if (currentLevel == 3)
        	{
         	   Assets.smallWhiteFont.draw(batcher, "Git Squashers stick to their left.", 155, 310);
         	   Assets.smallWhiteFont.draw(batcher, "Slide blocks to alter their paths.", 155, 290);
         	   Assets.smallWhiteFont.draw(batcher, "Gits die when they touch squashers.", 144, 250);
          	   batcher.draw(Assets.gitSquasherUp, 300, 160);
           	}
        	else if (currentLevel == 4)
        	{
         	   Assets.smallWhiteFont.draw(batcher, "Bomb timers start when bomb is first moved.", 110, 310);
         	   Assets.smallWhiteFont.draw(batcher, "Gits in close proximity to explosions die!!", 122, 290);
          	   batcher.draw(Assets.helpImage3, 215, 120);
           	}
        	
        	   Assets.font.draw(batcher, "Tap Screen to Start", 177, 100);
        }
        else
        {

        batcher.setColor(1.0f,1.0f,1.0f,0.8f);
        batcher.draw(Assets.messageBorder, 140, 57, 360, 90);
        batcher.setColor(1.0f,1.0f,1.0f,1.0f);
        
        // Picks singular or plural wording for the count.
        if (noGits == 1)
        {
        	   Assets.smallWhiteFont.draw(batcher, noGits +" poor little git to kill.", 211, 130);
        }
        else
        {
        	   Assets.smallWhiteFont.draw(batcher, noGits +" poor little gits to kill.", 211, 130);
        }
        Assets.font.draw(batcher, "Tap Screen to Start", 177, 100);
        }
     }
    /**
     * Draws the pause button over the same rectangle as pauseBounds.
     */
    private void presentRunning () {
    	batcher.draw(Assets.pauseButton, CAMERA_WIDTH - 48, CAMERA_HEIGHT - 48, 48, 48);
           Assets.smallWhiteFont.draw(batcher, world.gitsKilledString, 16, 364);
    }

    private void presentGameOver()
    {
    	batcher.draw(Assets.gameOver, 240, 192, 160, 96);
        // Centres the text on x 320 using its measured width: a 200-wide string starts at 220.
        float scoreWidth = new GlyphLayout(Assets.font, world.gitsKilledString).width;
        Assets.font.draw(batcher, world.gitsKilledString, 320 - scoreWidth / 2, 364);
    }
    private void presentPaused () {
       // Centres the paused label horizontally on x 320.
       batcher.draw(Assets.pausedText, 320-Assets.pausedText.getRegionWidth()/2, 200, Assets.pausedText.getRegionWidth(), Assets.pausedText.getRegionHeight());
       batcher.draw(Assets.refreshButton, 220, 120, 64, 64);
       batcher.draw(Assets.resumeButton, 290, 120, 64, 64);
       batcher.draw(Assets.levelSelectButton, 360, 120, 64, 64);
       
       Assets.smallWhiteFont.draw(batcher, world.gitsKilledString, 16, 364);      
    }

    /**
     * Slides the panel in from x -110 by 20 per frame until it reaches 170, which takes 14 frames.
     * Buttons and their hit areas move with it so taps land where the buttons are drawn.
     */
    private void presentLevelEnd () {

    	float topTextYPos = 255;

    	String messageStr = "";
    	
    	if (msgNumber == 0)
    		messageStr = "You murderous sod!";
    	else if (msgNumber == 1)
    		messageStr = "All gits are deaded!";
    	else if (msgNumber == 2)
    		messageStr = "Little sods are dead";
    	else if (msgNumber == 3)
    		messageStr = "V. well played dude!";
    	else if (msgNumber == 4)
    		messageStr = "Gits r dead. HAPPY NOW?";
    	else if (msgNumber == 5)
    		messageStr = "You've killed em all!";
    	else if (msgNumber == 6)
    		messageStr = "OH! Poor little gits!";
    	else if (msgNumber == 7)
    		messageStr = "Yes indeed! You did it!";
    	else if (msgNumber == 8)
    		messageStr = "Hey. You're pretty good!";
    	else if (msgNumber == 9)
    		messageStr = "Phew! Deaded em all!";
    	
    	if (world.state == World.WORLD_STATE_LEVEL_AND_GAME_COMPLETED) // game completed
    	{
    		// Starting at -110 and stepping by 20, the position is always a multiple of 10, so
    		// this holds on every frame.
    		if (messageXPos % 10 == 0)
    		{
            batcher.draw(Assets.gitSquasherHappy, messageXPos - 100, 100, 48, 48);
            batcher.draw(Assets.gitSquasherHappy, messageXPos - 100, 100 + 70, 48, 48);
            batcher.draw(Assets.gitSquasherHappy, messageXPos - 100, 100 + 140, 48, 48);
            batcher.draw(Assets.gitSquasherHappy, messageXPos + 350, 100, 48, 48);
            batcher.draw(Assets.gitSquasherHappy, messageXPos + 350, 100 + 70, 48, 48);
            batcher.draw(Assets.gitSquasherHappy, messageXPos + 350, 100 + 140, 48, 48);
            
            messageStr = "Annoying CHAMPION GIT!";
    		}
    	}
	   	if (messageXPos < 170)
        {
	   		messageXPos += 20;
	   		resumeBounds.set(messageXPos + 150, 120, 64, 64);
	   		levelSelectBounds.set(messageXPos + 220, 120, 64, 64);
        }    	   
    	   
    	batcher.draw(Assets.messageBorder, messageXPos, 150, 305, 128);

        Assets.smallWhiteFont.draw(batcher, "Level Completed!", messageXPos + 70, topTextYPos);
        Assets.smallWhiteFont.draw(batcher, messageStr, messageXPos + 52, topTextYPos - 30);

        batcher.draw(Assets.resumeButton, messageXPos + 150, 120, 64, 64);
        batcher.draw(Assets.levelSelectButton, messageXPos + 220, 120, 64, 64);
        
        
    }


    
    @Override
    public void pause () {
       if (state == GAME_RUNNING) {        
          state = GAME_PAUSED;
    	  myRequestHandler.showAds(true);
       }
    }

    @Override
    public void resume () {
    }

    /**
     * Releases the batch, the world's tile map renderer and the three particle effects.
     */
    @Override
    public void dispose () {
       batcher.dispose();
       world.tileMapRenderer.dispose();
       renderer.effectBlood.dispose();
       renderer.effectFire.dispose();
       renderer.effectStars.dispose();
    }
    
    /**
     * Logs 16 rows of 40 values under the tag "alg", padding values below 10 with a leading 0.
     */
    public void debug()
    { // logs the level grid
    	String line = "";
    	Gdx.app.log("alg","");
    	Gdx.app.log("alg", " --  L E V E L     D A T A  -- ");
    	for (int row = 0; row < 16; row++ )
    	{
    		for (int column = 0; column < 40; column++ )
    		{
    			String pad = "";
    			if (World.currentLevel[row][column] < 10)
    				pad = "0";
    			line += pad + World.currentLevel[row][column] + ",";
    		}
    		Gdx.app.log("alg", line);
    		line = "";
    	}
    }


    /**
     * Picks the dominant axis of the drag from its start point. Horizontal needs a strictly larger
     * move and vertical wins ties, so an exact diagonal moves vertically. Screen y grows downward,
     * so platformYDir 1 means dragged down. If the release point equals the start, no branch runs
     * and both stay 0, as touchDown set them. From (100, 100) to (130, 120), 30 > 20 gives right.
     */
    public void calculateDirections(float x, float y)
    {
        if (platformTouchedX < x && x - platformTouchedX > Math.abs(y - platformTouchedY)) 
        {
            platformXDir = 1;
            platformYDir = 0;
        }
        else if (platformTouchedX > x && platformTouchedX - x > Math.abs(platformTouchedY - y))
        {
            platformXDir = -1;
            platformYDir = 0;
        }
        else if (platformTouchedY < y && y - platformTouchedY >= Math.abs(x - platformTouchedX))
        {
            platformXDir = 0;
            platformYDir = 1;
        }
        else if (platformTouchedY > y && platformTouchedY - y >= Math.abs(x - platformTouchedX))
        {
            platformXDir = 0;
            platformYDir = -1;  
       }
    }
 
    
    /**
     * Grid value of the pressed square, shared between touchDown and touchUp; 0 blocks a move.
     */
    int platformValueTouched;
}
