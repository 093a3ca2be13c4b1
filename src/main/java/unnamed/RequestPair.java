/*
 * Immutable pairing of a Request with a Connection; the constructor takes the connection first.
 */
package unnamed;

public final class RequestPair {
    public final Request request;
    public final Connection connection;

    public RequestPair(Connection connection, Request request) {
        this.request = request;
        this.connection = connection;
    }
}
