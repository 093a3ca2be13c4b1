/*
 * An instance factory whose create method switches on the stored kind number. Kind 0 builds a
 * PlatformInfoProvider from the container's context, the app instance key, a CompatHelper
 * provider, the SetProvider providers and an executor looked up under the stored qualified key.
 * Any other kind hands the key and the container to FirebaseMessagingRegistrar.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import java.util.concurrent.Executor;

public final class ComponentRegistrarFactory implements InstanceFactory {
    public final int kind;
    public final QualifiedKey executorKey;

    public ComponentRegistrarFactory(QualifiedKey qualifiedKey, int i) {
        this.kind = i;
        this.executorKey = qualifiedKey;
    }

    @Override // unnamed.InstanceFactory
    public final Object create(ServiceHub container) {
        int i = this.kind;
        QualifiedKey qualifiedKey = this.executorKey;
        // Every kind other than 0, including negative values, takes the default branch.
        switch (i) {
            case 0:
                return new PlatformInfoProvider((Context) container.get(Context.class), ((AppInstance) container.get(AppInstance.class)).getKey(), container.getProvider(CompatHelper.class), container.getProviders(SetProvider.class), (Executor) container.getQualified(qualifiedKey));
            default:
                return FirebaseMessagingRegistrar.a(qualifiedKey, container);
        }
    }
}
