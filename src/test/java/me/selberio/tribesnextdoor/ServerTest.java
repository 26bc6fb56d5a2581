package me.selberio.tribesnextdoor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.selberio.tribesnextdoor.tribe.Tribe;
import me.selberio.tribesnextdoor.tribe.TribeBlock;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the stand-in server in the test's own folder and enables the plug-ins through their
 * plugin.yml, as the console server does.
 */
public abstract class ServerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected final ByteArrayOutputStream output = new ByteArrayOutputStream();
	protected Server server;
	protected TribesNextDoor plugin;

	protected Server server() {
		if (server == null) {
			server = new Server(folder.getRoot(), new PrintStream(output, true));
		}
		return server;
	}

	protected void start(String... plugins) throws Exception {
		server().getPluginManager().loadPlugins(getClass().getClassLoader(), plugins.length == 0 ? new String[] {"TribesNextDoor"} : plugins);
		server.getPluginManager().enablePlugins();
		plugin = (TribesNextDoor) server.getPluginManager().getPlugin("TribesNextDoor");
	}

	/**
	 * Turns the wallet on in config.yml, then starts with GoldWallet.
	 */
	protected void startWithWallet() throws Exception {
		write("config.yml", "Gold-Wallet:\n  Enabled: true\n");
		start("GoldWallet", "TribesNextDoor");
	}

	protected Player join(String name) {
		return server.join(name, false);
	}

	/**
	 * What the player is sent while running the command, a line a message, colour codes stripped.
	 */
	protected String run(Player player, String command) {
		int before = player.getMessages().size();
		player.performCommand(command);
		return ChatColor.stripColor(String.join("\n", player.getMessages().subList(before, player.getMessages().size())));
	}

	protected String all(Player player) {
		return ChatColor.stripColor(String.join("\n", player.getMessages()));
	}

	/**
	 * A player who founds the tribe in the middle of chunk (chunkX, 0).
	 */
	protected Player chief(String name, String tribe, int chunkX) {
		Player player = join(name);
		player.teleport(at(chunkX * 16 + 8, 8));
		run(player, "t create " + tribe);
		return player;
	}

	/**
	 * A player who joins the chief's tribe by invite.
	 */
	protected Player member(Player chief, String name) {
		Player player = join(name);
		run(chief, "t invite " + name);
		run(player, "t accept");
		return player;
	}

	protected Location at(double x, double z) {
		return new Location(server.getWorld("world"), x, 64, z);
	}

	protected String owner(Location location) {
		return new TribeBlock(location.getChunk(), plugin.util, plugin).getOwnerName();
	}

	protected Tribe tribe(String name) {
		for (Tribe tribe : plugin.getTribes()) {
			if (tribe.getName().equals(name)) {
				return tribe;
			}
		}
		return null;
	}

	protected File data(String name) {
		return new File(server().getFolder(), "plugins/TribesNextDoor/" + name);
	}

	protected String read(String name) throws IOException {
		return new String(Files.readAllBytes(data(name).toPath()), StandardCharsets.UTF_8);
	}

	protected void write(String name, String text) throws IOException {
		data(name).getParentFile().mkdirs();
		Files.write(data(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The tribe data as saved on disk.
	 */
	protected YamlConfiguration saved() {
		return YamlConfiguration.loadConfiguration(data("Data/TribeData.yml"));
	}
}
