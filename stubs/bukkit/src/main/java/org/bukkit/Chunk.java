// Stand-in of Bukkit's Chunk. A world keeps one object a chunk, and toString is an 11-character
// prefix followed by x=<X> and z=<Z>.
package org.bukkit;

public class Chunk {

	private final int x, z;

	public Chunk(int x, int z) {
		this.x = x;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	@Override
	public String toString() {
		return "StandChunk{x=" + x + ",z=" + z + "}";
	}
}
