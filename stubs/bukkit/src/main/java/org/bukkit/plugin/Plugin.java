// Stand-in of Bukkit's Plugin: a plug-in the server loaded.
package org.bukkit.plugin;

public interface Plugin {

	String getName();

	boolean isEnabled();
}
