/*
 * A launcher bound to one key in a result registry. launch looks up the request code registered
 * under that key, records the key as launched and asks the registry to start the contract with the
 * input. unregister passes the key to the registry's unregister.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class LauncherBinding extends LauncherBase {
    public final ResultRegistry registry;
    public final Connection contract;
    public final String key;

    public LauncherBinding(ResultRegistry resultRegistry, String str, Connection connection) {
        this.registry = resultRegistry;
        this.key = str;
        this.contract = connection;
    }

    public final void launch(Object input) {
        ResultRegistry resultRegistry = this.registry;
        ArrayList arrayList = resultRegistry.launchedKeys;
        String str = this.key;
        LinkedHashMap linkedHashMap = resultRegistry.requestCodes;
        Object obj = linkedHashMap.get(str);
        Connection connection = this.contract;
        // A key with no request code in the registry cannot be launched, so the call fails with
        // IllegalStateException before anything is recorded.
        if (obj == null) {
            throw new IllegalStateException(("Attempting to launch an unregistered ActivityResultLauncher with contract " + connection + " and input " + input + ". You must ensure the ActivityResultLauncher is registered before calling launch().").toString());
        }
        int intValue = ((Number) obj).intValue();
        // The key is added before onLaunch and removed again if onLaunch throws, so a failed
        // launch does not leave the key marked as launched.
        arrayList.add(str);
        try {
            resultRegistry.onLaunch(intValue, connection, input);
        } catch (Exception e) {
            resultRegistry.launchedKeys.remove(str);
            throw e;
        }
    }

    public final void unregister() {
        this.registry.unregister(this.key);
    }
}
