/*
 * Checks the recipe rules without Host: matching items by condition, reading a requirement's
 * condition from a map, taking required items from chosen inventory slots, and splitting the menu
 * into pages. The tests call the plug-in's static members directly. The paging test first replaces
 * the shared static state it reads (LANGCONF, RECIPES, maxRowsPerPage), so it does not depend on
 * what another test left there.
 */
package me.welviren.extendcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.welviren.extendcraft.Recipe.ExtendRecipe;
import me.welviren.extendcraft.Recipe.RecipeEnchant;
import me.welviren.extendcraft.Recipe.RecipeRequirement;
import me.welviren.extendcraft.Recipe.RecipeRequirement.REQ_CONDITION;
import me.welviren.extendcraft.Recipe.RecipeReward;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

/**
 * The rules that crafting and the menu rest on, called directly.
 */
class RecipeRulesTest {

	/**
	 * The meta is a separate object, so the name only takes effect once it is set back on the
	 * item.
	 */
	private static ItemStack named(Material type, String name) {
		ItemStack item = new ItemStack(type);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Wraps one requirement with a fixed one-diamond reward; these tests only look at the
	 * requirement.
	 */
	private static ExtendRecipe recipe(RecipeRequirement req) {
		return new ExtendRecipe(Collections.singletonList(req), Collections.singletonList(
				new RecipeReward("Reward", 1, Material.DIAMOND.name(), new ArrayList<RecipeEnchant>())));
	}

	@Test
	void checkItemStacksComparesWhatTheConditionNames() {
		ItemStack infused = named(Material.DIAMOND, "§3Infused Diamond");
		ItemStack emerald = named(Material.EMERALD, "§3Infused Diamond");
		ItemStack plain = new ItemStack(Material.DIAMOND);

		// DISPLAYNAME ignores the material, MATERIAL ignores the name (so a plain diamond
		// matches), and ALL needs both to agree.
		assertTrue(RecipeHandler.checkItemStacks(infused, emerald, REQ_CONDITION.DISPLAYNAME));
		assertFalse(RecipeHandler.checkItemStacks(infused, emerald, REQ_CONDITION.MATERIAL));
		assertTrue(RecipeHandler.checkItemStacks(infused, plain, REQ_CONDITION.MATERIAL));
		assertFalse(RecipeHandler.checkItemStacks(infused, emerald, REQ_CONDITION.ALL));
		assertTrue(RecipeHandler.checkItemStacks(infused, infused.clone(), REQ_CONDITION.ALL));
		// An item without a name never matches by name.
		assertFalse(RecipeHandler.checkItemStacks(plain, plain.clone(), REQ_CONDITION.DISPLAYNAME));
		assertFalse(RecipeHandler.checkItemStacks(plain, infused, REQ_CONDITION.ALL));
	}

	@Test
	void requirementConditionIsReadByNameOrByCode() {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("quantity", 70);
		args.put("condition", "MATERIAL");
		assertEquals(REQ_CONDITION.MATERIAL, RecipeRequirement.deserialize(args).getCondition());
		// An integer is read as a code: 1 gives DISPLAYNAME. The out-of-range 7 gives a null
		// condition instead of an error, and the quantity is still read.
		args.put("condition", 1);
		assertEquals(REQ_CONDITION.DISPLAYNAME, RecipeRequirement.deserialize(args).getCondition());
		args.put("condition", 7);
		assertNull(RecipeRequirement.deserialize(args).getCondition());
		assertEquals(70, RecipeRequirement.deserialize(args).getQuantity());
	}

	@Test
	void removeRequiredItemsClearsStacksThenTakesTheRestFromALargerOne() {
		PlayerInventory inv = new PlayerInventory();
		inv.addItem(new ItemStack(Material.DIAMOND, 64), new ItemStack(Material.EMERALD, 3),
				new ItemStack(Material.DIAMOND, 64));

		// 70 diamonds are taken from slots 0 and 2 only. Slot 0's 64 are all taken and the slot is
		// cleared, then the remaining 6 come from slot 2 (64 - 6 = 58). The emeralds in slot 1 are
		// not listed, so they stay untouched.
		recipe(new RecipeRequirement("Diamond", 70, Material.DIAMOND.name(), REQ_CONDITION.MATERIAL))
				.removeRequiredItems(inv, Arrays.asList(0, 2));

		assertNull(inv.getItem(0));
		assertEquals(3, inv.getItem(1).getAmount());
		assertEquals(58, inv.getItem(2).getAmount());
	}

	@Test
	void twentyRecipesAtOneRowMakeThreePagesWithAButtonRow() {
		// An empty language config and a cleared recipe map, so only these twenty recipes are
		// paged.
		LanguageHandler.LANGCONF = new YamlConfiguration();
		RecipeHandler.RECIPES.clear();
		for (int i = 0; i < 20; i++)
			RecipeHandler.RECIPES.put("Recipe " + i,
					recipe(new RecipeRequirement("Book", 1, Material.BOOK.name(), REQ_CONDITION.MATERIAL)));
		RecipeMenu.maxRowsPerPage = 1;
		RecipeMenu.getInstance().initalizeMenu();

		Inventory[] pages = RecipeMenu.getInstance().getPages();
		// At nine recipes a row, 20 recipes fill pages of 9, 9 and 2. Each page is 18 slots: one
		// recipe row and one button row.
		assertEquals(3, pages.length);
		for (Inventory page : pages)
			assertEquals(18, page.getSize());
		// Next (glass pane, slot 17) appears on every page but the last, and Previous (barrier,
		// slot 9) on every page but the first.
		assertEquals(Material.STAINED_GLASS_PANE, pages[0].getItem(17).getType());
		assertNull(pages[0].getItem(9));
		assertEquals(Material.BARRIER, pages[1].getItem(9).getType());
		assertEquals(Material.STAINED_GLASS_PANE, pages[1].getItem(17).getType());
		assertEquals(Material.BARRIER, pages[2].getItem(9).getType());
		assertNull(pages[2].getItem(17));
		assertEquals("Recipe 9", pages[2].getItem(1).getItemMeta().getDisplayName());
		// The last page holds only two recipes, in slots 0 and 1.
		assertNull(pages[2].getItem(2));
	}
}
