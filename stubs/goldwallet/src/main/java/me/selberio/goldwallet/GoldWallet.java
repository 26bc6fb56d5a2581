// Stand-in of GoldWallet, the separate gold-currency plug-in: a player's wallet is the gold ingots
// in their inventory.
package me.selberio.goldwallet;

import me.selberio.goldwallet.api.WalletAPI;

import org.bukkit.plugin.java.JavaPlugin;

public class GoldWallet extends JavaPlugin {

	private final WalletAPI api = new WalletAPI();

	public WalletAPI getApi() {
		return api;
	}
}
