// Stand-in of Bukkit's Inventory: how many of each material a player carries.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;

public class Inventory {

	private final Map<Material, Integer> amounts = new EnumMap<Material, Integer>(Material.class);

	/**
	 * True when the inventory holds this many or more of the material in all.
	 */
	public boolean contains(Material material, int amount) {
		return amount(material) >= amount;
	}

	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			amounts.put(item.getType(), amount(item.getType()) + item.getAmount());
		}
	}

	/**
	 * Takes as many of each stack as the inventory holds, at most its amount.
	 */
	public void removeItem(ItemStack... items) {
		for (ItemStack item : items) {
			amounts.put(item.getType(), Math.max(0, amount(item.getType()) - item.getAmount()));
		}
	}

	public ItemStack[] getContents() {
		List<ItemStack> contents = new ArrayList<ItemStack>();
		for (Map.Entry<Material, Integer> entry : amounts.entrySet()) {
			contents.add(new ItemStack(entry.getKey(), entry.getValue()));
		}
		return contents.toArray(new ItemStack[0]);
	}

	private int amount(Material material) {
		Integer amount = amounts.get(material);
		return amount == null ? 0 : amount;
	}
}
