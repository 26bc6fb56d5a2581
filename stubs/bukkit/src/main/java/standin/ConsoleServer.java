// Stand-in of a Bukkit server's console: started in a server folder, it loads the plug-in jars of
// plugins/, enables them, then takes one line at a time from standard input until stop.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class ConsoleServer {

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		server.getPluginManager().loadPlugins(new File("plugins"));
		server.getPluginManager().enablePlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// Here stop only ends this loop; on a Bukkit server, stop is a command.
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			if (!line.trim().isEmpty()) {
				try {
					run(server, line.trim().split(" +"));
				} catch (Exception e) {
					System.out.println("error: " + e);
				}
			}
		}
		server.getPluginManager().disablePlugins();
	}

	private static void run(Server server, String[] w) {
		// A Bukkit console runs each line as a command. Here a command needs a player name, or
		// console, and then a slash. Every other line scripts a player action.
		if (w.length > 1 && w[1].startsWith("/")) {
			String command = String.join(" ", Arrays.copyOfRange(w, 1, w.length)).substring(1);
			server.dispatchCommand(w[0].equals("console") ? server.getConsoleSender() : player(server, w[0]), command);
			return;
		}
		String verb = w[0];
		if (verb.equals("join")) {
			server.join(w[1], w.length > 2 && w[2].equals("op"));
		} else if (verb.equals("chat")) {
			report(verb, player(server, w[1]).chat(String.join(" ", Arrays.copyOfRange(w, 2, w.length))));
		} else if (verb.equals("move") || verb.equals("tp")) {
			Location to = new Location(server.getWorld(w.length > 5 ? w[5] : "world"), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
			report(verb, verb.equals("move") ? player(server, w[1]).move(to) : player(server, w[1]).teleport(to));
		} else if (verb.equals("break")) {
			report(verb, player(server, w[1]).breakBlock(block(server, w, 2)));
		} else if (verb.equals("place")) {
			report(verb, player(server, w[1]).placeBlock(block(server, w, 2)));
		} else if (verb.equals("empty")) {
			report(verb, player(server, w[1]).emptyBucket(block(server, w, 2)));
		} else if (verb.equals("fill")) {
			report(verb, player(server, w[1]).fillBucket(block(server, w, 2)));
		} else if (verb.equals("click")) {
			Action action = w[2].equals("physical") ? Action.PHYSICAL : w[2].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
			report(verb, player(server, w[1]).click(action, block(server, w, 3)));
		} else if (verb.equals("setblock")) {
			block(server, w, 1).setTypeId(Material.valueOf(w[4]).getId());
		} else if (verb.equals("block")) {
			System.out.println(block(server, w, 1).getType());
		} else if (verb.equals("explode")) {
			Location at = new Location(server.getWorld("world"), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
			int broken = at.getWorld().explode(w[1].equals("tnt") ? new TNTPrimed(at) : new Creeper(at));
			System.out.println("explode: " + broken + " blocks broken");
		} else if (verb.equals("respawn")) {
			System.out.println("respawn: at " + player(server, w[1]).respawn());
		} else if (verb.equals("give")) {
			player(server, w[1]).getInventory().addItem(new ItemStack(Material.valueOf(w[2]), Integer.parseInt(w[3])));
		} else if (verb.equals("perm")) {
			player(server, w[1]).addPermission(w[2]);
		} else if (verb.equals("wait")) {
			// The clock moves only when wait is given, unlike a real server, which runs 20 ticks a
			// second.
			server.getScheduler().tick(Long.parseLong(w[1]));
		} else {
			System.out.println("unknown: " + verb);
		}
	}

	private static Player player(Server server, String name) {
		Player player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private static Block block(Server server, String[] w, int at) {
		return server.getWorld("world").getBlockAt(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
	}

	private static void report(String verb, boolean done) {
		System.out.println(verb + ": " + (done ? "done" : "cancelled"));
	}
}
