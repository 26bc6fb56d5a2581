/*
 * Tests the /t subcommands through the text each player is sent, the saved TribeData.yml and the
 * plug-in's in-memory tribes, starting from Alpha founded by alice at the middle of chunk 0.
 * Further tribes are placed at known chunk offsets with chief, so which chunks border each other
 * is known. Extra players join only where a test needs them.
 */
package me.selberio.tribesnextdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import me.selberio.tribesnextdoor.tribe.Resident;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

public class TribeCommandTest extends ServerTest {

	private Player alice;

	@Before
	public void startWithAlpha() throws Exception {
		start();
		alice = chief("alice", "Alpha", 0);
	}

	@Test
	public void createFoundsATribeOnTheChunkAndRefusesWhatTheCodeRefuses() {
		// Creating makes alice both chief and maker and claims the chunk she stands in; (8, 8)
		// lies in chunk 0.
		assertEquals("alice", tribe("Alpha").getChief());
		assertEquals("alice", tribe("Alpha").getMaker());
		assertEquals("Alpha", owner(at(8, 8)));
		assertEquals(Arrays.asList("alice"), saved().getStringList("Alpha.Residents"));
		assertTrue(all(alice).contains("The tribe Alpha with the Chief alice has been made"));
		Player bob = join("bob");
		// Before moving, bob is refused because his chunk already belongs to a tribe. The later
		// refusals cover the reserved name None, a taken name, the nether world, and a player who
		// already chiefs a tribe.
		assertEquals("There is already a tribe here", run(bob, "t create Beta"));
		bob.teleport(at(100, 100));
		assertEquals("The tribe cannot have that name because i am a lazy dev", run(bob, "t create None"));
		assertEquals("There is already a tribe with that name", run(bob, "t create Alpha"));
		bob.teleport(new Location(server.getWorld("world_nether"), 100, 64, 100));
		assertTrue(run(bob, "t create Beta").startsWith("Tribes can only be made in the normal world"));
		alice.teleport(at(200, 200));
		assertEquals("That person is already in a tribe", run(alice, "t create Gamma"));
	}

	@Test
	public void infoShowsTheOwnOrTheNamedTribe() {
		chief("bob", "Beta", 5);
		String info = run(alice, "t info");
		// One resident gives a claim limit of 6 and an extra-claim limit of 10; the one claim is
		// the founding chunk.
		assertTrue(info.contains("Name: Alpha\nClaimed: 1/6\nExtra claim: 0/10\nChief: alice\nMaker: alice\nElders: []\nResidents: [alice]"));
		assertTrue(run(alice, "t info Beta").contains("Chief: bob"));
		assertEquals("That tribe does not exist", run(alice, "t info Nope"));
	}

	@Test
	public void claimTakesABorderingChunkThenPaidExtraChunksPastTheLimit() {
		// Reclaiming chunk 0 fails as already claimed, and chunk 3 fails because it does not touch
		// chunk 0. Walking chunks 1 to 5 in order keeps each new chunk next to the last.
		assertEquals("That chunk has already been claimed", run(alice, "t claim"));
		alice.teleport(at(3 * 16 + 8, 8));
		assertEquals("Chunk claim failed\nThat chunk is not connected to your tribe", run(alice, "t claim"));
		for (int x = 1; x < 6; x++) {
			alice.teleport(at(x * 16 + 8, 8));
			assertEquals("Chunk claimed", run(alice, "t claim"));
		}
		// Chunks 0 to 5 make 6, the limit for one resident, so chunk 6 is past it.
		assertEquals(6, saved().getStringList("Alpha.Chunks").size());
		alice.teleport(at(6 * 16 + 8, 8));
		// With 17 gold blocks, chunks 6 and 7 are bought as extras and 1 block remains, so each
		// costs 8. Chunk 8 is then refused and the last block is kept.
		alice.getInventory().addItem(new ItemStack(Material.GOLD_BLOCK, 17));
		assertEquals("You have reached your max claims for the amount of people in your tribe\nExtra chunk purchased successfully", run(alice, "t claim"));
		alice.teleport(at(7 * 16 + 8, 8));
		run(alice, "t claim");
		alice.teleport(at(8 * 16 + 8, 8));
		assertEquals("You have reached your max claims for the amount of people in your tribe", run(alice, "t claim"));
		assertTrue(alice.getInventory().contains(Material.GOLD_BLOCK, 1));
		assertFalse(alice.getInventory().contains(Material.GOLD_BLOCK, 2));
		// Each claimed chunk is also saved as a key named by the chunk's toString, mapped to the
		// tribe name.
		assertEquals("Alpha", saved().getString(at(7 * 16 + 8, 8).getChunk().toString()));
		assertEquals("None", owner(at(8 * 16 + 8, 8)));
		assertEquals(2, saved().getStringList("Alpha.ExtraChunks").size());
	}

