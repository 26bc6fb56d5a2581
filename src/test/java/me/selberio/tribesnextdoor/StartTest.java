/*
 * Tests the plug-in's start and stop: enabling from files written beforehand, hooking GoldWallet
 * under each mix of config setting and loaded plug-ins, and disabling without touching saved data.
 */
package me.selberio.tribesnextdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Test;

import java.io.PrintStream;

public class StartTest extends ServerTest {

	@Test
	public void enableWritesTheConfigAndLoadsTheSavedTribes() throws Exception {
		// The files go in before start, so enabling must load them. Alice joins first so she is
		// online when the delayed tribe message is sent.
		write("config.yml", "Tribe:\n  Damage-On-Block-Break: 5\n");
		write("Data/TribeList.yml", "Tribes:\n- Alpha\n");
		write("Data/TribeData.yml", "Alpha:\n  Chief: alice\n  Residents:\n  - alice\n  World: world\n  TribeMsg: Hi &aall\n");
		Player alice = server().join("alice", false);
		start();
		String config = read("config.yml");
		assertTrue(config.startsWith("# Note: Gold wallet is a separate plugin"));
		assertTrue(config.contains("Damage-On-Block-Break: 5"));
		assertTrue(config.contains("Enabled: false") && config.contains("under-4-people: 200") && config.contains("- exampleop"));
		assertTrue(data("Backup").isDirectory());
		assertEquals("alice", tribe("Alpha").getChief());
		assertTrue(output.toString().contains("[broadcast] Alpha"));
		// The tribe message reaches alice only after scheduler ticks, with &a turned into the
		// section-sign colour code.
		server.getScheduler().tick(8);
		assertEquals("Alpha: Hi \u00A7aall", alice.getMessages().get(alice.getMessages().size() - 1));
	}

	@Test
	public void goldWalletIsHookedWhenTheConfigAndThePluginAreOn() throws Exception {
		assertTrue(hookLog(true, "GoldWallet", "TribesNextDoor").contains("[INFO] [TribesNextDoor] GoldWallet hooked successfully"));
		assertNotNull(plugin.walletApi);
		assertTrue(hookLog(true, "TribesNextDoor").contains("[WARNING] [TribesNextDoor] You have gold wallet enabled in config, but the plugin is not enabled"));
		assertNull(plugin.walletApi);
		assertTrue(hookLog(false, "GoldWallet", "TribesNextDoor").contains("[INFO] [TribesNextDoor] To make use of GoldWallet, please enable it"));
		assertNull(plugin.walletApi);
	}

	private String hookLog(boolean walletEnabled, String... plugins) throws Exception {
		// A fresh server in a new folder per call keeps each start apart. It must be made before
		// write, because write resolves paths against the current server's folder. The reset drops
		// log text from earlier calls.
		server = new Server(folder.newFolder(), new PrintStream(output, true));
		write("config.yml", "Gold-Wallet:\n  Enabled: " + walletEnabled + "\n");
		output.reset();
		start(plugins);
		return output.toString();
	}

	@Test
	public void disableClearsMemoryAndLosesNothingOnDisk() throws Exception {
		start();
		Player alice = chief("alice", "Alpha", 0);
		run(alice, "tc");
		run(alice, "t invite bob");
		// Read before disabling, so the equality below proves the stop left the file unchanged.
		String saved = read("Data/TribeData.yml");
		server.getPluginManager().disablePlugins();
		assertTrue(plugin.getTribes().isEmpty() && plugin.invites.isEmpty() && plugin.tribeChat.isEmpty());
		assertTrue(saved.contains("Alpha"));
		assertEquals(saved, read("Data/TribeData.yml"));
	}
}
