package unnamed;

import framework.Game;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;

/**
 * Full-screen canvas. Key events are only buffered, then dispatched from paint after drawing. Only
 * one key is held, so a second press before the next paint overwrites lastKey.
 */
public abstract class BaseGameCanvas
	extends GameCanvas
	implements CommandListener{

	// keyboard buffer
	// ......................................................................

	public int lastKey;					// last key pressed (from keyPressed)
	private boolean keyPending = false;		// whether there are pending key presses

    // instance variables
    // ......................................................................

	public int backgroundColor;
	public boolean active;
	public Image backgroundImage;
	public Vector panels;

	private LayerManager layerManager;							// super layer manager
	private TextLabel leftWidget;								// left action widget
	private TextLabel rightWidget;								// right action widget

    public Game game;											// reference to the Game instance

	// instance methods
    // ......................................................................
	public BaseGameCanvas( Game gi ) {
		super( false );										// don't suppress key events

		// display this screen full screen
		setCommandListener( this );
		setFullScreenMode( true );

		this.game = gi;
		// The size is cached in game, and getWidth/getHeight below return these cached values.
		// super.getWidth is called here so the overrides are bypassed before the values exist.
		this.game.screenWidth = super.getWidth();
		this.game.screenHeight = super.getHeight();

		// initialize vector of panels
		panels = new Vector();

		// initialize layer manager
		layerManager = new LayerManager();
	
		// not active by default
		active = false;

		// null the background image (default background image)
		backgroundImage = null;

		leftWidget = null;						// null out left/rightWidget references for safety
		rightWidget = null;
		
	}

	public void paint( Graphics g ) {

		if ( active ) {

			// draw the background color
			if ( backgroundColor != 0xFF00FF ) {			// we're using magenta to be transparent
				g.setColor( backgroundColor );
				g.fillRect( 0, 0, getWidth(), getHeight() );
			}

			// draw the background image
			if ( backgroundImage != null )
				g.drawImage( backgroundImage,
							 ( getWidth() - backgroundImage.getWidth () ) / 2,						// center the image horizontally
							 ( getHeight() - backgroundImage.getHeight() ) / 2,						// center the image vertically
							 0 );

			drawContent( g );									// this call may alter the 'active' state
																// for instance, on exit dialog
	
			if ( active ) {
				// draw the layer manager
				if ( layerManager.getSize() > 0 ) layerManager.paint( g, 0, 0 );

				// draw all panels in the panel array

				for ( int i = 0; i < panels.size(); ++i ) {
					// Entries must be TextPanel or null. Panels are drawn after the layer manager,
					// so they appear on top of it.
					if ( panels.elementAt( i ) != null )
						( (TextPanel)panels.elementAt( i )).drawPanel( g );
				}
			}

		}


		if ( keyPending ) {

			if ( active ) {

				// getGameAction throws on key codes it does not recognise. The catch then matches
				// the same soft key codes as the first branch, and other keys are dropped.
				try {

					// A game action of 0 means the key has none, so it is matched by raw code, and
					// unmatched codes go to onOtherKey.
					if ( getGameAction( lastKey ) == 0 ) {
						// handle user key-symbol mappings
						if ( ( lastKey == -6 ) ||
							 ( lastKey == -21 ) ||
							 ( lastKey == -202 ) ||
							 ( lastKey == 21 ) ) {
							 onPrimaryKey();
						}
						else if ( ( lastKey == -7 ) ||
								  ( lastKey == -22 ) ||
								  ( lastKey == -203 ) ||
								  ( lastKey == 22 ) ) {
							   onSecondaryKey();
						}
						else {
							onOtherKey( lastKey );
						}
					}
					else if ( ( ( getGameAction( lastKey ) == Canvas.GAME_A ) &&
							  ( lastKey == -6 ) ) ||
							  ( ( getGameAction( lastKey ) == Canvas.GAME_B ) &&
							  ( lastKey == -7 ) ) ||
							  ( ( getGameAction( lastKey ) == Canvas.GAME_A ) &&
							  ( lastKey == -202 ) ) ||
							  ( ( getGameAction( lastKey ) == Canvas.GAME_B ) &&
							  ( lastKey == -203 ) ) ||
							  ( ( getGameAction( lastKey ) == Canvas.FIRE ) &&
							  ( lastKey == -6 ) )
							  ||
							  ( ( getGameAction( lastKey ) == Canvas.FIRE ) &&
							  ( lastKey == -7 ) )
							  ) {

						// soft keys that are also mapped to game actions
						if (
							 ( lastKey == -6 ) ||
							 ( lastKey == -202 )
							 ) { onPrimaryKey(); }

						else if (
								 ( lastKey == -7 ) ||
								 ( lastKey == -203 )
								 ) { onSecondaryKey(); }
					}
					else {
						// Keys with a game action outside the listed pairs go here, including -21
						// and -22.
						onOtherKey( lastKey );
					}

				}

				catch ( Exception e ) {

					if ( ( lastKey == -6 ) || ( lastKey == -21 ) ||
						 ( lastKey == -202 ) || ( lastKey == 21 ) ) { onPrimaryKey(); }

					else if ( ( lastKey == -7 ) || ( lastKey == -22 ) ||
							  ( lastKey == -203 ) || ( lastKey == 22 ) ) { onSecondaryKey(); }

				}
			}

			// The buffered key is cleared even when inactive, so a key queued before deactivation
			// is dropped.
			keyPending = false;
			
		}

	}

	/**
	 * Nothing is repainted here; the key waits for the next paint to be dispatched.
	 */
	protected final void keyPressed( int key ) {

		if ( active ) {

			lastKey = key;
			keyPending = true;

		}
		else keyPending = false;

	}

	public void onPrimaryKey() { }

	public void onSecondaryKey() { }

	protected void keyRepeated( int key ) {
		if ( active ){

			lastKey = key;
			keyPending = true;

		}
		else keyPending = false;
	}

	public void onOtherKey( int key ) { }

	//overriden in each screen to draw ui controls
	public void drawContent( Graphics g ) { }

	public final void addLayer( Layer layer ) {
		layerManager.append( layer );
	}


	public final void setLeftWidget( TextLabel newLeftWidget ) {
		// The left widget set earlier and the incoming one are removed first, so only one is drawn.
		removeLeftWidget();
		removeLayer( newLeftWidget );
		// The widget is inset from the left by FixedMath's product of the width and "0.05", and
		// aligned to the bottom edge.
		newLeftWidget.setPosition( FixedMath.multiply( getWidth(), FixedMath.parseFixed ("0.05") ),
								   getHeight() - newLeftWidget.getHeight() );
		leftWidget = newLeftWidget;
		leftWidget.setVisible( true );
		addLayer( leftWidget );
	}

	public final void setRightWidget( TextLabel newRightWidget ) {
		if ( rightWidget != null ) removeLayer( rightWidget );
		removeLayer( newRightWidget );
		rightWidget = newRightWidget;
		rightWidget.setPosition( getWidth() -
								 ( rightWidget.getWidth() + FixedMath.multiply(getWidth(), FixedMath.parseFixed("0.05") ) ),
								 getHeight() - rightWidget.getHeight() );
		rightWidget.setVisible( true );
		addLayer(rightWidget);
	}

	/**
	 * This hides the layer as well as removing it, so the widget setters make it visible again.
	 */
	public final void removeLayer( Layer widget ) {
		widget.setVisible( false );
		layerManager.remove( widget );
	}

	public final void removeLeftWidget() {
		if ( leftWidget != null ) removeLayer( leftWidget );
	}

	public final void removeWidgets() {
		removeLeftWidget();
		if ( rightWidget != null ) removeLayer( rightWidget );
	}

	/**
	 * The widgets are re-anchored with the same formulas as their setters; the panels and
	 * background image are not touched.
	 */
	protected void sizeChanged( int w, int h ) {

		// screen size has changed
		this.game.screenWidth = w;
		this.game.screenHeight = h;
		
		if ( leftWidget != null ) leftWidget
			.setPosition( FixedMath.multiply( w, FixedMath.parseFixed("0.05") ),
				h - leftWidget.getHeight() );
		if ( rightWidget != null ) rightWidget
			.setPosition( w - ( rightWidget.getWidth() +
								FixedMath.multiply( w, FixedMath.parseFixed("0.05"))),
						  h - rightWidget.getHeight() );

	}

	public void onPause() { }

	// GameCanvas's own constructor asks for the size before game is set, and gets the canvas's.
	public int getHeight() {
		return this.game != null ? this.game.screenHeight : super.getHeight();
	}
	public int getWidth() {
		return this.game != null ? this.game.screenWidth : super.getWidth();
	}

	public void commandAction(Command c, Displayable d) {
		if (c.getCommandType() != Command.OK) {
			c.getCommandType();
		}
	}
	
}
