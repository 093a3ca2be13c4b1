/*
 * Opens a three-item dialog titled with the device's display name and routes the chosen index to
 * ProfileFragment. Index 0 opens the rename dialog, 1 calls deleteDevice at once with no further
 * prompt, and any other index opens the block dialog. Cancel has no listener, so it only closes
 * the dialog.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.renlera.frag.ProfileFragment;

/**
 * Click on a row of the logged-in devices list: offers to rename, remove or block that device.
 */
public final class DeviceClickListener implements View.OnClickListener {
    public final int kind;
    public final ProfileListAdapter adapter;
    public final LoggedInDevice device;
    public final DeviceViewHolder holder;

    public DeviceClickListener(ProfileListAdapter adapter, LoggedInDevice device, DeviceViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.device = device;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        final ProfileFragment fragment = adapter.fragment;
        final LoggedInDevice device = this.device;
        // The dialog is built on the fragment's activity, so the fragment must be attached when
        // the row is clicked.
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(device.getDisplayName())
                .setItems(new CharSequence[]{"Rename", "Remove", "Block Forever"}, (dialog, which) -> {
                    if (which == 0) {
                        ProfileFragment.showRenameDeviceDialog(fragment, device);
                    } else if (which == 1) {
                        fragment.deleteDevice(device);
                    } else {
                        ProfileFragment.showBlockDeviceDialog(fragment, device);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
