/*
 * Tests the /tribeadmin subcommands, run by an op standing at (300, 300) outside any claim,
 * against Alpha, which alice chiefs at chunk 0 with resident bob. Results are checked in the saved
 * TribeData.yml, in the plug-in's in-memory tribes and in the messages sent. The last test
 * restarts the server to show that tribe, residents and claims survive on disk.
 */
package me.selberio.tribesnextdoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class TribeAdminCommandTest extends ServerTest {

	private Player alice, bob, admin;

	@Before
	public void startWithAlpha() throws Exception {
		start();
		alice = chief("alice", "Alpha", 0);
		bob = member(alice, "bob");
		admin = server.join("admin", true);
		admin.teleport(at(300, 300));
	}

	@Test
	public void backupCopiesTheConfigAndTheDataFiles() throws Exception {
		assertEquals("Tribe files backed up", run(admin, "tribeadmin backup"));
		// One backup run makes one entry under Backup. The loop compares its copies of the three
		// files with the originals by content, matched on file name alone.
		File[] backups = data("Backup").listFiles();
		assertEquals(1, backups.length);
		for (String name : new String[] {"config.yml", "Data/TribeList.yml", "Data/TribeData.yml"}) {
			assertEquals(read(name), read("Backup/" + backups[0].getName() + "/" + new File(name).getName()));
		}
		assertTrue(read("Data/TribeData.yml").contains("Alpha"));
	}

	@Test
	public void backupRemakesAMissingBackupFolder() {
		// With the folder deleted, the backup still succeeds and leaves exactly one entry, so the
		// command recreates the folder.
		assertTrue(data("Backup").delete());
		assertEquals("Tribe files backed up", run(admin, "tribeadmin backup"));
		assertEquals(1, data("Backup").listFiles().length);
	}

	@Test
	public void checkDeletesTheTribesWithNoResidents() {
		// Beta at chunk 5 and Gamma at chunk 9 each lose their only resident. That leaves both
		// empty, so check deletes them and their land goes back to None.
		Player carol = chief("carol", "Beta", 5);
		run(admin, "tribeadmin Beta remove carol");
		Player dave = chief("dave", "Gamma", 9);
		run(admin, "tribeadmin Gamma remove dave");
		run(admin, "tribeadmin check");
		assertNull(saved().get("Beta"));
		assertNull(saved().get("Gamma"));
		assertEquals("alice", saved().getString("Alpha.Chief"));
		assertEquals("None", owner(carol.getLocation()));
		assertEquals("None", owner(dave.getLocation()));
	}

	@Test
	public void addPutsAPlayerWhoHasPlayedInTheTribe() {
		// Carol joins once so she counts as having played; nobody never joined, so adding that
		// name is refused.
		join("carol");
		assertEquals("", run(admin, "tribeadmin Alpha add carol"));
		assertTrue(all(alice).endsWith("carol has been added to the tribe"));
		assertEquals(Arrays.asList("alice", "bob", "carol"), saved().getStringList("Alpha.Residents"));
		assertEquals("You sure that person has played before?", run(admin, "tribeadmin Alpha add nobody"));
	}

	@Test
	public void removeTakesTheNamedPlayerOut() {
		run(admin, "tribeadmin Alpha remove bob");
		assertEquals(Arrays.asList("alice"), saved().getStringList("Alpha.Residents"));
		assertTrue(all(alice).endsWith("bob has been kicked from the tribe"));
	}

	@Test
	public void setChiefHandsTheTribeToAnOnlinePlayer() {
		run(admin, "tribeadmin Alpha set chief bob");
		assertEquals("bob", saved().getString("Alpha.Chief"));
		assertEquals("That player needs to be online", run(admin, "tribeadmin Alpha set chief nobody").split("\n")[0]);
	}

	@Test
	public void deleteEndsTheTribe() {
		run(admin, "tribeadmin Alpha delete");
		assertNull(saved().get("Alpha"));
		assertTrue(plugin.getTribes().isEmpty());
	}

	@Test
	public void renameMovesTheTribeToTheNewName() {
		run(admin, "tribeadmin Alpha rename Alpine");
		assertEquals(Arrays.asList("alice", "bob"), saved().getStringList("Alpine.Residents"));
		assertNull(saved().get("Alpha"));
		assertEquals("Alpine", tribe("Alpine").getName());
	}

	@Test
	public void bonusSetsTheBonusChunks() {
		assertEquals("Alpha now has 4 bonus chunks total", run(admin, "tribeadmin Alpha bonus 4"));
		assertEquals(4, saved().getInt("Alpha.BonusChunks"));
		// The bonus shows up in alice's info as a claim limit of 16.
		assertTrue(run(alice, "t info").contains("Claimed: 1/16"));
	}

	@Test
	public void spawnTakesTheAdminToTheTribeSpawn() {
		assertEquals("Entering the tribe Alpha\nTeleported to tribe spawn", run(admin, "tribeadmin Alpha spawn"));
		assertEquals(8.0, admin.getLocation().getX(), 0);
	}

	@Test
	public void aMissingTribeIsAnsweredAndPlayersMayNot() {
		for (String command : new String[] {"add bob", "remove bob", "set chief bob", "delete", "rename X", "bonus 2", "spawn"}) {
			assertTrue(run(admin, "tribeadmin Nope " + command).startsWith("That tribe does not exist"));
		}
		// A plain player is refused, and the saved chief is unchanged, so nothing was deleted.
		assertTrue(run(alice, "tribeadmin Alpha delete").startsWith("You don't have permission for this command"));
		assertEquals("alice", saved().getString("Alpha.Chief"));
	}

	@Test
	public void aNewStartFindsTheTribeItsResidentsAndItsLand() throws Exception {
		alice.teleport(at(24, 8));
		run(alice, "t claim");
		server.getPluginManager().disablePlugins();
		// Clearing server makes server() build a new server over the same temporary folder, so
		// start reads everything back from the files the disabled instance saved.
		server = null;
		start();
		// A new alice object joins after the restart. Renaming first shows the reloaded tribe is
		// usable before its residents and both chunks are checked under the new name.
		run(server.join("alice", false), "t rename Alpine");
		assertEquals("alice", tribe("Alpine").getChief());
		assertEquals(Arrays.asList("alice", "bob"), tribe("Alpine").getResidents());
		assertEquals(2, tribe("Alpine").getChunks().size());
		Player stranger = join("stranger");
		// Block (24, 60, 8) lies in chunk 1, claimed before the restart, so a stranger's break is
		// still refused.
		assertFalse(stranger.breakBlock(server.getWorld("world").getBlockAt(24, 60, 8)));
	}
}