	@Test
	public void claimTellsChunksOnEitherSideOfZeroApart() {
		// Beta sits at chunk -5, so chunk 5 is far from it. Chunk -4, whose middle is x = -4 * 16
		// + 8 = -56, borders it.
		Player bob = chief("bob", "Beta", -5);
		bob.teleport(at(5 * 16 + 8, 8));
		assertEquals("Chunk claim failed\nThat chunk is not connected to your tribe", run(bob, "t claim"));
		bob.teleport(at(-4 * 16 + 8, 8));
		assertEquals("Chunk claimed", run(bob, "t claim"));
	}

	@Test
	public void aFirstExtraClaimMakesTheMissingExtraChunksList() {
		// Removing the ExtraChunks list and setting bonus -5 puts Alpha past its limit with one
		// chunk, so claiming chunk 1 is a purchase that must create the list.
		plugin.tdf.getFile().set("Alpha.ExtraChunks", null);
		run(server.join("admin", true), "tribeadmin Alpha bonus -5");
		alice.teleport(at(24, 8));
		alice.getInventory().addItem(new ItemStack(Material.GOLD_BLOCK, 8));
		assertTrue(run(alice, "t claim").endsWith("Extra chunk purchased successfully"));
		assertEquals(1, saved().getStringList("Alpha.ExtraChunks").size());
	}

	@Test
	public void unclaimFreesOnlyTheTribesOwnChunk() {
		Player bob = chief("bob", "Beta", 3);
		// Bob of Beta, standing in Alpha's chunk 0, may not free it. After alice frees it, a
		// second unclaim finds no owner.
		bob.teleport(at(8, 8));
		assertEquals("Your tribe is not the owner of this chunk", run(bob, "t unclaim"));
		assertEquals("Chunk unclaimed", run(alice, "t unclaim"));
		assertEquals("None", owner(at(8, 8)));
		assertEquals(Collections.emptyList(), saved().getStringList("Alpha.Chunks"));
		assertEquals("That chunk was not claimed in the first place", run(alice, "t unclaim"));
	}

	@Test
	public void theInvitedPlayerAcceptsOrDeclines() {
		// Invites go to players by name: bob accepts, while carol declines, then has no invite
		// left to accept and stays tribeless.
		Player bob = join("bob");
		Player carol = join("carol");
		assertEquals("bob has been invited to the tribe", run(alice, "t invite bob"));
		assertTrue(all(bob).endsWith("Type /t accept to accept it, or /t decline to decline it"));
		run(alice, "t invite carol");
		assertEquals("You have declined to join the tribe Alpha", run(carol, "t decline"));
		assertEquals("bob has been added to the tribe", run(bob, "t accept"));
		assertEquals(Arrays.asList("alice", "bob"), saved().getStringList("Alpha.Residents"));
		assertEquals("You have not been invited to a tribe", run(carol, "t accept"));
		assertEquals("None", new Resident(plugin, "carol").getTribeName());
	}

