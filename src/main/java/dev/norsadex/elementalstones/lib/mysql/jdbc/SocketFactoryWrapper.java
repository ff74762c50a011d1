/*
 * Adapts a legacy socket factory to the driver's current socket factory contract. The legacy
 * factory opens the socket and receives the before- and after-handshake callbacks. The TLS
 * handshake is run by the inherited standard implementation on the socket kept during connect, so
 * connect must run before it.
 */
package dev.norsadex.elementalstones.lib.mysql.jdbc;

import dev.norsadex.elementalstones.lib.mysql.cj.conf.PropertySet;
import dev.norsadex.elementalstones.lib.mysql.cj.log.Log;
import dev.norsadex.elementalstones.lib.mysql.cj.protocol.ServerSession;
import dev.norsadex.elementalstones.lib.mysql.cj.protocol.SocketConnection;
import dev.norsadex.elementalstones.lib.mysql.cj.protocol.StandardSocketFactory;

import java.io.Closeable;
import java.io.IOException;

/**
 * Wrapper for {@link SocketFactory} implementations.
 * <p>
 * Connection and handshake callbacks are delegated to the wrapped instance; the TLS handshake uses the standard one.
 */
public class SocketFactoryWrapper extends StandardSocketFactory implements dev.norsadex.elementalstones.lib.mysql.cj.protocol.SocketFactory {

    SocketFactory socketFactory;

    public SocketFactoryWrapper(dev.norsadex.elementalstones.lib.mysql.jdbc.SocketFactory wrapped) {
        this.socketFactory = wrapped;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Closeable> T connect(String hostname, int portNumber, PropertySet pset, int loginTimeout) throws IOException {
        // Storing the socket in the inherited rawSocket field is what lets the superclass TLS
        // handshake find it; connection settings are passed on as a plain Properties view.
        this.rawSocket = this.socketFactory.connect(hostname, portNumber, pset.exposeAsProperties());
        return (T) this.rawSocket;
    }

    @Override
    public <T extends Closeable> T performTlsHandshake(SocketConnection socketConnection, ServerSession serverSession, Log log) throws IOException {
        return super.performTlsHandshake(socketConnection, serverSession, log);
    }

    @Override
    public void beforeHandshake() throws IOException {
        // The Socket returned by the legacy callback is ignored here, as is the one from
        // afterHandshake.
        this.socketFactory.beforeHandshake();
    }

    @Override
    public void afterHandshake() throws IOException {
        this.socketFactory.afterHandshake();
    }
}
