// Stand-in for the Bukkit API (no reachable registry serves it), written from the plug-in's calls.
package org.bukkit;

public final class ChatColor {

	/**
	 * The given char followed by a colour or format code becomes the section sign and the code in
	 * lower case.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] chars = textToTranslate.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
				chars[i] = '\u00a7';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
}
