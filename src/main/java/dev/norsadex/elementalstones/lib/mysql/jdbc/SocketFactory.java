package dev.norsadex.elementalstones.lib.mysql.jdbc;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.Properties;

/**
 * An implementation of this interface can be used as a factory for low-level socket connections to a MySQL server.
 * 
 * @see dev.norsadex.elementalstones.lib.mysql.cj.protocol.SocketFactory
 */
@Deprecated
public interface SocketFactory {

    /**
     * Called by the driver before the handshake.
     */
    public Socket beforeHandshake() throws SocketException, IOException;

    /**
     * Called by the driver after the handshake.
     */
    public Socket afterHandshake() throws SocketException, IOException;

    /**
     * Connects the low-level socket to the specified host with the given port.
     * Props are the connection properties.
     */
    public Socket connect(String hostname, int portNumber, Properties props) throws SocketException, IOException;

}
