/*
 * SwipeRefreshLayout refresh listener whose onRefresh is empty for every kind, so a pull never
 * triggers a reload.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of the filter screen (kind 12). Refreshing is switched off there, so it does
 * nothing.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;

    public RefreshListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onRefresh() {
    }
}
