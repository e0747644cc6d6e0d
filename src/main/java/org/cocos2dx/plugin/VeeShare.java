/*
 * Shares a text message, an image file or both through the system share chooser, selected by a
 * numeric shareType in the info table. The intent is built and launched from the main looper after
 * a short delay.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.util.Hashtable;

public class VeeShare implements InterfaceShare {

    public static final int SHARE_MSG_ONLY = 1;
    public static final int SHARE_IMG_ONLY = 2;
    public static final int SHARE_BOTH = 3;
    private static Activity mActivity = null;

    public VeeShare(Context context) {
        mActivity = (Activity) context;
    }

    @Override
    public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
    }

    @Override
    public void share(Hashtable<String, String> cpInfo) {
        // A missing or non-numeric "shareType" makes parseInt throw here, on the caller's thread,
        // before anything is posted.
        final String msg = cpInfo.get("msg");
        final String imgPath = cpInfo.get("imgPath");
        final int shareType = Integer.parseInt(cpInfo.get("shareType"));

        // The runnable runs on the main thread about 100 ms after this call returns.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                {
                    Intent i = new Intent(Intent.ACTION_SEND);

                    // Any value other than 1 attaches the image, so types 2 and 3 both take this
                    // branch.
                    if (shareType != SHARE_MSG_ONLY) {
                        Uri uri = null;
                        try {
                            File file = new File(imgPath);
                            uri = Uri.fromFile(file);
                        } catch (Exception e) {
                            Toast.makeText(mActivity, "Share image fail.",
                                    Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            // On failure a toast is shown and no chooser opens.
                            return;
                        }
                        if (uri != null) {
                            i.putExtra(Intent.EXTRA_STREAM, uri);
                            i.setType("image/*");
                        }
                    }

                    if (shareType != SHARE_IMG_ONLY) {
                        i.putExtra(Intent.EXTRA_TEXT, msg);
                        i.setType("text/plain");
                    }
                    mActivity.startActivity(Intent.createChooser(i, "Share"));
                }
            }
        }, 100);
    }

    @Override
    public void setDebugMode(boolean debug) {

    }

    @Override
    public String getSDKVersion() {
        return "VeeShare no version info";
    }

    @Override
    public String getPluginVersion() {
        return "0.2.0";
    }

}
