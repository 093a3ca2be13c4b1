package unnamed;

/**
 * Function reference to {@link FlowCollector}'s emit.
 */
public final class EmitFunctionReference extends FunctionBase implements Function3 {

    /**
     * Singleton instance of the emit function reference.
     * Represented as FunctionBase(3, FlowCollector.class, "emit", ...)
     */
    public static final EmitFunctionReference INSTANCE = new EmitFunctionReference(3, FlowCollector.class, "emit",
            "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    /**
     * Arity 3 matches the three parameters that invoke takes.
     */
    public EmitFunctionReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        return ((FlowCollector) p1).emit(p2, (Continuation2) p3);
    }
}
