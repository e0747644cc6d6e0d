package org.cocos2dx.plugin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the plug-ins to the game: runs their work on the main thread and hands them the
 * Activity's results.
 */
public class PluginWrapper {
    static final List<PluginListener> sListeners = new ArrayList<PluginListener>();

    public static void runOnMainThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void addListener(PluginListener listener) {
        sListeners.add(listener);
    }

    // The game's Activity calls this from its own onActivityResult.
    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        for (PluginListener listener : sListeners) {
            listener.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
