/*
 * Holds the shared recipe table and the helpers that read it. RECIPES is filled by
 * initalizeDefaultRecipes when ExtendCraft writes a fresh config, or from config.yml on load, and
 * MenuListener looks recipes up in it by the clicked item's display name. checkItemStacks decides
 * whether one inventory stack counts toward one requirement, and the two list builders turn a
 * recipe's requirements and rewards into display lines from lang.yml templates, so LanguageHandler
 * must have loaded before they run.
 */
package me.welviren.extendcraft;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.welviren.extendcraft.Recipe.ExtendRecipe;
import me.welviren.extendcraft.Recipe.RecipeEnchant;
import me.welviren.extendcraft.Recipe.RecipeRequirement;
import me.welviren.extendcraft.Recipe.RecipeReward;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class RecipeHandler {

	/**
	 * Keys compare case-insensitively, so "diamond sword i" and "Diamond Sword I" are the same
	 * entry and a second put replaces the first; iteration, such as the loop that writes config
	 * defaults, runs in alphabetical order ignoring case.
	 */
	public static TreeMap<String, ExtendRecipe> RECIPES = new TreeMap<String, ExtendRecipe>(
			String.CASE_INSENSITIVE_ORDER);

	/**
	 * Fills the table with built-in recipes; put only adds or replaces, so other entries already
	 * present stay. Several chain together: the Infused Diamond reward is a Gem requirement, the
	 * Gem is a Sword requirement, and each Diamond Sword level needs two of the level before.
	 */
	public static void initalizeDefaultRecipes() {

		RECIPES.put("Infused Diamond", new ExtendRecipe(new ArrayList<RecipeRequirement>() {
			{
				// With the MATERIAL condition any diamond counts, whatever its name; 70 is more
				// than one stack, which works because MenuListener adds up matching slots, for
				// example 64 + 6.
				add(new RecipeRequirement("Diamond", 70, Material.DIAMOND.name(),
						RecipeRequirement.REQ_CONDITION.MATERIAL));
			}
		}, new ArrayList<RecipeReward>() {
			{
				add(new RecipeReward("§3Infused Diamond§r", 1, Material.DIAMOND.name(),
						new ArrayList<RecipeEnchant>() {
							{
								add(new RecipeEnchant(Enchantment.DURABILITY.getName(), 1));
							}
						}));
			}
		}));
		RECIPES.put("The Gem of Seth", new ExtendRecipe(new ArrayList<RecipeRequirement>() {
			{
				// ALL needs both this exact display name, colour codes included, and the DIAMOND
				// type, the same name and type as the Infused Diamond reward, so plain diamonds do
				// not count.
				add(new RecipeRequirement("§3Infused Diamond§r", 1, Material.DIAMOND.name(),
						RecipeRequirement.REQ_CONDITION.ALL));
				add(new RecipeRequirement("Emerald", 1, Material.EMERALD.name(),
						RecipeRequirement.REQ_CONDITION.MATERIAL));
			}
		}, new ArrayList<RecipeReward>() {
			{
				add(new RecipeReward("§4Seth's Gem§r", new ArrayList<String>() {
					{
						add("");
						add("Be careful. You are not alone.");
					}
				}, 1, Material.EMERALD.name(), new ArrayList<RecipeEnchant>() {
					{
						add(new RecipeEnchant(Enchantment.THORNS.getName(), 1));
					}
				}));
			}
		}));
		RECIPES.put("The Sword of Seth", new ExtendRecipe(new ArrayList<RecipeRequirement>() {
			{
				add(new RecipeRequirement("§4Seth's Gem§r", 1, Material.EMERALD.name(),
						RecipeRequirement.REQ_CONDITION.ALL));
				add(new RecipeRequirement("Diamond Sword", 1, Material.DIAMOND_SWORD.name(),
						RecipeRequirement.REQ_CONDITION.MATERIAL));
			}
		}, new ArrayList<RecipeReward>() {
			{
				add(new RecipeReward("§6Seth's Sword§r", new ArrayList<String>() {
					{
						add("");
						add("The Mighty Seth does not appreciate");
						add("his sword being crafted.");
					}
				}, 1, Material.DIAMOND_SWORD.name(), new ArrayList<RecipeEnchant>() {
					{
						add(new RecipeEnchant(Enchantment.DAMAGE_ALL.getName(), 100));
					}
				}));
			}
		}));
		RECIPES.put("Diamond Sword I", new ExtendRecipe(new ArrayList<RecipeRequirement>() {
			{
				add(new RecipeRequirement("Diamond Sword", 2, Material.DIAMOND_SWORD.name(),
						RecipeRequirement.REQ_CONDITION.MATERIAL));
			}
		}, new ArrayList<RecipeReward>() {
			{
				add(new RecipeReward("Diamond Sword I", new ArrayList<String>() {
					{
						add("");
						add("Level 1");
					}
				}, 1, Material.DIAMOND_SWORD.name(), new ArrayList<RecipeEnchant>() {
					{
						add(new RecipeEnchant(Enchantment.DAMAGE_ALL.getName(), 1));
					}
				}));
			}
		}));

		RECIPES.put("Diamond Sword II", new ExtendRecipe(new ArrayList<RecipeRequirement>() {
			{
				// DISPLAYNAME checks the name only, so any item called "Diamond Sword I" counts
				// regardless of its type; the material given here is not compared.
				add(new RecipeRequirement("Diamond Sword I", 2, Material.DIAMOND_SWORD.name(),
						RecipeRequirement.REQ_CONDITION.DISPLAYNAME));
				add(new RecipeRequirement("Diamond Block", 1, Material.DIAMOND_BLOCK.name(),
						RecipeRequirement.REQ_CONDITION.MATERIAL));
			}
		}, new ArrayList<RecipeReward>() {
			{
				add(new RecipeReward("Diamond Sword II", new ArrayList<String>() {
					{
						add("");
						add("Level 2");
					}
				}, 1, Material.DIAMOND_SWORD.name(), new ArrayList<RecipeEnchant>() {
					{
						add(new RecipeEnchant(Enchantment.DAMAGE_ALL.getName(), 3));
					}
				}));
			}
		}));
		RECIPES.put("Diamond Sword III", new ExtendRecipe(new ArrayList<RecipeRequirement>() {
			{
				add(new RecipeRequirement("Diamond Sword II", 2, Material.DIAMOND_SWORD.name(),
						RecipeRequirement.REQ_CONDITION.DISPLAYNAME));
				add(new RecipeRequirement("Diamond Block", 2, Material.DIAMOND_BLOCK.name(),
						RecipeRequirement.REQ_CONDITION.MATERIAL));
			}
		}, new ArrayList<RecipeReward>() {
			{
				add(new RecipeReward("Diamond Sword III", new ArrayList<String>() {
					{
						add("");
						add("Level 3");
					}
				}, 1, Material.DIAMOND_SWORD.name(), new ArrayList<RecipeEnchant>() {
					{
						add(new RecipeEnchant(Enchantment.DAMAGE_ALL.getName(), 5));
					}
				}));
			}
		}));
		RECIPES.put("Diamond Sword IV", new ExtendRecipe(new ArrayList<RecipeRequirement>() {
			{
				add(new RecipeRequirement("Diamond Sword III", 2, Material.DIAMOND_SWORD.name(),
						RecipeRequirement.REQ_CONDITION.DISPLAYNAME));
				add(new RecipeRequirement("Diamond Block", 3, Material.DIAMOND_BLOCK.name(),
						RecipeRequirement.REQ_CONDITION.MATERIAL));
			}
		}, new ArrayList<RecipeReward>() {
			{
				add(new RecipeReward("Diamond Sword IV", new ArrayList<String>() {
					{
						add("");
						add("Level 4");
					}
				}, 1, Material.DIAMOND_SWORD.name(), new ArrayList<RecipeEnchant>() {
					{
						add(new RecipeEnchant(Enchantment.DAMAGE_ALL.getName(), 7));
					}
				}));
			}
		}));
		RECIPES.put("Diamond Sword V", new ExtendRecipe(new ArrayList<RecipeRequirement>() {
			{
				add(new RecipeRequirement("Diamond Sword IV", 2, Material.DIAMOND_SWORD.name(),
						RecipeRequirement.REQ_CONDITION.DISPLAYNAME));
				add(new RecipeRequirement("Diamond Block", 4, Material.DIAMOND_BLOCK.name(),
						RecipeRequirement.REQ_CONDITION.MATERIAL));
			}
		}, new ArrayList<RecipeReward>() {
			{
				add(new RecipeReward("Diamond Sword V", new ArrayList<String>() {
					{
						add("");
						add("Level 5");
					}
				}, 1, Material.DIAMOND_SWORD.name(), new ArrayList<RecipeEnchant>() {
					{
						add(new RecipeEnchant(Enchantment.DAMAGE_ALL.getName(), 9));
					}
				}));
			}
		}));
		RECIPES.put("The Stick of Fifty Men", new ExtendRecipe(new ArrayList<RecipeRequirement>() {
			{
				add(new RecipeRequirement("S T I C K", 50, Material.STICK.name(),
						RecipeRequirement.REQ_CONDITION.MATERIAL));
			}
		}, new ArrayList<RecipeReward>() {
			{
				add(new RecipeReward("The Stick of Fifty Men", new ArrayList<String>() {
					{
						add("");
						add("The fallen can still raise!");
					}
				}, 1, Material.STICK.name(), new ArrayList<RecipeEnchant>() {
					{
						add(new RecipeEnchant(Enchantment.DAMAGE_ALL.getName(), 15));
					}
				}));
			}
		}));

		RECIPES.put("The Book of Death", new ExtendRecipe(new ArrayList<RecipeRequirement>() {
			{
				add(new RecipeRequirement("Book", 1, Material.BOOK.name(), RecipeRequirement.REQ_CONDITION.MATERIAL));
				add(new RecipeRequirement("The Skull of Death", 1, Material.SKULL_ITEM.name(),
						RecipeRequirement.REQ_CONDITION.MATERIAL));
			}
		}, new ArrayList<RecipeReward>() {
			{
				add(new RecipeReward("The Book of Death", new ArrayList<String>() {
					{
						add("");
						add("Turning into the dark side, huh?");
					}
				}, 1, Material.BOOK.name(), new ArrayList<RecipeEnchant>() {
					{
						add(new RecipeEnchant(Enchantment.BINDING_CURSE.getName(), 2));
					}
				}));
			}
		}));
	}

	/**
	 * Tests whether item1, an inventory stack, satisfies item2, a requirement entry, under the
	 * given condition. Both stacks must have item meta, since getItemMeta is called on each before
	 * the condition is looked at. Names are compared with equals, so case and colour codes must
	 * match exactly, unlike the RECIPES keys; a stack without a display name never matches on
	 * name.
	 */
	public static boolean checkItemStacks(ItemStack item1, ItemStack item2, RecipeRequirement.REQ_CONDITION condition) {
		boolean hasSameDisplayName = item1.getItemMeta().getDisplayName() != null
				&& item2.getItemMeta().getDisplayName() != null
				&& item1.getItemMeta().getDisplayName().equals(item2.getItemMeta().getDisplayName());
		boolean hasSameMaterial = item1.getType().equals(item2.getType());

		// A missing or unknown condition matches nothing, as the default branch below.
		if (condition == null)
			return false;
		// Example: a diamond renamed "Shiny" checked against an entry named "Diamond" of type
		// DIAMOND passes MATERIAL but fails DISPLAYNAME and ALL.
		switch (condition) {
		case DISPLAYNAME:
			return hasSameDisplayName;
		case MATERIAL:
			return hasSameMaterial;
		case ALL:
			return hasSameDisplayName && hasSameMaterial;
		default:
			return false;
		}
	}

	/**
	 * Builds one line per requirement, in the order of getReq, from the requirement-list template
	 * by replacing {ITEM} with the name and {QUANTITY} with the count; with a template
	 * "{QUANTITY}x {ITEM}" the Diamond requirement above gives "70x Diamond". An empty requirement
	 * list gives an empty array.
	 */
	public static String[] getRequirementList(ExtendRecipe recipe) {
		List<RecipeRequirement> reqs = recipe.getReq();
		String[] reqList = new String[reqs.size()];
		for (int i = 0; i < reqList.length; i++) {
			// The template was already translated by MSG.toString; translating again after the
			// replacements also covers '§' codes inside item names.
			reqList[i] = ChatColor
					.translateAlternateColorCodes('§',
							LanguageHandler.MSG.REQUIREMENT_LIST.toString()
									.replace("{ITEM}", reqs.get(i).getName())
									.replace("{QUANTITY}", String.valueOf(reqs.get(i).getQuantity())));
		}
		return reqList;
	}

	public static String[] getRewardList(ExtendRecipe recipe) {
		List<RecipeReward> rews = recipe.getRew();
		String[] rewList = new String[rews.size()];
		for (int i = 0; i < rewList.length; i++) {
			// Same as the requirement list but with the reward-list template and the reward names
			// and quantities, so a reward of quantity 1 named "Diamond Sword II" yields one line.
			rewList[i] = ChatColor.translateAlternateColorCodes('§', LanguageHandler.MSG.REWARD_LIST.toString()
					.replace("{ITEM}", rews.get(i).getName()).replace("{QUANTITY}", String.valueOf(rews.get(i).getQuantity())));
		}
		return rewList;
	}
}
