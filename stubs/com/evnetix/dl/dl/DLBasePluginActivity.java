// A stand-in for the host's plug-in loader: the base of a plug-in activity. The plug-in's
// activities run here as ordinary activities of the app, so "that" is the activity itself.
package com.evnetix.dl.dl;

import android.app.Activity;

public class DLBasePluginActivity extends Activity {

    protected Activity that = this;

    /**
     * Back pressed: true closes the page, false keeps it.
     */
    public void setBackFinish(boolean backFinish) {
        if (backFinish) {
            finish();
        }
    }
}
