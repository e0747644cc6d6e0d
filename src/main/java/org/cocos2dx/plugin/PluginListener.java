package org.cocos2dx.plugin;

import android.content.Intent;
import android.view.KeyEvent;

/**
 * Activity events that PluginWrapper hands to the plug-ins registered with it.
 */
public interface PluginListener {
    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void onDestroy();

    boolean onKeyUp(int keyCode, KeyEvent event);

    boolean onActivityResult(int requestCode, int resultCode, Intent intent);
}
