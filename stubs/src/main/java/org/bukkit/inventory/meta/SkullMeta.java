// Stand-in for the Bukkit API, which no registry here serves: only what ChatKleur and the console call.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta{

	private String owner;

	public void setOwner(String owner){
		this.owner = owner;
	}

	public String toString(){
		return super.toString() + " " + owner;
	}
}
