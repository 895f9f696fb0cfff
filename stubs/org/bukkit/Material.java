// Stand-in for the Bukkit API (no reachable registry serves it), written from the plug-in's calls.
package org.bukkit;

public enum Material {
	BARRIER, BOOK, DIAMOND, DIAMOND_BLOCK, DIAMOND_SWORD, EMERALD, SKULL_ITEM, STAINED_GLASS_PANE, STICK;

	/** Gives null for an unknown name. */
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name))
				return material;
		}
		return null;
	}
}
