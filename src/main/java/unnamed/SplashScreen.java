/*
 * Runs the opening sequence. It first asks whether to play sounds, with yes on the left widget and
 * no on the right, then plays a nine-frame intro animation, then shows a splash image, and finally
 * requests a timed transition to the menu. The key handlers only set started, set sound, or move
 * step forward; drawContent does the rest, one step per call. Steps 1 to 30 run the intro, 31 to
 * 60 show the splash image, and any value past 60 leaves the screen.
 */
package unnamed;

import framework.Game;

import ixterio.Ixterio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SplashScreen extends BaseGameCanvas {
    /**
     * Becomes true once, on either soft key, which ends the sound question; later soft key presses
     * do not change the sound setting.
     */
    private boolean started = false;
    private Sprite soundSprite;
    private Sprite introSprite;
    private TextLabel yesLabel;
    private TextLabel noLabel;
    private TextLabel soundsLabel;
    /**
     * Stays 0 until the first drawContent after the answer sets it to 1.
     */
    private int step = 0;

    public SplashScreen( final Game game ) {
        super( game );

        Image soundOptionImage = Game.loadImage( "/soundoption.png" );

        // The sound option image holds five frames side by side; the sprite cycles through them
        // while the prompt is shown.
        this.soundSprite = new Sprite( soundOptionImage, soundOptionImage.getWidth() / 5, soundOptionImage.getHeight() );
        this.soundSprite.setVisible( false );

        //Colocando o soundSprite na tela
        this.soundSprite.setPosition( ( this.getWidth() - this.soundSprite.getWidth() ) / 2, ( this.getHeight() - this.soundSprite.getHeight() ) / 2 );
        this.addLayer( this.soundSprite );

        final Image introSpriteImage = Game.loadImage( "/ziqx.png" );
        // Nine frames; the intro stops advancing at frame 8, the last one.
        this.introSprite = new Sprite( introSpriteImage, introSpriteImage.getWidth() / 9, introSpriteImage.getHeight() );

        this.introSprite.setPosition( ( this.getWidth() - this.introSprite.getWidth() ) / 2, ( this.getHeight() - this.introSprite.getHeight() ) / 2 );
        this.introSprite.setVisible( false );
        this.addLayer( this.introSprite );

        this.yesLabel = new TextLabel( this.game.font, 3 );

        this.noLabel = new TextLabel( this.game.font, 3 );
        this.soundsLabel = new TextLabel( this.game.font, Strings.get( "sounds" ) );
        // The label sits above the sound sprite: its y is the sprite's top minus 1.10 label
        // heights. Example: with a 10-pixel label, y is 11 above the sprite, leaving a 1-pixel
        // gap.
        this.soundsLabel.setPosition( ( this.getWidth() - this.soundsLabel.getWidth() ) / 2, this.soundSprite.getY()
                - FixedMath.multiply( this.soundsLabel.getHeight(), FixedMath.parseFixed( "1.10" ) ) );
        this.soundsLabel.setVisible( false );
        this.addLayer( this.soundsLabel );

        this.soundSprite.setVisible( true );
        this.soundsLabel.setVisible( true );
        this.started = false;

        this.removeWidgets();
        this.noLabel.setText( Strings.get( "no" ) );
        this.yesLabel.setText( Strings.get( "yes" ) );

        this.setRightWidget( this.noLabel );
        this.setLeftWidget( this.yesLabel );

        this.backgroundColor = 0xffffff;
    }

    public final void onOtherKey( final int keyCode ) {
        switch ( this.getGameAction( keyCode ) ) {
            // The FIRE action is treated like the primary key, so it answers yes or skips ahead.
            case Canvas.FIRE:
                this.onPrimaryKey();
                break;
        }
    }

    //Escolhe  som Sim
    public final void onPrimaryKey() {
        // After the answer, a press during the intro sets step to 30, so the next drawContent
        // moves it to 31 and the splash phase starts. A press during the splash sets step to 60,
        // which moves on to the exit. A press at step 0 or past 60 does nothing.
        if ( !this.started ) {
            this.started = true;
            ( ( Ixterio ) this.game ).setSoundEnabled( true );
        }
        else if ( this.step > 0 && this.step <= 30 ) {
            this.step = 30;
            System.out.println( "AVANÇO 1" );
        }
        else if ( this.step > 30 && this.step <= 60 ) {
            this.step = 60;
            System.out.println( "AVANÇO 2" );
        }
    }

    //Escolhe som Não
    public final void onSecondaryKey() {
        if ( !this.started ) {
            this.started = true;
            ( ( Ixterio ) this.game ).setSoundEnabled( false );
        }
    }

    public final void drawContent( final Graphics g ) {
        if ( this.started ) {
            // The prompt is torn down only once; a null soundSprite afterwards marks it as done.
            if ( this.soundSprite != null ) {
                this.soundSprite.setVisible( false );
                this.removeLayer( this.soundSprite );
                this.soundSprite = null;

                this.soundsLabel.setVisible( false );
                this.removeLayer( this.soundsLabel );
                this.soundsLabel = null;

                this.removeLeftWidget();
                this.removeWidgets();

                //Etapa 1 para a introSptite
                this.step = 1;
            }

            if ( this.step > 0 && this.step <= 30 ) {
                this.step++;

                if ( this.introSprite != null ) {
                    // The first intro call only makes the sprite visible. Later calls advance it
                    // one frame until frame 8, which then holds for the remaining steps.
                    if ( !this.introSprite.isVisible() ) {
                        this.introSprite.setVisible( true );
                    }
                    else if ( this.introSprite.getFrame() != 8 ) {
                        this.introSprite.nextFrame();
                    }
                }
            }
            else if ( this.step > 30 && this.step <= 60 ) {
                if ( this.introSprite != null ) {
                    this.introSprite.setVisible( false );
                    this.introSprite = null;
                }

                // The splash image is loaded once, because later calls find it already set.
                if ( this.backgroundImage == null ) {
                    this.backgroundImage = Game.loadImage( "/splash.png" );
                }

                this.step++;
            }
            else if ( this.step > 60 ) {
                // Past step 60, the splash image is freed before requesting the transition to
                // the menu with a delay of 2000.
                this.backgroundImage = null;
                this.backgroundColor = 0x8ECFF5;
                System.gc();
                ( ( Ixterio ) this.game ).showTransition( LoadingScreen.TARGET_MENU, 2000 );
            }
        }
        // While the prompt is shown, its sprite advances one frame per call; nextFrame wraps from
        // the last frame back to 0.
        if ( this.soundSprite != null && this.soundSprite.isVisible() ) {
            this.soundSprite.nextFrame();
        }
    }
}
