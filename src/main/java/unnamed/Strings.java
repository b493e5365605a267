/*
 * Looks up the game's texts by key. getString scans table for the key in column 0 and returns the
 * entry in the static column, which setLanguage sets from a code's position in codes. The language
 * is shared by the whole program, so a change shows in every text fetched afterwards. get does the
 * same lookup as getString.
 */
package unnamed;

/**
 * The game's texts in English, Spanish and Portuguese. Each row holds a key and its text in the
 * three languages; the texts are English until setLanguage picks another.
 */
public final class Strings
{
	/**
	 * Order matters: a code's index plus one is its column in table, so "es" at index 1 selects
	 * column 2.
	 */
	private static final String[] codes = { "en", "es", "pt" };

	/**
	 * Each row is key, English, Spanish, Portuguese. Every row needs all four entries, or reading
	 * a later column would throw ArrayIndexOutOfBoundsException. Keys are matched with equals in a
	 * linear scan, so if a key appeared twice the later row would never be reached.
	 */
	private static final String[][] table = {
		{ "about", "About", "Acerca de", "Sobre" },
		{ "change", "Change", "Cambiar", "Mudar" },
		{ "exit", "Exit", "Salir", "Sair" },
		{ "highScore", "High Score", "Récords", "Recordes" },
		{ "instructions", "Instructions", "Instrucciones", "Instruções" },
		{ "language", "English", "Spanish", "Português" },
		{ "loading", "Loading...", "Cargando...", "Carregando..." },
		{ "menuLanguage", "Language", "Idioma", "Idioma" },
		{ "newGame", "New Game", "Nuevo juego", "Novo jogo" },
		{ "no", "No", "No", "Não" },
		{ "off", "Off", "Desactivado", "Desligado" },
		{ "ok", "OK", "OK", "OK" },
		{ "on", "On", "Activado", "Ligado" },
		{ "options", "Options", "Opciones", "Opções" },
		{ "pause", "PAUSE", "PAUSA", "PAUSA" },
		{ "quit", "Quit", "Salir", "Sair" },
		{ "resume", "Resume", "Continuar", "Continuar" },
		{ "select", "Select", "Elegir", "Escolher" },
		{ "sound", "Sound", "Sonido", "Som" },
		{ "sounds", "Play sound?", "¿Activar sonido?", "Ativar som?" },
		{ "textInstructions",
			"Help the dog climb to the sky!\n\n"
			+ "LEFT/RIGHT or 4/6: move the dog.\n"
			+ "UP, FIRE, 2 or 5: jump from the floor, before the first pickup.\n\n"
			+ "Bone: +10 points and a bounce.\n"
			+ "Meat: doubles the score.\n"
			+ "Rocket: +100 points and a boost.\n\n"
			+ "Each pickup throws the dog higher: steer onto the next one above. "
			+ "A fall past the limit ends the climb.\n\n"
			+ "Right soft key: pause.",
			"¡Ayuda al perro a subir hasta el cielo!\n\n"
			+ "IZQUIERDA/DERECHA o 4/6: mover al perro.\n"
			+ "ARRIBA, FIRE, 2 o 5: saltar desde el suelo, antes del primer premio.\n\n"
			+ "Hueso: +10 puntos y un rebote.\n"
			+ "Carne: duplica los puntos.\n"
			+ "Cohete: +100 puntos y un impulso.\n\n"
			+ "Cada premio lanza al perro más alto: llévalo al siguiente. "
			+ "Una caída demasiado larga termina la subida.\n\n"
			+ "Tecla derecha: pausa.",
			"Ajude o cachorro a subir até o céu!\n\n"
			+ "ESQUERDA/DIREITA ou 4/6: mover o cachorro.\n"
			+ "CIMA, FIRE, 2 ou 5: pular do chão, antes do primeiro prêmio.\n\n"
			+ "Osso: +10 pontos e um pulo.\n"
			+ "Carne: dobra os pontos.\n"
			+ "Foguete: +100 pontos e um impulso.\n\n"
			+ "Cada prêmio lança o cachorro mais alto: leve-o ao próximo. "
			+ "Uma queda longa demais acaba a subida.\n\n"
			+ "Tecla direita: pausa." },
		{ "textAbout",
			"A dog, a pile of bones and a long way up.\n\n"
			+ "Climb from bone to bone past the clouds and into space, where strange visitors fly by.\n\n"
			+ "A game for MIDP 2.0 phones.",
			"Un perro, un montón de huesos y un largo camino hacia arriba.\n\n"
			+ "Sube de hueso en hueso, más allá de las nubes y hasta el espacio, donde pasan visitantes extraños.\n\n"
			+ "Un juego para teléfonos MIDP 2.0.",
			"Um cachorro, um monte de ossos e um longo caminho para cima.\n\n"
			+ "Suba de osso em osso, além das nuvens e até o espaço, onde passam visitantes estranhos.\n\n"
			+ "Um jogo para celulares MIDP 2.0." },
		{ "yes", "Yes", "Sí", "Sim" } };

	// Column of the current language in table: 1 English, 2 Spanish, 3 Portuguese.
	private static int column = 1;

	/**
	 * Takes "en", "es" or "pt"; any other code leaves the language as it is.
	 */
	public static void setLanguage(String code)
	{
		// Each of the three codes is checked, with no early exit; at most one can match since they
		// differ, and a null code matches none because equals is called on the stored code.
		for (int i = 0; i < codes.length; i++)
		{
			if (codes[i].equals(code))
			{
				column = i + 1;
			}
		}
	}

	/**
	 * Returns the text for the key in the current language, or null for an unknown key.
	 */
	public static String getString(String key)
	{
		// Only column 0 is compared, so a key that equals some translated text is not matched by
		// mistake; with column 2, "pause" gives "PAUSA".
		for (int i = 0; i < table.length; i++)
		{
			if (table[i][0].equals(key))
			{
				return table[i][column];
			}
		}
		return null;
	}

	/**
	 * Another name for getString, returning the same text, or null, for every key.
	 */
	public static String get(String key)
	{
		return getString(key);
	}
}
