/*
 * Sends each Runnable either into its own h70 queue or to the dispatcher in s81.a.e, where it is
 * wrapped in a y4 together with that queue. t applies the same test, so it matches the path r
 * takes.
 */
package unnamed;

public final class SerialDispatcher extends ex {
    public final h70 queue = new h70();

    @Override
    public final void r(bx context, Runnable block) {
        // Calling getClass on the arguments makes a null context or block fail at once with
        // NullPointerException.
        context.getClass();
        block.getClass();
        h70 queue = this.queue;
        queue.getClass();
        j40 dispatchers = m70.a;
        iu0 mainRuntimeDispatcher = s81.a.e;
        // The queue is used only when s81.a.e.t(context) is false, queue.b is false and queue.a is
        // true. In every other case the block goes to s81.a.e.
        if (!mainRuntimeDispatcher.t(context) && !queue.b && queue.a) {
            if (queue.d.offer(block)) {
                queue.a();
            } else {
                c.m("cannot enqueue any more runnables");
            }
        } else {
            mainRuntimeDispatcher.r(context, new y4(18, queue, block));
        }
    }

    @Override
    public final boolean t(bx context) {
        context.getClass();
        j40 dispatchers = m70.a;
        h70 queue = this.queue;
        if (s81.a.e.t(context)) {
            return true;
        }
        // This equals queue.a && !queue.b. For example, a = true and b = false return true.
        return !(queue.b || !queue.a);
    }
}
