/*
 * Provider whose get() builds a new object from the held value on each call. Kind 0 casts the
 * value to AppInstance and returns ApplicationInfoFactory.buildApplicationInfo for it. Any other
 * kind casts it to Context and wraps it in a new MetaDataSettings.
 */
package unnamed;

import android.content.Context;

public final class ComponentProvider implements InstanceProvider {
    public final int kind;
    public final InstanceHolder provider;

    public ComponentProvider(InstanceHolder instanceHolder, int i) {
        this.kind = i;
        this.provider = instanceHolder;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        InstanceHolder instanceHolder = this.provider;
        switch (i) {
            case 0:
                AppInstance appInstance = (AppInstance) instanceHolder.value;
                ApplicationInfoFactory applicationInfoFactory = ApplicationInfoFactory.instance;
                return ApplicationInfoFactory.buildApplicationInfo(appInstance);
            default:
                return new MetaDataSettings((Context) instanceHolder.value);
        }
    }
}
