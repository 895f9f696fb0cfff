/*
 * Holds one recipe as a list of required items and a list of reward items, and converts them to
 * Bukkit item stacks. Requirement i lines up with index i of the arrays from
 * getReqInItemRecipeStacks and getContainer, which hasRequirements compares against.
 * removeRequiredItems takes the required amounts out of chosen inventory slots, and the class is
 * read from and written to configuration under the alias "Recipe".
 */
package me.welviren.extendcraft.Recipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.welviren.extendcraft.RecipeHandler;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

@SerializableAs("Recipe")
public class ExtendRecipe implements ConfigurationSerializable {

	private List<RecipeRequirement> req;
	private List<RecipeReward> rew;
	
	public ExtendRecipe(List<RecipeRequirement> req, List<RecipeReward> rew) {
		this.req = req;
		this.rew = rew;
	}
	
	public List<RecipeRequirement> getReq() {
		return req;
	}
	
	public List<RecipeReward> getRew() {
		return rew;
	}
	
	public Map<String, Object> serialize() {
		Map<String, Object> hm = new HashMap<String, Object>();
		
		hm.put("requirement", req);
		hm.put("reward", rew);
		
		return hm;
	}
	
	/**
	 * Builds new stacks on every call, so callers may change their amounts without touching the
	 * stored requirements.
	 */
	public ItemRecipeStack[] getReqInItemRecipeStacks() {
		ItemRecipeStack[] items = new ItemRecipeStack[req.size()];
 
		for (int i =0; i < items.length; i++) {
			items[i] = req.get(i).getItemRecipeStack();
		}
		
		return items;
	}
	
	public ItemStack[] getRewInItemStacks() {
		ItemStack[] items = new ItemStack[rew.size()];
		
		for (int i = 0; i < items.length; i++) {
			items[i] = rew.get(i).getItemStack();
		}
		
		return items;
	}
	
	/**
	 * Gives a zeroed tally, one stack per requirement in the same order, for counting what has
	 * been supplied.
	 */
	public ItemRecipeStack[] getContainer() {
		ItemRecipeStack[] container = getReqInItemRecipeStacks();
		
		for (int i =0 ; i < container.length; i++) {
			container[i].setAmount(0);
		}
		
		return container;
	}
	
	public boolean hasRequirements(ItemStack[] container) {
		ItemStack[] recipeList = getReqInItemRecipeStacks();
		
		// Only the container's length is walked, so it must not be longer than the requirement
		// list. Example: requirement amounts 4 and 2 against container amounts 5 and 1 fail at
		// index 1.
		for (int i = 0; i < container.length; i++) {
			if (container[i].getAmount() < recipeList[i].getAmount()) {
				return false;
			}
		}
		
		return true;
	}
	
	public void removeRequiredItems(Inventory inv, List<Integer> reqInvSlots) {
		ItemRecipeStack[] recipeList = getReqInItemRecipeStacks();
		
		for (int j = 0; j < recipeList.length; j++) {
			ItemRecipeStack currRecipe = recipeList[j];
			
			for (int k : reqInvSlots) {
				ItemStack is = inv.getItem(k);
				
				if (is == null) {
					// Skip empty slots
					continue;
				}
				
				if (RecipeHandler.checkItemStacks(is, currRecipe, currRecipe.getCondition())) {
					// Example: with 5 needed, a slot holding 3 is cleared, leaving 2 needed; a
					// following slot of 4 drops to 2 and the need reaches 0.
					if (currRecipe.getAmount() >= is.getAmount()) {
						currRecipe.setAmount(currRecipe.getAmount() - is.getAmount());
						inv.setItem(k, null);
						
					} else {
						is.setAmount(is.getAmount() - currRecipe.getAmount());
						currRecipe.setAmount(0);
					}
					
					if (currRecipe.getAmount() == 0) {
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Absent keys keep a single placeholder entry with quantity 1; the list casts do not check
	 * element types, so a wrong type surfaces only when an element is read.
	 */
	public static ExtendRecipe deserialize(Map<String, Object> args) {
		List<RecipeRequirement> req = new ArrayList<RecipeRequirement>();
		req.add(new RecipeRequirement(null, 1, null, null));
		
		List<RecipeReward> rew = new ArrayList<RecipeReward>();
		rew.add(new RecipeReward(null, 1, null, null));
		
		if (args.containsKey("requirement")) {
			req = (List<RecipeRequirement>) args.get("requirement");
		}
		
		if (args.containsKey("reward")) {
			rew = (List<RecipeReward>) args.get("reward");
		}
		
		return new ExtendRecipe(req, rew);
	}
}
