package me.welviren.extendcraft;

import java.util.ArrayList;
import java.util.List;

import me.welviren.extendcraft.Recipe.ExtendRecipe;
import me.welviren.extendcraft.Recipe.ItemRecipeStack;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Handles clicks inside the recipe menu pages: paging with left click, crafting with right click.
 */
public class MenuListener implements Listener {

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		// Getting all pages from the recipe menu
		Inventory[] recipePages = RecipeMenu.getInstance().getPages();
		// Pages are recognised by title only. Any inventory whose title equals a page title is
		// treated as the menu.
		for (int i = 0; i < recipePages.length; i++) {
			// Check if the InventoryClickEvent involves a RecipeMenu
			if (event.getInventory().getTitle().equals(recipePages[i].getTitle())) {
				// Getting the Player that clicked the matching page
				Player player = (Player) event.getWhoClicked();
				// Making sure that no actual item can be taken from the RecipeMenu
				event.setCancelled(true);

				if (event.isLeftClick()) {
					// Getting the RecipeMenu Instance, because we need to manipulate its variables
					RecipeMenu rm = RecipeMenu.getInstance();
					// If the player clicked the last slot of the inventory, increase his current
					// page and open it
					if (event.getSlot() == event.getInventory().getSize() - 1)
						player.openInventory(rm.getPage(rm.increasePlayerPage(player.getUniqueId().toString())));
					// If the player clicked the first slot of the last row, decrease his current
					// page and open it
					else if (event.getSlot() == event.getInventory().getSize() - 9)
						player.openInventory(rm.getPage(rm.decreasePlayerPage(player.getUniqueId().toString())));

				} else if (event.isRightClick() && player.hasPermission("extendcraft.craft")) {
					PlayerInventory inv = player.getInventory();
					// Checking to make sure that there is a valid recipe. An empty slot or an item
					// without meta or name is none.
					if (event.getCurrentItem() != null && event.getCurrentItem().getItemMeta() != null
							&& event.getCurrentItem().getItemMeta().getDisplayName() != null
							&& RecipeHandler.RECIPES.containsKey(event.getCurrentItem().getItemMeta().getDisplayName())) {
						ExtendRecipe recipe = RecipeHandler.RECIPES
								.get(event.getCurrentItem().getItemMeta().getDisplayName());

						// Bypass hands out the rewards without checking or removing any items.
						if (player.hasPermission("extendcraft.bypass")) {
							inv.addItem(recipe.getRewInItemStacks());
							return;
						}
						ItemRecipeStack[] container = recipe.getContainer();
						List<Integer> slotSaver = new ArrayList<Integer>();
						// Every matching stack is shared out over the container entries in order. An
						// entry takes only what its requirement still lacks and leaves the rest to
						// the next, as removeRequiredItems takes them, so no item counts twice.
						for (int j = 0; j < inv.getSize(); j++) {
							ItemStack item = inv.getItem(j);
							if (item != null) {
								int left = item.getAmount();
								for (int k = 0; k < container.length; k++) {
									if (RecipeHandler.checkItemStacks(item, container[k], container[k].getCondition())) {
										int used = Math.min(left, recipe.getReq().get(k).getQuantity() - container[k].getAmount());
										container[k].setAmount(container[k].getAmount() + used);
										left -= used;
										slotSaver.add(j);
									}
								}
							}
						}
						// Items are removed only once every requirement is met.
						if (recipe.hasRequirements(container)) {
							recipe.removeRequiredItems(inv, slotSaver);
							inv.addItem(recipe.getRewInItemStacks());
						} else {
							player.sendMessage(LanguageHandler.MSG.PREFIX.toString()
									+ LanguageHandler.MSG.NO_MATERIALS.toString());
						}
					}
				}
			}
		}
	}
}
