// Stand-in for the RongCloud IMKit SDK (not served by Maven Central): only the members this app calls; messages are kept locally.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The kit's own extension module. Its device plugins (camera, location, files) are not part of
 * this stand-in, so it starts every conversation with an empty, modifiable plugin list.
 */
public class DefaultExtensionModule implements IExtensionModule {

    public DefaultExtensionModule() {
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }
}
