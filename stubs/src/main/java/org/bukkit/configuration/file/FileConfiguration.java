// Stand-in for Bukkit's file configuration: values under dotted paths in nested maps, saved as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	Map<String, Object> root = new LinkedHashMap<>();
	Map<String, Object> defaults = new LinkedHashMap<>();
	String header;

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> map = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(map.get(keys[i]) instanceof Map)) {
				map.put(keys[i], new LinkedHashMap<String, Object>());
			}
			map = (Map<String, Object>) map.get(keys[i]);
		}
		if (value == null) {
			map.remove(keys[keys.length - 1]);
		} else {
			map.put(keys[keys.length - 1], value);
		}
	}

	public boolean isSet(String path) {
		return get(path) != null;
	}

	/**
	 * The default is stored but never read: get and the typed getters here ignore it, unlike
	 * Bukkit, where a path that is not set returns its addDefault value.
	 */
	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return get(path) instanceof Number n ? n.intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		return get(path) instanceof Boolean b ? b : def;
	}

	public List<?> getList(String path) {
		return get(path) instanceof List<?> list ? list : null;
	}

	public List<String> getStringList(String path) {
		List<String> strings = new ArrayList<>();
		if (getList(path) != null) {
			for (Object value : getList(path)) {
				strings.add(String.valueOf(value));
			}
		}
		return strings;
	}

	public Location getLocation(String path) {
		return get(path) instanceof Location loc ? loc : null;
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = new Yaml(options).dump(convert(root, false));
		if (header != null) {
			text = "# " + header.replace("\n", "\n# ") + "\n" + text;
		}
		Files.writeString(file.toPath(), text);
	}

	/** Turns Locations into maps as Bukkit writes them (save), or such maps back into Locations (load). */
	static Object convert(Object value, boolean load) {
		if (value instanceof Location loc) {
			Map<String, Object> map = new LinkedHashMap<>();
			map.put("==", "org.bukkit.Location");
			map.put("world", loc.getWorld().getName());
			map.put("x", loc.getX());
			map.put("y", loc.getY());
			map.put("z", loc.getZ());
			// Pitch and yaw are always written as 0 because this stub Location has none, whereas
			// Bukkit writes the location's own.
			map.put("pitch", 0.0f);
			map.put("yaw", 0.0f);
			return map;
		}
		if (value instanceof Map<?, ?> map) {
			if (load && "org.bukkit.Location".equals(map.get("=="))) {
				return new Location(Bukkit.getServer().getWorld((String) map.get("world")), ((Number) map.get("x")).doubleValue(),
						((Number) map.get("y")).doubleValue(), ((Number) map.get("z")).doubleValue());
			}
			Map<String, Object> copy = new LinkedHashMap<>();
			for (Map.Entry<?, ?> entry : map.entrySet()) {
				copy.put(String.valueOf(entry.getKey()), convert(entry.getValue(), load));
			}
			return copy;
		}
		if (value instanceof List<?> list) {
			List<Object> copy = new ArrayList<>();
			for (Object item : list) {
				copy.add(convert(item, load));
			}
			return copy;
		}
		return value;
	}
}
