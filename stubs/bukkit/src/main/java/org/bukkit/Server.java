// Stand-in of the Bukkit server: its worlds, online players, plug-ins, scheduler and command
// dispatch, printing what players are sent and what is logged.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final File folder;
	private final PrintStream out;
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Logger logger = createLogger("Server");

	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print("[console] " + message);
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public boolean isOp() {
			return true;
		}
	};

	/**
	 * A server whose plug-ins keep their data under folder/plugins, printing to out.
	 */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		worlds.put("world", new World("world", World.Environment.NORMAL));
		worlds.put("world_nether", new World("world_nether", World.Environment.NETHER));
		worlds.put("world_the_end", new World("world_the_end", World.Environment.THE_END));
		Bukkit.setServer(this);
	}

	public File getFolder() {
		return folder;
	}

	public void print(String line) {
		out.println(ChatColor.stripColor(line));
	}

	/**
	 * A logger whose lines print as [LEVEL] [name] message, with the trace of what was thrown.
	 */
	public Logger createLogger(final String name) {
		Logger created = Logger.getAnonymousLogger();
		created.setUseParentHandlers(false);
		created.addHandler(new Handler() {
			public void publish(LogRecord record) {
				print("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
				if (record.getThrown() != null) {
					record.getThrown().printStackTrace(out);
				}
			}

			public void flush() {
			}

			public void close() {
			}
		});
		return created;
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<Player>(players.values());
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	/**
	 * The online player of that name; else a player who is offline. No one leaves this server, so
	 * that one has never joined.
	 */
	public OfflinePlayer getOfflinePlayer(final String name) {
		if (getPlayer(name) != null) {
			return getPlayer(name);
		}
		return new OfflinePlayer() {
			public String getName() {
				return name;
			}

			public boolean isOnline() {
				return false;
			}

			public boolean hasPlayedBefore() {
				return false;
			}
		};
	}

	public Player join(String name, boolean op) {
		Player player = new Player(name, op, new Location(getWorld("world"), 0.5, 64, 0.5));
		players.put(name.toLowerCase(), player);
		print(name + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void broadcastMessage(String message) {
		print("[broadcast] " + message);
		for (Player player : players.values()) {
			player.getMessages().add(message);
		}
	}

	/**
	 * Runs a command line, without its slash, for the sender: the executor's false sends the
	 * usage, and what it throws sends an error and is logged.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = pluginManager.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command");
			return false;
		}
		try {
			if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(command.getUsage().replace("<command>", words[0]));
			}
		} catch (Throwable t) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			logger.log(Level.SEVERE, "Exception executing command '" + commandLine + "'", t);
		}
		return true;
	}
}
