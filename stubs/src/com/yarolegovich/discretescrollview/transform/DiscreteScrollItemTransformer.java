// Stand-in for the carousel library's interface of the same name (the library is not served to
// this build). Only the members this app calls, written from its callers.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
