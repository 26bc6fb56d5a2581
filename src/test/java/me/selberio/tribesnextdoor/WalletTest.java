/*
 * Tests gold-ingot charges with GoldWallet loaded and hooked, by counting the ingots left in a
 * player's inventory after each command.
 */
package me.selberio.tribesnextdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

/**
 * The gold costs of /t spawn, /t rename and /ttp, with the wallet on.
 */
public class WalletTest extends ServerTest {

	private Player alice;

	@Before
	public void startWithTheWallet() throws Exception {
		startWithWallet();
		alice = chief("alice", "Alpha", 0);
	}

	/**
	 * True when the inventory holds exactly gold ingots: at least that many but not one more.
	 */
	private boolean holds(Player player, int gold) {
		return player.getInventory().contains(Material.GOLD_INGOT, gold) && !player.getInventory().contains(Material.GOLD_INGOT, gold + 1);
	}

	@Test
	public void spawnAndRenameCostTheirGold() {
		assertEquals("This command requires 2 gold ingot(s) to use", run(alice, "t spawn"));
		// From 203 ingots, spawn takes 2, leaving 201, and rename takes 200, leaving 1, so a
		// second rename is then refused.
		alice.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, 203));
		assertEquals("Teleported to tribe spawn", run(alice, "t spawn"));
		assertTrue(holds(alice, 201));
		run(alice, "t rename Alpine");
		assertEquals("alice", saved().getString("Alpine.Chief"));
		assertTrue(holds(alice, 1));
		assertEquals("This command requires 200 gold ingot(s) to use", run(alice, "t rename Beta"));
	}

	@Test
	public void opsPassTheCheckAndPayOnlyWhenListed() {
		// Root, an op with no gold, passes the check. Exampleop, named in the default config, pays
		// the 2 ingots, going from 5 down to 3.
		Player root = server.join("root", true);
		Player exampleop = server.join("exampleop", true);
		exampleop.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, 5));
		for (Player op : new Player[] {root, exampleop}) {
			run(alice, "t invite " + op.getName());
			run(op, "t accept");
		}
		assertEquals("Teleported to tribe spawn", run(root, "t spawn"));
		run(exampleop, "t spawn");
		assertTrue(holds(exampleop, 3));
	}

	@Test
	public void ttpCostsGoldAndStaffMustAllowIt() {
		Player bob = member(alice, "bob");
		bob.teleport(at(100, 100));
		// A ttp costs 1 ingot, taking bob from 2 to 1. A refused ttp to staff costs nothing, and
		// once staff turn on stafftp the next ttp takes the last ingot.
		assertEquals("This command requires 1 gold ingot(s) to use", run(bob, "ttp alice"));
		bob.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, 2));
		run(bob, "ttp alice");
		assertEquals(8.0, bob.getLocation().getX(), 0);
		assertTrue(holds(bob, 1));
		Player staff = member(alice, "staff");
		staff.addPermission("tribe.staff");
		assertEquals("You cannot tp to staff by default, unless they toggle it on", run(bob, "ttp staff"));
		assertTrue(holds(bob, 1));
		run(staff, "t stafftp");
		assertEquals("You have teleported to staff", run(bob, "ttp staff"));
		assertFalse(bob.getInventory().contains(Material.GOLD_INGOT, 1));
	}
}
