/*
 * Manages the notice bar on the main game activity and remembers the URL it was last shown with.
 * showFloatView runs on the UI thread. It stores the URL first and builds a new NoticeFloatView
 * when the main activity changed, cleaning up the old one. A tap calls showFloatMenuActivity,
 * which opens that URL in the float menu page.
 */
package com.evnetix.sdkcore.ui.floatview.view;

import android.app.Activity;
import android.os.Bundle;

import com.blankj.utilcode.util.ThreadUtils;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.ui.activity.FloatMenuWebActivity;
import com.evnetix.sdkcore.ui.floatview.view.widget.NoticeFloatView;

/**
 * The notice bar on the game activity; a tap on it opens the url it was shown with.
 */
public class NoticeViewController {
    private Activity host;
    private NoticeFloatView noticeView;
    /**
     * Overwritten by every showFloatView call, so a tap opens the URL from the latest notice.
     */
    private String url;

    public void showFloatView(final String url, final String content) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = PunkSdkManager.getInstance().getMainActivity();
                // Does nothing, not even store the URL, while no main activity is known.
                if (activity == null) {
                    return;
                }
                NoticeViewController.this.url = url;
                if (noticeView == null || host != activity) {
                    // The old view's window is removed before the view is replaced.
                    if (noticeView != null) {
                        noticeView.cleanUpBeforeDestroy();
                    }
                    host = activity;
                    noticeView = new NoticeFloatView(NoticeViewController.this, activity);
                }
                noticeView.show(content);
            }
        });
    }

    public void hideFloatView() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (noticeView != null) {
                    noticeView.hide(true);
                }
            }
        });
    }

    public void showFloatMenuActivity() {
        Bundle bundle = new Bundle();
        // Null when no notice has been shown with a URL yet.
        bundle.putString("url", url);
        bundle.putBoolean(FloatMenuWebActivity.FORBID_BACK_CLOSE, false);
        PunkSdkManager.getInstance().startPluginActivity(FloatMenuWebActivity.class, bundle);
    }
}
