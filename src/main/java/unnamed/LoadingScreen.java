/*
 * Shows a centred loading label over a background image and, once the delay given to the
 * constructor has passed since construction, rebuilds the stored score list and opens the screen
 * picked by the target code. drawContent is polled per frame: it compares the clock with
 * startTime, rewrites the record store through RecordStorage and drops the background image. On
 * its first pass only, it then switches screens through the Ixterio game.
 */
package unnamed;

import framework.Game;

import ixterio.Ixterio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;

// Loading screen that rebuilds the stored records, then opens the target screen after a delay.
public final class LoadingScreen extends BaseGameCanvas
{
    private int delayMillis = 0;
    private int target = 0;

    private long startTime = 0;

    private String[] records;

    public static int TARGET_MENU = 0;
    public static int TARGET_GAME = 1;
    public static int TARGET_SPLASH = 3;
    public static int TARGET_RECORDS = 5;
    
    private boolean loaded = false;
    
    public LoadingScreen(Game game, int target, int delayMillis)
    {
        super(game);
        // apply background
        Image image = Game.loadImage("/background.png");
        super.backgroundImage = image;
        super.backgroundColor = 0xffffff;

        // apply label

        TextLabel textLabel = new TextLabel(game.font, Strings.get("loading"));
        // Centring: with a screen 240 wide and a label 120 wide, x is (240 - 120) / 2 = 60; y is
        // derived the same way from the heights.
        int textLabel_margin_x = (getWidth() - textLabel.getWidth()) / 2;
        int textLabel_margin_y = (getHeight() - textLabel.getHeight()) / 2;
        textLabel.setPosition(textLabel_margin_x, textLabel_margin_y);

        addLayer(textLabel);

        // set options
        this.target = target;
        this.delayMillis = delayMillis;

        // save time
        startTime = System.currentTimeMillis();
    }

    public void drawContent(Graphics g)
    {
        if(System.currentTimeMillis() - startTime >= delayMillis)
        {
            // rewrite the record store with the current top scores
            Ixterio.showRecords();
            RecordStorage.openStore();
            // records is the very array RecordStorage keeps as its top list, not a copy, so the
            // saves below work on the same array.
            records = RecordStorage.getTopScores();
            // The store is closed before deleteStore because RecordStore.deleteRecordStore fails
            // on a store that is still open; each saveScore below then reopens it, creating a
            // fresh store that holds only the kept entries.
            RecordStorage.closeStore();
            RecordStorage.deleteStore("record");
            for(int i = 0; i < records.length; i ++)
            {
                RecordStorage.saveScore(records[i]);
            }
            Ixterio.showRecords();

            super.backgroundImage = null;
            System.gc();

            // Only the first call past the delay switches screens; later calls return here. A
            // target matching none of the four codes opens no screen.
            if (!loaded)
            {
                loaded = true;
            } else
            {
                return;
            }

            super.active = false;

            if (target == TARGET_MENU)
            {
                ((Ixterio)super.game).showMainMenu(0);
            }
            else if (target == TARGET_GAME)
            {
                // Menu music is stopped before gameplay; a MediaException is printed and gameplay
                // still opens.
                if (((Ixterio) super.game).soundEnabled && ((Ixterio) super.game).music != null)
                {
                    try
                    {
                        ((Ixterio)super.game).music.stop();
                    }
                    catch (MediaException err)
                    {
                        err.printStackTrace();
                    }
                }
                ((Ixterio)super.game).showGameplay();
            }
            else if (target == TARGET_SPLASH)
            {
                ((Ixterio)super.game).showSplash();
            }
            else if (target == TARGET_RECORDS)
            {
                ((Ixterio)super.game).showHighScores(records);
            }



        }
    }
}
