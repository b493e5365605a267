/*
 * Opens Instructions and About from the menu and checks their titles and texts, then scrolls the
 * instructions, reading the text box's private firstLine by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class InfoScreenTest
{
	private static int firstLine(InfoScreen screen)
	{
		return ((Integer) Phone.get(Phone.get(screen, "textBox"), "firstLine")).intValue();
	}

	@Test
	public void instructionsShowTheirTextAndScrollStopsAtEitherEnd()
	{
		Phone.start();
		Phone.toMenu();
		Phone.open(3);
		InfoScreen screen = Phone.await(InfoScreen.class);
		Object panel = Phone.get(screen, "textBox");
		assertEquals("Instructions", Phone.text(screen, "titleLabel"));
		assertEquals(Strings.get("textInstructions"), Phone.get(panel, "text"));

		// last = lines - rows is the highest first line that still fills the box; last + 1
		// presses, alternating DOWN and 8, must stop there and go no further.
		int last = ((Vector) Phone.get(panel, "lines")).size() - ((Integer) Phone.get(panel, "rows")).intValue();
		assertTrue(last > 0);
		for (int i = 0; i <= last; i++)
		{
			Phone.press(i % 2 == 0 ? Phone.action(Canvas.DOWN) : Canvas.KEY_NUM8);
		}
		assertEquals(last, firstLine(screen));
		Phone.press(Phone.action(Canvas.UP));
		assertEquals(last - 1, firstLine(screen));
		// In the same way, last + 1 presses of 2, starting from last - 1, must stop at 0.
		for (int i = 0; i <= last; i++)
		{
			Phone.press(Canvas.KEY_NUM2);
		}
		assertEquals(0, firstLine(screen));
	}

	@Test
	public void aboutShowsItsText()
	{
		Phone.start();
		Phone.toMenu();
		Phone.open(4);
		InfoScreen screen = Phone.await(InfoScreen.class);
		assertEquals("About", Phone.text(screen, "titleLabel"));
		assertEquals(Strings.get("textAbout"), Phone.get(Phone.get(screen, "textBox"), "text"));
	}
}
