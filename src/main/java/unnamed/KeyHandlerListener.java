package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class KeyHandlerListener implements View.OnKeyListener {
    public final int mode;
    public final int extra;
    public final FilterAdapter host;

    public KeyHandlerListener(FilterAdapter host, int extra, int mode) {
        this.mode = mode;
        this.host = host;
        this.extra = extra;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Mode 0 first catches a DPAD_DOWN press; every other key, in any mode, goes to
        // host.handleFocusKey together with extra.
        switch (mode) {
            case 0:
                return handleKeyEventWithArrow(view, keyCode, event);
            default:
                return handleFocusKey(view, keyCode, event);
        }
    }

    private boolean handleFocusKey(View view, int keyCode, KeyEvent event) {
        return host.handleFocusKey(view, keyCode, event, extra);
    }

    private boolean handleKeyEventWithArrow(View view, int keyCode, KeyEvent event) {
        // Only the press runs the listener, so the matching release falls through to handleFocusKey.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            host.listener.run();
            return true;
        } else {
            return handleFocusKey(view, keyCode, event);
        }
    }
}
