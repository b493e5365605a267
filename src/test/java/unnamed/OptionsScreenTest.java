/*
 * Checks OptionsScreen, opened as menu item 2: FIRE and the left soft key both toggle the sound,
 * and FIRE on the language row cycles English, Spanish and Portuguese, which changes the menu's
 * texts and is stored for the next start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

public class OptionsScreenTest
{
	private static OptionsScreen options()
	{
		Phone.toMenu();
		Phone.open(2);
		return Phone.await(OptionsScreen.class);
	}

	@Test
	public void soundRowTogglesTheLabelAndTheSound()
	{
		Phone.start();
		OptionsScreen screen = options();
		// It starts as Off because Phone.toMenu answers No at the sound prompt.
		assertEquals("Off", Phone.text(screen, "soundStateLabel"));

		Phone.press(Phone.action(Canvas.FIRE));
		assertTrue(Phone.game.soundEnabled);
		assertEquals("On", Phone.text(screen, "soundStateLabel"));
		Phone.press(Phone.LEFT_SOFT);
		assertFalse(Phone.game.soundEnabled);
		assertEquals("Off", Phone.text(screen, "soundStateLabel"));
	}

	@Test
	public void languageRowCyclesTheLanguagesAndEveryText()
	{
		Phone.start();
		OptionsScreen screen = options();
		Sprite flag = (Sprite) Phone.get(screen, "flagIcon");

		Phone.press(Phone.action(Canvas.DOWN));
		String[] languages = { "Spanish", "Português", "English", "Spanish" };
		for (int i = 0; i < languages.length; i++)
		{
			Phone.press(Phone.action(Canvas.FIRE));
			assertEquals(languages[i], Phone.text(screen, "languageLabel"));
			// The flag frame follows the language: 1, 2, 0, 1 for Spanish, Portuguese, English,
			// Spanish.
			assertEquals((i + 1) % 3, flag.getFrame());
		}
		Phone.press(Phone.RIGHT_SOFT);
		MainMenu menu = Phone.await(MainMenu.class);
		assertEquals("Nuevo juego", Phone.text(menu, "newGameItem"));
		assertEquals("Opciones", Phone.text(menu, "optionsItem"));
	}

	@Test
	public void okStoresTheChosenLanguageAndTheNextStartAppliesIt()
	{
		Phone.start();
		options();
		Phone.press(Phone.action(Canvas.DOWN));
		Phone.press(Phone.action(Canvas.FIRE));
		Phone.press(Phone.RIGHT_SOFT);
		Phone.await(MainMenu.class);

		// restart sets Strings back to English, so a Spanish splash prompt shows the stored choice
		// was read at start.
		Phone.restart();
		SplashScreen splash = Phone.await(SplashScreen.class);
		assertEquals("¿Activar sonido?", Phone.text(splash, "soundsLabel"));
	}
}
