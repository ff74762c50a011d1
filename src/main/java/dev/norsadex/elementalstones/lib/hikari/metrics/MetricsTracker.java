/*
 * Deprecated and adds no members of its own to IMetricsTracker.
 */
package dev.norsadex.elementalstones.lib.hikari.metrics;

@Deprecated
public class MetricsTracker implements IMetricsTracker {
}
