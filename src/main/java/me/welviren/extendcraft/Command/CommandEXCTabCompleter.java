/*
 * Builds tab-completion suggestions for players: the first argument gets fixed subcommand names,
 * and the second gets recipe names unless the first is reload or list. Non-player senders get null
 * instead of a list.
 */
package me.welviren.extendcraft.Command;

import java.util.ArrayList;
import java.util.List;

import me.welviren.extendcraft.ExtendCraft;
import me.welviren.extendcraft.RecipeHandler;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class CommandEXCTabCompleter implements TabCompleter {
    private ExtendCraft plugin;

    public CommandEXCTabCompleter(ExtendCraft plugin) {
        this.plugin = plugin;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            List<String> container = new ArrayList<>();
            Player player = (Player) sender;
            // The length includes the word being typed, so 1 means the first argument is being
            // completed.
            switch (args.length) {
                case 1:
                    container.add("reload");
                    container.add("list");
                    container.add("recipe");
                    container.add("reward");
                    container.add("craft");
                    break;
                case 2:
                    // Any other first word, including unknown text, gets recipe-name suggestions.
                    if (!args[0].equals("reload") && !args[0].equals("list")) {
                        // Spaces become underscores so each name stays one argument, e.g. "Iron
                        // Sword" becomes "Iron_Sword".
                        for (String s : RecipeHandler.RECIPES.keySet())
                            container.add(s.replaceAll("[ ]", "_"));
                        // Keep only recipe names containing the typed text, ignoring case
                        if (!args[1].isEmpty()) {
                            // Walking backward keeps indices of unvisited entries stable while
                            // removing.
                            for (int i = container.size() - 1; i >= 0; i--) {
                                // Matches against the underscored form, so typed "sWo" keeps
                                // "Iron_Sword".
                                if (!container.get(i).toLowerCase().contains(args[1].toLowerCase())) {
                                    container.remove(i);
                                }
                            }
                        }
                    }
                    break;
                // Third and later arguments get an empty list.
                default:
                    break;
            }
            return container;
        } else return null;
    }
}
