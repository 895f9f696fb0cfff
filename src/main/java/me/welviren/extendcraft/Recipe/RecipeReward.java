/*
 * Describes one item a recipe gives: display name, lore lines, quantity, material name and
 * enchantments, stored under the alias "Reward". getItemStack builds the actual Bukkit item from
 * these fields and applies each RecipeEnchant. serialize and deserialize move the fields, nested
 * enchantments included, to and from configuration.
 */
package me.welviren.extendcraft.Recipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@SerializableAs("Reward")
public class RecipeReward implements ConfigurationSerializable {

	private String name;
	private List<String> lore;
	private int quantity;
	private String material;
	private List<RecipeEnchant> enchants;
	
	/**
	 * This form starts with an empty lore list instead of taking one.
	 */
	public RecipeReward(String name, int quantity, String material, List<RecipeEnchant> enchants) {
		this.name = name;
		this.lore = new ArrayList<String>();
		this.quantity = quantity;
		this.material = material;
		this.enchants = enchants;
	}
	
	public RecipeReward(String name, List<String> lore, int quantity, String material, List<RecipeEnchant> enchants) {
		this.name = name;
		this.lore = lore;
		this.quantity = quantity;
		this.material = material;
		this.enchants = enchants;
	}
	
	public String getName() {
		return name;
	}
	
	public List<String> getLore() {
		return lore;
	}
	
	public int getQuantity() {
		return quantity;
	}
	
	public Material getMaterial() {
		return Material.getMaterial(material);
	}
	
	public List<RecipeEnchant> getEnchants() {
		return enchants;
	}
	
	public ItemStack getItemStack() {
		// Quantity and material come straight from the fields; Material.getMaterial returns null
		// for an unknown material name.
		ItemStack item = new ItemStack(getMaterial(), getQuantity());
		
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('§', getName()));
		meta.setLore(lore);
		item.setItemMeta(meta);
		
		// addUnsafeEnchantment skips Bukkit's level and item-type checks, so configured levels
		// above the normal maximum are kept.
		for (RecipeEnchant enchant : enchants) {
			item.addUnsafeEnchantment(enchant.getEnchant(), enchant.getLevel());
		}
		
		return item;
	}
	
	public Map<String, Object> serialize() {
		Map<String, Object> hm = new HashMap<String, Object>();
		
		hm.put("name", name);
		hm.put("lore", lore);
		hm.put("quantity", quantity);
		hm.put("material", material);	
		// Enchantments go in as RecipeEnchant objects, which the configuration writes through
		// their own serialize.
		hm.put("enchants", enchants);	
		
		return hm;
	}
	
	/**
	 * Keys that are absent leave null, or 0 for quantity. A reward read without "enchants" has an
	 * empty list.
	 */
	public static RecipeReward deserialize(Map<String, Object> args) {
		String name = null;
		List<String> lore = null;
		int quantity = 0;
		String material = null;
		List<RecipeEnchant> enchants = new ArrayList<RecipeEnchant>();
		
		if (args.containsKey("name")) {
			name = (String) args.get("name");
		}
		if (args.containsKey("lore")) {
			// When "lore" is absent the lore stays null, unlike the short constructor, which
			// supplies an empty list.
			lore = (List<String>) args.get("lore");
		}
		if (args.containsKey("quantity")) {
			quantity = (int) args.get("quantity");
		}
		if (args.containsKey("material")) {
			material = (String) args.get("material");
		}
		if (args.containsKey("enchants")) {
			enchants = (List<RecipeEnchant>) args.get("enchants");
		}
		
		return new RecipeReward(name, lore, quantity, material, enchants);
	}
}
