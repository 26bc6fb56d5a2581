// Stand-in of Bukkit's World: chunks and blocks made on first use, STONE below y=64 and AIR above.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityExplodeEvent;

public class World {

	public enum Environment {
		NORMAL, NETHER, THE_END
	}

	private final String name;
	private final Environment environment;
	private final Map<String, Chunk> chunks = new HashMap<String, Chunk>();
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	public World(String name, Environment environment) {
		this.name = name;
		this.environment = environment;
	}

	public String getName() {
		return name;
	}

	public Environment getEnvironment() {
		return environment;
	}

	public Chunk getChunkAt(int x, int z) {
		String key = x + "," + z;
		if (!chunks.containsKey(key)) {
			chunks.put(key, new Chunk(x, z));
		}
		return chunks.get(key);
	}

	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		if (!blocks.containsKey(key)) {
			blocks.put(key, new Block(this, x, y, z, y < 64 ? Material.STONE : Material.AIR));
		}
		return blocks.get(key);
	}

	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	/**
	 * The source explodes: every block that is not air within two blocks of it is offered to the
	 * listeners, and those left in the event's list break. Returns how many broke.
	 */
	public int explode(Entity source) {
		Location at = source.getLocation();
		List<Block> hit = new ArrayList<Block>();
		for (int x = -2; x <= 2; x++) {
			for (int y = -2; y <= 2; y++) {
				for (int z = -2; z <= 2; z++) {
					Block block = getBlockAt(at.getBlockX() + x, at.getBlockY() + y, at.getBlockZ() + z);
					if (block.getType() != Material.AIR) {
						hit.add(block);
					}
				}
			}
		}
		EntityExplodeEvent event = new EntityExplodeEvent(source, hit);
		Bukkit.getPluginManager().callEvent(event);
		for (Block block : event.blockList()) {
			block.setTypeId(Material.AIR.getId());
		}
		return event.blockList().size();
	}
}
