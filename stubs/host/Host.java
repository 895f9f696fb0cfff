// Stand-in for the game server that hosts the plug-in (none can be had here): it loads the plug-in
// through its plugin.yml, enables it and takes one player's actions from standard input.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Actions, one a line: "/exc [words]", "tab /exc [words]", "console /exc [words]" (also with tab),
 * "perm NODE", "give MATERIAL AMOUNT [NAME]", "click SLOT left|right", "inv", "stop".
 */
public class Host {

	private final PrintStream out;
	private final Server server = new Server();
	private final Set<String> permissions = new HashSet<String>();
	private final PlayerInventory playerInventory = new PlayerInventory();
	private Inventory openInventory;
	private JavaPlugin plugin;

	private Host(PrintStream out) {
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		run(new File("."), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)),
				new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
	}

	/** Runs the plug-in with its data folder plugins/NAME under workDir, until "stop" or the end of input. */
	public static void run(File workDir, BufferedReader in, PrintStream out) throws Exception {
		new Host(out).serve(workDir, in);
	}

	@SuppressWarnings("unchecked")
	private void serve(File workDir, BufferedReader in) throws Exception {
		URL descriptor = Host.class.getClassLoader().getResource("plugin.yml");
		Map<String, Object> description;
		try (InputStream stream = descriptor.openStream()) {
			description = new Yaml().load(stream);
		}
		String name = (String) description.get("name");
		Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : declared.entrySet())
			commands.put(command.getKey(), new PluginCommand(command.getKey(), String.valueOf(command.getValue().get("usage"))));

		// Like a server, each start loads the plug-in's classes anew, so no state is left from an earlier start.
		ClassLoader loader = new PluginClassLoader(new URL(descriptor, "."));
		plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(server, new File(workDir, "plugins/" + name), commands);
		attempt(plugin::onEnable);
		out.println("enabled " + name);

		String line;
		// Lines are taken as typed: a trailing space in "tab /exc " asks for the next word.
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			String action = line;
			if (!action.trim().isEmpty())
				attempt(() -> act(action));
		}
		attempt(plugin::onDisable);
		out.println("disabled " + name);
	}

	private void act(String line) {
		CommandSender sender = player;
		boolean tab = false;
		while (line.startsWith("console ") || line.startsWith("tab ")) {
			if (line.startsWith("console "))
				sender = console;
			else
				tab = true;
			line = line.substring(line.indexOf(' ') + 1);
		}
		String[] words = line.split(" +");
		if (line.startsWith("/")) {
			if (tab)
				words = line.split(" ", -1);
			PluginCommand command = plugin.getCommand(words[0].substring(1));
			String[] args = Arrays.copyOfRange(words, 1, words.length);
			if (command == null)
				out.println("unknown command " + words[0]);
			else if (tab)
				out.println("completions: " + command.tabComplete(sender, command.getName(), args));
			else
				command.execute(sender, command.getName(), args);
		} else if (words[0].equals("perm") && words.length == 2) {
			boolean held = permissions.remove(words[1]);
			if (!held)
				permissions.add(words[1]);
			out.println((held ? "taken: " : "given: ") + words[1]);
		} else if (words[0].equals("give") && words.length >= 3 && Material.getMaterial(words[1]) != null) {
			ItemStack item = new ItemStack(Material.getMaterial(words[1]), Integer.parseInt(words[2]));
			if (words.length > 3) {
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(line.split(" +", 4)[3]);
				item.setItemMeta(meta);
			}
			out.println(playerInventory.addItem(item).isEmpty() ? "given" : "inventory full");
		} else if (words[0].equals("click") && words.length == 3) {
			if (openInventory == null) {
				out.println("no inventory is open");
				return;
			}
			InventoryClickEvent event = new InventoryClickEvent(player, openInventory, Integer.parseInt(words[1]),
					words[2].equals("right"));
			server.getPluginManager().callEvent(event);
			out.println(event.isCancelled() ? "click cancelled" : "click passed");
		} else if (line.equals("inv")) {
			print(playerInventory);
		} else {
			out.println("unknown action: " + line);
		}
	}

	private void print(Inventory inventory) {
		out.println("inventory \"" + inventory.getTitle() + "\", " + inventory.getSize() + " slots");
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack item = inventory.getItem(i);
			if (item != null) {
				ItemMeta meta = item.getItemMeta();
				out.println("  slot " + i + ": " + item.getType() + " x" + item.getAmount() + ", name=" + meta.getDisplayName()
						+ ", lore=" + meta.getLore() + ", enchants=" + item.getEnchantments());
			}
		}
	}

	private void attempt(Action action) {
		try {
			action.run();
		} catch (Throwable t) {
			out.print("exception: ");
			t.printStackTrace(out);
		}
	}

	private interface Action {
		void run() throws Exception;
	}

	private final Player player = new Player() {
		private final UUID id = UUID.randomUUID();

		public void sendMessage(String message) {
			out.println("message: " + message);
		}

		// Only the nodes that the "perm" action has switched on count here, so neither operator
		// status nor a permission's default in plugin.yml plays any part, unlike Bukkit, where a
		// node the player was never given falls back to its declared default.
		public boolean hasPermission(String name) {
			return permissions.contains(name);
		}

		public UUID getUniqueId() {
			return id;
		}

		public void openInventory(Inventory inventory) {
			openInventory = inventory;
			out.print("opened ");
			print(inventory);
		}

		public PlayerInventory getInventory() {
			return playerInventory;
		}
	};

	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println("console message: " + message);
		}

		// Every node answers true for this console, whereas in Bukkit a permission declared with
		// default false is refused to the console as well.
		public boolean hasPermission(String name) {
			return true;
		}
	};

	/** Loads the plug-in's own classes itself; the API and everything else come from the host. */
	private static class PluginClassLoader extends URLClassLoader {

		PluginClassLoader(URL root) {
			super(new URL[] { root }, Host.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null && !name.startsWith("org.bukkit.") && !name.startsWith("host.")) {
					try {
						loaded = findClass(name);
					} catch (ClassNotFoundException e) {
						// not the plug-in's own: the host has it
					}
				}
				return loaded != null ? loaded : super.loadClass(name, resolve);
			}
		}
	}
}
