/*
 * Tests the listeners that guard claimed land and send notices, using alice's Alpha at chunk 0 and
 * carol's Beta at chunk 10, with carol as the outsider.
 */
package me.selberio.tribesnextdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.block.Action;
import org.junit.Before;
import org.junit.Test;

/**
 * The protection of Alpha's land (chunk 0, 0) and the notices, with a stranger from Beta.
 */
public class TribeListenerTest extends ServerTest {

	private Player alice, carol;
	private World world;

	@Before
	public void startWithTwoTribes() throws Exception {
		start();
		alice = chief("alice", "Alpha", 0);
		carol = chief("carol", "Beta", 10);
		world = server.getWorld("world");
	}

	@Test
	public void strangersCannotBreakInTribeLand() {
		assertFalse(carol.breakBlock(world.getBlockAt(5, 60, 5)));
		assertEquals(Material.STONE, world.getBlockAt(5, 60, 5).getType());
		// The refused break leaves carol at 18 health. A block at x 40 in unclaimed chunk 2, alice
		// in her own land, and carol with tribes.bypass all break normally.
		assertEquals(18.0, carol.getHealth(), 0);
		assertTrue(all(carol).endsWith("You can't break blocks in other peoples tribes"));
		assertTrue(carol.breakBlock(world.getBlockAt(40, 60, 5)));
		assertTrue(alice.breakBlock(world.getBlockAt(6, 60, 5)));
		carol.addPermission("tribes.bypass");
		assertTrue(carol.breakBlock(world.getBlockAt(5, 60, 5)));
	}

	@Test
	public void strangersCannotPlaceOrUseBucketsInTribeLand() {
		assertFalse(carol.placeBlock(world.getBlockAt(5, 64, 5)));
		assertFalse(carol.emptyBucket(world.getBlockAt(5, 63, 5)));
		assertFalse(carol.fillBucket(world.getBlockAt(5, 63, 5)));
		// Each refused place, empty or fill sends one Nope. An op fills in tribe land as a member
		// does.
		assertTrue(all(carol).endsWith("Nope\nNope\nNope"));
		assertEquals(Material.AIR, world.getBlockAt(5, 64, 5).getType());
		assertTrue(carol.placeBlock(world.getBlockAt(40, 64, 5)));
		assertTrue(alice.emptyBucket(world.getBlockAt(5, 63, 5)));
		assertTrue(server.join("op", true).fillBucket(world.getBlockAt(6, 63, 5)));
	}

	@Test
	public void strangersCannotUseLeversButtonsOrPlates() {
		world.getBlockAt(5, 64, 5).setTypeId(Material.LEVER.getId());
		world.getBlockAt(6, 64, 5).setTypeId(Material.STONE_PLATE.getId());
		assertFalse(carol.click(Action.RIGHT_CLICK_BLOCK, world.getBlockAt(5, 64, 5)));
		assertFalse(carol.click(Action.PHYSICAL, world.getBlockAt(6, 64, 5)));
		// Clicking the lever and stepping on the plate are refused, while a right-click on an
		// ordinary block in Alpha's land goes through.
		assertTrue(carol.click(Action.RIGHT_CLICK_BLOCK, world.getBlockAt(7, 63, 5)));
		assertTrue(alice.click(Action.RIGHT_CLICK_BLOCK, world.getBlockAt(5, 64, 5)));
	}

	@Test
	public void loginTellsTheTribeMessageTheWarningAndAnInvite() {
		run(alice, "t set msg Hello &aall");
		run(alice, "t invite dave");
		// Ticking first flushes notices queued from the earlier joins, so the checks below start
		// from the rejoin. The new notices arrive on the eighth tick, not the seventh.
		server.getScheduler().tick(8);
		Player again = join("alice");
		Player dave = join("dave");
		server.getScheduler().tick(7);
		assertEquals("", all(again) + all(dave));
		server.getScheduler().tick(1);
		// The colour code is stripped by all, and a one-resident tribe gets the under-4 warning.
		assertEquals("**YOU HAVE UNDER 4 PEOPLE IN YOUR TRIBE**\nAlpha: Hello all", all(again));
		assertEquals("You have currently been invited to join the tribe: Alpha\nType /t accept to accept it, or /t decline to decline it", all(dave));
	}

	@Test
	public void walkingInAndOutOfTribeLandIsTold() {
		carol.getMessages().clear();
		// From Beta's chunk 10, x 20 is unclaimed chunk 1, x 10 and x 12 are both in Alpha's chunk
		// 0 so the second step says nothing, x -10 is chunk -1, and teleporting back in is told
		// like walking.
		carol.move(at(20, 8));
		carol.move(at(10, 8));
		carol.move(at(12, 8));
		carol.move(at(-10, 8));
		carol.teleport(at(8, 8));
		assertEquals("Leaving the tribe Beta\nEntering the tribe Alpha\nLeaving the tribe Alpha\nEntering the tribe Alpha", all(carol));
	}

	@Test
	public void respawnIsAtTheTribeSpawn() {
		carol.teleport(at(500, 500));
		// Beta's spawn is the middle of chunk 10, x = 10 * 16 + 8 = 168; dave, with no tribe, gets
		// x 0.5 instead.
		assertEquals(168.0, carol.respawn().getX(), 0);
		assertEquals(0.5, join("dave").respawn().getX(), 0);
	}

	@Test
	public void explosionsSpareTribeLandAndItsBlocksGrowBack() {
		// Explosions centred in Alpha's land break nothing. One at x 17 in unclaimed chunk 1
		// reaches x 15 in chunk 0, where the block is back within 10 ticks while the unclaimed one
		// stays gone.
		assertEquals(0, world.explode(new Creeper(at(5, 5))));
		assertEquals(0, world.explode(new TNTPrimed(at(5, 5))));
		assertEquals(Material.STONE, world.getBlockAt(5, 63, 5).getType());
		world.explode(new Creeper(at(17, 5)));
		Block claimed = world.getBlockAt(15, 63, 5), wild = world.getBlockAt(17, 63, 5);
		assertEquals(Material.AIR, claimed.getType());
		server.getScheduler().tick(10);
		assertEquals(Material.STONE, claimed.getType());
		assertEquals(Material.AIR, wild.getType());
	}
}
