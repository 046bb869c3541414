// Stand-in for the Bukkit API's SimplePluginManager: loads a plug-in from its plugin.yml, hands
// its commands to it, and runs the @EventHandler methods of registered listeners in priority
// order, skipping ignoreCancelled handlers once the event is cancelled. As Bukkit, it refuses to
// call an event off the main thread.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class SimplePluginManager implements PluginManager {
	private final List<Plugin> plugins = new ArrayList<Plugin>();
	private final Map<String, Plugin> commands = new LinkedHashMap<String, Plugin>();
	private final List<Handler> handlers = new ArrayList<Handler>();

	/** Loads the plug-in of a jar, or of a folder of classes, from the plugin.yml it holds. */
	@SuppressWarnings("unchecked")
	public Plugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = (Map<String, Object>) new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init((String) description.get("name"));
		Object declared = description.get("commands");
		if (declared instanceof Map) {
			for (String command : ((Map<String, Object>) declared).keySet()) {
				commands.put(command, plugin);
			}
		}
		plugins.add(plugin);
		return plugin;
	}

	public List<Plugin> getPlugins() {
		return plugins;
	}

	/** Runs a command line as the sender. */
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		Plugin plugin = commands.get(words[0].toLowerCase());
		if (plugin == null) {
			sender.sendMessage("Unknown command");
			return;
		}
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		// The result of onCommand is ignored; Bukkit sends the command's usage when it is false.
		plugin.onCommand(sender, new Command(words[0]), words[0], args);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are found; Bukkit also registers private and protected @EventHandler
		// methods declared in the listener's class.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new Handler(listener, method));
			}
		}
		Collections.sort(handlers, (a, b) -> a.annotation.priority().compareTo(b.annotation.priority()));
	}

	public void callEvent(Event event) {
		if (!Bukkit.getServer().isPrimaryThread()) {
			throw new IllegalStateException(event.getClass().getSimpleName() + " may only be triggered synchronously.");
		}
		for (Handler handler : handlers) {
			if (!handler.method.getParameterTypes()[0].isInstance(event) || handler.annotation.ignoreCancelled()
					&& event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
				continue;
			}
			try {
				handler.method.invoke(handler.listener, event);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static class Handler {
		final Listener listener;
		final Method method;
		final EventHandler annotation;

		Handler(Listener listener, Method method) {
			this.listener = listener;
			this.method = method;
			annotation = method.getAnnotation(EventHandler.class);
		}
	}
}
