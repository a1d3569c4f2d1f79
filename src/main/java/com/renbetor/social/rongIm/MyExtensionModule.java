/*
 * Extends RongIM's default extension module so the conversation input panel also shows the
 * red-envelope and game plugins, added after the default plugins for every conversation type.
 */
package com.renbetor.social.rongIm;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class MyExtensionModule extends DefaultExtensionModule {

    /**
     * Each plugin is created once and the same instance is appended every time the list is
     * requested.
     */
    private MyRedEnvelopePlugin redEnvelopePlugin;
    private MyGamePlugin gamePlugin;

    public MyExtensionModule() {
        redEnvelopePlugin = new MyRedEnvelopePlugin();
        gamePlugin=new MyGamePlugin();
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        //得到被默认的PluginModule列表
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        //添加自定义扩展
        pluginModules.add(redEnvelopePlugin);
        pluginModules.add(gamePlugin);
        return pluginModules;
    }
}
