// Stand-in for the OpenInstall SDK (com.fm.openinstall; the real one needs the OpenInstall server): only the members this app calls; there are no install parameters.
package com.fm.openinstall.model;

public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }
}
