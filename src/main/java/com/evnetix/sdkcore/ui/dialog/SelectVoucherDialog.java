/*
 * A dialog listing the coupons of a CouponList in a RecyclerView through VoucherAdapter. Item
 * clicks go through the listener given to the adapter. The close control calls the same listener's
 * cancelListener.
 */
package com.evnetix.sdkcore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.domain.adapter.VoucherAdapter;
import com.evnetix.sdkcore.domain.pojo.CouponList;

/**
 * Lists the coupons to choose from; the close control drops the chosen one through cancelListener.
 */
public class SelectVoucherDialog extends Dialog {

    public SelectVoucherDialog(Context context, final VoucherAdapter.onItemClickListener listener, CouponList couponList) {
        super(context);
        // Must come before setContentView; requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.punk_sdk_dialog_select_voucher);
        RecyclerView rvVoucher = findViewById(R.id.punk_rv_voucher);
        rvVoucher.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the CouponList's own list, so changes the adapter makes to beans show
        // up in that object.
        rvVoucher.setAdapter(new VoucherAdapter(context, couponList.getList(), listener));
        findViewById(R.id.punk_tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not dismiss itself here; the listener decides what happens next.
                listener.cancelListener();
            }
        });
    }
}
