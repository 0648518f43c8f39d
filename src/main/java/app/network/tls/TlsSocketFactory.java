/*
 * Wraps the socket factory of a TLS SSLContext so each socket it produces is limited to the
 * protocol names given to the constructor. Every createSocket overload forwards its arguments to
 * the delegate and passes the result through applyProtocols, while the cipher-suite queries return
 * the delegate's answers unchanged.
 */
package app.network.tls;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

// Delegating factory that restricts every created SSL socket to the given protocols.
public class TlsSocketFactory extends SSLSocketFactory {
    private String[] enabledProtocols;
    private SSLSocketFactory delegate;

    @Override
    public Socket createSocket() throws IOException {
        return this.applyProtocols(this.delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
        // socket also closes the underlying one.
        return this.applyProtocols(this.delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return this.applyProtocols(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        return this.applyProtocols(this.delegate.createSocket(host, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        return this.applyProtocols(this.delegate.createSocket(address, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return this.applyProtocols(this.delegate.createSocket(address, port, localAddress, localPort));
    }

    public TlsSocketFactory(String[] protocols) throws KeyManagementException, NoSuchAlgorithmException {
        this.enabledProtocols = protocols;
        // Passing null key managers, trust managers and random source to init makes the context
        // use the installation's defaults.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, null, null);
        this.delegate = context.getSocketFactory();
    }

    private Socket applyProtocols(Socket socket) {
        // Only SSLSocket has an enabled-protocol list, so other sockets are returned as they are.
        // setEnabledProtocols rejects a null array or an unsupported name with
        // IllegalArgumentException, so a bad constructor argument shows up at the first socket
        // creation, not in the constructor.
        if (socket instanceof SSLSocket) {
            ((SSLSocket)socket).setEnabledProtocols(this.enabledProtocols);
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }
}
