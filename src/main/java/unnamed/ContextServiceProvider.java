/*
 * Serves several context-based needs through three interfaces. It reports Drawable as its resource
 * type, loads themed drawables by id, returns the connectivity system service and builds
 * StreamLoader fetchers. All of them use the same context; kind matters only in createLoader.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;

import java.io.InputStream;

public final class ContextServiceProvider implements ResourceTypeProvider, ResourceFactory, ResourceClassProvider {
    public final int kind;
    public final Context context;

    public ContextServiceProvider(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Class getResourceType() {
        return Drawable.class;
    }

    @Override
    public Object loadDrawable(Resources resources, int resourceId, Resources.Theme theme) {
        Context context = this.context;
        // The stored context is passed twice, and the Resources argument is not read.
        return ThemedDrawables.getDrawable(context, context, resourceId, theme);
    }

    @Override
    public void setResource(Object resource) {
    }

    @Override
    public Object get() {
        return (ConnectivityManager)this.context.getSystemService("connectivity");
    }

    @Override
    public ResourceFetcher createLoader(LoaderRegistry registry) {
        int kind = this.kind;
        Context context = this.context;
        // Kind 0 gives the loader this provider itself; any other kind asks the registry for an
        // Integer-to-InputStream loader.
        switch (kind) {
            case 0: {
                return new StreamLoader(context, this);
            }
        }
        return new StreamLoader(context, registry.build(Integer.class, InputStream.class));
    }
}
