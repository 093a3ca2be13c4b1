package unnamed;

import android.view.KeyEvent;

/**
 * Adapts a KeyEventHandler to the KeyEventSuperDispatcher interface: each key event goes to the
 * handler's dispatch method, and its boolean result is returned as is.
 */
public final class KeyEventDelegate implements KeyEventSuperDispatcher {
    public final KeyEventHandler delegate;

    public KeyEventDelegate(KeyEventHandler keyEventHandler) {
        this.delegate = keyEventHandler;
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent event) {
        return this.delegate.dispatch(event);
    }
}
