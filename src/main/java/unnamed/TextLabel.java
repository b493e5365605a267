package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

// A custom Label Layer.
 public final class TextLabel extends TiledLayer
 {
    
    // The message.
    private String text = new String();
    // Max text lenght in chars.
    private int maxLength;

    // Constructs a Text Label with the specified content.
    public TextLabel(FrameSheet image, String text)
    {
        // one tile column per character of the text
        super(text.length(), 1, image.image, image.frameWidth, image.frameHeight);
        // The column count is fixed here, so texts set later are cut to this length.
        this.maxLength = text.length();
        setText(text);
    }

    // Constructs an empty Text Label with room for maxLength characters.
    public TextLabel(FrameSheet image, int maxLength)
    {
        // one tile column per character
        super(maxLength, 1, image.image, image.frameWidth, image.frameHeight);
        this.maxLength = maxLength;
        text = "";
    }

    // Sets the message.
    public void setText(String text)
    {
        // blank the row which is row "0"
        for(int c = 0; c < maxLength; c ++)
        {
            // clear the cell with the empty tile
            super.setCell(c, 0, 0);
        }
        // error check prevents string longer than maxLength
        if(text.length() > maxLength)
        {
            this.text  = text.substring(0, maxLength);
        }
        else
        {
            this.text = text;
        }
        // map each character to its tile index
        for(int c = 0; c < this.text.length(); c ++)
        {
            // Tile 0 is the blank; characters map from space upward, so ' ' (32) is tile 1 and 'A'
            // (65) is tile 34.
            super.setCell(c, 0, this.text.charAt(c) - 31);
        }
    }
 }