	@Test
	public void aJoinRequestIsTakenOrRefusedByTheLeaders() {
		Player bob = join("bob");
		Player carol = join("carol");
		// Requests are saved in the order asked, and the chief accepts or declines each by name;
		// both answers take the name off the Requests list.
		assertEquals("You have asked to join the tribe Alpha", run(bob, "t join Alpha"));
		run(carol, "t join Alpha");
		assertEquals(Arrays.asList("bob", "carol"), saved().getStringList("Alpha.Requests"));
		assertEquals("bob has been added to the tribe", run(alice, "t accept bob"));
		assertEquals("The request of carol has been declined", run(alice, "t decline carol"));
		assertEquals(Arrays.asList("alice", "bob"), saved().getStringList("Alpha.Residents"));
		assertEquals(Collections.emptyList(), saved().getStringList("Alpha.Requests"));
		assertEquals("That person has not asked to join your tribe", run(alice, "t accept carol"));
		assertEquals("That tribe does not exist", run(carol, "t join Nope"));
	}

	@Test
	public void leaveLetsAResidentGoButNotTheChief() {
		Player bob = member(alice, "bob");
		assertEquals("You must pass ownership on before leaving your tribe", run(alice, "t leave"));
		assertEquals("Leaving the tribe Alpha", run(bob, "t leave"));
		assertTrue(all(alice).endsWith("bob has left the tribe"));
		assertEquals(Arrays.asList("alice"), saved().getStringList("Alpha.Residents"));
	}

	@Test
	public void kickRemovesAResidentAndKeepsClaimsWithinSixAResident() {
		Player bob = member(alice, "bob");
		// Even as elder, bob may not kick the chief. Alice staying first and getting no removal
		// notice shows nothing changed.
		run(alice, "t elder add bob");
		assertEquals("The chief cannot be kicked from the tribe", run(bob, "t kick alice"));
		assertEquals("alice", saved().getStringList("Alpha.Residents").get(0));
		assertFalse(all(alice).contains("removed from the tribe"));
		// Claiming chunk 1 gives two chunks, which stay after the kick since one resident still
		// allows 6.
		alice.teleport(at(24, 8));
		run(alice, "t claim");
		assertEquals("bob has been kicked from the tribe", run(alice, "t kick bob"));
		assertTrue(all(bob).endsWith("bob has been removed from the tribe"));
		assertEquals(Arrays.asList("alice"), saved().getStringList("Alpha.Residents"));
		assertEquals(2, saved().getStringList("Alpha.Chunks").size());
		assertEquals("That person was not in the tribe anyway...", run(alice, "t kick bob"));
	}

	@Test
	public void theChiefRaisesAndLowersElders() {
		member(alice, "bob");
		run(alice, "t elder add bob");
		assertEquals(Arrays.asList("bob"), saved().getStringList("Alpha.Elders"));
		assertEquals("Elder", new Resident(plugin, "bob").getRole());
		assertEquals("That person is already an elder ... moron", run(alice, "t elder add bob"));
		assertEquals("That person isn't even in the tribe you derp", run(alice, "t elder add carol"));
		assertEquals("bob is no longer town elder", run(alice, "t elder remove bob"));
		assertEquals(Collections.emptyList(), saved().getStringList("Alpha.Elders"));
	}

	@Test
	public void theChiefHandsOverToAResident() {
		member(alice, "bob");
		// Carol never joined, so she can't be chief. Bob, a resident, becomes chief in the saved
		// data and in Resident's role.
		assertEquals("That person needs to be in the tribe to be chief", run(alice, "t set chief carol"));
		assertEquals("bob is now chief", run(alice, "t set chief bob"));
		assertEquals("bob", saved().getString("Alpha.Chief"));
		assertEquals("Chief", new Resident(plugin, "bob").getRole());
	}

	@Test
	public void setSpawnInOwnLandThenSpawnGoesThere() {
		alice.teleport(at(3, 4));
		assertEquals("Tribe spawn set", run(alice, "t set spawn"));
		// The spawn is saved as "x,y,z" text. Setting it from unclaimed land at (100, 100) is
		// refused and the old spawn is kept, as the teleport back to x 3 shows.
		assertEquals("3.0,64.0,4.0", saved().getString("Alpha.Spawn"));
		alice.teleport(at(100, 100));
		assertEquals("You do not own that chunk", run(alice, "t set spawn"));
		assertEquals("Entering the tribe Alpha\nTeleported to tribe spawn", run(alice, "t spawn"));
		assertEquals(3.0, alice.getLocation().getX(), 0);
	}

