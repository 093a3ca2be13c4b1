/*
 * Creates views during inflation. Fixed methods construct particular widget classes, and
 * createViewByName loads any View subclass by name through reflection. That method caches the
 * Context/AttributeSet constructor in a static map shared by all instances, and passes the
 * instance's two-slot argument array to it.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Constructor;

public class ViewConstructorFactory {
    public static final String[] WIDGET_PACKAGE_PREFIXES = {"android.widget.", "android.view.", "android.webkit."};
    /**
     * Passed unchanged to newInstance, so callers must fill slot 0 with the Context and slot 1
     * with the AttributeSet before calling createViewByName. Empty slots are passed as nulls.
     */
    public final Object[] constructorArgs = new Object[2];
    public static final Class[] CONSTRUCTOR_SIGNATURE = {Context.class, AttributeSet.class};
    /**
     * Keyed by the bare name, not prefix plus name. A later call with a different prefix for the
     * same name therefore reuses the constructor cached first.
     */
    public static final ArrayMap constructorCache = new ArrayMap(0);
    public static final int[] ON_CLICK_ATTRS = {android.R.attr.onClick};
    public static final int[] ACCESSIBILITY_HEADING_ATTRS = {android.R.attr.accessibilityHeading};
    public static final int[] ACCESSIBILITY_PANE_TITLE_ATTRS = {android.R.attr.accessibilityPaneTitle};
    public static final int[] SCREEN_READER_FOCUSABLE_ATTRS = {android.R.attr.screenReaderFocusable};

    public CustomView createView(Context context, AttributeSet attributeSet) {
        return new CustomView(context, attributeSet);
    }

    public AppCompatButton createButton(Context context, AttributeSet attributeSet) {
        return new AppCompatButton(context, attributeSet);
    }

    public AppCompatCheckBox createCheckBox(Context context, AttributeSet attributeSet) {
        return new AppCompatCheckBox(context, attributeSet);
    }

    public AppRadioButton createSpinner(Context context, AttributeSet attributeSet) {
        return new AppRadioButton(context, attributeSet);
    }

    public AppCompatTextView createTextView(Context context, AttributeSet attributeSet) {
        return new AppCompatTextView(context, attributeSet);
    }

    // Instantiates a view by class name through reflection, caching the constructor; returns null on failure.
    public final View createViewByName(Context context, String name, String prefix) {
        String className;
        ArrayMap cache = constructorCache;
        Constructor constructor = (Constructor) cache.get(name);
        try {
            if (constructor == null) {
                if (prefix == null) {
                    className = name;
                } else {
                    className = prefix.concat(name);
                }
                // initialize=false loads the class without running its static initializers.
                // asSubclass throws for classes that are not Views, and the catch below turns that
                // into null.
                constructor = Class.forName(className, false, context.getClassLoader()).asSubclass(View.class).getConstructor(CONSTRUCTOR_SIGNATURE);
                cache.put(name, constructor);
            }
            constructor.setAccessible(true);
            return (View) constructor.newInstance(this.constructorArgs);
        } catch (Exception e) {
            // A missing class, a missing constructor or a constructor that throws all end here as
            // null, and nothing is cached for that name.
            return null;
        }
    }
}
