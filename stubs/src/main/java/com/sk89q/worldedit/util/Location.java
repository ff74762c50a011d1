// Stand-in of WorldEdit (com.sk89q.worldedit) as WorldGuard uses it, written from the plugin's call sites.
package com.sk89q.worldedit.util;

/**
 * A position as WorldGuard's region queries take it.
 */
public record Location(double x, double y, double z) {
}
