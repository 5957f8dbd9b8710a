// Stand-in for the Bukkit API, which no registry here serves: only what ChatKleur and the console call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager{

	private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();

	/** Registers each @EventHandler method of the listener for the one event type it takes. */
	public void registerEvents(Listener listener, Plugin plugin){
		for (Method method : listener.getClass().getMethods()){
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1){
				handlers.add(new SimpleEntry<>(method, listener));
			}
		}
	}

	/** Hands the event to each handler of its type; one that throws is logged and the rest still run. */
	public void callEvent(Object event){
		for (Map.Entry<Method, Listener> handler : handlers){
			if (handler.getKey().getParameterTypes()[0].isInstance(event)){
				try{
					handler.getKey().invoke(handler.getValue(), event);
				}catch (InvocationTargetException | IllegalAccessException e){
					System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.getKey());
					(e.getCause() != null ? e.getCause() : e).printStackTrace(System.out);
				}
			}
		}
	}
}
