// Stand-in of Bukkit's Material: the block and item types the plug-in and the console use, with
// their old numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), WATER(9), GOLD_BLOCK(41), LEVER(69), STONE_PLATE(70), STONE_BUTTON(77), GOLD_INGOT(266), PAINTING(321);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
