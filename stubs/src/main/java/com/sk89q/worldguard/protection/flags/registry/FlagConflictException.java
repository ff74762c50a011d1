// Stand-in of WorldGuard (com.sk89q.worldguard), written from the plugin's call sites.
package com.sk89q.worldguard.protection.flags.registry;

/**
 * Thrown when a flag of the same name is already registered.
 */
public class FlagConflictException extends RuntimeException {

    public FlagConflictException(String message) {
        super(message);
    }
}
