/*
 * Copies the bundled lang.yml into the plugin folder the first time, then loads it into the static
 * LANGCONF that every MSG constant reads. Each MSG becomes text only when toString runs, by
 * looking its path up in LANGCONF, so handleConfiguration must have run before any message is
 * built.
 */
package me.welviren.extendcraft;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

public class LanguageHandler {

	public enum MSG {
		PREFIX("prefix"), NO_MATERIALS("no-materials"), REQUIREMENT_LIST("requirement-list"), REWARD_LIST(
				"reward-list"), NO_PERMISSION("no-permission"), EMPTY_LIST("empty-list"), MENU_TITLE("menu-title");

		private String path;

		MSG(String path) {
			this.path = path;
		}

		@Override
		public String toString() {
			// A key missing from lang.yml gives an empty string rather than null, so callers can
			// join messages without null checks.
			return ChatColor.translateAlternateColorCodes('§', LANGCONF.getString(path, ""));
		}

		public String getPath() {
			return this.path;
		}
	}

	public static YamlConfiguration LANGCONF;

	public static void handleConfiguration(ExtendCraft plugin, File langFile) {
		if (!langFile.exists()) {
			try {
				createLangFile(plugin, langFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		loadLanguage(langFile);
	}

	private static void loadLanguage(File langFile) {
		LANGCONF = YamlConfiguration.loadConfiguration(langFile);
	}

	private static void createLangFile(ExtendCraft plugin, File langFile) throws IOException {
		try (InputStream resourceStream = plugin.getResource("lang.yml");
				InputStreamReader inputStreamReader = new InputStreamReader(resourceStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(langFile));) {
			langFile.createNewFile();
			String str;
			// Copies line by line; newLine writes the platform's line separator, so line endings
			// may differ from the bundled file.
			while ((str = bufferedReader.readLine()) != null) {
				bufferedWriter.write(str);
				bufferedWriter.newLine();
			}
		}
	}
}
