/*
 * Enumerates client operating systems, each paired with a fixed integer code that getCode returns.
 */
package unnamed;

public enum ClientOs implements CodeEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);
    
    public final int code;

    private ClientOs(int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return this.code;
    }
}
