/*
 * Looks up the five child views of a device row once, in the constructor, so binding code reuses
 * these references instead of searching the tree each time. An id missing from the inflated layout
 * leaves its field null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.R;

/**
 * Row of the logged-in devices list (list_item_device).
 */
public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final ImageView icon;
    public final TextView name;
    public final TextView status;
    public final TextView lastSeen;

    public DeviceViewHolder(View view) {
        super(view);
        container = view.findViewById(R.id.layoutDevice);
        icon = view.findViewById(R.id.imgDeviceIcon);
        name = view.findViewById(R.id.txtDeviceName);
        status = view.findViewById(R.id.txtDeviceStatus);
        lastSeen = view.findViewById(R.id.txtDeviceLastSeen);
    }
}
