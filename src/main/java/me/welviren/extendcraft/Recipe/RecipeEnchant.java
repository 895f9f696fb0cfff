/*
 * Stores one reward enchantment as its name and level, serialized under the alias "Enchant";
 * getEnchant resolves the name to a Bukkit Enchantment with getByName on every call.
 */
package me.welviren.extendcraft.Recipe;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.enchantments.Enchantment;

@SerializableAs("Enchant")
public class RecipeEnchant implements ConfigurationSerializable {

	private String enchant;
	private int level;
	
	public RecipeEnchant(String enchant, int level) {
		this.enchant = enchant;
		this.level = level;
	}
	
	public Enchantment getEnchant() {
		return Enchantment.getByName(enchant);
	}
	
	public int getLevel() {
		return level;
	}
	
	public Map<String, Object> serialize() {
		Map<String, Object> hm = new HashMap<String, Object>();
		
		hm.put("enchant", enchant);
		hm.put("level", level);
		
		return hm;
	}
	
	public static RecipeEnchant deserialize(Map<String, Object> args) {
		String enchant = "";
		int level = 0;
		
		if (args.containsKey("enchant")) {
			enchant = (String) args.get("enchant");
		}
		
		if (args.containsKey("level")) {
			// The cast unboxes an Integer; a value of another type throws ClassCastException.
			// Missing keys leave an empty name and level 0.
			level = (int) args.get("level");
		}
		
		return new RecipeEnchant(enchant, level);
	}
}
