/*
 * Runs one play session of a vertical climbing game on a MIDP GameCanvas. The constructor loads
 * images, sounds and labels, puts the player, six intro bones, an ET, a satellite and the floating
 * text into a LayerManager, then calls resetGame to build the first GameBoard segment. drawContent
 * is the per-frame step. In phase 0 it appends and disposes GameBoard segments as the climb height
 * grows, turns collisions into score, runs the timed game-over and record sequence, moves the
 * extra sprites, reads keys and places the camera; in phase 1 it only shows the pause overlay. The
 * soft-key handlers switch phases, restart through resetGame, or leave through releaseResources,
 * which saves a new record and starts the menu transition.
 */
package unnamed;

import framework.Game;

import ixterio.Ixterio;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * <p>
 * <code>unnamed.GameplayScreen</code> class implements the main
 * gameplay screen, including background (tiled map) and player.
 * </p>
 */
public final class GameplayScreen extends BaseGameCanvas {

    /** 0 while playing, 1 while paused.*/
    private int phase;
    /** Vector with used segments for current world.*/
    private Vector boards;
    /** Map and sprite images.*/
    public Image tiledMapImage,boneImage,bone2Image,bone3Image,meatImage,rocketImage;
    /**
     * Sheet of 11 equal-width frames shared by all six intro bone sprites; its indices 0 to 10 are
     * exactly the frames that bounceFrames and landFrames refer to.
     */
    private Image bone0Image;
    /**
     * Single-frame image for the satellite, which drawContent may spawn on levels above 6 that are
     * multiples of 3.
     */
    private Image satelliteImage;
    /**
     * Single-frame image for the ET, which drawContent may spawn on levels above 6 that are
     * multiples of 7.
     */
    private Image etImage;
    /** Layer manager to control layers.*/
    private LayerManager layerManager;
    /** Map camera horizontal position.*/
    private int cameraX;
    
    /**
     * Centered pause caption. drawContent shows it on entering phase 1, and on the first frame
     * back in phase 0 hides it and restores the pause soft key.
     */
    private TextLabel pauseTitle;
    
    /**
     * Soft-key labels: resume and quit during pause, pause during play, and new game and quit once
     * the game-over or new-record overlay is up.
     */
    private TextLabel resumeButton,   quitButton,   pauseButton,  newGameButton;
    
    
    /**
     * Centered prompt label, hidden by the constructor and again by every resetGame.
     */
    private TextLabel recordPrompt;
    /** Score label.*/
    private TextLabel scoreLabel;
    /** Floating label that appears on collisions.*/
    private TextLabel floatingText;
    /** Player instance.*/
    private AnimatedActor player;
    /** World floor Y-coordinate.*/
    private int groundY;
    /** Climb height at the last rocket boost (used to check when to land).*/
    private int lastBoostHeight;
    /** Frame counter for the floating text and the data summary.*/
    private int blinkCounter;
    /** Count of +10 pickups.*/
    private int tenCount;
    /** Count of double pickups.*/
    private int doubleCount;
    /** Count of +100 pickups.*/
    private int hundredCount;
    
    /**
     * Numbers of the end-of-game summary, one per pickup kind, counted up frame by frame in
     * drawContent and placed at 75% of the screen width in rows rowStep apart.
     */
    private TextLabel tenCountLabel;
    private TextLabel doubleCountLabel;
    private TextLabel hundredCountLabel;
    
    /**
     * Heading of the end-of-game summary, centered horizontally at 10% of the screen height.
     */
    private TextLabel statusLabel;
    
    /**
     * Climb distance a rocket boost lasts before player.land() is forced. It is set once to the
     * world height, e.g. 320 when the map image is 224 pixels wide (unit 16, times 20).
     */
    private int boostLimit;
    /** Current score.*/
    private int score;
    
    
    /**
     * Compared against 113 in onSecondaryKey, where a higher value sends the player to the menu;
     * onPrimaryKey zeroes it when restarting from the new-record overlay.
     */
    private int idleTimer=0;
    
    
    
    
    /**
     * Set when the climb crosses the trigger for the next board. The board is built at the start
     * of the next phase-0 frame, so at most one segment is added per frame.
     */
    private boolean pendingSegment;
    
    /**
     * Level number used for the next board. It starts at 1 with board 1 and is incremented when
     * the climb trigger fires, before the oldest board is checked for disposal.
     */
    private int segmentIndex;
    /** Auxiliar counters for the animated data summary.*/
    private int tenDisplay=0,   doubleDisplay=0,   hundredDisplay=0;
    
    
    
    /**
     * Game-over overlay. Its visibility, together with newRecordSprite's, selects the soft keys,
     * the post-death camera and the path taken through the end sequence.
     */
    private Sprite gameOverSprite;
    
    /**
     * New-record overlay, with the image chosen by language. When it is visible at resetGame or
     * releaseResources, the current score is written to RecordStorage before anything is cleared.
     */
    private Sprite newRecordSprite;
    
    /**
     * Six bones that fall and bounce while the newest board is level 1 or 2. Each pickup hides one
     * bone and scores 10.
     */
    private Sprite bone1Sprite,   bone2Sprite,   bone3Sprite,   bone4Sprite,   bone5Sprite,   bone6Sprite;
    
    /** Flag for game over.*/
    private boolean gameOverShown  = false;
    
    /**
     * Icons beside the summary counts: bone for +10, meat for double and rocket for +100, stacked
     * in that order.
     */
    private Sprite hudBoneSprite,   hudRocketSprite,   hudMeatSprite;
    
    /**
     * Static, so shared by every instance. It holds the parsed result of
     * RecordStorage.getLowestScore(), reloaded at each resetGame, and a final score must exceed it
     * to reach the new-record overlay.
     */
    private static int lastRecord;
    
    /**
     * Becomes true on the first pickup. Until then the camera stays on the floor view, a fire or
     * up press makes the player jump, and landing on the floor does not end the round.
     */
    private boolean hasStarted = false;
    
    /**
     * True while waiting for a fire or up press; resetGame and each landing set it, and input
     * clears it. While it or !hasStarted holds, the intro bones keep falling on the first two
     * boards.
     */
    private boolean awaitingInput;
    
    private boolean paused = false;
    
    /**
     * One-shot flag for music. It is set when an overlay is about to appear and cleared after
     * start(), so the melody starts once per overlay even though the surrounding code runs every
     * frame.
     */
    private boolean playSoundPending;
    
    
    /**
     * MIDI players loaded from resources. A field stays null if creation failed, and each use
     * checks for null.
     */
    private Player gameOverMusic,   newRecordMusic;
    
    
    private Sprite etSprite;
    /**
     * Horizontal step of the ET in pixels per frame, +2 or -2. It is flipped at x 0 or at the map
     * width, and it keeps its last value between appearances.
     */
    private int etDirection = 2;
    
    private Sprite satelliteSprite;
    
    /**
     * Indices into bone0Image's 11 frames. bounceFrames swings 0 to 6 and back in 12 steps while a
     * bone hovers, and landFrames holds 7 to 10 for about three frames each as it hits the floor;
     * index 10 of landFrames is its last step, which drawContent waits for.
     */
    private final int[] bounceFrames = {0,1,2,3,4,5,6,5,4,3,2,1},
    landFrames ={7,7,7,8,8,8,9,9,9,10,10};
    
    /**
     * Frames since death, capped at 250. Below 120 the game-over music is started, from 120 to 249
     * the result overlay is chosen, and at 250 the screen closes itself.
     */
    private int endTimer;
    
    
    /**
     * Arbitrary-size score values. The three constants are operands for add and multiply, and
     * scoreValue holds the total once the int score has been retired; before that it reads "0".
     */
    private Score constTwo,   constTen,   constHundred,   scoreValue;

    
    
