// Stand-in for the Bukkit API, which no registry here serves: only what ChatKleur and the console call.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin{

	private File dataFolder;
	private FileConfiguration config;

	/** The server gives the plug-in its data folder before enabling it. */
	public final void init(File dataFolder){
		this.dataFolder = dataFolder;
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}

	/** config.yml in the data folder, read the first time it is asked for. */
	public FileConfiguration getConfig(){
		if (config == null){
			config = new FileConfiguration();
			config.load(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveConfig(){
		dataFolder.mkdirs();
		getConfig().save(new File(dataFolder, "config.yml"));
	}
}
