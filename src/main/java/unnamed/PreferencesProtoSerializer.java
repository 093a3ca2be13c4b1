/*
 * Thin subclass of vr0 that passes the protobuf e instance to its superclass constructor.
 */
package unnamed;

public final class PreferencesProtoSerializer extends vr0 {
    public PreferencesProtoSerializer(androidx.datastore.preferences.protobuf.e instance) {
        super(instance);
    }
}
