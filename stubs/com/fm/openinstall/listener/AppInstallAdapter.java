// Stand-in for the OpenInstall SDK (com.fm.openinstall; the real one needs the OpenInstall server): only the members this app calls; there are no install parameters.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {

    public abstract void onInstall(AppData appData);
}
