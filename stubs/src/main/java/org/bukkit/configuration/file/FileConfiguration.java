// Stand-in for the Bukkit API, which no registry here serves: only what ChatKleur and the console call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** YAML sections as nested maps; a path such as "Kleur.List" names a key of a section. */
public class FileConfiguration{

	private Map<String, Object> root = new LinkedHashMap<>();

	public Object get(String path){
		Object node = root;
		for (String key : path.split("\\.")){
			if (!(node instanceof Map)){
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	public String getString(String path){
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/** A new list, empty when the path holds no list. */
	public List<String> getStringList(String path){
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List){
			for (Object value : (List<?>) get(path)){
				list.add(String.valueOf(value));
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value){
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++){
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		}
		section.put(keys[keys.length - 1], value);
	}

	/** Reads the file when it exists. */
	public void load(File file){
		if (!file.exists()){
			return;
		}
		try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)){
			Map<String, Object> loaded = new Yaml().load(reader);
			if (loaded != null){
				root = loaded;
			}
		}catch (IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file){
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)){
			new Yaml(options).dump(root, writer);
		}catch (IOException e){
			throw new UncheckedIOException(e);
		}
	}
}
