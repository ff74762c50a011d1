// Stand-in of WorldGuard (com.sk89q.worldguard), written from the plugin's call sites.
package com.sk89q.worldguard;

/**
 * A player as region queries see them. Region membership is not kept, so it holds nothing.
 */
public class LocalPlayer {
}
