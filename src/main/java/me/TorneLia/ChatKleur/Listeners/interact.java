/*
 * Handles clicks inside the plugin's two chest menus, which it recognises only by their exact
 * titles. Every handled click is cancelled so the item cannot be taken, and the menu is closed.
 * The click then changes the player's stored chat prefix under the config key "Kleur.<uuid>", adds
 * the uuid to "Kleur.List" and saves the config. Main's chat handler later reads both keys.
 * Clicking the skull in the colour menu opens a second, smaller menu whose buttons append
 * formatting codes to the colour already stored.
 */
package me.TorneLia.ChatKleur.Listeners;

import java.util.Arrays;
import java.util.List;

import me.TorneLia.ChatKleur.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class interact implements Listener{
 
	/**
	 * Owner of the shared config; every change made here goes through its getConfig and
	 * saveConfig.
	 */
	private Main plugin;
	  
 
	public interact(Main instance){
		plugin = instance;
	}
	
	@EventHandler
	public void onInteract(InventoryClickEvent e){
		Player p = (Player) e.getWhoClicked();
		ItemStack clicked = e.getCurrentItem();
		// Clicks outside any inventory or on an empty slot have nothing to handle
		if (e.getClickedInventory() == null || clicked == null){
			return;
		}
		// The title, with its formatting codes, must equal the one Main uses when it creates the
		// colour menu, or none of these clicks are handled.
		if (e.getClickedInventory().getName().equals("§c§lChatKleur")){	
			// Main adds the skull at slot 15 only for holders of chatkleur.gui.add; clicking it
			// swaps the colour menu for the formatting menu.
			if (clicked.getType() == Material.SKULL_ITEM){
				e.setCancelled(true);
				p.closeInventory();
				// A 9-slot inventory with no holder; its title must match the check on the
				// formatting menu further down.
				Inventory special = Bukkit.getServer().createInventory(null, 9, "§c§lSpeciale tekens");
				// Each formatting button appears only with its own permission, in slots 0 to 3;
				// unlike the colour buttons, there is no catch-all permission here.
				if (p.hasPermission("chatkleur.use.bold")){ createButton(Material.STAINED_GLASS_PANE, (short)0, special, 0, "§lBOLD", null); }
				if (p.hasPermission("chatkleur.use.lijn")){ createButton(Material.STAINED_GLASS_PANE, (short)0, special, 1, "§nLijn", null); }
				if (p.hasPermission("chatkleur.use.italic")){ createButton(Material.STAINED_GLASS_PANE, (short)0, special, 2, "§oItalic", null); }
				if (p.hasPermission("chatkleur.use.streep")){ createButton(Material.STAINED_GLASS_PANE, (short)0, special, 3, "§mStreep", null); }
				// The two removal buttons are always added, in slots 8 and 7, whatever the
				// player's permissions.
				createButton(Material.BARRIER, (short)0, special, 8, "§cVerwijder Alles", null);
				createButton(Material.BARRIER, (short)0, special, 7, "§cVerwijder Speciale tekens", null);
				p.openInventory(special);
			}	
			// The list is read before any change and written back and saved afterwards, even when
			// the barrier's name matches neither case.
			if(clicked.getType() == Material.BARRIER){
				List<String> list = plugin.getConfig().getStringList("Kleur.List");
				String uuid = p.getUniqueId().toString();
				e.setCancelled(true);
				p.closeInventory();
				if (clicked.getItemMeta().getDisplayName().equals("§7§lReset")){
					// Reset stores an empty prefix but does not add the uuid to the list.
					plugin.getConfig().set("Kleur." + p.getUniqueId().toString(), "");
					p.sendMessage(ChatColor.GREEN + "Je kleur is gereset!");
				}
				if (clicked.getItemMeta().getDisplayName().equals("§cVerwijder Speciale tekens")){
					// The stored value starts with a two-character colour code followed by any
					// appended two-character formatting codes. Keeping only the first two
					// characters drops the formatting, so "&9&l&o" becomes "&9". A value shorter
					// than 4 characters has no extra code and is left as it is.
					if (plugin.getConfig().get("Kleur." + uuid).toString().length() >= 4){
						// Prints the kept prefix to the server console.
						System.out.println(plugin.getConfig().get("Kleur." + uuid).toString().substring(0, 2));
						plugin.getConfig().set("Kleur." + uuid, plugin.getConfig().get("Kleur." + uuid).toString().substring(0, 2));
						if (!list.contains(uuid)){ list.add(uuid); }
						}
				}
				plugin.getConfig().set("Kleur.List", list);
				plugin.saveConfig();
			
			}
			// Each display name below must exactly equal a button name set in Main's colour menu,
			// so that it maps to one & code. For example, "§9Blauw" is stored as "&9". A name with
			// no match leaves the prefix unchanged.
			if (clicked.getType() == Material.STAINED_GLASS_PANE){	
				e.setCancelled(true);
				p.closeInventory();
				String uuid = p.getUniqueId().toString();
				List<String> list = plugin.getConfig().getStringList("Kleur.List");
				if (clicked.getItemMeta().getDisplayName().equals("§9Blauw")){
					p.sendMessage(ChatColor.GREEN + "Je kleur is gezet naar " + clicked.getItemMeta().getDisplayName());
					// The config keeps the & form, and Main's chat handler turns & into § when the
					// message is sent.
					plugin.getConfig().set("Kleur." + uuid, "&9");
					if (!list.contains(uuid)){ list.add(uuid); }
				}else if (clicked.getItemMeta().getDisplayName().equals("§bLicht Blauw")){
					p.sendMessage(ChatColor.GREEN + "Je kleur is gezet naar " + clicked.getItemMeta().getDisplayName());
					plugin.getConfig().set("Kleur." + uuid, "&b");
					if (!list.contains(uuid)){ list.add(uuid); }
				}else if (clicked.getItemMeta().getDisplayName().equals("§5Paars")){
					p.sendMessage(ChatColor.GREEN + "Je kleur is gezet naar " + clicked.getItemMeta().getDisplayName());
					plugin.getConfig().set("Kleur." + uuid, "&5");
					if (!list.contains(uuid)){ list.add(uuid); }
				}else if (clicked.getItemMeta().getDisplayName().equals("§dRoze")){
					p.sendMessage(ChatColor.GREEN + "Je kleur is gezet naar " + clicked.getItemMeta().getDisplayName());
					plugin.getConfig().set("Kleur." + uuid, "&d");
					if (!list.contains(uuid)){ list.add(uuid); } 
				}else if (clicked.getItemMeta().getDisplayName().equals("§aLicht Groen")){
					p.sendMessage(ChatColor.GREEN + "Je kleur is gezet naar " + clicked.getItemMeta().getDisplayName());
					plugin.getConfig().set("Kleur." + uuid, "&a");
					if (!list.contains(uuid)){ list.add(uuid); }
				}else if (clicked.getItemMeta().getDisplayName().equals("§2Donker Groen")){
					p.sendMessage(ChatColor.GREEN + "Je kleur is gezet naar " + clicked.getItemMeta().getDisplayName());
					plugin.getConfig().set("Kleur." + uuid, "&2");
					if (!list.contains(uuid)){ list.add(uuid); }
				}else if (clicked.getItemMeta().getDisplayName().equals("§5Donker Paars")){
					p.sendMessage(ChatColor.GREEN + "Je kleur is gezet naar " + clicked.getItemMeta().getDisplayName());
					plugin.getConfig().set("Kleur." + uuid, "&5");
					if (!list.contains(uuid)){ list.add(uuid); }
				}else if (clicked.getItemMeta().getDisplayName().equals("§fWit")){
					p.sendMessage(ChatColor.GREEN + "Je kleur is gezet naar " + clicked.getItemMeta().getDisplayName());
					plugin.getConfig().set("Kleur." + uuid, "&f");
					if (!list.contains(uuid)){ list.add(uuid); }
				}else if (clicked.getItemMeta().getDisplayName().equals("§6Oranje")){
					p.sendMessage(ChatColor.GREEN + "Je kleur is gezet naar " + clicked.getItemMeta().getDisplayName());
					plugin.getConfig().set("Kleur." + uuid, "&6");
					if (!list.contains(uuid)){ list.add(uuid); }
				}else if (clicked.getItemMeta().getDisplayName().equals("§eGeel")){
					p.sendMessage(ChatColor.GREEN + "Je kleur is gezet naar " + clicked.getItemMeta().getDisplayName());
					plugin.getConfig().set("Kleur." + uuid, "&e");
					if (!list.contains(uuid)){ list.add(uuid); }
				}else if (clicked.getItemMeta().getDisplayName().equals("§4Rood")){
					p.sendMessage(ChatColor.GREEN + "Je kleur is gezet naar " + clicked.getItemMeta().getDisplayName());
					plugin.getConfig().set("Kleur." + uuid, "&4");
					if (!list.contains(uuid)){ list.add(uuid); }
				}else if (clicked.getItemMeta().getDisplayName().equals("§cLicht Rood")){
					p.sendMessage(ChatColor.GREEN + "Je kleur is gezet naar " + clicked.getItemMeta().getDisplayName());
					plugin.getConfig().set("Kleur." + uuid, "&c");
					if (!list.contains(uuid)){ list.add(uuid); }
				}else if (clicked.getItemMeta().getDisplayName().equals("§8Donker Grijs")){
					p.sendMessage(ChatColor.GREEN + "Je kleur is gezet naar " + clicked.getItemMeta().getDisplayName());
					plugin.getConfig().set("Kleur." + uuid, "&8");
					if (!list.contains(uuid)){ list.add(uuid); }	
				}else if (clicked.getItemMeta().getDisplayName().equals("§7Grijs")){
					p.sendMessage(ChatColor.GREEN + "Je kleur is gezet naar " + clicked.getItemMeta().getDisplayName());
					plugin.getConfig().set("Kleur." + uuid, "&7");
					if (!list.contains(uuid)){ list.add(uuid); }
				}
				plugin.getConfig().set("Kleur.List", list);
				plugin.saveConfig();
			}
		}
		// The two titles differ, so at most one of the two menu blocks runs for a click.
		if (e.getClickedInventory().getName().equals("§c§lSpeciale tekens")){	
			// Each formatting code is appended to the current prefix rather than replacing it. For
			// example, "&9" followed by two BOLD clicks becomes "&9&l&l".
			if(clicked.getType() == Material.STAINED_GLASS_PANE){
				e.setCancelled(true);
				p.closeInventory();
				String uuid = p.getUniqueId().toString();
				List<String> list = plugin.getConfig().getStringList("Kleur.List");
				if (clicked.getItemMeta().getDisplayName().equals("§lBOLD")){
					plugin.getConfig().set("Kleur." + uuid, plugin.getConfig().get("Kleur." + uuid) + ("&l"));
					if (!list.contains(uuid)){ list.add(uuid); }
				}else if (clicked.getItemMeta().getDisplayName().equals("§nLijn")){
					plugin.getConfig().set("Kleur." + uuid, plugin.getConfig().get("Kleur." + uuid) + ("&n"));
					if (!list.contains(uuid)){ list.add(uuid); }
				}else if (clicked.getItemMeta().getDisplayName().equals("§oItalic")){
					plugin.getConfig().set("Kleur." + uuid, plugin.getConfig().get("Kleur." + uuid) + ("&o"));
					if (!list.contains(uuid)){ list.add(uuid); }
				}else if (clicked.getItemMeta().getDisplayName().equals("§mStreep")){
					plugin.getConfig().set("Kleur." + uuid, plugin.getConfig().get("Kleur." + uuid) + ("&m"));
					if (!list.contains(uuid)){ list.add(uuid); }
				}	
				plugin.getConfig().set("Kleur.List", list);
				plugin.saveConfig();
			}
			if (clicked.getType() == Material.BARRIER){
				e.setCancelled(true);
				p.closeInventory();
				String uuid = p.getUniqueId().toString();
				List<String> list = plugin.getConfig().getStringList("Kleur.List");
				// Unlike Reset in the colour menu, clearing here also makes sure the uuid is in
				// the list.
				if (clicked.getItemMeta().getDisplayName().equals("§cVerwijder Alles")){
					plugin.getConfig().set("Kleur." + uuid, "");
					if (!list.contains(uuid)){ list.add(uuid); }
				} else if (clicked.getItemMeta().getDisplayName().equals("§cVerwijder Speciale tekens")){
					// This trims the prefix the same way as the matching button in the colour
					// menu.
					if (plugin.getConfig().get("Kleur." + uuid).toString().length() >= 4){
						System.out.println(plugin.getConfig().get("Kleur." + uuid).toString().substring(0, 2));
						plugin.getConfig().set("Kleur." + uuid, plugin.getConfig().get("Kleur." + uuid).toString().substring(0, 2));
						if (!list.contains(uuid)){ list.add(uuid); }
					}
				}
				plugin.getConfig().set("Kleur.List", list);
				plugin.saveConfig();
			}
		}
	}
	
	/**
	 * Builds one item of the given material, using the damage value as the glass colour, with the
	 * given display name. It places the item in the given slot and overwrites whatever was there.
	 * A null lore becomes a one-element list holding null, because the single String argument is
	 * wrapped by varargs.
	 */
	public static void createButton(Material mat, short data, Inventory inv, int Slot, String name, String lore){
		ItemStack item = new ItemStack(mat, 1, data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
		inv.setItem(Slot, item);
		
	}
	
}
