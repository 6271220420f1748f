package com.ralnevio.v4.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * TLS socket factory for Apache HttpClient. Sockets from connectSocket and the layered
 * createSocket have finished the handshake and passed the platform's default hostname check.
 */
public class SslSocketFactory implements LayeredSocketFactory, SocketFactory {

    /**
     * Any failure is wrapped in an IOException that keeps only the message.
     */
    private static SSLContext createSslContext() throws IOException {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new SslTrustManager()}, null);
            return sslContext;
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Built on the first socket request and reused for every later one.
     */
    private SSLContext getSslContext() throws IOException {
        if (sslContext == null) {
            sslContext = createSslContext();
        }
        return sslContext;
    }

    private SSLContext sslContext = null;

    /**
     * The handshake runs first so the session carries the peer certificate. On a mismatch the
     * socket is closed before throwing so it is not left open.
     */
    private static void verifyHostname(SSLSocket sslsock, String host) throws IOException {
        sslsock.startHandshake();
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslsock.getSession())) {
            sslsock.close();
            throw new SSLPeerUnverifiedException("Hostname " + host + " not verified");
        }
    }

    // Implement SocketFactory
    /**
     * Connects a socket and connection resources.
     *
     * @param sock       the socket to connect, or `null` to create a new one
     * @param host       the host to connect to
     * @param port       the port to connect to
     * @param localAddress the local address to bind the socket to, or `null` for any
     * @param localPort  the port to bind the socket to, or `0` or less for any
     * @param params     additional {@link org.apache.http.params.HttpParams HTTP parameters}
     *
     * @return  the connected socket
     *
     * @throws IOException if the socket cannot be connected
     * @throws org.apache.http.conn.ConnectTimeoutException
     *  if the socket cannot be connected within the time limit defined
     *  in the `params`
     * @throws java.net.UnknownHostException
     *  if the IP address of the target host can not be determined
     */
    @Override
    public Socket connectSocket(Socket sock, String host, int port,
            InetAddress localAddress, int localPort, HttpParams params)
            throws IOException, UnknownHostException, ConnectTimeoutException {

        // Both timeouts come from params: the first bounds the connect, the second bounds reads.
        int timeout = HttpConnectionParams.getConnectionTimeout(params);
        int socketTimeout = HttpConnectionParams.getSoTimeout(params);

        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // A socket passed in must be an SSLSocket, or the cast throws ClassCastException.
        SSLSocket sslsock = (SSLSocket)((sock != null) ? sock : createSocket());

        // Binds only when a local address or a positive port was asked for. A negative port given
        // with an address becomes 0, meaning any port.
        if ((localAddress != null) || (localPort > 0)) {
            // we need to bind explicitly
            if (localPort < 0)
                localPort = 0; // indicates "any"

            InetSocketAddress isa =
                new InetSocketAddress(localAddress, localPort);
            sslsock.bind(isa);
        }

        sslsock.connect(remoteAddress, timeout);
        // Set before verifyHostname so reads during the handshake are bounded by the socket
        // timeout too.
        sslsock.setSoTimeout(socketTimeout);
        verifyHostname(sslsock, host);
        return sslsock;
    }


    /**
     * Creates a new socket.
     *
     * @return  the new socket
     *
     * @throws IOException 
     * if an I/O error occurs while creating the socket
     *
     * @see org.apache.http.conn.scheme.SocketFactory#createSocket()
     */
    @Override
    public Socket createSocket()
        throws IOException {

        return getSslContext().getSocketFactory().createSocket();
    }


    /**
     * Checks whether a socket connection is secure.
     * This factory creates TLS/SSL socket connections
     * which, by default, are considered secure.
     * Derived classes may override this method to perform
     * runtime checks, for example based on the cypher suite.
     *
     * @param sock      the connected socket to check
     *
     * @return  `true`
     *
     * @throws IllegalArgumentException
     *         if the argument is invalid
     */
    @Override
    public boolean isSecure(Socket sock) throws IllegalArgumentException {

        return true;
    }


    // Implement LayeredSocketFactory
    @Override
    public Socket createSocket(Socket socket, String host, int port,
            boolean autoClose) throws IOException, UnknownHostException {
        // Layers TLS over an already connected socket, such as a proxy tunnel. host is used for
        // the hostname check.
        SSLSocket sslsock = (SSLSocket) getSslContext().getSocketFactory().createSocket(socket, host,
                port, autoClose);
        verifyHostname(sslsock, host);
        return sslsock;
    }

    @Override
    public boolean equals(Object obj) {
        // All instances compare equal, matching the class-based hashCode below.
        return ((obj != null) && obj.getClass().equals(
                SslSocketFactory.class));
    }

    @Override
    public int hashCode() {
        return SslSocketFactory.class.hashCode();
    }

}
