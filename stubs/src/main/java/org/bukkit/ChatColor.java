/* Stand-in for the Bukkit server API: only what Main calls. */
package org.bukkit;

public final class ChatColor {

	/**
	 * Turns each altChar that is followed by a colour or format code into the section sign, with
	 * the code in lower case. Every other character stays as it is.
	 */
	public static String translateAlternateColorCodes(char altChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
				chars[i] = '\u00A7';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
}
