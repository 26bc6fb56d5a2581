// Stand-in of GoldWallet's wallet: the gold ingots a player carries.
package me.selberio.goldwallet.wallet;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Wallet {

	private final Player player;

	public Wallet(Player player) {
		this.player = player;
	}

	public int getCurrentAmount() {
		int amount = 0;
		for (ItemStack item : player.getInventory().getContents()) {
			if (item.getType() == Material.GOLD_INGOT) {
				amount += item.getAmount();
			}
		}
		return amount;
	}

	public void removeGold(int amount) {
		player.getInventory().removeItem(new ItemStack(Material.GOLD_INGOT, amount));
	}
}
