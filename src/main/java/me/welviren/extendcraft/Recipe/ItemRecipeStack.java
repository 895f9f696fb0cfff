/*
 * An item stack that also carries the requirement's match condition, so code comparing inventory
 * items to a requirement can read which comparison to apply from the stack itself.
 */
package me.welviren.extendcraft.Recipe;

import me.welviren.extendcraft.Recipe.RecipeRequirement.REQ_CONDITION;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemRecipeStack extends ItemStack {

	private REQ_CONDITION condition;
	
	public ItemRecipeStack(Material type, REQ_CONDITION condition) {
		super(type);
		this.condition = condition;
	}
	
	public ItemRecipeStack(Material type, int amount, REQ_CONDITION condition) {
		super(type, amount);
		this.condition = condition;
	}
	
	public REQ_CONDITION getCondition() {
		return condition;
	}
}
