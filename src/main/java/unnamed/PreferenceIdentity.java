/*
 * Value key built from a Preference's class name, order and widget layout. Two preferences with
 * equal values compare equal and hash alike.
 */
package unnamed;

import android.text.TextUtils;

import androidx.preference.Preference;

public final class PreferenceIdentity
{
    public final String preferenceClass;
    public final int order;
    public final int widgetLayout;

    public PreferenceIdentity(Preference p)
    {
        preferenceClass = p.getClass().getName();
        order = p.getOrder();
        widgetLayout = p.getWidgetLayoutResource();
    }

    @Override
    public final boolean equals(Object o)
    {
        if(!(o instanceof PreferenceIdentity))
            return false;
        PreferenceIdentity p = (PreferenceIdentity)o;
        // TextUtils.equals also treats two null names as equal.
        return order == p.order && widgetLayout == p.widgetLayout && TextUtils.equals(preferenceClass, p.preferenceClass);
    }

    @Override
    public final int hashCode()
    {
        // Order 2 with layout 0 gives 17*31+2 = 529, then 529*31+0 = 16399. The class name's hash
        // is then folded in the same way.
        int h = 17;
        h = 31 * h + order;
        h = 31 * h + widgetLayout;
        h = 31 * h + preferenceClass.hashCode();
        return h;
    }
}
