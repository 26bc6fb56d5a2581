/*
 * Tests /ttp, /resident and /tc on a server where alice chiefs Alpha with resident bob at chunk 0,
 * carol chiefs Beta at chunk 10, and dave has no tribe. Each test checks the text a player is sent
 * and where players end up. OtherPlugin is registered partway through a test, so the checks before
 * it run with no outside listener and the checks after it see the events changed.
 */
package me.selberio.tribesnextdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import me.selberio.tribesnextdoor.events.TribeChatEvent;
import me.selberio.tribesnextdoor.events.TribeTpEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.Before;
import org.junit.Test;

/**
 * /ttp, /resident and /tc, with two tribes and a tribeless player.
 */
public class OtherCommandsTest extends ServerTest {

	private Player alice, bob, carol, dave;

	/**
	 * Another plug-in's listener: it cancels tribe teleports to bob and shouts tribe chat.
	 */
	public static class OtherPlugin implements Listener {
		@EventHandler
		public void teleport(TribeTpEvent event) {
			// Only a target named bob cancels, so the later /ttp bob is refused while other tribe
			// teleports still go through.
			event.setCancelled(event.getPlayerTo().getName().equals("bob"));
		}

		@EventHandler
		public void chat(TribeChatEvent event) {
			event.setMsg(event.getMsg().toUpperCase());
		}
	}

	@Before
	public void startWithTwoTribes() throws Exception {
		start();
		alice = chief("alice", "Alpha", 0);
		bob = member(alice, "bob");
		carol = chief("carol", "Beta", 10);
		dave = join("dave");
	}

	@Test
	public void ttpTakesAMemberToAnOnlineMate() {
		// Moving bob far off first makes the landing point telling: alice stands at the middle of
		// chunk 0, x = 0 * 16 + 8 = 8. Bob passes into Alpha's land on arrival, hence the entering
		// line.
		bob.teleport(at(100, 100));
		assertEquals("Entering the tribe Alpha\nYou have teleported to alice", run(bob, "ttp alice"));
		assertEquals(8.0, bob.getLocation().getX(), 0);
		assertTrue(all(alice).endsWith("bob has teleported to you"));
		assertEquals("That person is not in this tribe", run(carol, "ttp alice"));
		assertEquals("That person is not online at the moment", run(bob, "ttp nobody"));
		assertEquals("/ttp <player>", run(bob, "ttp"));
		assertEquals("You are not in a tribe", run(dave, "ttp alice"));
		server.getPluginManager().registerEvents(new OtherPlugin(), plugin);
		alice.teleport(at(50, 50));
		assertEquals("", run(alice, "ttp bob"));
		assertEquals(50.0, alice.getLocation().getX(), 0);
	}

	@Test
	public void ttpIsFreeWhenTheWalletIsOnButNotHooked() {
		// The config is set after start() has loaded only TribesNextDoor, so GoldWallet is never
		// hooked and the teleport succeeds though bob holds no gold.
		plugin.getConfig().set("Gold-Wallet.Enabled", true);
		bob.teleport(at(100, 100));
		assertEquals("Entering the tribe Alpha\nYou have teleported to alice", run(bob, "ttp alice"));
		assertTrue(all(alice).endsWith("bob has teleported to you"));
	}

	@Test
	public void residentShowsTribeAndRole() {
		assertEquals("Tribe: Alpha\nRole: Resident", run(bob, "resident"));
		assertEquals("Tribe: Alpha\nRole: Chief", run(bob, "resident alice"));
		assertEquals("Tribe: None\nRole: None", run(bob, "resident dave"));
	}

	@Test
	public void tribeChatReachesTheTribeOnly() {
		assertEquals("[Tribe] (alice) hi there ", run(alice, "tc hi there"));
		assertTrue(all(bob).endsWith("[Tribe] (alice) hi there "));
		assertEquals("Tribe chat: ON", run(bob, "tc"));
		// While tribe chat is on, chat returns false for bob's message, which reaches Alpha but
		// not carol in Beta. After a second /tc it returns true and goes to everyone.
		assertFalse(bob.chat("just us"));
		assertTrue(all(alice).endsWith("[Tribe] (bob) just us"));
		assertFalse(all(carol).contains("just us"));
		server.getPluginManager().registerEvents(new OtherPlugin(), plugin);
		bob.chat("loud");
		assertTrue(all(alice).endsWith("[Tribe] (bob) LOUD"));
		assertEquals("Tribe chat: OFF", run(bob, "tc"));
		assertTrue(bob.chat("everyone"));
		assertTrue(all(carol).endsWith("<bob> everyone"));
		assertEquals("You are not in a tribe", run(dave, "tc"));
	}
}
