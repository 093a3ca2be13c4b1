/*
 * For action 0 it invalidates the host's menu; for any other action it runs the host's back-press
 * handling. That call swallows only two exceptions, each matched by its exact message: the one
 * raised after state was saved and the one raised with no fragment host callback. Any other
 * exception propagates.
 */
package unnamed;

public final class InvalidateMenuTask implements Runnable {
    public final int action;
    public final androidx.fragment.app.n host;

    public InvalidateMenuTask(final androidx.fragment.app.n host, final int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void run() {
        int action = this.action;
        BaseComponentActivity host = this.host;
        switch (action) {
            case 0: {
                host.invalidateMenu();
                break;
            }
            default: {
                // Back handling after the state was saved or with a missing host is ignored.
                try {
                    BaseComponentActivity.access$onBackPressed$s1027565324(host);
                } catch (IllegalStateException e) {
                    // The message must match exactly; any other IllegalStateException is rethrown.
                    if (!DrawableUtils.areEqual(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                } catch (NullPointerException e) {
                    if (!DrawableUtils.areEqual(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                }
            }
        }
    }
}