    /**
     * Class constructor. Initializes variables and adds GUI widgets.
     */
    public GameplayScreen(final Game game) {
        super(game);         //chama o construtor do BaseGameCanvas
        // Starts black; resetGame switches it to 0xB1DFFF before the first frame is drawn.
        backgroundColor = 0x000000;
        
        
            
        Ixterio.showRecords();
            
        
        // Each overlay is centered with (screen size - own size) / 2, e.g. a 100-pixel label on a
        // 240-pixel screen starts at x 70.
        pauseTitle = new TextLabel(game.font, Strings.getString("pause"));
        pauseTitle.setPosition((getWidth() - pauseTitle.getWidth()) / 2,
                               (getHeight() - pauseTitle.getHeight()) / 2);
        pauseTitle.setVisible(false);
        addLayer(pauseTitle);
        
        // Score readout pinned at the top-left corner; 15 is passed to TextLabel along with the
        // font.
        scoreLabel = new TextLabel(game.font, 15);
        scoreLabel.setPosition(3,3);
        addLayer(scoreLabel);
       
        // Operands reused by every +10, +100 and double step once scoring has moved to Score
        // objects.
        constTen = new Score("10");
        
        constHundred = new Score("100");
        
        constTwo = new Score("2");
         
        // The text "0" is the marker that the int score is still the live one.
        scoreValue = new Score("0");
        
        
        gameOverSprite = new Sprite(Game.loadImage("/gameover.png"));
        gameOverSprite.setPosition((getWidth() - gameOverSprite.getWidth()) / 2,
                                   (getHeight() - gameOverSprite.getHeight()) / 2);
        gameOverSprite.setVisible(false);
        addLayer(gameOverSprite);
    
        
         // Picks the new-record artwork by the language string, falling back to the English image
         // for any other value.
         if(Strings.getString("language").equals("English")){
        newRecordSprite = new Sprite(Game.loadImage("/newrecord.png")); 
         }else if(Strings.getString("language").equals("Spanish") ){
             newRecordSprite = new Sprite(Game.loadImage("/nuevorecord.png")); 
         }else if(Strings.getString("language").equals("Português")){
             newRecordSprite = new Sprite(Game.loadImage("/novorecorde.png")); 
         }else{
             newRecordSprite = new Sprite(Game.loadImage("/newrecord.png")); 
         }
         
         
        newRecordSprite.setPosition((getWidth() - newRecordSprite.getWidth()) / 2,
                                   (getHeight() - newRecordSprite.getHeight()) / 2);
        newRecordSprite.setVisible(false);
        addLayer(newRecordSprite);
        
        resumeButton = new TextLabel(game.font, Strings.getString("resume"));
        quitButton = new TextLabel(game.font, Strings.getString("quit"));
        pauseButton = new TextLabel(game.font, Strings.getString("pause"));
         newGameButton = new TextLabel(game.font, Strings.getString("newGame"));
        
        
        recordPrompt = new TextLabel(game.font,"Deseja gravar o seu record?");
        recordPrompt.setPosition((getWidth() - recordPrompt.getWidth()) / 2,
                                   (getHeight() - recordPrompt.getHeight()) / 2);
        addLayer(recordPrompt);
        recordPrompt.setVisible(false);

        
        // The map image width fixes the world scale: getUnit is its width / 14 and getWorldHeight
        // is that unit times 20, so the sizes computed later depend on this load.
        tiledMapImage = Game.loadImage("/tiledmap.png");
        bone0Image = Game.loadImage("/bone0.png");
        boneImage = Game.loadImage("/bone.png");
        bone2Image = Game.loadImage("/bone2.png");
        bone3Image = Game.loadImage("/bone3.png");
        meatImage = Game.loadImage("/meat.png");
        rocketImage = Game.loadImage("/rocket.png");
        Image dogImage = Game.loadImage("/dog.png");
        
        etImage =   Game.loadImage("/et.png");
        etSprite = new Sprite (etImage ,etImage.getWidth(), etImage.getHeight());
        
        satelliteImage =   Game.loadImage("/satellite.png");
        satelliteSprite = new Sprite (satelliteImage ,satelliteImage.getWidth(), satelliteImage.getHeight());
        
        
        // All six bones share one image sliced into 11 frames, and each sprite keeps its own
        // position and frame state.
        bone1Sprite = new Sprite(bone0Image, bone0Image.getWidth()/11, bone0Image.getHeight());
        
        bone2Sprite = new Sprite(bone0Image, bone0Image.getWidth()/11, bone0Image.getHeight());
        bone3Sprite = new Sprite(bone0Image, bone0Image.getWidth()/11, bone0Image.getHeight());
        
        bone4Sprite = new Sprite(bone0Image, bone0Image.getWidth()/11, bone0Image.getHeight());
        bone5Sprite = new Sprite(bone0Image, bone0Image.getWidth()/11, bone0Image.getHeight());
        bone6Sprite = new Sprite(bone0Image, bone0Image.getWidth()/11, bone0Image.getHeight());
        
        
        // Summary layout: counts at 75% of the width and icons at 15%, both starting 20% down. On
        // a 240x320 screen the counts start near (180, 64) and the icons near (36, 64), with
        // FixedMath deciding the rounding.
        int countX =   getWidth() - FixedMath.multiply(getWidth(),FixedMath.parseFixed("0.25"));
        int countY =    getHeight() - FixedMath.multiply(getHeight(),FixedMath.parseFixed("0.80"));
        
        int iconX =    FixedMath.multiply(getWidth(),FixedMath.parseFixed("0.15"));
        int iconY=  getHeight() - FixedMath.multiply(getHeight(),FixedMath.parseFixed("0.80"));
        
        // Row spacing of the summary is twice the rocket frame height.
        int rowStep =   rocketImage.getHeight()<<1;
        
        statusLabel = new TextLabel(game.font, "Status");

       statusLabel.setPosition(getWidth()/2-statusLabel.getWidth()/2  ,FixedMath.multiply(getHeight(),FixedMath.parseFixed("0.10")));
        
      
// Each count label gets 6 as its second argument, like the floating text.
this.tenCountLabel = new TextLabel(game.font, 6);
        hudBoneSprite = new Sprite(boneImage, boneImage.getWidth()/7, boneImage.getHeight());
        hudBoneSprite.setPosition(iconX,iconY);
    
this.doubleCountLabel = new TextLabel(game.font, 6);
        hudMeatSprite = new Sprite(meatImage, meatImage.getWidth()/3, meatImage.getHeight());
        hudMeatSprite.setPosition(iconX,iconY+rowStep);
        
this.hundredCountLabel = new TextLabel(game.font, 6);
        hudRocketSprite = new Sprite(rocketImage, rocketImage.getWidth()/7, rocketImage.getHeight());
        hudRocketSprite.setPosition(iconX,iconY+rowStep+rowStep);
        
        
        tenCountLabel.setPosition(countX,countY);
        doubleCountLabel.setPosition(countX,countY+rowStep);
        hundredCountLabel.setPosition(countX,countY+rowStep+rowStep);
        
        
        
        // The dog sheet holds 17 equal frames. The player starts horizontally centered with its
        // bottom on the world floor.
        player = new AnimatedActor(dogImage, dogImage.getWidth() / 17, dogImage.getHeight());
        player.setPosition((getWidth() - player.getWidth()) / 2,
                           getWorldHeight() - player.getHeight());
           
           
        // Speed and step are scaled by the map unit, so a larger tile sheet gives proportionally
        // larger movement.
        player.setJumpHeight(27);
        player.setBaseSpeed(FixedMath.multiply(getUnit(), FixedMath.parseFixed("0.1")));
        player.setHorizontalStep(FixedMath.multiply(getUnit(), FixedMath.parseFixed("0.36")));
        
        
        // A failed load only prints the trace, and the screen still runs without music.
        try {
            gameOverMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/snd_gameover.mid"), "audio/midi");
            newRecordMusic = Manager.createPlayer(this.getClass().getResourceAsStream("/snd_recorde.mid"), "audio/midi");
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
        
        
        // Y of the player's top edge while it stands on the floor; getClimbHeight measures upward
        // from this value.
        groundY = getWorldHeight() - player.getHeight();
        
        // LayerManager paints index 0 on top, so the player is drawn over the ET, the satellite
        // and the bones. The floating text, appended later, lies beneath them.
        layerManager = new LayerManager();
        layerManager.append(player);
        layerManager.append(etSprite);
        layerManager.append(satelliteSprite);
        
        layerManager.append(bone1Sprite);
        
        layerManager.append(bone2Sprite);
        layerManager.append(bone3Sprite);
        
        layerManager.append(bone4Sprite);
        layerManager.append(bone5Sprite);
        layerManager.append(bone6Sprite);
        
        
        // The summary widgets go to the canvas through addLayer, not into the LayerManager, so the
        // view window set in updateCamera does not shift them.
        addLayer(statusLabel);
        addLayer(hudBoneSprite);
        addLayer(hudRocketSprite);
        addLayer(hudMeatSprite);
        
        addLayer(tenCountLabel);
        addLayer(doubleCountLabel);
        addLayer(hundredCountLabel);
        
        // Needs layerManager and player, so it must come after both are built.
        updateCamera();
        
        // Shown by showFloatingText on pickups and hidden by the blinkCounter countdown in
        // drawContent.
        floatingText = new TextLabel(game.font, 6);
        floatingText.setVisible(false);
        layerManager.append(floatingText);
        
        // Needs tiledMapImage already loaded, because getWorldHeight returns -1 without it.
        boostLimit = getWorldHeight();
        // Finishes setup by building board 1, positioning the bones and the player, and setting
        // the soft keys.
        resetGame();
        
    }//end GameplayScreen
    
    
    /**
     * Returns the session to its waiting-for-input start. It saves a pending new record, zeroes
     * scores and counters, replaces all boards with a fresh level 1, stops the music, and restores
     * every sprite, label and soft key. The constructor calls it, and so does onPrimaryKey from
     * either end overlay.
     */
    private void resetGame() {
      
        // Must run before the score is zeroed below, because a visible new-record overlay means
        // the result is still unsaved. The int score is stored while scoreValue reads "0", and the
        // Score text is stored afterwards.
        if(newRecordSprite.isVisible()){
        if(scoreValue.toString().equals("0")){
            RecordStorage.openStore();
            RecordStorage.saveScore(score);
            RecordStorage.closeStore();
        }else{
            RecordStorage.openStore();
            RecordStorage.saveScore(scoreValue.toString());
            RecordStorage.closeStore();
        }
        }
        

        
        // Back to the int path: scoreValue "0" tells every later step to use score.
        score = 0;
        scoreValue = new Score("0");
        tenDisplay=0;
        tenCount=0;
        hundredCount=0;
        doubleCount=0;
        gameOverShown = false;
        
        
        // On the first call, from the constructor, the Vector does not exist yet. On later calls
        // each old board is disposed before the list is emptied.
        if (boards == null) {
            boards = new Vector();
        } else {
            for (int i=0 ; i<boards.size() ; i++) {
                ((GameBoard)boards.elementAt(i)).dispose();
            }
            boards.removeAllElements();
        }
        
        try {
        // Either player stays null when it could not be created.
        if (newRecordMusic != null) newRecordMusic.stop();
        if (gameOverMusic != null) gameOverMusic.stop();
        } catch (MediaException ex) {
        ex.printStackTrace();
        }
        
        // Start heights are fractions of the world height; e.g. with a 320-high world, bone1 sits
        // at about 320 - 143 = 177. bone4 reuses bone1's width and bone5 reuses bone3's, which
        // gives the same result because all six share one frame size.
        bone1Sprite.setPosition(getWidth()/2-bone1Sprite.getWidth() ,  getWorldHeight() - FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.4477")));
        bone2Sprite.setPosition(bone2Sprite.getWidth() , getWorldHeight() - getHeight());
        bone3Sprite.setPosition(getWidth()-(bone3Sprite.getWidth()*2),  getWorldHeight()-FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.4")));
                
        bone4Sprite.setPosition(getWidth()/2-bone1Sprite.getWidth() ,  getWorldHeight() - FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.3")));
        bone5Sprite.setPosition(getWidth()-(bone3Sprite.getWidth()*2),  getWorldHeight()-(getHeight()+FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.0977"))));
        
        bone6Sprite.setPosition(bone6Sprite.getWidth(), getWorldHeight() - FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.1977")));
                
        
        // Each bone restarts visible and on the bounce loop, undoing the hiding done by pickups
        // and by the game-over sequence.
        bone1Sprite.setVisible(true);
        bone1Sprite.setFrameSequence(bounceFrames );
        
        bone2Sprite.setVisible(true);
        bone2Sprite.setFrameSequence(bounceFrames );
        
        bone3Sprite.setVisible(true);
        bone3Sprite.setFrameSequence(bounceFrames );
        
        bone4Sprite.setVisible(true);
        bone4Sprite.setFrameSequence(bounceFrames );
        
        bone5Sprite.setVisible(true);
        bone5Sprite.setFrameSequence(bounceFrames );
        
        bone6Sprite.setVisible(true);
        bone6Sprite.setFrameSequence(bounceFrames );
        
        // The end-of-game summary stays hidden until a death in a round with more than 10 +10
        // pickups.
        hudBoneSprite.setVisible(false);
        hudMeatSprite.setVisible(false);
        hudRocketSprite.setVisible(false);
        
        tenCountLabel.setVisible(false);
        doubleCountLabel.setVisible(false);
        hundredCountLabel.setVisible(false);
        statusLabel.setVisible(false);
        
      
       
        
        addSegment(1); //Esta funçao adiciona uma fase
        
        // drawContent switches this back to black when the newest board reaches level 7.
        backgroundColor =  0xB1DFFF;
        
        // Wait for a fire or up press; the intro bones fall while this flag or !hasStarted holds.
        awaitingInput = true;
        playSoundPending = false;
        // Matches the board just added; the climb trigger raises it to 2 before the next board is
        // built.
        segmentIndex = 1;
        hasStarted = false;
        
        gameOverSprite.setVisible(false);
        newRecordSprite.setVisible(false);
        satelliteSprite.setVisible(false);
        etSprite.setVisible(false);
        recordPrompt.setVisible(false);
       
     // Integer.parseInt throws NumberFormatException if the stored text is not a decimal int.
     lastRecord = Integer.parseInt( RecordStorage.getLowestScore());
       
 
        // The player is reset before being placed back at the floor center, so its state and
        // position agree with groundY below.
        player.reset();
        
        // doubleDisplay and hundredDisplay also count the post-death camera steps and the ET
        // flight, so all three must start from 0.
        doubleDisplay=0;
        tenDisplay=0;
        hundredDisplay=0;
        
        // Restarts the death-sequence clock.
        endTimer=0;
        
        player.setPosition((getWidth() - player.getWidth()) / 2,
                           getWorldHeight() - player.getHeight());
        
        updateCamera();
        // Soft keys in play: only the pause key on the right.
        removeWidgets();
        setRightWidget(pauseButton);
        
        groundY = getWorldHeight() - player.getHeight();
        
        scoreLabel.setText("0");
        // Phase 0 is play, so a restart made from a paused state resumes at once.
        phase = 0;
        System.out.println("LIMPOU A VIDA");
        // Drops any key remembered from the previous round, so drawContent's input block does
        // nothing until a new press.
        lastKey = 0;
        
        
        System.gc(); //Executa o garbage colector
    }
    
    /**
     * Builds the GameBoard for the given level and appends it to boards. Level n is placed (n-1)
     * world heights above level 1; e.g. with a 320-high world, level 3 starts at y -640, so boards
     * stack upward in world coordinates. If the GameBoard constructor throws, nothing is added and
     * the exception still propagates after the finally block.
     */
    private void addSegment(final int level) {
        
        
        GameBoard segment = null;
        
        try {
            System.out.println("CREATE "+level);
            
            segment = new GameBoard(this, layerManager, level, 0,
                                    -(level - 1) * (getWorldHeight()),
                                    getWidth(),
                                    getWorldHeight());
            // Centers the board's map horizontally. The value is negative when the map is wider
            // than the screen; e.g. 240 - 256 gives -8, which crops both edges equally.
            cameraX = (getWidth() - segment.mapWidth) / 2;
                  
            
            
        } finally {
                        
            if (segment != null) {
                boards.addElement(segment);
            }
            
        }
        
    }
    

    /**
     * Per-frame update and paint; nothing runs once releaseResources has cleared active and
     * player. In phase 0 the order is: build a pending board, test the climb trigger, process each
     * board, fade the floating text, run the intro bones and extra sprites, then handle landing
     * and keys. Phase 1 only sets up the pause overlay. Both phases end by placing the camera and
     * painting the LayerManager.
     */
    public final void drawContent(final Graphics graphics) {
        if (active && (player!=null)){
            
            if (phase==0) {
                // First frame back from pause: restores the play soft key.
                if (pauseTitle.isVisible()) {
                    pauseTitle.setVisible(false);
                    removeWidgets();
                    setRightWidget(pauseButton);
                }
                
                final int climbHeight = getClimbHeight();
                
                // A board requested on the previous frame is built now, so newestSegment below is
                // already that new board.
                if (pendingSegment) {
                    addSegment(segmentIndex);
                    pendingSegment  = false;
                }
               
                
                final GameBoard newestSegment = (GameBoard)boards.lastElement();
                
                // Trigger for the next board: the climb reaches the newest board's
                // level*floorOffset minus one and a quarter screen heights. With a 320-high screen
                // the next board is requested 400 pixels before that mark, so it exists before it
                // scrolls into view.
                if (climbHeight>=newestSegment.level*newestSegment.floorOffset-(getHeight()+getHeight()/4)) {
                segmentIndex++;
                    
                        // Keeps two boards in this flow. With boards [1, 2] and segmentIndex
                        // becoming 3, 3 - 1 > 1 disposes board 1 before board 3 is added on the
                        // next frame; at the start, [1] with segmentIndex 2 gives 2 - 1 = 1, so
                        // board 1 is kept.
                        if (segmentIndex-((GameBoard)boards.firstElement()).level>1) {
                            System.out.println("DESTROY "+((GameBoard)boards.firstElement()).level);
                            ((GameBoard)boards.firstElement()).dispose();
                            boards.removeElement(boards.firstElement());
                            // LevelData.clear() runs along with each disposal of the oldest board.
                            LevelData.clear();
                            System.gc(); //Executa o garbage colector (garbage collection)
                        }
                        pendingSegment = true;
                        
                    
                }
                
                
                
                // The block below runs once per board, so the boost-end test, the collision checks
                // and the death sequence each advance once per board per frame.
                for (int i=0 ; i<boards.size() ; i++) {
                    
                    final GameBoard segment = (GameBoard)boards.elementAt(i);
                    
                    // <editor-fold defaultstate="collapsed" desc="Board animation">
                    if (player!=null) {
                        // Once the player has climbed a full world height (boostLimit) past the
                        // last rocket boost, the boost ends and the player lands.
                        if (getClimbHeight()-lastBoostHeight>=boostLimit) {
                            player.land();
                        }
                        
                        if (0<boards.size()) {
                            final int collisionType;
                            // Non-zero results are handled below as 1 for +10, 2 for double and 3
                            // for +100 with a rocket boost; every non-zero result calls hurt()
                            // first.
                            if ((collisionType = segment.checkCollision(player)) != 0) {
                                player.hurt();
                                if (collisionType ==1) {
                                    
                                    if (!hasStarted) {
                                        hasStarted = true;
                                    }
                                    
                                    // Two-stage score. While scoreValue reads "0" the int score is
                                    // used; once score leaves 0..1,999,999,999 it is copied into
                                    // scoreValue and set to -1, and after that only scoreValue
                                    // changes. E.g. 1,999,999,995 + 10 stays an int
                                    // (2,000,000,005), and the next +10 copies it into scoreValue,
                                    // giving 2,000,000,015.
                                    if(score>=0 && score<2000000000){
                                        if(scoreValue.toString().equals("0")){
                                        score+=10;
                                        }else{
                                            score = -1;
                                            scoreValue = scoreValue.add(constTen);
                                             
                                        }
                                    }else{
                                        if(scoreValue.toString().equals("0")){
                                        scoreValue = new Score(String.valueOf(score));
                                        }
                                        score = -1;
                                        scoreValue = scoreValue.add(constTen);
                                    }
                                    
                                     
                                    tenCount++;
                                    showFloatingText(player.getX(),player.getY()- 20,
                                                     "+10");
                                    // The jump only starts when hurt() did not leave the actor in
                                    // STATE_HURT.
                                    if (player.getState()!=AnimatedActor.STATE_HURT) {
                                        player.jump();
                                    }
                                    

                                    
                                } else if (collisionType ==2) {
                                    
                                    // Doubling stays in int while score is below 1,000,700,500,
                                    // whose double of 2,001,401,000 still fits below
                                    // Integer.MAX_VALUE. From that limit upward the value moves to
                                    // scoreValue. A retired score of -1 is below the limit, but
                                    // then scoreValue is not "0", so the Score is doubled.
                                    if (score<1000700500 ) {
                                        if(scoreValue.toString().equals("0")){
                                        score = score<<1;
                                        }else{
                                        score = -1;
                                        scoreValue = scoreValue.multiply(constTwo);
                                            
                                        }
                                    } else {
                                        if(scoreValue.toString().equals("0")){
                                        scoreValue = new Score(String.valueOf(score));
                                        }
                                        score =-1;
                                        scoreValue = scoreValue.multiply(constTwo );
                                            
                                    }
                                    
                                    
                                    
                                    
                                    // doubleCount, like tenCount and hundredCount, feeds only the
                                    // end-of-game summary.
                                    doubleCount++;
                                    showFloatingText(player.getX(),player.getY()- 20,
                                                     "Double");
                                    if (player.getState()!=AnimatedActor.STATE_HURT) {
                                        player.jump();
                                    }
                                    
                                    
                                    
                                } else if (collisionType == 3) {
                                    // Same two-stage rule as the +10 branch, using constHundred.
                                    if(score>=0 && score<2000000000){
                                         if(scoreValue.toString().equals("0")){
                                       score+=100;
                                       }else{
                                             score =-1;
                                        scoreValue = scoreValue.add(constHundred);
                                            
                                             }
                                    }else{
                                        
                                        if(scoreValue.toString().equals("0")){
                                        scoreValue = new Score(String.valueOf(score));
                                        }
                                        score =-1;
                                            scoreValue = scoreValue.add(constHundred);
                                     
                                       
                                    }
                                    
                                    
                                    
                                    hundredCount++;
                                    showFloatingText(player.getX(),player.getY()- 20,
                                                     "+100");
                                    // The boost starts only when the actor is not in STATE_HURT.
                                    // lastBoostHeight records where it began, for the boostLimit
                                    // test at the top of the loop.
                                    if (player.getState()!=AnimatedActor.STATE_HURT) {
                                        player.attack();
                                        lastBoostHeight = getClimbHeight();
                                    }
                                    
                                    
                                    
                                }
                                // The label shows whichever of the two score forms is live.
                                if(scoreValue.toString().equals("0")){
                                scoreLabel.setText(String.valueOf(score));
                                }else{
                                scoreLabel.setText(scoreValue.toString());
                                }
                             
                                System.gc(); //Executa o garbage colector (Recolhedor de lixo)
                            } //fim do if (collisionType != 0)
                        } else {
                            System.gc(); //Executa o garbage colector (Recolhedor de lixo)
                        }
                        
                        // </editor-fold>
                        
                        
                        // <editor-fold defaultstate="collapsed" desc="Game over logic">
                        
                        if (player.getState()==AnimatedActor.STATE_DEAD) {
                            
                            
                            // True unless both overlays are visible, so the sequence keeps running
                            // while at most one is shown. When both are visible, the else branch
                            // further down holds endTimer at 140.
                            if(!gameOverSprite.isVisible() || !newRecordSprite.isVisible()){
                                segment.hideSprites();
                            
                            bone1Sprite.setVisible(false);
                            bone2Sprite.setVisible(false);bone3Sprite.setVisible(false);
                            bone4Sprite.setVisible(false);bone5Sprite.setVisible(false);
                            bone6Sprite.setVisible(false); 
                            floatingText.setVisible(false);
                   
                            // Advanced once per board pass, so with two boards the timer gains two
                            // per frame.
                            if(endTimer<250){
                                endTimer++;
                            }
                            
                            // First window, endTimer 1 to 119. The game-over music starts once,
                            // guarded by gameOverShown, and both overlays stay hidden while the
                            // summary may play.
                            if(endTimer>=0 && endTimer<120){
                                
                                if(!gameOverShown && (!gameOverSprite.isVisible() || !newRecordSprite.isVisible())){
                                 gameOverShown = true;
                                playSoundPending=true;
                                
                                if (((Ixterio) game).soundEnabled) {
                      
                            try {
                                if (playSoundPending) {
                                    if (gameOverMusic != null) gameOverMusic.start();
                                    playSoundPending = false;
                                }
                            } catch (MediaException ex) {
                            ex.printStackTrace();
                            }
                        }
                                
                                gameOverSprite.setVisible(false);
                     
                               newRecordSprite.setVisible(false);
                                }
                                
                            }else if(endTimer>=120 && endTimer<250){
                                // Clearing gameOverShown here also hides the summary, through the
                                // else branch further down.
                                gameOverShown = false;
                                if(!gameOverSprite.isVisible() || !newRecordSprite.isVisible()){
                              
                                if(scoreValue.toString().equals("0")){
                                    
                                    System.out.println("Socore: "+score);
                                    System.out.println("lastScore: "+lastRecord);
                               
                              
                                // Beating lastRecord shows the new-record overlay, whose
                                // visibility later makes resetGame or releaseResources save the
                                // score.
                                if(score>lastRecord){ 
                                    
                                    
                                    if(!newRecordSprite.isVisible()){
                                        playSoundPending=true;
                                    }
                                    //ganhou recorde
                                    if(!newRecordSprite.isVisible()){
                                      newRecordSprite.setVisible(true);
                                      
                              if (((Ixterio) game).soundEnabled) {
                      
                            try {
                                if (playSoundPending) {
                                    if (newRecordMusic != null) newRecordMusic.start();
                                    playSoundPending = false;
                                }
                            } catch (MediaException ex) {
                            ex.printStackTrace();
                            }
                        }
                                      
                                      // End-of-round soft keys: new game on the left, quit on the
                                      // right.
                                      removeWidgets();
                                      setLeftWidget(newGameButton);
                                      setRightWidget(quitButton);
                                    }
                                    
                                }else{
                                      
                                     if(!gameOverSprite.isVisible()){
                                        playSoundPending=true;
                                    }
                                     gameOverSprite.setVisible(true);
                              if (((Ixterio) game).soundEnabled) {
                      
                            try {
                                if (playSoundPending) {
                                    if (gameOverMusic != null) gameOverMusic.start();
                                    playSoundPending = false;
                                }
                            } catch (MediaException ex) {
                            ex.printStackTrace();
                            }
                        }
                                 removeWidgets();
                                      setLeftWidget(newGameButton);
                                      setRightWidget(quitButton);
                                    
                                }//fim do if se ganhou recorde
                                
                                    
                                
                                }else{
                                     System.out.println("Ultimo recorde é "+String.valueOf(lastRecord));
                                     // lastRecord is wrapped in a Score so it can be compared with
                                     // the big total.
                                     Score novaScore = new Score(String.valueOf(lastRecord));
                                    System.out.println("Comparando ultimo recorde com Pontos deitos: "+novaScore.compareTo(this.scoreValue));
                                    
                                    System.out.println("Pontos deitos: "+ this.scoreValue.toString());
                                    
                                    // The new-record branch is taken only when compareTo returns
                                    // exactly -1.
                                    if((novaScore.compareTo(this.scoreValue))==-1){    
                                        //Ganhou o recorde
                                    if(!newRecordSprite.isVisible()){
                                        playSoundPending=true;
                                    }
                                    
                                    if(!newRecordSprite.isVisible()){
                                        newRecordSprite.setVisible(true);
                                         

                                          if (((Ixterio) game).soundEnabled) {
                      
                              try {
                                  if (playSoundPending) {
                                      if (newRecordMusic != null) newRecordMusic.start();
                                      playSoundPending = false;
                                  }
                              } catch (MediaException ex) {
                              ex.printStackTrace();
                              }
                                      }
                                      
                                      removeWidgets();
                                      setLeftWidget(newGameButton);
                                      setRightWidget(quitButton);
                                    }
                                    
                                    
                                    
                                    }else{
                                    //Não ganhou o recorde (fim de jogo)  
                                        
                                     if(!gameOverSprite.isVisible()){
                                        playSoundPending=true;
                                    }
                                      gameOverSprite.setVisible(true);
                                      
                              if (((Ixterio) game).soundEnabled) {
                      
                            try {
                                if (playSoundPending) {
                                    if (gameOverMusic != null) gameOverMusic.start();
                                    playSoundPending = false;
                                }
                            } catch (MediaException ex) {
                            ex.printStackTrace();
                            }
                        }
                                     
                                     removeWidgets();
                                      setLeftWidget(newGameButton);
                                      setRightWidget(quitButton);
                                      
                                    }
                                }
                                
                                
                            }
                            
                            
                                
                            
                       
                            
                            }else if(endTimer>=250){
                                // Pushed past the cap so the timer stays out of both windows.
                                // releaseResources clears boards and player, and returning at once
                                // keeps the loop from using the cleared boards.
                                endTimer = 300;
                             releaseResources();  //reinicia a tela
                             return;
                            
                            }
                            
                            // The summary appears only for rounds with more than 10 +10 pickups,
                            // and only while gameOverShown is set, which is during the first
                            // window.
                            if(tenCount>10){
                            if (gameOverShown) {
                                // First summary frame: shows the widgets, zeroes the count-up
                                // values and blinkCounter, and removes the soft keys.
                                if (!tenCountLabel.isVisible()) {
                                    
                                    tenCountLabel.setVisible(true);
                                    doubleCountLabel.setVisible(true);
                                    hundredCountLabel.setVisible(true);
                                    
                                    statusLabel.setVisible(true);
                                    
                                    hudBoneSprite.setVisible(true);
                                    hudMeatSprite.setVisible(true);
                                    hudRocketSprite.setVisible(true);
                                    tenDisplay=0;
                                    doubleDisplay=0;
                                    hundredDisplay=0;
                                    blinkCounter = 0;
                                    removeWidgets();
                                }
                                if (hudBoneSprite.isVisible()) {
                                    hudBoneSprite.nextFrame();
                                    hudMeatSprite.nextFrame();
                                    hudRocketSprite.nextFrame();
                                    
                                    
                                    // Count-up: the shown value grows by one per frame, after
                                    // being multiplied by 5 when the total is 101 to 999 (by 50 up
                                    // to 9,999, by 500 up to 99,999), so large totals finish
                                    // quickly. E.g. for a total of 200 the label shows 0, 5, 30
                                    // and 155, then 780 passes the total, so 200 is shown and
                                    // counting stops.
                                    if (tenDisplay <= tenCount) {
                                        String tenStr = null;
                                        
                                        if(tenCount>100 && tenCount<1000){
                                      
                                        tenDisplay=tenDisplay*5;
                                        }else if(tenCount>=1000 && tenCount<10000){
                                        tenDisplay=tenDisplay*50;
                                        }else if(tenCount>=10000 && tenCount<100000){
                                        tenDisplay=tenDisplay*500;
                                        }
                                        
                                        if(tenCount>tenDisplay){
                                        tenStr = String.valueOf(tenDisplay);
                                        }else if(tenCount<=tenDisplay){
                                        tenStr = String.valueOf(tenCount);
                                        }
                                        
                                        
                                        
                                        tenCountLabel.setText(tenStr);
                                        tenDisplay++;
                                        
                                        
                                    }
                                    // Same count-up rule for the double pickups.
                                    if (doubleDisplay <= doubleCount) {
                                        String doubleStr = null;
                                        
                                        if(doubleCount>100 && doubleCount<1000){
                                      
                                        doubleDisplay=doubleDisplay*5;
                                        }else if(doubleCount>=1000 && doubleCount<10000){
                                        doubleDisplay=doubleDisplay*50;
                                        }else if(doubleCount>=10000 && doubleCount<100000){
                                        doubleDisplay=doubleDisplay*500;
                                        }
                                        
                                        if(doubleCount>doubleDisplay){
                                        doubleStr = String.valueOf(doubleDisplay);
                                        }else if(doubleCount<=doubleDisplay){
                                        doubleStr = String.valueOf(doubleCount);
                                        }
                                        
                                        doubleCountLabel.setText(doubleStr);
                                        doubleDisplay++;
                                        
                                    }
                                    // The hundred count uses x + 5x, i.e. times 6 (times 51 and
                                    // 501 for the larger bands), before the one-step increment.
                                    if (hundredDisplay <= hundredCount) {
                                        String hundredStr = null;
                                        
                                        if(hundredCount>100 && hundredCount<1000){
                                      
                                        hundredDisplay=hundredDisplay+(hundredDisplay*5);
                                        }else if(hundredCount>=1000 && hundredCount<10000){
                                        hundredDisplay=hundredDisplay+(hundredDisplay*50);
                                        }else if(hundredCount>=10000 && hundredCount<100000){
                                        hundredDisplay=hundredDisplay+(hundredDisplay*500);
                                        }
                                        
                                        if(hundredCount>hundredDisplay){
                                        hundredStr = String.valueOf(hundredDisplay);
                                        }else if(hundredCount<=hundredDisplay){
                                        hundredStr = String.valueOf(hundredCount);
                                        }
                                        
                                        
                                        hundredCountLabel.setText(hundredStr);
                                        hundredDisplay++;
                                        
                                    }
                                    // blinkCounter counts frames once all three totals have been
                                    // reached.
                                    if (tenDisplay > tenCount && doubleDisplay > doubleCount && hundredDisplay > hundredCount) {
                                        blinkCounter++;
                                    }
                                    
                                    
                                    
                                }
                            } else {
                                // Outside the first window, or with 10 or fewer +10 pickups, the
                                // summary is hidden.
                                gameOverShown = false;
                                hudBoneSprite.setVisible(false);
                                
                                hudMeatSprite.setVisible(false);
                                hudRocketSprite.setVisible(false);
                                
                                tenCountLabel.setVisible(false);
                                doubleCountLabel.setVisible(false);
                                hundredCountLabel.setVisible(false);
                                statusLabel.setVisible(false);
                                
                            }
                            }else{
                                // Both overlays are up: the timer is held at 140, inside the
                                // second window.
                                endTimer = 140;
                            }
                            }
                            
                        }
                        
                        if (player==null) {
                            return;
                        }
                        
                        // </editor-fold>
                        
                    }
                    
                    // <editor-fold defaultstate="collapsed" desc="Movimento das plataformas">
                    segment.moveVehicles();
                    // </editor-fold>
                }
                
                // The floating text lasts until blinkCounter reaches 8, i.e. nine frames when
                // started from 0. A new pickup while it is visible moves it without resetting the
                // count, so that text stays up for less time.
                if (floatingText.isVisible()) {
                    if (blinkCounter<8) {
                        blinkCounter++;
                    } else {
                        blinkCounter = 0;
                        floatingText.setVisible(false);
                    }
                }
                
                
                
                if(player!=null){
                    
                    
                    // newestSegment is still the last board: none is built since it was read, and
                    // only an older one can have been disposed.
                    
                    if(newestSegment.level < 3){ //Para os ossos até que estes parem de cair (descer)
                        
                        // The intro bones move only before the first pickup or while waiting for
                        // input.
                        if(!hasStarted || awaitingInput){
                    
                    // Fall line: the world height minus 19.77% of it, about 257 for a 320-high
                    // world. A bone moves down 1 pixel per frame, so it lands on the line exactly;
                    // there it switches to landFrames and steps one pixel past. When the landing
                    // sequence reaches index 10, it returns to bounceFrames and is lifted back up.
                    if(bone1Sprite.getY()<getWorldHeight() - FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.1977"))){
                        bone1Sprite.setPosition(bone1Sprite.getX() , bone1Sprite.getY()+1);
                       
                    }else if(bone1Sprite.getY() == getWorldHeight() - FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.1977"))){
                     bone1Sprite.setFrameSequence(landFrames);
                     bone1Sprite.setPosition(bone1Sprite.getX(), bone1Sprite.getY()+1);
                    }else if(bone1Sprite.getY()>getWorldHeight() - FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.1977"))
                    && bone1Sprite.getFrame()==10 ){
                      bone1Sprite.setFrameSequence(bounceFrames );
                      bone1Sprite.setPosition(bone1Sprite.getX()  ,  getWorldHeight()-getHeight()-FixedMath.multiply(getHeight(),FixedMath.parseFixed("0.2")) );
                       
                        }
                    
                    // Same fall cycle for bone2, which is lifted to half the world height minus
                    // 9.77% of it.
                    if(bone2Sprite.getY()<getWorldHeight() - FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.1977"))){
                        bone2Sprite.setPosition(bone2Sprite.getX() , bone2Sprite.getY()+1);
                        
                        
                        
                    }else if(bone2Sprite.getY() == getWorldHeight() - FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.1977"))){
                    bone2Sprite.setFrameSequence(landFrames);
                     bone2Sprite.setPosition(bone2Sprite.getX(), bone2Sprite.getY()+1);
                    }else if(bone2Sprite.getY()>getWorldHeight() - FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.1977"))
                    && bone2Sprite.getFrame()==10 ){
                     bone2Sprite.setFrameSequence(bounceFrames );
                     bone2Sprite.setPosition(bone2Sprite.getX()  ,  getWorldHeight()-getWorldHeight()/2-FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.0977")) );
                        
                    }
                    
                    // bone3 to bone6 use the same cycle and are lifted to the world height minus
                    // the screen height minus 9.77% of the world height.
                    if(bone3Sprite.getY()<getWorldHeight() - FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.1977"))){
                        bone3Sprite.setPosition(bone3Sprite.getX() , bone3Sprite.getY()+1);
                      
                        
                    }else if(bone3Sprite.getY()==getWorldHeight() - FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.1977"))){
                    bone3Sprite.setFrameSequence(landFrames);
                     bone3Sprite.setPosition(bone3Sprite.getX(), bone3Sprite.getY()+1);
                    }else if(bone3Sprite.getY()>getWorldHeight() - FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.1977"))
                    && bone3Sprite.getFrame()==10 ){
                       bone3Sprite.setFrameSequence(bounceFrames );
                       bone3Sprite.setPosition(bone3Sprite.getX()  ,  getWorldHeight()-getHeight()-FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.0977")) );
                        
                        }
                    
                    if(bone4Sprite.getY()<getWorldHeight() - FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.1977"))){
                        bone4Sprite.setPosition(bone4Sprite.getX() , bone4Sprite.getY()+1);
                        
                        
                    }else if(bone4Sprite.getY()==getWorldHeight() - FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.1977"))){
                     bone4Sprite.setFrameSequence(landFrames);
                     bone4Sprite.setPosition(bone4Sprite.getX(), bone4Sprite.getY()+1);
                    }else if(bone4Sprite.getY()>getWorldHeight() - FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.1977"))
                    && bone4Sprite.getFrame()==10 ){
                     bone4Sprite.setFrameSequence(bounceFrames );
                     bone4Sprite.setPosition(bone4Sprite.getX()  ,  getWorldHeight()-getHeight()-FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.0977")) );
                        }
                    
                    if(bone5Sprite.getY()<getWorldHeight() - FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.1977"))){
                        bone5Sprite.setPosition(bone5Sprite.getX() , bone5Sprite.getY()+1);
                       
                        
                    }else if(bone5Sprite.getY()==getWorldHeight() - FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.1977"))){
                   bone5Sprite.setFrameSequence(landFrames);
                     bone5Sprite.setPosition(bone5Sprite.getX(), bone5Sprite.getY()+1);
                    }else if(bone5Sprite.getY()>getWorldHeight() - FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.1977"))
                    && bone5Sprite.getFrame()==10 ){
                    bone5Sprite.setFrameSequence(bounceFrames );
                     bone5Sprite.setPosition(bone5Sprite.getX()  ,  getWorldHeight()-getHeight()-FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.0977")) );
                        }
                    
                    if(bone6Sprite.getY()<getWorldHeight() - FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.1977"))){
                        bone6Sprite.setPosition(bone6Sprite.getX() , bone6Sprite.getY()+1);
                       
                        
                    }else if(bone6Sprite.getY()==getWorldHeight() - FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.1977"))){
                   bone6Sprite.setFrameSequence(landFrames);
                     bone6Sprite.setPosition(bone6Sprite.getX(), bone6Sprite.getY()+1);
                    } else if(bone6Sprite.getY()>getWorldHeight() - FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.1977"))
                    && bone6Sprite.getFrame()==10 ){
                  bone6Sprite.setFrameSequence( bounceFrames );
                      bone6Sprite.setPosition(bone6Sprite.getX()  ,  getWorldHeight()-getHeight()-FixedMath.multiply(getWorldHeight(),FixedMath.parseFixed("0.0977")) );
                        }
                    
                    }//end if has started
                    
                    // By collision rectangle, as in GameBoard.checkCollision.
                    if (player.collidesWith(bone1Sprite, false)) {
 
                                    // Hiding the bone first means it scores once per round,
                                    // because Sprite.collidesWith reports no collision with an
                                    // invisible sprite. A bone pickup adds to the int score
                                    // directly and jumps without the STATE_HURT check.
                                    bone1Sprite.setVisible(false);
                                    if (!hasStarted) {
                                        hasStarted = true;
                                    }
                                    
                                      player.hurt();
                          
                                      score+=10;
                                      tenCount++;
                                      player.jump();
                                    scoreLabel.setText(String.valueOf(score));
                                    
                                    
                                    showFloatingText(player.getX(),player.getY()- 20,"+10");
                                    }
                    
                    if (player.collidesWith(bone2Sprite, false)) {
                        
                                     bone2Sprite.setVisible(false);
                                    if (!hasStarted) {
                                        hasStarted = true;
                                    }
                                    
                                    player.hurt();
                             
                                       score+=10;
                                      tenCount++;
                                      player.jump();
                                    scoreLabel.setText(String.valueOf(score));
                                    showFloatingText(player.getX(),player.getY()- 20,"+10");
                                    }
                    
                    if (player.collidesWith(bone3Sprite, false)) {
                        
                                    bone3Sprite.setVisible(false);
                                    if (!hasStarted) {
                                        hasStarted = true;
                                    }
                                    
                      player.hurt();
                      score+=10;
                                      tenCount++;
                                     player.jump();
                            scoreLabel.setText(String.valueOf(score));
                                    
                                    scoreLabel.setText(String.valueOf(score));
                                  
                                    showFloatingText(player.getX(),player.getY()- 20,"+10");
                                    }
                    
                    if (player.collidesWith(bone4Sprite, false)) {
                        
                                      bone4Sprite.setVisible(false);
                                    if (!hasStarted) {
                                        hasStarted = true;
                                    }
                                    
                                    
                      player.hurt();
                      score+=10;
                                      tenCount++;
                                      player.jump();
                            scoreLabel.setText(String.valueOf(score));
                                  
                                    showFloatingText(player.getX(),player.getY()- 20,"+10");
                               
                                    }
                    
                    if (player.collidesWith(bone5Sprite, false)) {
                        
                                      bone5Sprite.setVisible(false);
                                    if (!hasStarted) {
                                        hasStarted = true;
                                    }
                                    
                                    
                                    player.hurt();
                        score+=10;
                                      tenCount++;
                                      player.jump();
                                    scoreLabel.setText(String.valueOf(score));
                                     
                                    showFloatingText(player.getX(),player.getY()- 20,"+10");
                               
                                    }
                    
                    if (player.collidesWith(bone6Sprite, false)) {
                        
                                    bone6Sprite.setVisible(false);
                                    
                                    
                                    if (!hasStarted) {
                                        hasStarted = true;
                                    }
                                    
                                    
                                    player.hurt();
                       score+=10;
                                      tenCount++;
                                      player.jump();
                            scoreLabel.setText(String.valueOf(score));
                                    
                                    showFloatingText(player.getX(),player.getY()- 20,"+10"); } //Fim da colisao com o osso b6
                    
                    
                    // Each visible bone advances one frame per pass, which is what walks
                    // landFrames to index 10.
                    if (bone1Sprite.isVisible()) {
                                    bone1Sprite.nextFrame();
                                }
                    
                    if (bone2Sprite.isVisible()) {
                                    bone2Sprite.nextFrame();
                                }  
                    
                    if (bone3Sprite.isVisible()) {
                                    bone3Sprite.nextFrame();
                                }
                    
                    if (bone4Sprite.isVisible()) {
                                    bone4Sprite.nextFrame();
                                }
                    if (bone5Sprite.isVisible()) {
                                    bone5Sprite.nextFrame();
                                }
                    if (bone6Sprite.isVisible()) {
                                    bone6Sprite.nextFrame();
                                }
                    
                    }else if(newestSegment.level ==3 ){
                         // Once the newest board is level 3 the bones are hidden; no later branch
                         // touches them until resetGame.
                         bone1Sprite.setVisible(false);
                     bone2Sprite.setVisible(false);
                      bone3Sprite.setVisible(false);
                       bone4Sprite.setVisible(false);
                        bone5Sprite.setVisible(false);
                         bone6Sprite.setVisible(false);
                         }
                    
                    // The ET appears on levels 7, 14, 21 and so on, at the newest board's origin
                    // lowered by floorOffset. hundredDisplay is reused as its flight timer.
                    if(newestSegment.level%7==0 && newestSegment.level>6){
                    if(!etSprite.isVisible() && !satelliteSprite.isVisible()){ 
                    etSprite.setVisible(true);
                    hundredDisplay=0;
                     System.out.println("ET CREATE");
                    etSprite.setPosition(newestSegment.originX,newestSegment.originY+newestSegment.floorOffset);
                    }
                    }
                    
                    
                    // The satellite appears on levels 9, 12, 15, 18 and so on. On a level that is
                    // a multiple of both 3 and 7, such as 21, the ET is tested first and blocks
                    // it, since each spawn needs both sprites hidden.
                    if(newestSegment.level%3==0 && newestSegment.level>6){
                    if(!etSprite.isVisible() && !satelliteSprite.isVisible()){   
                    satelliteSprite.setVisible(true);
                    satelliteSprite.setPosition(newestSegment.originX,newestSegment.originY+newestSegment.floorOffset);
                     System.out.println("SATELLITE CREATE");
                    }
                    }
                    
                    // The satellite drifts right 1 pixel per frame and moves 2 pixels up or down
                    // while the player is in STATE_UP or STATE_DOWN. It is removed after leaving
                    // 0..mapWidth only while the player is in some other living state.
                    if(satelliteSprite.isVisible() ){
                        if(player.getState()==AnimatedActor.STATE_UP){
                        satelliteSprite.setPosition(satelliteSprite.getX()+1 , satelliteSprite.getY()-2);
                        }else if(player.getState()==AnimatedActor.STATE_DOWN){
                        satelliteSprite.setPosition(satelliteSprite.getX()+1 , satelliteSprite.getY()+2);
                        }else if(player.getState()!=AnimatedActor.STATE_DEAD){
                          if(satelliteSprite.getX()>newestSegment.mapWidth ||  satelliteSprite.getX()<0 ){
                            satelliteSprite.setVisible(false);
                            System.out.println("SATELLITE DESTROY");
                           }else{
                            satelliteSprite.setPosition(satelliteSprite.getX()+1 , satelliteSprite.getY());
                            }
                        }else{
                         satelliteSprite.setPosition(satelliteSprite.getX()+1 , satelliteSprite.getY());
                        }
                        
                    }
                    
                   
                    // ET flight: for 200 frames it zig-zags between x 0 and the map width at 2
                    // pixels per frame while rising 2. After that it keeps its heading and is
                    // hidden once it passes either edge.
                    if(etSprite.isVisible() ){
                        if(hundredDisplay<200){
                          if(etSprite.getX()>=newestSegment.mapWidth){
                            etDirection = -2;
                          }else if(etSprite.getX()<=0){
                            etDirection = 2;
                          }
                          
                          etSprite.setPosition(etSprite.getX()+etDirection , etSprite.getY()-2);
                          hundredDisplay++;
                        
                        
                         }else if(hundredDisplay>=200){
                         
                         etSprite.setPosition(etSprite.getX()+etDirection , etSprite.getY()-2);
                         if(etSprite.getX()>newestSegment.mapWidth ||  etSprite.getX()<0 ){
                         System.out.println("ET DESTROY");
                         etSprite.setVisible(false);
                         }
                       
                        }
                        
                    }
                    
                    // Level 7 turns the background black once; resetGame restores 0xB1DFFF.
                    if(newestSegment.level == 7 && backgroundColor!=0x000000){
                        System.out.println("BG COLOR PRETO");
                       backgroundColor = 0x000000;
                    }
                    
                   
                    if (player==null) {
                        return;
                    }
                    
                }//end if player!=null !!!
                
                if(player!=null){
                    // Touching the floor while falling or dead resets the player and waits for
                    // input. Before the first pickup this is a plain landing; afterwards it ends
                    // the round with the game-over overlay, its music and the end soft keys.
                    if (player.getY()>=groundY && (player.getState()==AnimatedActor.STATE_DOWN || player.getState()==AnimatedActor.STATE_DEAD)) {
                        
                        player.reset();
                        awaitingInput = true;
                        
                        player.setPosition(player.getX(), player.getY());
                        if (hasStarted) {
                            if(!newRecordSprite.isVisible()){  
                            playSoundPending = true;
                            }
                            gameOverSprite.setVisible(true);
                            
                            bone1Sprite.setVisible(false);
                            bone2Sprite.setVisible(false);bone3Sprite.setVisible(false);
                             bone4Sprite.setVisible(false);bone5Sprite.setVisible(false);
                             bone6Sprite.setVisible(false);
                           
                            floatingText.setVisible(false);
                            
                            if (((Ixterio) game).soundEnabled) {
                      
                            try {
                                    if (gameOverMusic != null) gameOverMusic.start();
                            } catch (MediaException ex) {
                            ex.printStackTrace();
                            }
                        }
                            
                            removeWidgets();
                            setLeftWidget(newGameButton);
                            setRightWidget(quitButton);
                           
                             
                            
                        }
                    
                    }
                    
                    
                    // <editor-fold defaultstate="collapsed" desc="Player input">
                    if (lastKey != 0) {
                        final int keyStates = getKeyStates();
                        
                        final int lastKey = this.lastKey;
                        
                        // Priority is left (key state or keypad '4'), then right ('6'), then fire
                        // or up ('5', '2'); with none of them, a walking player returns to idle.
                        // The local lastKey copy shadows the field for this frame.
                        if (((keyStates & LEFT_PRESSED)==0) && (lastKey!='4')) {
                            if (((keyStates & RIGHT_PRESSED)==0) && (lastKey!='6')) {
                                if (((keyStates & FIRE_PRESSED)==0) && ((keyStates & UP_PRESSED)==0) && lastKey!='5' && lastKey!='2') {
                                    if (player.getState()==AnimatedActor.STATE_WALK) {
                                        player.reset();
                                    }
                                } else {
                                    // Fire or up makes the player jump only before the first
                                    // pickup; afterwards jumps come from pickups.
                                    if (!hasStarted) {
                                        player.jump();
                                    }
                                    if (awaitingInput) {
                                        awaitingInput = false;
                                    }
                                }
                            } else {
                                player.moveRight();
                            }
                        } else {
                            
                            player.moveLeft();
                        }
                        
                        
                    }
                    
                    // Keeps the player fully on screen horizontally; e.g. on a 240-wide screen a
                    // 32-wide dog stays within x 0..208.
                    if (player.getX()<0) {
                        player.setPosition(0, player.getY());
                    } else if (player.getX()+player.getWidth()>getWidth()){
                        player.setPosition(getWidth()-player.getWidth(), player.getY());
                    }
                    
                    // The state update runs after movement and clamping, so it sees the final
                    // position for this frame.
                    player.updateState();
                    // </editor-fold>
                    
                }
            } else {
                // Phase 1 sets up the pause title with the resume and quit keys once; after that
                // it only paints.
                if (!pauseTitle.isVisible()) {
                    pauseTitle.setVisible(true);
                    removeWidgets();
                    setLeftWidget(resumeButton);
                    setRightWidget(quitButton);
                }
            }
            
            // Runs in both phases, so the view still follows the player's state while paused, and
            // painting uses the window just set.
            updateCamera();
            
            if (layerManager != null) {
                layerManager.paint(graphics,
                                   cameraX, 0);
            }
            
            
        }
    }
    
    

    /**
     * Ends the session. It clears active, saves the score if the new-record overlay is up,
     * disposes every board, drops images, widgets, the player and the LayerManager, and closes
     * both music players. The menu transition is in finally, so it runs even if a cleanup step
     * throws; boards, player and layerManager are null afterwards.
     */
    private void releaseResources() {
        active = false;
        
        // Same save rule as resetGame: the int score while scoreValue reads "0", otherwise the
        // Score text.
        if(newRecordSprite.isVisible()){
                                          
                                          if(scoreValue.toString().equals("0")){
                                            RecordStorage.openStore();
                                        RecordStorage.saveScore(score);
                                        RecordStorage.closeStore();
                                        }else{
                                         RecordStorage.openStore();
                                        RecordStorage.saveScore(scoreValue.toString());
                                        RecordStorage.closeStore();
                                        }
                                         
                                        }
                                        
        try {
        for (int i=0 ; i<boards.size() ; i++) {
            ((GameBoard)boards.elementAt(i)).dispose();
        }
        boards.removeAllElements();
        boards = null;
        
        LevelData.clear();
        tiledMapImage = null;
        
        boneImage = null;
        bone2Image = null;
        bone3Image = null;
        
        meatImage = null;
        rocketImage = null;
        
        pauseTitle = null;
        resumeButton = null;
        quitButton = null;
        pauseButton = null;
        
        player = null;
        layerManager = null;
        
        if (gameOverMusic != null) gameOverMusic.close();
        if (newRecordMusic != null) newRecordMusic.close();
        
        } finally {
            
            
            ((Ixterio)game).showTransition(LoadingScreen.TARGET_MENU, 2000);
        }
    }
    
    /**
     * Right soft key. From either overlay or from pause it leaves for the menu, and an idleTimer
     * above 113 also leaves. From play it pauses, but only while gameOverShown is false, so
     * pausing is refused during the first window of the death sequence.
     */
    public final void onSecondaryKey() {
        if(gameOverSprite.isVisible() || newRecordSprite.isVisible()){  
                                       
                                      releaseResources();  //fim do jogo manda pro menu
                                        
        }else{
        if (idleTimer>113) {
            releaseResources();
        } else if (phase==0 && !gameOverShown) {
            phase = 1;
        } else if (phase == 1) {
            releaseResources();
        }
        }
    }
    
    /**
     * Left soft key. It restarts from either overlay and resumes from pause. A restart from the
     * new-record overlay enters resetGame while the overlay is still visible, which is what saves
     * the record.
     */
    public final void onPrimaryKey() {
        
        if(gameOverSprite.isVisible()){
           
                                        
            resetGame();
        
        
        }else if(newRecordSprite.isVisible()){  
       
            idleTimer = 0;
                                        
            resetGame();
    
        }else{
            
            if (phase==1) {
                phase = 0;
            }
        }
       
    }
    
    

    /**
     * Pausing the MIDlet forces the paused phase. Only the primary key returns to play.
     */
    public final void onPause() {
        
        phase = 1;
    }
    
    
    /**
     * Pixels climbed above the floor. Screen y grows downward, so e.g. groundY 288 and player y
     * 100 give 188.
     */
    private int getClimbHeight() {
        return groundY - player.getY();
    }
    

    /**
     * World unit: the map image width / 14, e.g. 224 gives 16; the result is -1 once the image has
     * been released.
     */
    public final int getUnit() {
        return tiledMapImage!=null ? tiledMapImage.getWidth()/14 : -1;
    }
    

    /**
     * Height of one board: 20 units, e.g. 320 for unit 16; -1 without the map image.
     */
    private int getWorldHeight() {
        return tiledMapImage!=null ? getUnit()*20 : -1;
    }
    
    /**
     * While alive, the view sits on the floor when idle, walking or before the first pickup,
     * starting at world height - screen height + unit (e.g. 320 - 300 + 16 = 36); otherwise it
     * keeps the player at a fixed screen row. After death it follows for at most 15 more calls
     * while an end overlay or the music window is up, counted in doubleDisplay, which the summary
     * count-up also changes.
     */
    private void updateCamera() {
        if ((layerManager!=null) && (player.getState()!=AnimatedActor.STATE_DEAD)) {
            if ((player.getState()==AnimatedActor.STATE_IDLE) || (player.getState()==AnimatedActor.STATE_WALK) || !hasStarted) {
                layerManager.setViewWindow(cameraX,
                                           getWorldHeight() - getHeight() + getUnit(),
                                           getWidth(),
                                           getHeight());
            } else {
                layerManager.setViewWindow(cameraX,
                                           player.getY() - (getHeight() - player.getHeight() - getUnit() + player.getVerticalOffset()),
                                           getWidth(),
                                           getHeight());
            }
        } else if (((layerManager!=null) && gameOverShown || gameOverSprite.isVisible() || newRecordSprite.isVisible()) && doubleDisplay<15) {
            doubleDisplay++;
            layerManager.setViewWindow(cameraX,
                                       player.getY() - (getHeight() - player.getHeight() - getUnit() + player.getVerticalOffset()),
                                       getWidth(),
                                       getHeight());
        }
    }
    
    /**
     * Reuses the single floating label. The fade countdown in drawContent is not reset here, so
     * the timing carries on from its current value.
     */
    private void showFloatingText(final int x, final int y, final String text) {
        floatingText.setVisible(true);
        floatingText.setPosition(x, y);
        floatingText.setText(text);
    }

}//end class
