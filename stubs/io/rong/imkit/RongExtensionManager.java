// Stand-in for the RongCloud IMKit SDK (not served by Maven Central): only the members this app calls; messages are kept locally.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/**
 * The extension modules whose plugins the conversation input offers. RongIM.init registers a
 * DefaultExtensionModule.
 */
public class RongExtensionManager {
    private static final RongExtensionManager sInstance = new RongExtensionManager();
    private final List<IExtensionModule> mModules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return sInstance;
    }

    public List<IExtensionModule> getExtensionModules() {
        return mModules;
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (!mModules.contains(module)) {
            mModules.add(module);
        }
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        mModules.remove(module);
    }
}
