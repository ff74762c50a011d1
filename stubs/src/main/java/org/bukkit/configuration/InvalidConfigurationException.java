// Stand-in of the Paper server API (org.bukkit), written from the plugin's call sites.
package org.bukkit.configuration;

/** Thrown when a configuration's text can not be read. */
public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
