/*
 * Title bar that inflates its own layout into itself and serves the ITitleView calls: a
 * back-button listener, title text, background colour and a follow-the-web-title flag that starts
 * as true.
 */
package com.evnetix.sdkcore.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnetix.sdkcore.R;
import com.evnetix.sdkweb.view.ITitleView;

/**
 * 标题栏
 */
public class TitleView extends RelativeLayout implements ITitleView {
    private TextView tvBack;

    private TextView titleName;

    private RelativeLayout rlTitleView;

    private boolean titleFollowWeb = true;


    public TitleView(Context context) {
        this(context,null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run on every constructor path, because all the setters use the child views it
        // looks up; the two shorter constructors reach it through the three-argument one.
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.punk_sdk_view_title_view,this);
        titleName = findViewById(R.id.tv_title_name);
        tvBack = findViewById(R.id.punk_sdk_tv_back);
        rlTitleView = findViewById(R.id.rl_title_view);
    }
    @Override
    public void setBackOnClickListener(View.OnClickListener backOnClickListener) {
        tvBack.setOnClickListener(backOnClickListener);
    }

    @Override
    public void setTitle(String name) {
        titleName.setText(name);
    }

    @Override
    public String getTitle() {
        return titleName.getText().toString();
    }

    @Override
    public void setTitleColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for an unknown string; the colour is set on the inner layout,
        // not on this view.
        rlTitleView.setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public boolean isTitleFollowWeb() {
        return titleFollowWeb;
    }

    public void setTitleFollowWeb(boolean titleFollowWeb) {
        this.titleFollowWeb = titleFollowWeb;
    }
}
