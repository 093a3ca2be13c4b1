/*
 * Acts on a button of WebActivity's leave dialog by kind alone and ignores the pressed button
 * index. Kind 0 steps the web view back one page; every other kind, not just 1, finishes the
 * activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.renlera.activity.WebActivity;

/** Buttons of WebActivity's leave dialog: kind 0 goes back a web page, kind 1 closes the activity. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final WebActivity activity;
    public final int kind;

    public DialogClickListener(WebActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                activity.webView.goBack();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
