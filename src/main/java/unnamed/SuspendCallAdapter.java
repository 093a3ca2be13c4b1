package unnamed;

/**
 * Collector that passes each emitted value, with the coroutine frame first, to the wrapped
 * converter. It returns the suspension marker if the converter suspended, and UnitResult
 * otherwise.
 */
public final class SuspendCallAdapter implements ValueCollector {
    public final Converter delegate;

    public SuspendCallAdapter(SuspendingConverter converter) {
        this.delegate = converter;
    }

    @Override
    public final Object emit(Object obj, CoroutineFrame frame) {
        Object convert = this.delegate.convert(frame, obj);
        return convert == CoroutineState.COROUTINE_SUSPENDED ? convert : UnitResult.INSTANCE;
    }
}
