/*
 * Fetches the option lists of a filter sheet as a POST. The URL passed in decides which list comes
 * back. getParams sends the same base parameters from the sheet's context for every kind, and the
 * two listeners handle the answer.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.renlera.frag.FilterOptionBottomSheet;

import java.util.Map;

/**
 * POST for the option lists of the filter sheet: kind 0 categories (AppUtils.categoriesUrl),
 * kind 1 VJs (AppUtils.vjsUrl). Both send the base parameters only.
 */
public final class FilterOptionsRequest extends StringRequest {
    public final FilterOptionBottomSheet sheet;
    public final int kind;

    public FilterOptionsRequest(FilterOptionBottomSheet sheet, String url, Response.Listener<String> listener,
                                Response.ErrorListener errorListener, int kind) {
        super(Method.POST, url, listener, errorListener);
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    protected final Map<String, String> getParams() {
        return AppUtils.getBaseParams(sheet.getContext());
    }
}
