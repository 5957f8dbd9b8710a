// Stand-in for the Bukkit API, which no registry here serves: only what ChatKleur and the console call.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public class Server{

	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> online = new HashMap<>();

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	/** Brings the named player online, once, and gives back the online player. */
	public Player join(String name){
		return online.computeIfAbsent(name, Player::new);
	}

	/** The online player of that name, else null. */
	public Player getPlayer(String name){
		return online.get(name);
	}

	public Inventory createInventory(InventoryHolder holder, int size, String title){
		return new Inventory(size, title);
	}
}
