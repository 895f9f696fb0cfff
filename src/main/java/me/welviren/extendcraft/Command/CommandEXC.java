/*
 * Handles the plugin's command for players: no argument or "menu" opens the recipe menu, and
 * "reload", "rel" or "rl" rereads the configuration and rebuilds the menu pages. Opening the menu
 * stores the player's UUID at page 0 in RecipeMenu.MENUS and then asks RecipeMenu for that page.
 */
package me.welviren.extendcraft.Command;

import me.welviren.extendcraft.ExtendCraft;
import me.welviren.extendcraft.LanguageHandler;
import me.welviren.extendcraft.RecipeMenu;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandEXC implements CommandExecutor{

	private ExtendCraft plugin;
	
	public CommandEXC(ExtendCraft plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Senders that are not players fall through, and the method returns true without doing
		// anything.
		if (sender instanceof Player) {
			Player player = (Player) sender;
			
			switch (args.length) {
			
			case 0:
				openStartMenu(player);
				break;
				
				
			case 1:
				if (args[0].equals("reload") || args[0].equals("rel") || args[0].equals("rl")) {
					if (!player.hasPermission("extendcraft.reload")) {
						// Returning false makes Bukkit show the command's usage message.
						return false;
					}
					
					player.sendMessage("[EXC] Reloading configuration file...");
					
					plugin.loadConfiguration(plugin.cfFile);
					RecipeMenu.getInstance().initalizeMenu();
					
					player.sendMessage("[EXC] Reloading complete.");
					
				} else if (args[0].equals("menu")) {
					openStartMenu(player);
					
				} else {
					return false;
				}
				break;
				
				
			default:
				return false;
			}
		}
		
		return true;
	}
	
	public void openStartMenu(Player player) {
		
		if (player.hasPermission("extendcraft.menu")) {
			String uuid = player.getUniqueId().toString();
			
			// The page index must be stored first, because getFirstPage reads it back under this
			// key.
			RecipeMenu.MENUS.put(uuid, 0);
			player.openInventory(RecipeMenu.getInstance().getFirstPage(uuid));	
			
		} else {
			player.sendMessage(LanguageHandler.MSG.PREFIX.toString() + LanguageHandler.MSG.NO_PERMISSION.toString());
		}
	}

}
