/*
 * Builds a fixed high score table from a caller-supplied array of at least five strings. Five
 * frames of one records image mark the ranks down the left side, and each score is right-aligned
 * against a margin five percent in from the right edge. All positions are fractions of the canvas
 * size computed with FixedMath, and each row steps down by the heights of the slot sprites above
 * it. Before leaving, the screen detaches and drops every layer it created.
 */
package unnamed;

import framework.Game;

import ixterio.Ixterio;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Shows five score rows beside slot sprites. The right "ok" widget returns to the menu with
 * High Score selected.
 */
public final class HighScoresScreen extends BaseGameCanvas {
    private String[] scores;
    private TextLabel score1Label;
    private TextLabel score2Label;
    private TextLabel score3Label;
    private TextLabel score4Label;
    private TextLabel score5Label;
    private TextLabel titleLabel;
    private Sprite slot1Sprite;
    private Sprite slot2Sprite;
    private Sprite slot3Sprite;
    private Sprite slot4Sprite;
    private Sprite slot5Sprite;

    public HighScoresScreen( final Game parentGame, final String[] scores ) {
        super( parentGame );

        this.backgroundColor = 0x75BCF8;
        this.scores = scores;
        //Colocando slots na tela
        this.slot1Sprite = createSlotSprite();
        this.slot1Sprite.setFrame( 0 );

        this.slot2Sprite = createSlotSprite();
        this.slot2Sprite.setFrame( 1 );

        this.slot3Sprite = createSlotSprite();
        this.slot3Sprite.setFrame( 2 );

        this.slot4Sprite = createSlotSprite();
        this.slot4Sprite.setFrame( 3 );

        this.slot5Sprite = createSlotSprite();
        this.slot5Sprite.setFrame( 4 );

        // Example: on a 320-pixel-tall canvas, 0.14 and 0.16 give roughly 44.8 and 51.2, so each
        // score row starts a few pixels below the top of its slot.
        final int slotsY = FixedMath.multiply( this.getHeight(), FixedMath.parseFixed( "0.14" ) );
        final int scoresY = FixedMath.multiply( this.getHeight(), FixedMath.parseFixed( "0.16" ) );
        // This is the right edge shared by all score labels. On a 240-wide canvas it is 240 - 12 =
        // 228, and each label's x is 228 minus that label's width.
        final int scoresRight = this.getWidth() - FixedMath.multiply( this.getWidth(), FixedMath.parseFixed( "0.05" ) );
        final int slotsX = FixedMath.multiply( this.getWidth(), FixedMath.parseFixed( "0.10" ) );
        // These running sums match the slot rows set below. With 30-pixel slots, the score rows
        // start at scoresY, +30, +60, +90 and +120.
        final int score2Y = scoresY + this.slot1Sprite.getHeight();
        final int score3Y = score2Y + this.slot2Sprite.getHeight();
        final int score4Y = score3Y + this.slot3Sprite.getHeight();

        //Titulo da tela
        this.titleLabel = new TextLabel( this.game.font, Strings.get( "highScore" ) );
        // The title is centred horizontally and placed 2.27 percent of the height from the top.
        this.titleLabel.setPosition( this.getWidth() / 2 - this.titleLabel.getWidth() / 2, FixedMath.multiply( this.getHeight(), FixedMath
                .parseFixed( "0.0227" ) ) );

        // Indexing needs at least five entries, or it throws ArrayIndexOutOfBoundsException.
        // String.valueOf turns a null entry into the text "null".
        this.score1Label = new TextLabel( this.game.font, String.valueOf( this.scores[ 0 ] ) );
        this.score2Label = new TextLabel( this.game.font, String.valueOf( this.scores[ 1 ] ) );
        this.score3Label = new TextLabel( this.game.font, String.valueOf( this.scores[ 2 ] ) );
        this.score4Label = new TextLabel( this.game.font, String.valueOf( this.scores[ 3 ] ) );
        this.score5Label = new TextLabel( this.game.font, String.valueOf( this.scores[ 4 ] ) );
        this.score1Label.setPosition( scoresRight - this.score1Label.getWidth(), scoresY );
        this.score2Label.setPosition( scoresRight - this.score2Label.getWidth(), scoresY + this.slot1Sprite.getHeight() );
        this.score3Label.setPosition( scoresRight - this.score3Label.getWidth(), score2Y + this.slot2Sprite.getHeight() );
        this.score4Label.setPosition( scoresRight - this.score4Label.getWidth(), score3Y + this.slot3Sprite.getHeight() );
        this.score5Label.setPosition( scoresRight - this.score5Label.getWidth(), score4Y + this.slot4Sprite.getHeight() );
        this.slot1Sprite.setPosition( slotsX, slotsY );
        this.slot2Sprite.setPosition( slotsX, slotsY + this.slot1Sprite.getHeight() );
        this.slot3Sprite.setPosition( slotsX, slotsY + this.slot2Sprite.getHeight() + this.slot1Sprite.getHeight() );
        this.slot4Sprite.setPosition( slotsX, slotsY + this.slot1Sprite.getHeight() + this.slot2Sprite.getHeight() + this.slot3Sprite.getHeight() );
        this.slot5Sprite
                .setPosition( slotsX, slotsY + this.slot1Sprite.getHeight() + this.slot2Sprite.getHeight() + this.slot3Sprite.getHeight() + this.slot4Sprite.getHeight() );

        //Adicionando os layers
        this.addLayer( this.score1Label );
        this.addLayer( this.score2Label );
        this.addLayer( this.score3Label );
        this.addLayer( this.score4Label );
        this.addLayer( this.score5Label );
        this.addLayer( this.titleLabel );
        this.addLayer( this.slot1Sprite );
        this.addLayer( this.slot2Sprite );
        this.addLayer( this.slot3Sprite );
        this.addLayer( this.slot4Sprite );
        this.addLayer( this.slot5Sprite );

        this.setRightWidget( new TextLabel( this.game.font, Strings.get( "ok" ) ) );

        System.gc();
    }

    /**
     * Each call loads /records.png again. The frame width is one fifth of the image, giving frames
     * 0 to 4, one per rank. Returns null if the image could not be loaded.
     */
    private static Sprite createSlotSprite() {
        final Image slotImage = Game.loadImage( "/records.png" );
        Sprite slotSprite = null;

        if ( slotImage != null ) {
            slotSprite = new Sprite( slotImage, slotImage.getWidth() / 5, slotImage.getHeight() );
        }
        return slotSprite;
    }

    /**
     * Every layer is removed and every reference cleared before the menu is requested, so this
     * screen's images can be collected once the menu replaces it.
     */
    public final void onSecondaryKey() {
        this.removeLayer( this.score1Label );
        this.removeLayer( this.score2Label );
        this.removeLayer( this.score3Label );
        this.removeLayer( this.score4Label );
        this.removeLayer( this.score5Label );
        this.removeLayer( this.titleLabel );
        this.removeLayer( this.slot1Sprite );
        this.removeLayer( this.slot2Sprite );
        this.removeLayer( this.slot3Sprite );
        this.removeLayer( this.slot4Sprite );
        this.removeLayer( this.slot5Sprite );
        this.score1Label = null;
        this.score2Label = null;
        this.score3Label = null;
        this.score4Label = null;
        this.score5Label = null;
        this.titleLabel = null;
        this.scores = null;
        this.slot1Sprite = null;
        this.slot2Sprite = null;
        this.slot3Sprite = null;
        this.slot4Sprite = null;
        this.slot5Sprite = null;
        this.backgroundImage = null;

        ( ( Ixterio ) this.game ).showMainMenu( 1 );
    }
}
