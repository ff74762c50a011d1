/*
 * Creates a metrics tracker for a named pool from that pool's statistics.
 */
package dev.norsadex.elementalstones.lib.hikari.metrics;

public interface MetricsTrackerFactory {
   IMetricsTracker create(String poolName, PoolStats poolStats);
}
