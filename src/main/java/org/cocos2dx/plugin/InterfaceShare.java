package org.cocos2dx.plugin;

import java.util.Hashtable;

/**
 * What the game calls on a share plug-in.
 */
public interface InterfaceShare {
    void configDeveloperInfo(Hashtable<String, String> cpInfo);

    void share(Hashtable<String, String> cpInfo);

    void setDebugMode(boolean debug);

    String getSDKVersion();

    String getPluginVersion();
}
