/*
 * Describes one item a recipe needs: display name, quantity, material name and the REQ_CONDITION
 * that decides how inventory items are matched against it. getItemRecipeStack turns it into an
 * ItemRecipeStack carrying that condition. serialize and deserialize move it to and from
 * configuration under the alias "Requirement".
 */
package me.welviren.extendcraft.Recipe;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.inventory.meta.ItemMeta;

@SerializableAs("Requirement")
public class RecipeRequirement implements ConfigurationSerializable {
	
	private String name;
	private int quantity;
	private String material;
	private REQ_CONDITION condition;
	
	public enum REQ_CONDITION {
		
		ALL(0),
		DISPLAYNAME(1),
		MATERIAL(2);
		
		private int type;
		/**
		 * Maps each numeric code to its constant; it is filled by the static block once all
		 * constants exist, so valueOf(int) gives null for a code such as 5 that has no constant.
		 */
		private static Map<Integer, REQ_CONDITION> map = new HashMap<Integer, REQ_CONDITION>();
		
		private REQ_CONDITION(int type) {
			this.type = type;
		}
		
		public int getType() {
			return type;
		}
		
		static {
			for (REQ_CONDITION req : REQ_CONDITION.values()) {
				map.put(req.getType(), req);
			}
		}
		
		public static REQ_CONDITION valueOf(int i) {
			return map.get(i);
		}
	}
	
	
	public RecipeRequirement(String name, int quantity, String material, REQ_CONDITION condition) {
		this.name = name;
		this.quantity = quantity;
		this.material = material;
		this.condition = condition;
	}
	
	public String getName() {
		return name;
	}
	
	public int getQuantity() {
		return quantity;
	}
	
	public Material getMaterial() {
		return Material.getMaterial(material);
	}
	
	public REQ_CONDITION getCondition() {
		return condition;
	}
	
	public ItemRecipeStack getItemRecipeStack() {
		ItemRecipeStack item = new ItemRecipeStack(getMaterial(), getQuantity(), getCondition());

		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('§', getName()));
		item.setItemMeta(meta);
		
		return item;
	}
	
	public Map<String, Object> serialize() {
		Map<String, Object> hm = new HashMap<String, Object>();

		hm.put("name", name);
		hm.put("quantity", quantity);
		hm.put("material", material);
		// The condition is written by name, which deserialize reads back through its String
		// branch.
		hm.put("condition", condition.name());
		
		return hm;

	}
	
	public static RecipeRequirement deserialize(Map<String, Object> args) {
		String name = null;
		int quantity = 0;
		String material = null;
		REQ_CONDITION condition = null;
		
		if (args.containsKey("name")) {
			name = (String) args.get("name");
		}
		if (args.containsKey("quantity")) {
			quantity = (int) args.get("quantity");
		} 
		if (args.containsKey("material")) {
			material = (String) args.get("material");
		}
		// The condition may be given as a number (0, 1, 2) or a constant name; a name that matches
		// no constant makes Enum valueOf throw IllegalArgumentException, and any other type leaves
		// it null.
		if (args.containsKey("condition")) {
			Object obj = args.get("condition");

			if (obj instanceof Integer) {
				condition = REQ_CONDITION.valueOf((Integer) obj);	
			} else if (obj instanceof String) {
				condition = REQ_CONDITION.valueOf((String) obj);
			}
		}
		
		return new RecipeRequirement(name, quantity, material, condition);
	}
}
