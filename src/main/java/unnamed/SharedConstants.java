/*
 * Abstract base that joins BaseRequestHandler with ServiceInterface and defines a zero default
 * constant.
 */
package unnamed;

public abstract class SharedConstants extends BaseRequestHandler
implements ServiceInterface {
    public static final int DEFAULT_VALUE = 0;
}
