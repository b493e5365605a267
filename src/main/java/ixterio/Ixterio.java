/*
 * Sets up the game's shared resources and routes between its screens. The constructor prepares a
 * MIDI player, may seed the score store with defaults, applies the saved language, and loads the
 * font sheet that every screen draws text with. Each show method builds a screen, hands it the
 * shared background image where the screen uses one, and queues it through setScene. Screens call
 * back into these methods to move on. The background is loaded lazily for the menu and high score
 * screens and dropped before the splash and gameplay screens, so only one large image is held at a
 * time.
 */
package ixterio;

import framework.Game;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import unnamed.FrameSheet;
import unnamed.GameplayScreen;
import unnamed.HighScoresScreen;
import unnamed.LoadingScreen;
import unnamed.MainMenu;
import unnamed.RecordStorage;
import unnamed.SplashScreen;
import unnamed.Strings;

public class Ixterio extends Game {
    private String[] highScores;
    public Image background;
    /**
     * Holds the code returned by loadLanguage: 0, 1 and 2 select "en", "es" and "pt", while -1 or
     * any other value leaves Strings on its current language. It is static, so it can be read
     * without a reference to the game.
     */
    public static int language;
    public Player music;
    public boolean soundEnabled = false;

    public Ixterio() {
        // 100 ms per frame.
        framesPerSecond = 10;
        highScores = new String[4];
        background = null;

        // Iniciando o midi com a música do jogo
        try {
            // If the player cannot be created, music stays null; onDestroy and setSoundEnabled
            // both check for null before using it.
            music = Manager.createPlayer( getClass().getResourceAsStream( "/snd_music.mid" ), "audio/midi" );
        }
        catch ( final IOException ex ) {
            ex.printStackTrace();
        }
        catch ( final MediaException ex ) {
            ex.printStackTrace();
        }

        showRecords();

        // When the store accepts 501 as a new high score, five default scores from 50000 down to
        // 500 are saved, and the lowest score is printed again.
        if ( RecordStorage.isNewHighScore( "501" ) ) {
            RecordStorage.saveScore( 50000 );
            RecordStorage.saveScore( 25000 );
            RecordStorage.saveScore( 10000 );
            RecordStorage.saveScore( 3000 );
            RecordStorage.saveScore( 500 );

            showRecords();
        }

        final RecordStorage recordStore = new RecordStorage();
        language = recordStore.loadLanguage();

        if ( language != -1 ) {
            if ( language == 0 ) {
                Strings.setLanguage( "en" );
            }
            else if ( language == 1 ) {
                Strings.setLanguage( "es" );
            }
            else if ( language == 2 ) {
                Strings.setLanguage( "pt" );
            }
        }

        System.out.println( "IDIOMA = " + Strings.get( "language" ) );

        final Image fontImage = Game.loadImage( "/font.png" );
        this.font = new FrameSheet( fontImage );

    }

    /**
     * Traced from the starting values, the first call leaves i at 1, and the second copies its
     * reading into lastScore so the loop condition ends it. The loop therefore normally calls
     * getLowestScore twice and prints both readings; it stops after one call if that call returns
     * "-1".
     */
    public static void showRecords() {
        String lastScore = "-1";
        String atualScore = "0";
        int i = 0;
        while ( !atualScore.equals( lastScore ) ) {
            atualScore = RecordStorage.getLowestScore();
            if ( i == 1 ) {
                lastScore = atualScore;
                i = 0;
            }
            else {
                i = 1;
            }
            System.out.println( "O ULTIMO RECORDE É: " + atualScore );
        }
    }

    protected final void onStart() {
        // Only the first start shows the splash screen. A resume after a pause keeps the current
        // scene.
        if ( this.scene == null ) {
            this.showSplash();
        }
    }

    protected final void onPause() {

        System.out.println( "PAUSANDO" );

        // The loop's first pass sets the scene; a pause before it has no screen to pause.
        if ( this.scene != null ) {
            this.scene.onPause();
        }
    }

    protected final void onDestroy() {

        try {
            if ( this.music != null ) {
                this.music.stop();
            }
        }
        catch ( final MediaException ex ) {
            ex.printStackTrace();
        }
        // Clearing music after stopping it stops a later setSoundEnabled(true) from starting
        // playback again after destroy.
        this.music = null;
    }

    public final void showSplash() {
        this.background = null;

        final SplashScreen splashScreen = new SplashScreen( this );
        this.setScene( splashScreen );
    }

    /**
     * selectedItem goes to MainMenu as the item to highlight; HighScoresScreen passes 1. The
     * nested finally blocks queue the menu even if the background load throws, as long as the
     * MainMenu itself was built.
     */
    public final void showMainMenu( final int selectedItem ) {
        MainMenu mainMenu = null;

        try {
            if ( this.background == null ) {
                this.background = Game.loadImage( "/background.png" );
            }
        }
        finally {
            try {
                mainMenu = new MainMenu( this, selectedItem );
                mainMenu.backgroundImage = this.background;
            }
            finally {
                if ( mainMenu != null ) {
                    this.setScene( mainMenu );
                }
            }
        }
    }

    /**
     * scores is passed straight to HighScoresScreen, which reads its first five entries.
     */
    public final void showHighScores( final String[] scores ) {
        HighScoresScreen highScoresScreen = null;

        if ( this.background == null ) {
            this.background = Game.loadImage( "/background.png" );
        }

        try {
            highScoresScreen = new HighScoresScreen( this, scores );
            highScoresScreen.backgroundImage = this.background;
        }
        finally {
            if ( highScoresScreen != null ) {
                this.setScene( highScoresScreen );
            }
        }
    }

    public final void showGameplay() {
        // Dropping the background before building the gameplay screen lets that image be
        // collected; a collection is then requested before the new screen is queued.
        this.background = null;

        final GameplayScreen gameplayScreen = new GameplayScreen( this );
        System.gc();
        this.setScene( gameplayScreen );
    }

    /**
     * target and delay are passed to LoadingScreen; SplashScreen uses TARGET_MENU with 2000. If
     * the constructor throws, setScene(null) clears any queued scene so the current one stays on
     * screen, and the exception still propagates.
     */
    public final void showTransition( final int target, final int delay ) {
        LoadingScreen loadingScreen = null;

        try {
            loadingScreen = new LoadingScreen( this, target, delay );
        }
        finally {
            if ( loadingScreen == null ) {
                this.setScene( null );
            }
            else {
                this.setScene( loadingScreen );
            }
        }
    }

    public final void setSoundEnabled( final boolean enabled ) {
        if ( enabled ) {
            try {
                if ( this.music != null ) {
                    this.music.start();
                }
            }
            catch ( final MediaException ex ) {
                ex.printStackTrace();
            }
        }
        else {
            try {
                if ( this.music != null ) {
                    this.music.stop();
                }
            }
            catch ( final MediaException ex ) {
                ex.printStackTrace();
            }
        }

        // The flag is recorded even when music is null or starting or stopping it failed.
        this.soundEnabled = enabled;
    }

}
