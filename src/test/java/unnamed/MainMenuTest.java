/*
 * Drives MainMenu on the emulated phone: moving and wrapping the selection, replacing the soft key
 * labels, opening each item and coming back, and leaving through the Exit item or the right soft
 * key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Layer;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MainMenuTest
{
	private static int selected()
	{
		return ((Integer) Phone.get(Phone.await(MainMenu.class), "selected")).intValue();
	}

	@Test
	public void upDownAndTwoEightMoveTheSelectionAndWrap()
	{
		Phone.start();
		Phone.toMenu();

		// UP from item 0 wraps to 5 and DOWN wraps back, so the menu has six items, 0 to 5.
		Phone.press(Phone.action(Canvas.UP));
		assertEquals(5, selected());
		Phone.press(Phone.action(Canvas.DOWN));
		assertEquals(0, selected());
		Phone.press(Canvas.KEY_NUM8);
		assertEquals(1, selected());
		Phone.press(Canvas.KEY_NUM2);
		Phone.press(Canvas.KEY_NUM2);
		assertEquals(5, selected());
	}

	@Test
	public void aNewSoftKeyLabelReplacesTheOneSetBefore()
	{
		Phone.start();
		MainMenu menu = Phone.toMenu();
		Layer select = (Layer) Phone.get(menu, "leftWidget");
		Layer exit = (Layer) Phone.get(menu, "rightWidget");

		// The labels the menu set first must be hidden once new ones take their place.
		menu.setLeftWidget(new TextLabel(Phone.game.font, "A"));
		menu.setRightWidget(new TextLabel(Phone.game.font, "B"));
		assertFalse(select.isVisible());
		assertFalse(exit.isVisible());
	}

	@Test
	public void eachItemOpensItsScreenAndOkComesBackToIt()
	{
		Phone.start();
		Phone.toMenu();
		Class<?>[] screens = { HighScoresScreen.class, OptionsScreen.class, InfoScreen.class, InfoScreen.class };

		for (int item = 1; item <= 4; item++)
		{
			Phone.open(item);
			Phone.await(screens[item - 1]);
			// RIGHT_SOFT leaves each screen, and the menu must come back with the same item
			// selected.
			Phone.press(Phone.RIGHT_SOFT);
			assertEquals(item, selected());
		}
	}

	@Test
	public void exitItemAndRightSoftDestroyTheMidlet()
	{
		Phone.start();
		Phone.toMenu();
		Phone.press(Phone.action(Canvas.UP));
		Phone.press(Phone.action(Canvas.FIRE));
		// After exit the music is null and the emulator no longer runs this MIDlet; after restart
		// the right soft key must do the same.
		assertNull(Phone.game.music);
		assertNotSame(Phone.game, MIDletBridge.getCurrentMIDlet());

		Phone.restart();
		Phone.toMenu();
		Phone.press(Phone.RIGHT_SOFT);
		assertNull(Phone.game.music);
		assertNotSame(Phone.game, MIDletBridge.getCurrentMIDlet());
	}
}
