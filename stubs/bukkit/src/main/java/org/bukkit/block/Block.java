// Stand-in of Bukkit's Block: one block of a world and its type.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final World world;
	private final int x, y, z;
	private int typeId;

	public Block(World world, int x, int y, int z, Material type) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.typeId = type.getId();
	}

	public int getTypeId() {
		return typeId;
	}

	/**
	 * Only stores the id; Bukkit's setTypeId also applies physics around the block.
	 */
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public Material getType() {
		return Material.getMaterial(typeId);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Chunk getChunk() {
		return getLocation().getChunk();
	}
}
