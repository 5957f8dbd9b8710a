// Stand-in for the Bukkit API, which no registry here serves: only what ChatKleur and the console call.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent{

	private final Player who;
	private final Inventory clicked;
	private final ItemStack current;
	private boolean cancelled;

	/** clicked is null for a click outside the inventory, current for an empty slot. */
	public InventoryClickEvent(Player who, Inventory clicked, ItemStack current){
		this.who = who;
		this.clicked = clicked;
		this.current = current;
	}

	public Player getWhoClicked(){
		return who;
	}

	public Inventory getClickedInventory(){
		return clicked;
	}

	public ItemStack getCurrentItem(){
		return current;
	}

	public boolean isCancelled(){
		return cancelled;
	}

	public void setCancelled(boolean cancel){
		cancelled = cancel;
	}
}
