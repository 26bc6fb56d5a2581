// Stand-in of GoldWallet's API: hands out a player's wallet.
package me.selberio.goldwallet.api;

import me.selberio.goldwallet.wallet.Wallet;

import org.bukkit.entity.Player;

public class WalletAPI {

	public Wallet getWallet(Player player) {
		return new Wallet(player);
	}
}
