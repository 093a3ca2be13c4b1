// Stand-in for the carousel library's class of the same name (the library is not served to this
// build). Only the members this app calls, written from its callers.
package com.yarolegovich.discretescrollview;

public enum DSVOrientation {
    HORIZONTAL,
    VERTICAL
}
