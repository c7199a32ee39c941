// A stand-in for the host's web module: the title bar a PunkWebView writes its page title into.
package com.evnetix.sdkweb.view;

import android.view.View;

public interface ITitleView {

    void setBackOnClickListener(View.OnClickListener backOnClickListener);

    void setTitle(String name);

    String getTitle();

    void setTitleColor(String color);

    /**
     * True when the title follows the page's own title.
     */
    boolean isTitleFollowWeb();
}
