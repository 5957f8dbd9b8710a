/*
 * Plugin entry point that stores a chat prefix of & formatting codes for each player and puts it
 * in front of their chat messages. The config holds "Kleur.List", the uuids whose prefix is
 * applied, and "Kleur.<uuid>", each prefix. Every change is saved at once. The /chatkleur command
 * opens a permission-filtered colour menu, whose clicks the interact listener handles. It can also
 * store a typed code for the sender or for another online player. Joining seeds an empty entry,
 * and the chat handler reads the entries back.
 */
package me.TorneLia.ChatKleur;

import java.util.Arrays;
import java.util.List;

import me.TorneLia.ChatKleur.Listeners.interact;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	public Plugin plugin;
	
	public void onEnable(){
		// Main itself handles chat and join, and the interact listener gets this instance so it
		// can reach the same config.
		Bukkit.getPluginManager().registerEvents(this, this);
		Bukkit.getPluginManager().registerEvents(new interact(this), this);
	}
	
	public void onDisable(){
		
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if (cmd.getName().equalsIgnoreCase("chatkleur")){	
			// A non-player sender gets no reply; returning true suppresses the usage message.
			if (!(sender instanceof Player)){
				return true;
			}
			// The list is loaded once here, and each branch that changes it writes it back before
			// returning.
			List<String> list = this.getConfig().getStringList("Kleur.List");
			Player p = (Player) sender;
			String uuid = p.getUniqueId().toString();

			//Kleuren inventory openen.
			if (args.length < 1){
				if (!p.hasPermission("chatkleur.gui")){
					p.sendMessage(ChatColor.RED + "Sorry je hebt hier geen permissions voor!");
					return true;
				}
				// An 18-slot menu; interact matches clicks to this menu by this exact title.
				Inventory kleur = Bukkit.getServer().createInventory(null, 18, "§c§lChatKleur");
				// The removal buttons sit in slots 16 and 17, the skull in 15 and the colours in 0
				// to 12. A colour's slot stays empty when the player lacks both its own permission
				// and chatkleur.use.all.
				createButton(Material.BARRIER, (short)0, kleur, 17, "§7§lReset", "§9Klik hier om je kleur te resetten!");
				createButton(Material.BARRIER, (short)0, kleur, 16, "§cVerwijder Speciale tekens", "§9Klik hier om je special tekens te verwijderen!");
				// The short is the glass pane's colour data. The display name is what interact
				// matches to pick the stored code, so both must change together.
				if (p.hasPermission("chatkleur.use.blauw") || p.hasPermission("chatkleur.use.all")){ createButton(Material.STAINED_GLASS_PANE, (short)11, kleur, 0, "§9Blauw", "§9Klik hier om deze kleur te kiezen!"); }
				if (p.hasPermission("chatkleur.use.lichtblauw") || p.hasPermission("chatkleur.use.all")){ createButton(Material.STAINED_GLASS_PANE, (short)3, kleur, 1, "§bLicht Blauw", "§9Klik hier om deze kleur te kiezen!"); };
				if (p.hasPermission("chatkleur.use.paars") || p.hasPermission("chatkleur.use.all")){ createButton(Material.STAINED_GLASS_PANE, (short)10, kleur, 2, "§5Paars", "§9Klik hier om deze kleur te kiezen!"); }
				if (p.hasPermission("chatkleur.use.roze") || p.hasPermission("chatkleur.use.all")){ createButton(Material.STAINED_GLASS_PANE, (short)6, kleur, 3, "§dRoze", "§9Klik hier om deze kleur te kiezen!"); }
				if (p.hasPermission("chatkleur.use.lichtgroen") || p.hasPermission("chatkleur.use.all")){ createButton(Material.STAINED_GLASS_PANE, (short)5, kleur, 4, "§aLicht Groen", "§9Klik hier om deze kleur te kiezen!"); }
				if (p.hasPermission("chatkleur.use.donkergroen") || p.hasPermission("chatkleur.use.all")){ createButton(Material.STAINED_GLASS_PANE, (short)13, kleur, 5, "§2Donker Groen", "§9Klik hier om deze kleur te kiezen!"); }
				if (p.hasPermission("chatkleur.use.wit") || p.hasPermission("chatkleur.use.all")){ createButton(Material.STAINED_GLASS_PANE, (short)0, kleur, 6, "§fWit", "§9Klik hier om deze kleur te kiezen!"); }
				if (p.hasPermission("chatkleur.use.oranje") || p.hasPermission("chatkleur.use.all")){ createButton(Material.STAINED_GLASS_PANE, (short)1, kleur, 7, "§6Oranje", "§9Klik hier om deze kleur te kiezen!"); }
				if (p.hasPermission("chatkleur.use.geel") || p.hasPermission("chatkleur.use.all")){ createButton(Material.STAINED_GLASS_PANE, (short)4, kleur, 8, "§eGeel", "§9Klik hier om deze kleur te kiezen!"); }
				if (p.hasPermission("chatkleur.use.rood") || p.hasPermission("chatkleur.use.all")){ createButton(Material.STAINED_GLASS_PANE, (short)14, kleur, 9, "§4Rood", "§9Klik hier om deze kleur te kiezen!"); }
				if (p.hasPermission("chatkleur.use.lichtrood") || p.hasPermission("chatkleur.use.all")){ createButton(Material.STAINED_GLASS_PANE, (short)1, kleur, 10, "§cLicht Rood", "§9Klik hier om deze kleur te kiezen!"); }
				if (p.hasPermission("chatkleur.use.donkergrijs") || p.hasPermission("chatkleur.use.all")){ createButton(Material.STAINED_GLASS_PANE, (short)15, kleur, 11, "§8Donker Grijs", "§9Klik hier om deze kleur te kiezen!"); }
				if (p.hasPermission("chatkleur.use.grijs") || p.hasPermission("chatkleur.use.all")){ createButton(Material.STAINED_GLASS_PANE, (short)7, kleur, 12, "§7Grijs", "§9Klik hier om deze kleur te kiezen!"); }	
				if (p.hasPermission("chatkleur.gui.add")){
					// A player-type head whose owner setting picks the skin it shows.
					ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
					SkullMeta meta = (SkullMeta) item.getItemMeta();
					meta.setOwner("MHF_Exclamation");
					meta.setDisplayName(ChatColor.RED + "" + ChatColor.BOLD + "Voeg speciale effect toe");
					item.setItemMeta(meta);
					kleur.setItem(15, item);
				}
				p.openInventory(kleur);
				return true;
			//Kleur zetten
			}else if (args[0].startsWith("&")){
				if (!p.hasPermission("chatkleur.own")){
					p.sendMessage(ChatColor.RED + "Sorry je hebt hier geen permissions voor!");
					return true;
				}
				if (!list.contains(uuid)){ list.add(uuid); }
				this.getConfig().set("Kleur." + uuid, args[0]);
				this.getConfig().set("Kleur.List", list);
				this.saveConfig();
				p.sendMessage(ChatColor.GREEN + "Je chat kleur is gezet naar " + args[0]);
				return true;
			//Kleur veranderen voor een ander.
			}else{
				// Any other first argument is looked up as an online player name, and the second
				// argument becomes that player's prefix.
				if (Bukkit.getPlayer(args[0]) != null && Bukkit.getPlayer(args[0]).isOnline()){					
					if (!p.hasPermission("chatkleur.others")){
						p.sendMessage(ChatColor.RED + "Sorry je hebt hier geen permissions voor!");
						return true;
					}
					if (args.length < 2){
						p.sendMessage(ChatColor.RED + "Gebruik: /chatkleur <speler> <kleur>");
						return true;
					}
					if (!list.contains(Bukkit.getPlayer(args[0]).getUniqueId().toString())){ list.add(Bukkit.getPlayer(args[0]).getUniqueId().toString()); }
					// The second argument is stored as-is, with no check that it starts with "&".
					this.getConfig().set("Kleur." + Bukkit.getPlayer(args[0]).getUniqueId().toString(), args[1]);
					this.getConfig().set("Kleur.List", list); 
					this.saveConfig();
					p.sendMessage(ChatColor.GREEN + args[0] + "zijn chat kleur is gezet naar " + args[1]);
					return true;	
				}else {
					if (!p.hasPermission("chatkleur.others")){
						p.sendMessage(ChatColor.RED + "Sorry je hebt hier geen permissions voor!");
						return true;
					}
					// Nothing is changed for an offline name, but the unchanged list is still
					// written and saved.
					p.sendMessage(ChatColor.RED + "Speler " +args[0]+"is niet online!");
					this.getConfig().set("Kleur.List", list);
					this.saveConfig();
					return true;
				}
			}
		}
		// Returning false makes Bukkit show the command's usage for commands other than chatkleur.
		return false;
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e){
		Player p = e.getPlayer();
		String uuid = p.getUniqueId().toString();
		List<String> list = this.getConfig().getStringList("Kleur.List");
		// Only listed uuids get a prefix; since joining adds every player, this normally covers
		// everyone who has joined.
		if (list.contains(uuid)){	 
			
			// The & codes become § codes in front of the text. For example, stored "&9&l" and
			// "hoi" give "§9§lhoi".
			e.setMessage(this.getConfig().getString("Kleur." + uuid).replaceAll("&", "§") + e.getMessage());
		}
		else {
			return;
		}
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		String uuid = p.getUniqueId().toString();
		List<String> list = this.getConfig().getStringList("Kleur.List");
		if(!list.contains(uuid)){
			list.add(uuid);
			this.getConfig().set("Kleur.List", list);
			this.getConfig().set("Kleur." + uuid, "");
			this.saveConfig();
		}
	}
	
	/**
	 * Builds and places a named button exactly like interact's createButton.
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
