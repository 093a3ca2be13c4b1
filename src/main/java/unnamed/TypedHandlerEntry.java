/*
 * Immutable record tying a ResponseHandler to a request class and a response class, all fixed once
 * in the constructor.
 */
package unnamed;

public final class TypedHandlerEntry {
    public final Class<?> requestType;
    public final Class<?> responseType;
    public final ResponseHandler handler;

    public TypedHandlerEntry(Class<?> requestType, Class<?> responseType, ResponseHandler handler) {
        this.requestType = requestType;
        this.responseType = responseType;
        this.handler = handler;
    }
}
