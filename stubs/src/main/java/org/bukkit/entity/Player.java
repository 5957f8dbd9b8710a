// Stand-in for the Bukkit API, which no registry here serves: only what ChatKleur and the console call.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

/** A player on the console: what the server shows them is printed behind their name. */
public class Player implements CommandSender{

	private final String name;
	private final UUID uuid;
	private final Set<String> permissions = new HashSet<>();
	private Inventory open;

	public Player(String name){
		this.name = name;
		// An offline-mode server derives the UUID from the name, so it stays the same after a restart.
		uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName(){
		return name;
	}

	public UUID getUniqueId(){
		return uuid;
	}

	public boolean isOnline(){
		return Bukkit.getPlayer(name) == this;
	}

	/** Grants a permission node, as a permissions plug-in would. */
	public void addPermission(String node){
		permissions.add(node);
	}

	public boolean hasPermission(String node){
		return permissions.contains(node);
	}

	public void sendMessage(String message){
		System.out.println("[" + name + "] " + message);
	}

	public Inventory getOpenInventory(){
		return open;
	}

	public void openInventory(Inventory inventory){
		open = inventory;
		sendMessage("opens " + inventory.getName());
		for (int slot = 0; slot < inventory.getSize(); slot++){
			if (inventory.getItem(slot) != null){
				sendMessage(slot + " " + inventory.getItem(slot));
			}
		}
	}

	public void closeInventory(){
		if (open != null){
			sendMessage("closes " + open.getName());
			open = null;
		}
	}
}
