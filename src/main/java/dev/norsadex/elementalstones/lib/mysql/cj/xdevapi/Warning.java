/*
 * Exposes protocol-level warnings under this API's own warning type, adding no members.
 */
package dev.norsadex.elementalstones.lib.mysql.cj.xdevapi;

public interface Warning extends dev.norsadex.elementalstones.lib.mysql.cj.protocol.Warning {

}
