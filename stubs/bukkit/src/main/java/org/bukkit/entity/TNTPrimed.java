// Stand-in of Bukkit's TNTPrimed: the console's TNT explosion comes from one.
package org.bukkit.entity;

import org.bukkit.Location;

public class TNTPrimed extends Entity {

	public TNTPrimed(Location location) {
		super(location);
	}
}