	@Test
	public void setMsgSavesTheTribeMessage() {
		assertEquals("Tribe message set", run(alice, "t set msg Hello &aall of you"));
		// The message is saved raw, with its & codes untranslated.
		assertEquals("Hello &aall of you", saved().getString("Alpha.TribeMsg"));
	}

	@Test
	public void renameMovesTheTribeAndItsLandToTheNewName() throws Exception {
		run(alice, "t set msg Hi");
		run(alice, "t rename Alpine");
		assertNull(saved().get("Alpha"));
		assertEquals("alice", saved().getString("Alpine.Chief"));
		assertEquals("Hi", saved().getString("Alpine.TribeMsg"));
		// Renaming carries over the chief, message, land and tribe list entry, and /t create then
		// treats the new name as taken.
		assertEquals("Alpine", owner(at(8, 8)));
		assertTrue(read("Data/TribeList.yml").contains("- Alpine"));
		Player bob = join("bob");
		bob.teleport(at(100, 100));
		assertEquals("There is already a tribe with that name", run(bob, "t create Alpine"));
	}

	@Test
	public void deleteEndsTheTribeAndFreesItsLand() {
		run(alice, "t delete");
		assertTrue(all(alice).endsWith("The tribe Alpha has fallen into nothingness"));
		assertNull(saved().get("Alpha"));
		assertEquals("None", owner(at(8, 8)));
		assertNull(tribe("Alpha"));
	}

	@Test
	public void staffTurnTeleportsToThemOnAndOff() {
		Player staff = server.join("staff", true);
		assertEquals("Tribe teleports to you: ON", run(staff, "t stafftp"));
		// The toggle adds and removes the player's object in the plug-in's staffTp collection; a
		// non-op is refused.
		assertTrue(plugin.staffTp.contains(staff));
		assertEquals("Tribe teleports to you: OFF", run(staff, "t stafftp"));
		assertFalse(plugin.staffTp.contains(staff));
		assertEquals("You don't have permission for this command", run(alice, "t stafftp"));
	}

	@Test
	public void debugShowsTheChunkAndTheClaims() {
		alice.teleport(at(8, 40));
		// At (8, 40) the player is in chunk x 0, z 2, which the split lines print; the whole reply
		// is matched exactly.
		assertEquals("[split1] 0\n[split2] 2\n[DEBUG] 0,z 0}\n[DEBUG] 0 0", run(alice, "t debug"));
	}

	@Test
	public void onlyTheLeadersLeadAndOtherSendersAreAnswered() {
		Player bob = member(alice, "bob");
		Player carol = join("carol");
		// A plain resident gets one refusal for leader commands and another for chief commands.
		// Carol, in no tribe, is refused even claim and delete as tribeless, so membership is
		// checked before rank.
		for (String command : new String[] {"claim", "unclaim", "invite dave", "kick alice", "set spawn", "set msg hi", "accept dave"}) {
			assertEquals("You must be chief or an elder to use this command", run(bob, "t " + command));
		}
		for (String command : new String[] {"set chief bob", "elder add bob", "rename Beta", "delete"}) {
			assertEquals("You must be chief to use this command", run(bob, "t " + command));
		}
		for (String command : new String[] {"info", "leave", "spawn", "claim", "delete"}) {
			assertEquals("You are not in a tribe", run(carol, "t " + command));
		}
		// Once made elder, bob may claim chunk 1 next to chunk 0.
		run(alice, "t elder add bob");
		bob.teleport(at(24, 8));
		assertEquals("Chunk claimed", run(bob, "t claim"));
		String usage = "/t create|info|claim|unclaim|invite|accept|decline|join|leave|kick|elder|set|spawn|rename|delete|stafftp|debug";
		// No subcommand and an unknown one both give the usage line, and the console is refused
		// tribe commands.
		assertEquals(usage, run(carol, "t"));
		assertEquals(usage, run(carol, "t fly"));
		server.dispatchCommand(server.getConsoleSender(), "tribe info");
		assertTrue(output.toString().contains("[console] This command is only available ingame"));
	}
}
