/*
 * Holds one SessionState reference, which is set once in the constructor.
 */
package unnamed;

public final class SessionHolder {
    public final SessionState session;

    public SessionHolder(SessionState session) {
        this.session = session;
    }
}
