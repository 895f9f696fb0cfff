// Stand-in for the Bukkit API (no reachable registry serves it), written from the plug-in's calls.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

	public InvalidConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
