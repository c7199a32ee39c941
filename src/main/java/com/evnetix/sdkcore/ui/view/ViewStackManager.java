package com.evnetix.sdkcore.ui.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the login activity, as a stack of views in one container. Only the top page shows.
 */
public class ViewStackManager {

    private static final ViewStackManager instance = new ViewStackManager();

    private final List<View> stack = new ArrayList<>();
    private Activity activity;
    private ViewGroup container;

    private ViewStackManager() {
    }

    public static ViewStackManager getInstance() {
        return instance;
    }

    /**
     * Called by the activity that hosts the pages; a new activity starts with an empty stack.
     */
    public void attach(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        stack.clear();
    }

    /**
     * Drops the pages of a closed activity. getActivity() keeps it, so a late reply that finishes
     * the page finds it.
     */
    public void detach(Activity activity) {
        if (this.activity == activity) {
            this.container = null;
            stack.clear();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Pushes a page. A page already on the stack is moved to the top.
     */
    public void addView(View view) {
        showView(view);
    }

    /**
     * Brings a page to the top, adding it if absent. The page is made visible last, because a page
     * may start its work there and call back into the stack.
     */
    public void showView(View view) {
        stack.remove(view);
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).setVisibility(View.GONE);
        }
        stack.add(view);
        if (view.getParent() == null && container != null) {
            container.addView(view);
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Removes a page; an absent one is ignored. When the top page goes, the one below it shows.
     */
    public void removeView(View view) {
        int index = stack.indexOf(view);
        if (index < 0) {
            return;
        }
        stack.remove(index);
        if (view.getParent() == container && container != null) {
            container.removeView(view);
        }
        if (index == stack.size() && !stack.isEmpty()) {
            stack.get(stack.size() - 1).setVisibility(View.VISIBLE);
        }
    }
}
