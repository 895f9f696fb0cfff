/*
 * Builds the shared, paged chest menu listing the recipes in RecipeHandler.RECIPES and tracks
 * which page each player is viewing. initalizeMenu must run before any page lookup: it sizes the
 * pages, fills them with one icon per recipe and, when there is more than one page, adds
 * navigation buttons in the last row. getNextPage and getPreviousPage step a player's index in
 * MENUS within bounds and return the page it then points to.
 */
package me.welviren.extendcraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.welviren.extendcraft.Recipe.ExtendRecipe;
import me.welviren.extendcraft.Recipe.RecipeReward;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RecipeMenu {

	// The recipe menu opened with the 'menu' command
	private static RecipeMenu MENU = new RecipeMenu();
	/**
	 * Page index per player UUID string; getCurrentPage unboxes the value, so a UUID that was
	 * never put here throws NullPointerException.
	 */
	public static HashMap<String, Integer> MENUS = new HashMap<String, Integer>();
	public static int maxRowsPerPage = 1;
	
	private Inventory[] pages;
	private int[] rowsOnPage;
	
	public static RecipeMenu getInstance() {
		return MENU;
	}
	
	public void initalizeMenu() {
		// Initialize pages array
		pages = new Inventory[calculatePages(RecipeHandler.RECIPES.size(), maxRowsPerPage)];
		rowsOnPage = new int[pages.length];
		
		// Initialize the individual pages
		for (int i = 0; i < pages.length; i++) {
			// Example with maxRowsPerPage 1 and 20 recipes: there are 3 pages. Pages 0 and 1 pass
			// the test (9 and 18 are within 20) and get 1 row, and page 2 gets calculateRows(20) =
			// 1. Each page then gains the button row, giving 18 slots.
			rowsOnPage[i] = (i+ 1) * ((maxRowsPerPage * 9)) <= RecipeHandler.RECIPES.size() 
					? maxRowsPerPage : calculateRows(RecipeHandler.RECIPES.size()); 
			
			if (pages.length > 1) {
				// Extra row for the next / previous page buttons
				rowsOnPage[i]++;
			}
			
			pages[i] = Bukkit.createInventory(null, rowsOnPage[i] * 9, LanguageHandler.MSG.MENU_TITLE.toString().replace("{PAGE}", String.valueOf(i + 1)));
		}
		
		addRecipes();
		if (pages.length > 1) {
			addPageButtons();
		}
	}
	
	public Inventory[] getPages() {
		return pages;
	}
	
	public Inventory getPage(int index) { 
		return pages[index];
	}
	
	public int getCurrentPage(String UUID) {
		return MENUS.get(UUID);
	}
	
	public int increasePlayerPage(String UUID) {
		// Clamped to the range 0 to pages.length - 1: with 3 pages, stepping up from page 2 stays
		// on 2.
		int newPage = Math.max(0, Math.min(getCurrentPage(UUID) + 1, pages.length - 1));
		MENUS.put(UUID, newPage);
		return newPage;
	}
	
	public int decreasePlayerPage(String UUID) {
		int newPage = Math.max(0, Math.min(getCurrentPage(UUID) - 1, pages.length - 1));
		MENUS.put(UUID, newPage);
		return newPage;
	}
	
	public Inventory getFirstPage(String UUID) {
		if (pages.length != 0) {
			return pages[getCurrentPage(UUID)];
		}
		// No recipes means no pages, so an empty inventory titled with the empty-list message is
		// built instead.
		return Bukkit.createInventory(null, 0, LanguageHandler.MSG.PREFIX.toString() + LanguageHandler.MSG.EMPTY_LIST.toString());
	}
	
	public Inventory getNextPage(String UUID) {
		return pages[increasePlayerPage(UUID)];
	}
	
	public Inventory getPreviousPage(String UUID) {
		return pages[decreasePlayerPage(UUID)];
	}
	
	private void addPageButtons() {
		ItemStack nextIS = new ItemStack(Material.STAINED_GLASS_PANE);
		ItemMeta nextIM = nextIS.getItemMeta();
		nextIM.setDisplayName("Next Page");
		nextIS.setItemMeta(nextIM);
		
		ItemStack prevIS = new ItemStack(Material.BARRIER);
		ItemMeta prevIM = prevIS.getItemMeta();
		prevIM.setDisplayName("Previous Page");
		prevIS.setItemMeta(prevIM);
		
        for (int i = 0; i < pages.length; i++) {
            if (i == 0) {
                // Slot rowsOnPage * 9 - 1 is the last slot and (rowsOnPage - 1) * 9 the first slot
                // of the last row; the first page gets only a next button and the last page only a
                // previous one.
                pages[i].setItem(rowsOnPage[i] * 9 - 1, nextIS.clone()); // next button
            } else if (i == pages.length - 1) {
                pages[i].setItem((rowsOnPage[i] - 1) * 9, prevIS.clone()); // previous button
            } else {
                pages[i].setItem((rowsOnPage[i]) * 9 - 1, nextIS.clone()); // next button
                pages[i].setItem((rowsOnPage[i] - 1) * 9, prevIS.clone()); // previous button
            }
        }
    }
	
	private void addRecipes() {
		int index = 1;
		int pageIndex = 0;
		

		if (pages.length != 0) { //  if recipe list isnt empty
			Iterator<String> recipeNames = RecipeHandler.RECIPES.keySet().iterator();

			while (recipeNames.hasNext()) {
				String recipeName = recipeNames.next();
				ExtendRecipe recipe = RecipeHandler.RECIPES.get(recipeName); 

				// The icon uses the first reward's material, so a recipe with an empty reward list
				// throws IndexOutOfBoundsException here.
				ItemStack is = new ItemStack(recipe.getRew().get(0).getMaterial());
				ItemMeta im = is.getItemMeta();

				im.setDisplayName(recipeName);
				im.setLore(makeItemLoreUsable(ExtendCraft.menuItemTemplate, recipe));
				is.setItemMeta(im);
				
				pages[pageIndex].addItem(is);
				
				index++;
				// index is the 1-based number of the next recipe; with 9 slots per page, recipe 10
				// goes to page ceil(10 / 9) - 1 = 1.
				pageIndex = calculatePages(index, maxRowsPerPage) - 1;
			}
		}
	}
	
	public List<String> makeItemLoreUsable(List<String> itemLore, ExtendRecipe recipe) {
		List<String> usableLore = new ArrayList<String>();
		
		for (int i = 0; i < itemLore.size(); i++) {
			// A line holding a placeholder is replaced as a whole by the generated lines, and
			// {REQS} is tested before {REWS}.
			if (itemLore.get(i).contains("{REQS}")) {
				usableLore.addAll(Arrays.asList(RecipeHandler.getRequirementList(recipe)));
			}
			
			else if (itemLore.get(i).contains("{REWS}")) {
				usableLore.addAll(Arrays.asList(RecipeHandler.getRewardList(recipe)));
			}
			
			else {
				usableLore.add(ChatColor.translateAlternateColorCodes('§', itemLore.get(i)));
			}
		}
		
		return usableLore;
	}
	
	private int calculateRows(int index) {
		return (int) Math.ceil((index % (maxRowsPerPage * 9)) / 9f);
	}	
	
	private int calculatePages(int index, int rows) {
		return (int) Math.ceil(index / (rows * 9f));
	}
}
