package unnamed;

import static org.junit.Assert.fail;

import ixterio.Ixterio;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts ixterio.Ixterio in MicroEmulator with no display, and plays it as a player does: keys go
 * to the current screen through keyPressed, and the game loop's next paint dispatches them.
 */
final class Phone
{
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;

	static Ixterio game;

	/** A new phone. The texts go back to English, as the class Strings is new on a new phone. */
	static Ixterio start()
	{
		Strings.setLanguage("en");
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "ixterio.Ixterio" });
		return game = (Ixterio) MIDletBridge.getCurrentMIDlet();
	}

	/** Starts the MIDlet again on the same phone, whose record stores live on. */
	static Ixterio restart()
	{
		Strings.setLanguage("en");
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(false);
		return game = (Ixterio) MIDletBridge.getCurrentMIDlet();
	}

	/** From the sound prompt, No and two skips lead through the intro and loading to the menu. */
	static MainMenu toMenu()
	{
		await(SplashScreen.class);
		press(RIGHT_SOFT);
		press(LEFT_SOFT);
		press(LEFT_SOFT);
		return await(MainMenu.class);
	}

	/** Moves the menu selection down to the item and opens it. */
	static void open(int item)
	{
		for (int i = ((Integer) get(await(MainMenu.class), "selected")).intValue(); i < item; i++)
		{
			press(action(Canvas.DOWN));
		}
		press(LEFT_SOFT);
	}

	static int action(int gameAction)
	{
		return game.scene.getKeyCode(gameAction);
	}

	/** Hands the key to the current screen and waits for a paint to dispatch it. */
	static void press(int key)
	{
		final BaseGameCanvas screen = await(BaseGameCanvas.class);
		screen.keyPressed(key);
		until("key " + key + " dispatched", () -> !(Boolean) get(screen, "keyPending"));
	}

	/** Holds a game-action key down as the phone's keypad does, and hands it to the screen. */
	static void hold(int gameAction)
	{
		BaseGameCanvas screen = await(BaseGameCanvas.class);
		MIDletBridge.getGameCanvasKeyAccess(screen).recordKeyPressed(screen, gameAction);
		press(screen.getKeyCode(gameAction));
	}

	static void release(int gameAction)
	{
		BaseGameCanvas screen = game.scene;
		MIDletBridge.getGameCanvasKeyAccess(screen).recordKeyReleased(screen, gameAction);
	}

	/** Waits until the current screen is of the type and active. */
	static <T> T await(Class<T> type)
	{
		until(type.getSimpleName() + " shown", () -> type.isInstance(game.scene) && game.scene.active);
		return type.cast(game.scene);
	}

	static void until(String what, BooleanSupplier condition)
	{
		for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); sleep(20))
		{
			if (System.currentTimeMillis() > end)
			{
				fail("timed out waiting: " + what);
			}
		}
	}

	static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException ex)
		{
			throw new AssertionError(ex);
		}
	}

	static Object get(Object owner, String name)
	{
		try
		{
			return field(owner.getClass(), name).get(owner);
		}
		catch (IllegalAccessException ex)
		{
			throw new AssertionError(ex);
		}
	}

	static void set(Object owner, String name, Object value)
	{
		try
		{
			field(owner.getClass(), name).set(owner, value);
		}
		catch (IllegalAccessException ex)
		{
			throw new AssertionError(ex);
		}
	}

	/** The text a label shows. */
	static String text(Object owner, String label)
	{
		return (String) get(get(owner, label), "text");
	}

	private static Field field(Class type, String name)
	{
		for (; type != null; type = type.getSuperclass())
		{
			try
			{
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			}
			catch (NoSuchFieldException ex)
			{
				// look in the superclass
			}
		}
		throw new AssertionError("no field " + name);
	}
}
