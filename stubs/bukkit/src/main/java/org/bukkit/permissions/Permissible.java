// Stand-in of Bukkit's Permissible: a permission is held when granted, or by an op.
package org.bukkit.permissions;

public interface Permissible {

	boolean hasPermission(String permission);

	boolean isOp();
}
