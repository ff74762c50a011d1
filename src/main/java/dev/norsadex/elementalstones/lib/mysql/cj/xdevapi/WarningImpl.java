/*
 * Adapts a protocol warning to this API's warning type; level, code and message are each read from
 * the wrapped warning on every call rather than held here.
 */
package dev.norsadex.elementalstones.lib.mysql.cj.xdevapi;

public class WarningImpl implements Warning {

    private dev.norsadex.elementalstones.lib.mysql.cj.protocol.Warning message;

    public WarningImpl(dev.norsadex.elementalstones.lib.mysql.cj.protocol.Warning msg) {
        this.message = msg;
    }

    @Override
    public int getLevel() {
        return this.message.getLevel();
    }

    @Override
    public long getCode() {
        return this.message.getCode();
    }

    @Override
    public String getMessage() {
        return this.message.getMessage();
    }

}
