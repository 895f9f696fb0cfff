// Stand-in for the Bukkit API (no reachable registry serves it), written from the plug-in's calls.
package org.bukkit.configuration.serialization;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationSerialization {

	public static final String SERIALIZED_TYPE_KEY = "==";

	private static final Map<String, Class<? extends ConfigurationSerializable>> aliases = new HashMap<String, Class<? extends ConfigurationSerializable>>();

	public static void registerClass(Class<? extends ConfigurationSerializable> clazz, String alias) {
		aliases.put(alias, clazz);
	}

	/** The value of the class's @SerializableAs, or its name without one. */
	public static String getAlias(Class<?> clazz) {
		SerializableAs alias = clazz.getAnnotation(SerializableAs.class);
		return alias != null ? alias.value() : clazz.getName();
	}

	/** Through the static deserialize(Map) of the class registered under the alias in "==". */
	public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
		Class<? extends ConfigurationSerializable> clazz = aliases.get(args.get(SERIALIZED_TYPE_KEY));
		if (clazz == null)
			throw new IllegalArgumentException("No class is registered under the alias " + args.get(SERIALIZED_TYPE_KEY));
		try {
			return (ConfigurationSerializable) clazz.getMethod("deserialize", Map.class).invoke(null, args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Could not deserialize " + clazz.getName(), e);
		}
	}
}
