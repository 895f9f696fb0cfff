// Stand-in for the Bukkit API (no reachable registry serves it), written from the plug-in's calls.
package org.bukkit.enchantments;

public enum Enchantment {
	BINDING_CURSE, DAMAGE_ALL, DURABILITY, THORNS;

	public String getName() {
		return name();
	}

	/** Gives null for an unknown name. */
	public static Enchantment getByName(String name) {
		for (Enchantment enchantment : values()) {
			if (enchantment.name().equals(name))
				return enchantment;
		}
		return null;
	}
}
