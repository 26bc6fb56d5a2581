package me.selberio.tribesnextdoor.commands;

import me.selberio.tribesnextdoor.TribesNextDoor;
import me.selberio.tribesnextdoor.util.TribeDataFile;
import me.selberio.tribesnextdoor.util.TribeUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Executor for /tribe. Both the constructor and onCommand always throw an Error and never return
 * normally.
 */
public class TribeCommand implements CommandExecutor {
	
	public TribesNextDoor plugin;
	public TribeUtil util;
	public TribeDataFile tribeData;
	public FileConfiguration tribeDataFile;

	public TribeCommand(TribesNextDoor instance) {
		throw new Error("Unresolved compilation problems: \n\tplayer cannot be resolved\n\tSyntax error on token \"}\", { expected after this token\n");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		throw new Error("Unresolved compilation problems: \n\tplayer cannot be resolved\n\tSyntax error on token \"}\", { expected after this token\n");
	}

}
