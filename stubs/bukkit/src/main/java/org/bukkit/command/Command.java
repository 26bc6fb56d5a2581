// Stand-in of Bukkit's Command: a command known by the name plugin.yml gives it.
package org.bukkit.command;

public class Command {

	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
