/*
 * Dialog button listener. When pressed, it hands the stored TrackSelectionParameters, the dialog
 * with its current choices and the player callback to TrackSelectionDialog.applyTrackOverrides.
 * The pressed button, which, is not checked, so this listener belongs on the one button that
 * should apply the choices.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.media3.common.TrackSelectionParameters;

import com.renlera.frag.TrackSelectionDialog;

/**
 * OK action of the track selection dialog: applies the dialog's choices on top of the parameters
 * the dialog was opened with.
 */
public final class SelectionCallback implements DialogInterface.OnClickListener {
    public final TrackSelectionParameters parameters;
    public final TrackSelectionDialog dialog;
    public final PlayerCallback callback;

    public SelectionCallback(TrackSelectionParameters parameters, TrackSelectionDialog dialog, PlayerCallback callback) {
        this.parameters = parameters;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        TrackSelectionDialog.applyTrackOverrides(parameters, dialog, callback);
    }
}
