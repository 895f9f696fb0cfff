// Stand-in for the Bukkit API (no reachable registry serves it), written from the plug-in's calls.
package org.bukkit.configuration.serialization;

import java.util.Map;

/** Also needs a static deserialize(Map<String, Object>) to be read back. */
public interface ConfigurationSerializable {

	Map<String, Object> serialize();
}
