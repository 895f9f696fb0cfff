// Stand-in for the Bukkit API (no reachable registry serves it), written from the plug-in's calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * A configuration kept in a YAML file. Serializable objects are stored as maps whose key "=="
 * holds their alias.
 */
public abstract class FileConfiguration extends ConfigurationSection {

	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	protected FileConfiguration() {
		super(new LinkedHashMap<String, Object>());
	}

	public FileConfigurationOptions options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	/** Falls back to the defaults when the path holds no value. */
	@Override
	public Object get(String path) {
		Object value = super.get(path);
		return value != null ? value : find(defaults, path);
	}

	/** Replaces every value with the file's. On an error the values stay as they were. */
	@SuppressWarnings("unchecked")
	public void load(File file) throws IOException, InvalidConfigurationException {
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		Object data;
		try {
			data = fromYaml(new Yaml().load(text));
		} catch (YAMLException | IllegalArgumentException e) {
			throw new InvalidConfigurationException("Cannot load " + file, e);
		}
		if (data != null && !(data instanceof Map))
			throw new InvalidConfigurationException(file + " does not hold a map of values", null);
		map.clear();
		if (data != null)
			map.putAll((Map<String, Object>) data);
	}

	/** Writes the header as "# " lines, then the values, with the defaults under them when copyDefaults is on. */
	public void save(File file) throws IOException {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		if (options.copyDefaults())
			merge(values, defaults);
		merge(values, map);

		StringBuilder text = new StringBuilder();
		if (options.copyHeader() && options.header() != null) {
			for (String line : options.header().split("\\R"))
				text.append("# ").append(line).append('\n');
			text.append('\n');
		}
		DumperOptions dumperOptions = new DumperOptions();
		dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		text.append(new Yaml(dumperOptions).dump(toYaml(values)));

		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			if (entry.getValue() instanceof Map) {
				Object section = into.get(entry.getKey());
				if (!(section instanceof Map))
					section = new LinkedHashMap<String, Object>();
				merge((Map<String, Object>) section, (Map<String, Object>) entry.getValue());
				into.put(entry.getKey(), section);
			} else {
				into.put(entry.getKey(), entry.getValue());
			}
		}
	}

	/** Serializable objects become maps led by "==" and their alias, objects inside them too. */
	private static Object toYaml(Object value) {
		Map<String, Object> map;
		if (value instanceof ConfigurationSerializable) {
			map = new LinkedHashMap<String, Object>();
			map.put(ConfigurationSerialization.SERIALIZED_TYPE_KEY, ConfigurationSerialization.getAlias(value.getClass()));
			map.putAll(((ConfigurationSerializable) value).serialize());
		} else if (value instanceof Map) {
			map = new LinkedHashMap<String, Object>();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
				map.put(String.valueOf(entry.getKey()), entry.getValue());
		} else if (value instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object element : (List<?>) value)
				list.add(toYaml(element));
			return list;
		} else {
			return value;
		}
		for (Map.Entry<String, Object> entry : map.entrySet())
			entry.setValue(toYaml(entry.getValue()));
		return map;
	}

	/** Maps with a "==" key become objects again, inner maps first. */
	private static Object fromYaml(Object value) {
		if (value instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object element : (List<?>) value)
				list.add(fromYaml(element));
			return list;
		}
		if (!(value instanceof Map))
			return value;
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
			map.put(String.valueOf(entry.getKey()), fromYaml(entry.getValue()));
		return map.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY)
				? ConfigurationSerialization.deserializeObject(map) : map;
	}
}
