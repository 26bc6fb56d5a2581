// Stand-in of Bukkit's Creeper: the console's creeper explosion comes from one.
package org.bukkit.entity;

import org.bukkit.Location;

public class Creeper extends Entity {

	public Creeper(Location location) {
		super(location);
	}
}
