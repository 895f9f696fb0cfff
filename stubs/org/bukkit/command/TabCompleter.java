// Stand-in for the Bukkit API (no reachable registry serves it), written from the plug-in's calls.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {

	List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
