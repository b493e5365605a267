package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Holds the text tile layer and two scroll-arrow sprites. The text is wrapped once, in the
 * constructor, and firstLine picks which run of at most rows lines is drawn.
 */
public final class TextPanel extends LayerManager {

	private int rows, columns, maxLength;
	private FrameSheet tileSet;
	private TiledLayer tileLayer;

	private Vector lines;								// the text split into lines that fit the panel width

	private Sprite upArrow, downArrow;					// up- and down arrows for scrolling
	private int panelHeight;							// height of the panel

	private boolean shown;								// whether this panel should be shown or not
	private String text;
	private int firstLine;


	public TextPanel(FrameSheet tileSet,
					 String rawText,
					 int columns,
					 int rows,
					 int panelHeight) {

		// instantiating scroll arrow assets
		// ...............................................................

		// create a new image for the scroll arrows

		Image arrow = null;										// arrow images

		try { arrow = Image.createImage("/arrow.png"); }
		catch ( IOException ioe ) { ioe.printStackTrace(); }

		this.panelHeight = panelHeight;							// set panel height

		// instantiate scroll arrow sprites
		upArrow = new Sprite(arrow, arrow.getWidth() / 3, arrow.getHeight());
		// The arrow sheet holds three frames side by side. drawPanel uses frame 1 for a live up
		// arrow, 2 for a live down arrow and 0 for an idle one.
		upArrow.setFrame(0);
		downArrow = new Sprite(arrow, arrow.getWidth() / 3, arrow.getHeight());
		downArrow.setFrame(0);

		// instantiate the vector of wrapped lines
		lines = new Vector();

		// first line to be drawn is at 0 by default
		firstLine = 0;


		// instantiating text and text panel tile layer asset
		// ...............................................................

		tileLayer = new TiledLayer(columns, rows, tileSet.image, tileSet.frameWidth, tileSet.frameHeight);			// tile layer variable

		// append scrolling arrows and tile layer to the Z-index (backwards, so tileLayer gets drawn first, then the arrows)
		append(upArrow);
		append(downArrow);
		append(tileLayer);


		// other initializations & object construction
		// ...............................................................

		this.tileSet = tileSet;						// set tile sheet reference
		this.columns = columns;						// set number of columns
		this.rows = rows;							// set number of rows

		// instantiate text string buffer
		text = new String();

		// store the maximum length (as in number of characters)
		maxLength = rawText.length();

		// trim text to length
		if ( rawText.length() > maxLength ) {							// only show the first n characters
			text = ( rawText.substring( 0, maxLength ) );
		}
		else {
			text = rawText;
		}

		// set wrapping in stone for better performance
		wrapText();

	}

	/*
		Parse out line wraps for every line.
	 */
	private void wrapText() {
		// Each pass takes a window of at most columns characters, and findBreak moves its end back
		// to a word or newline. Columns must be positive, or start never advances. For example,
		// "hello world foo" with 8 columns gives "hello ", "world " and "foo".
		int length = text.length();

		int start = 0;
		int end;
		
		while ( start < length ) {
			
			// find the end of the phrase
			if ( ( end = start + this.columns ) > length ) {
				end = length;
			}
			
			// find the last whole word
			end = findBreak( start, end );

			// add the line
			String line = text.substring( start, end );
			lines.addElement( line );
			
			start = end;
		}
	}

	/* Finds the last whole word to wrap the line at. */
	private int findBreak( int start, int position ) {

		// A newline inside the window ends the line after it, and the newline stays in the line
		// for drawPanel to skip. A word longer than the window is cut at the window's end.
		final int length = text.length();
		int i;

		/* search for newlines first. If a newline is found, return index after
		   newline */
		for ( i = start; i < position; i++ ) {

			/* windows newline */
			if ( text.charAt( i ) == '\r' ) {
				// In "\r\n" the break lands after both characters, after a lone '\r' after it.
				return ( i + 1 < length && text.charAt( i + 1 ) == '\n' ) ? i + 2 : i + 1;
			}

			/* unix newline */
			if ( text.charAt( i ) == '\n' ) {
				return i + 1;
			}

			/* end of line, no newlines found so far. Return index after last word
			   in line */
			if ( i == position - 1 ) {
				/* if we're at the end of the line and the space character, return
				   position one after the space.

				   The same applies if we're wrapping the blob of material from
				   the last word to the end of the remainder of text. */
				if ( text.charAt( i ) == ' ' ||
				     i == length - 1 ) {
					// A trailing space stays on this line, so the next line starts on a word.
					return i + 1;
				}

				/* have to backtrack to the end of the last word */
				while ( text.charAt( i ) != ' ' && i > 0 ) {
					// Backtracking may run below start; the check below sends those cases to a
					// hard cut at position.
					i--;
				}

				/* in the event that the entire line is taken by a single 'word',
				   return the last index on the line */
				if ( i <= start ) { return position; }

				/* don't count the space the word ends in against the next line */
				return i + 1;
			}
		}

		// Reached only when position is not past start, since the loop's last pass always returns.
		return position;
	}
	
