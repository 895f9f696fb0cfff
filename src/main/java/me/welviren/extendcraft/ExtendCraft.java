package me.welviren.extendcraft;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.welviren.extendcraft.Command.CommandEXC;
import me.welviren.extendcraft.Command.CommandEXCTabCompleter;
import me.welviren.extendcraft.Recipe.ExtendRecipe;
import me.welviren.extendcraft.Recipe.RecipeEnchant;
import me.welviren.extendcraft.Recipe.RecipeRequirement;
import me.welviren.extendcraft.Recipe.RecipeReward;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. It holds the main config, the config.yml and lang.yml handles, and the lore
 * template shown on menu items.
 */
public class ExtendCraft extends JavaPlugin {

	public FileConfiguration config;
	public File cfFile;
	public File langFile;

	public static List<String> menuItemTemplate;

	static {
		// Registered in a static block so the aliases are known before config.load runs. The
		// aliases are the classes' @SerializableAs values, the type tags stored in config.yml.
		ConfigurationSerialization.registerClass(ExtendRecipe.class, "Recipe");
		ConfigurationSerialization.registerClass(RecipeRequirement.class, "Requirement");
		ConfigurationSerialization.registerClass(RecipeReward.class, "Reward");
		ConfigurationSerialization.registerClass(RecipeEnchant.class, "Enchant");

		menuItemTemplate = new ArrayList<String>();
	}

	@Override
	public void onEnable() {
		super.onEnable();

		getServer().getPluginManager().registerEvents(new MenuListener(), this);
		getCommand("exc").setExecutor(new CommandEXC(this));
		getCommand("exc").setTabCompleter(new CommandEXCTabCompleter(this));

		// Runs after the command and listener setup. Inside it, the menu is built only after
		// recipes, options and language are loaded.
		handleConfiguration();
	}

	@Override
	public void onDisable() {
		super.onDisable();
	}

	private void handleConfiguration() {
		config = this.getConfig();
		cfFile = new File(this.getDataFolder(), "config.yml");
		langFile = new File(this.getDataFolder(), "lang.yml");

		// A first run writes the built-in defaults. Later runs read the file instead, so edits on
		// disk win.
		if (!cfFile.exists())
			createConfiguration();
		else
			loadConfiguration(cfFile);

		LanguageHandler.handleConfiguration(this, langFile);

		RecipeMenu.getInstance().initalizeMenu();
	}

	/**
	 * Builds config.yml from the built-in recipes. saveConfig writes the defaults out because
	 * copyDefaults is on.
	 */
	private void createConfiguration() {
		RecipeHandler.initalizeDefaultRecipes();

		config.options().copyHeader(true);
		config.options().copyDefaults(true);
		config.options()
				.header("{REQS} will place the requirement list." + System.lineSeparator()
						+ "{REWS} will place the reward list." + System.lineSeparator()
						+ "How they are displayed, can be changed in lang.yml." + System.lineSeparator()
						+ "Text formatting is available with '§'.");

		menuItemTemplate.add("§a- Requirements --§r");
		menuItemTemplate.add("{REQS}");
		menuItemTemplate.add("");
		menuItemTemplate.add("§2--  Rewards --§r");
		menuItemTemplate.add("{REWS}");
		menuItemTemplate.add("");
		menuItemTemplate.add("§f§lRight-Click to Craft!§r");

		// The default is whatever RecipeMenu.maxRowsPerPage holds at this moment.
		config.addDefault("Options.max-rows-per-page", RecipeMenu.maxRowsPerPage);
		config.addDefault("Options.item-lore-template", menuItemTemplate);

		for (String s : RecipeHandler.RECIPES.keySet()) {
			config.addDefault("Recipes." + s, RecipeHandler.RECIPES.get(s));
		}
		saveConfig();
	}

	/**
	 * If loading fails, the error is printed and recipes and options stay as they were. A missing
	 * Recipes section makes getConfigurationSection return null.
	 */
	public void loadConfiguration(File cfFile) {
		try {
			config.load(cfFile);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
			return;
		}
		// getInt gives 0 when the key is absent.
		RecipeMenu.maxRowsPerPage = config.getInt("Options.max-rows-per-page");
		menuItemTemplate = config.getStringList("Options.item-lore-template");

		// The shared map is emptied first, so a recipe deleted from the file is gone after a reload.
		RecipeHandler.RECIPES.clear();
		for (String s : this.config.getConfigurationSection("Recipes").getKeys(false)) {
			// The cast depends on ExtendRecipe being registered above.
			RecipeHandler.RECIPES.put(s, (ExtendRecipe) config.get("Recipes." + s));
		}
	}
}
