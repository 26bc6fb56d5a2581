// Stand-in of Bukkit's plugin manager: loads plug-ins by their plugin.yml, enables them after what
// they depend on, keeps their commands and passes events to their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

	private final Server server;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final Map<String, List<String>> dependencies = new HashMap<String, List<String>>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<JavaPlugin> enabled = new ArrayList<JavaPlugin>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/**
	 * Loads every jar in the folder, through one class loader so that the plug-ins see each
	 * other's classes.
	 */
	public void loadPlugins(File folder) throws Exception {
		List<URL> jars = new ArrayList<URL>();
		File[] files = folder.listFiles();
		for (File file : files == null ? new File[0] : files) {
			if (file.getName().endsWith(".jar")) {
				jars.add(file.toURI().toURL());
			}
		}
		loadPlugins(new URLClassLoader(jars.toArray(new URL[0]), getClass().getClassLoader()));
	}

	/**
	 * Loads the plug-ins whose plugin.yml the class loader holds; when names are given, only those.
	 */
	@SuppressWarnings("unchecked")
	public void loadPlugins(ClassLoader loader, String... names) throws Exception {
		for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
			InputStream in = url.openStream();
			Map<String, Object> description = new Yaml().load(in);
			in.close();
			String name = (String) description.get("name");
			if (names.length > 0 && !Arrays.asList(names).contains(name)) {
				continue;
			}
			JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).newInstance();
			plugin.init(name, new File(server.getFolder(), "plugins" + File.separator + name));
			plugins.put(name, plugin);
			List<String> after = new ArrayList<String>();
			for (String key : new String[] {"depend", "softdepend"}) {
				if (description.get(key) != null) {
					after.addAll((List<String>) description.get(key));
				}
			}
			dependencies.put(name, after);
			Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
			for (String command : declared == null ? Collections.<String>emptySet() : declared.keySet()) {
				Map<String, Object> properties = declared.get(command);
				PluginCommand pluginCommand = new PluginCommand(command, (String) properties.get("usage"));
				commands.put(command.toLowerCase(), pluginCommand);
				if (properties.get("aliases") != null) {
					for (Object alias : (List<Object>) properties.get("aliases")) {
						commands.put(alias.toString().toLowerCase(), pluginCommand);
					}
				}
			}
		}
	}

	/**
	 * Enables the loaded plug-ins, each after those it depends on that are loaded.
	 */
	public void enablePlugins() {
		List<String> waiting = new ArrayList<String>(plugins.keySet());
		while (!waiting.isEmpty()) {
			String next = waiting.get(0);
			for (String name : waiting) {
				if (Collections.disjoint(dependencies.get(name), waiting)) {
					next = name;
					break;
				}
			}
			waiting.remove(next);
			JavaPlugin plugin = plugins.get(next);
			plugin.getLogger().info("Enabling " + next);
			plugin.setEnabled(true);
			enabled.add(plugin);
		}
	}

	/**
	 * Disables the enabled plug-ins, the last enabled first.
	 */
	public void disablePlugins() {
		for (int i = enabled.size() - 1; i >= 0; i--) {
			if (enabled.get(i).isEnabled()) {
				enabled.get(i).getLogger().info("Disabling " + enabled.get(i).getName());
				enabled.get(i).setEnabled(false);
			}
		}
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public boolean isPluginEnabled(String name) {
		return plugins.containsKey(name) && plugins.get(name).isEnabled();
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler handler = method.getAnnotation(EventHandler.class);
			if (handler != null && method.getParameterTypes().length == 1) {
				try {
					HandlerList list = (HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
					list.register(plugin, listener, method, handler.priority());
				} catch (ReflectiveOperationException e) {
					throw new IllegalArgumentException(method + " handles no event", e);
				}
			}
		}
	}

	/**
	 * Runs the event's handlers by priority. The handler lists are static, so only those of this
	 * server's enabled plug-ins run; one that throws is logged and the rest still run.
	 */
	public void callEvent(Event event) {
		for (HandlerList.Handler handler : event.getHandlers().getHandlers()) {
			if (plugins.get(handler.plugin.getName()) != handler.plugin || !handler.plugin.isEnabled()) {
				continue;
			}
			try {
				handler.method.invoke(handler.listener, event);
			} catch (Exception e) {
				Throwable cause = e.getCause() == null ? e : e.getCause();
				server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin.getName(), cause);
			}
		}
	}
}
