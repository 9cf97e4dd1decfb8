// Stand-in for the Bukkit server API: chat colours, written as the section sign and a code.
package org.bukkit;

public enum ChatColor {

	DARK_RED('4');

	public static final char COLOR_CHAR = '\u00A7';

	private static final String CODES = "0123456789abcdefklmnorx";

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}

	/**
	 * Replaces altColorChar with the section sign wherever a colour or format code follows it.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] text = textToTranslate.toCharArray();
		for (int i = 0; i + 1 < text.length; i++) {
			char next = Character.toLowerCase(text[i + 1]);
			if (text[i] == altColorChar && CODES.indexOf(next) >= 0) {
				text[i] = COLOR_CHAR;
				text[i + 1] = next;
			}
		}
		return new String(text);
	}

}
