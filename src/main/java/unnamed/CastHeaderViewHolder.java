/*
 * Holds a RecyclerView header row and looks up its name TextView once, so binding code can set the
 * text without searching the view again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.R;

public final class CastHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView headerName;

    public CastHeaderViewHolder(View view) {
        super(view);
        this.headerName = (TextView) view.findViewById(R.id.mr_cast_header_name);
    }
}
