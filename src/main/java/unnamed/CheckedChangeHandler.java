/*
 * Switch listener for the external-downloads setting. Whenever the switch changes, it saves the
 * new state as a preference and then tells the fragment's downloader service to start downloads.
 */
package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import com.renlera.frag.ExternalDownloadsFragment_3;

import java.util.ArrayList;

/**
 * target is an ExternalDownloadsFragment_3; a wrong type throws ClassCastException. (Mode 0, a
 * Chip's own checked-change relay, is Material's and lives in CheckedChangeHandler.library.java.)
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object target;

    public CheckedChangeHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The switch has only a default branch, so every mode runs this code.
        switch (this.mode) {
            default:
                ExternalDownloadsFragment_3 fragment = (ExternalDownloadsFragment_3) this.target;
                ArrayList arrayList = ExternalDownloadsFragment_3.sharedItems;
                Context context = fragment.getContext();
                String[] strings = AppUtils.STRINGS;
                // String.valueOf stores the state as the text true or false. The save finishes
                // before startDownloads is called.
                AppUtils.putPrefString(context, PrefKeys.EXTERNAL_DOWNLOADS_SWITCH, String.valueOf(isChecked));
                // This call runs for both checked and unchecked states, because the handler never
                // branches on isChecked.
                fragment.downloaderService.startDownloads();
                break;
        }
    }
}
