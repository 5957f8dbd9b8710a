// Stand-in for the Bukkit API, which no registry here serves: only what ChatKleur and the console call.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack{

	private final Material type;
	private final short data;
	private ItemMeta meta;

	public ItemStack(Material type, int amount, short data){
		this.type = type;
		this.data = data;
		meta = type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	public Material getType(){
		return type;
	}

	public ItemMeta getItemMeta(){
		return meta;
	}

	public void setItemMeta(ItemMeta meta){
		this.meta = meta;
	}

	/** Material, data, display name and lore, as the console shows an item. */
	public String toString(){
		return type + " " + data + " " + meta;
	}
}