	/**
	 * The layers are painted before the cells and arrow frames below are updated, so this call's
	 * changes show on the next paint.
	 */
	public final void drawPanel( Graphics g ) {
		// draw the layers
		super.paint( g, 0, 0 );

		// disable/enable the scroll arrows
		if ( shown ) {

			// ensure that the arrows are visible
			if ( !downArrow.isVisible() ||
				 !upArrow.isVisible() ) {
				downArrow.setVisible( true );
				upArrow.setVisible( true );
			}

			// draw letters
			// ................................................
			int y;

			// Example: 20 columns of 8-pixel tiles give x = 21 * 8 / 9 = 18 with integer division.
			// 6 rows of 12-pixel tiles give y = 24.
			tileLayer.setPosition(
				0 + ( ( ( columns + 1 ) * tileSet.frameWidth ) / 9 ),
				0 + ( ( rows * tileSet.frameHeight ) / 3 ) );

			// clear previously drawn text
			for ( int x = 0; x < columns; x++ ) {
				// Tile 0 is empty, so this blanks every cell and shorter lines leave no old
				// characters behind.
				for ( int row = 0; row < rows; row++ ) {
					// erase characters in the tile layer
					tileLayer.setCell( x, row, 0 );
				}
			}

			String line;
			y = firstLine;

			// insert text one line at a time
			for ( int row = 0;
				  y < lines.size() &&
				  row < rows;
				  row++, y++ ) {

				line = (String)lines.elementAt( y );

				// Space (code 32) maps to tile 1, so the sheet holds glyphs in character-code
				// order starting at space.
				for ( int x = 0; x < line.length(); x++ ) {

					// skip line breaks, they have no tile
					if ( line.charAt( x ) == '\n' ||
						 line.charAt( x ) == '\r' ) {
						continue;
					}

					// -31 to align character indexes
					this.tileLayer.setCell ( x, row, line.charAt( x ) - 31 );
				}
			}

			upArrow.setPosition( ( columns * ( tileSet.frameWidth ) - upArrow.getWidth() ) / 2 , 5 * upArrow.getHeight() );
			downArrow.setPosition( ( columns * ( tileSet.frameWidth ) - upArrow.getWidth() ) / 2 , panelHeight - 4 * upArrow.getHeight() );

			// The up arrow is lit whenever the panel is scrolled past the first line.
			if ( firstLine > 0 ) upArrow.setFrame( 1 );
			else upArrow.setFrame( 0 );

			// check if this panel needs the downArrow
			if ( !( lines.size() > rows &&
					lines.size() - firstLine > rows ) ) {
				// The down arrow is lit only while lines remain below the window, the same test
				// scrollDown uses. For example, 10 lines, 4 rows and firstLine 6 leave it idle.
				downArrow.setFrame( 0 );
			}
			else {
				downArrow.setFrame( 2 );
			}
		}

		else if ( !shown ) {
			if ( downArrow.isVisible() ||
				 upArrow.isVisible() ) {
				downArrow.setVisible( false );
				upArrow.setVisible( false );
			}
		}

	}

	/**
	 * firstLine stops at lines.size() - rows, so the last line stays on the bottom row.
	 */
	public final void scrollDown() {
		// check if we have any phrases to scroll down to
		if ( lines.size() - firstLine > rows ) {
			firstLine++;
		}
	}

	public final void scrollUp() {
		// decrement the line to start scrolling from
		--firstLine;

		// check if we're at the top
		if ( firstLine <= 0 ) {
			firstLine = 0;
		}
	}

	/**
	 * Only the tile layer is toggled here; drawPanel shows or hides the arrows from this flag.
	 */
	public final void setShown( boolean shown ) {
		this.shown = shown;
		tileLayer.setVisible( shown );
	}

}
