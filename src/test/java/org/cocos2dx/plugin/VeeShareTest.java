/*
 * Checks VeeShare's share types through the share chooser it starts. The helper sends one message
 * with an optional image path and confirms nothing starts at once. It then advances the main
 * looper 100 ms and unwraps the ACTION_SEND intent from a chooser titled "Share".
 */
package org.cocos2dx.plugin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class VeeShareTest {
    private ShadowActivity mScreens;
    private VeeShare mPlugin;

    @Before
    public void load() {
        GameExample.GameActivity activity = Robolectric.buildActivity(GameExample.GameActivity.class)
                .setup().get();
        mScreens = shadowOf(activity);
        mPlugin = new VeeShare(activity);
    }

    // Shares, waits the 100 ms, and returns what the "Share" chooser offers, or null.
    private Intent share(String type, String imgPath) {
        Hashtable<String, String> info = new Hashtable<String, String>();
        info.put("msg", "hello");
        info.put("shareType", type);
        if (imgPath != null) {
            info.put("imgPath", imgPath);
        }
        mPlugin.share(info);
        Intent chooser = mScreens.getNextStartedActivity();
        // Sharing is delayed: nothing may be started before the looper advances.
        assertNull(chooser);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        chooser = mScreens.getNextStartedActivity();
        if (chooser == null) {
            return null;
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void sharesTextImageOrBoth() {
        // Type 1 ignores the image path it is given.
        Intent text = share("1", "/sdcard/shot.png");
        assertEquals("text/plain", text.getType());
        assertEquals("hello", text.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(text.getParcelableExtra(Intent.EXTRA_STREAM));

        Intent image = share("2", "/sdcard/shot.png");
        assertEquals("image/*", image.getType());
        assertEquals(Uri.parse("file:///sdcard/shot.png"), image.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNull(image.getStringExtra(Intent.EXTRA_TEXT));

        Intent both = share("3", "/sdcard/shot.png");
        // Type 3 keeps text/plain as its type even though it also attaches the image.
        assertEquals("text/plain", both.getType());
        assertEquals("hello", both.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("file:///sdcard/shot.png"), both.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void imageShareWithoutPathToastsAndSharesNothing() {
        // Type 2 without a path fails with a toast, and type 3 without one also starts nothing.
        assertNull(share("2", null));
        assertEquals("Share image fail.", ShadowToast.getTextOfLatestToast());
        assertNull(share("3", null));
    }
}
