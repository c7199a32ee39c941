/*
 * Callback receiving the clicked item as an int.
 */
package com.evnetix.sdkcore.listener;

public interface ItemClickListener {

    /**
     * 条目点击
     */
    void onItemClick(int item);
}
