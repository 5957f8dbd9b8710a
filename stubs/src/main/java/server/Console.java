// Stand-in for a Minecraft server, which no registry here serves: a console that loads one plug-in
// the way a server does and plays its players' part, line by line from standard input (see README).
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console{

	private static JavaPlugin plugin;
	private static Map<?, ?> commands;

	/** args[0] is the plug-in jar, or a folder of its classes; the current folder is the server folder. */
	public static void main(String[] args) throws Exception{
		Bukkit.setServer(new Server());
		URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader());
		Map<?, ?> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()){
			description = new Yaml().load(in);
		}
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File("plugins", (String) description.get("name")));
		plugin.onEnable();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = input.readLine()) != null && !line.trim().equals("stop");){
			try{
				run(line.trim());
			}catch (Exception e){
				e.printStackTrace(System.out);
			}
		}
		plugin.onDisable();
	}

	private static void run(String line){
		String[] words = line.split(" ");
		if (line.isEmpty()){
			return;
		}else if (line.startsWith("/")){
			command(System.out::println, line.substring(1));
		}else if (words[0].equals("join")){
			Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(Bukkit.getServer().join(words[1])));
		}else if (words[0].equals("perm")){
			online(words[1]).addPermission(words[2]);
		}else if (words[0].equals("click")){
			click(online(words[1]), Integer.parseInt(words[2]));
		}else{
			Player player = online(words[0]);
			String text = line.substring(words[0].length()).trim();
			if (text.startsWith("/")){
				command(player, text.substring(1));
				return;
			}
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, text);
			Bukkit.getPluginManager().callEvent(chat);
			System.out.println("<" + player.getName() + "> " + chat.getMessage());
		}
	}

	private static Player online(String name){
		if (Bukkit.getPlayer(name) == null){
			throw new IllegalArgumentException(name + " is not online");
		}
		return Bukkit.getPlayer(name);
	}

	/** A command that plugin.yml declares goes to the plug-in with its label and arguments. */
	private static void command(CommandSender sender, String text){
		String[] words = text.split(" ");
		if (!commands.containsKey(words[0])){
			sender.sendMessage("Unknown command");
			return;
		}
		plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** A slot below 0 is a click outside the inventory. */
	private static void click(Player player, int slot){
		Inventory open = player.getOpenInventory();
		Inventory clicked = slot < 0 ? null : open;
		ItemStack item = clicked == null ? null : clicked.getItem(slot);
		InventoryClickEvent click = new InventoryClickEvent(player, clicked, item);
		Bukkit.getPluginManager().callEvent(click);
		// A click that no plug-in cancels takes the item out of the inventory.
		if (!click.isCancelled() && item != null){
			clicked.setItem(slot, null);
			player.sendMessage("takes " + item);
		}
	}
}
