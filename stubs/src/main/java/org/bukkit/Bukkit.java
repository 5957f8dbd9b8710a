// Stand-in for the Bukkit API, which no registry here serves: only what ChatKleur and the console call.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit{

	private static Server server;

	public static void setServer(Server running){
		server = running;
	}

	public static Server getServer(){
		return server;
	}

	public static PluginManager getPluginManager(){
		return server.getPluginManager();
	}

	public static Player getPlayer(String name){
		return server.getPlayer(name);
	}
}
