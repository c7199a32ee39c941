/*
 * Renders coupon entries with their amount, spending condition, game scope, expiry and a selection
 * icon. It keeps at most one coupon selected through each bean's isSelect flag in the shared list.
 * Clicking a selected coupon clears it and calls cancelListener. Clicking any other coupon asks
 * sureListener, and only if it agrees are all flags reset and the clicked one set. The adapter
 * does not notify itself after these changes, so the icons show the new state only after the
 * caller refreshes the list.
 */
package com.evnetix.sdkcore.domain.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.domain.pojo.CouponList;
import com.evnetix.sdkcore.util.StringUtil;

import java.util.List;

public class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.ViewHolder> {
    private Context context;
    private List<CouponList.CouponListBean> dataList;
    private onItemClickListener confirmClickListener;

    public VoucherAdapter(Context context, List<CouponList.CouponListBean> dataList, onItemClickListener confirmClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.confirmClickListener = confirmClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.punk_item_voucher, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(VoucherAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any isSelect above 0 counts as selected, and 0 as not selected.
                if (dataList.get(position).getIsSelect() > 0) {
                    dataList.get(position).setIsSelect(0);
                    confirmClickListener.cancelListener();
                } else {
                    // If sureListener refuses, the previous selection stays as it was.
                    if (confirmClickListener.sureListener(position, dataList.get(position))) {
                        // Resetting every entry keeps the selection single. With coupon 2 selected
                        // and coupon 0 clicked, coupon 2 goes to 0 and coupon 0 to 1.
                        for (int i = 0; i < dataList.size(); i++) {
                            dataList.get(i).setIsSelect(0);
                        }
                        dataList.get(position).setIsSelect(1);
                    }
                }
            }
        });
        holder.tvMoney.setText(String.valueOf(dataList.get(position).getMoney()));
        // Amounts above 9999, such as 12000, get size 5.2, and amounts above 999, such as 1500,
        // get 6.0. Smaller amounts get the layout's size back, as the holder may have shown a larger one.
        if (dataList.get(position).getMoney()>9999){
            holder.tvMoney.setTextSize(SizeUtils.dp2px(5.2f));
        }else if (dataList.get(position).getMoney()>999){
            holder.tvMoney.setTextSize(SizeUtils.dp2px(6.0f));
        }else {
            // moneySize is held in pixels, so the pixel unit is needed to restore it exactly.
            holder.tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.moneySize);
        }
        holder.tvCondition.setText("单笔满" + dataList.get(position).getCondition() + "元可抵扣");
        // An app_id of 0 marks a coupon valid in every game.
        if (dataList.get(position).getApp_id() == 0) {
            holder.tvGame.setText("适用游戏：所有游戏");
        } else {
            holder.tvGame.setText("适用游戏：" + dataList.get(position).getGamename());
        }

        holder.tvTime.setText("有效期：" + StringUtil.formatDate(dataList.get(position).getEnd_time()));
        // Only isSelect equal to 0 shows the normal icon. Every other value shows the selected
        // icon.
        holder.ivSelect.setImageResource(dataList.get(position).getIsSelect() == 0 ? R.drawable.punk_sdk_icon_normal : R.drawable.punk_sdk_icon_selected);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvMoney, tvCondition, tvGame, tvTime;
        ImageView ivSelect;
        float moneySize;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            tvMoney = itemView.findViewById(R.id.tv_money);
            // Read once when the holder is built, before any bind changes it, so it keeps the
            // layout's original size for later rebinds to restore.
            moneySize = tvMoney.getTextSize();
            tvCondition = itemView.findViewById(R.id.tv_condition);
            tvGame = itemView.findViewById(R.id.tv_game);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivSelect = itemView.findViewById(R.id.punk_iv_select);
        }
    }

    /**
     * Callbacks for coupon clicks. sureListener's answer decides whether the clicked coupon
     * becomes the selected one.
     */
    public interface onItemClickListener {
        /**
         * 选中卡券
         *
         * @param position 卡券位置
         * @param bean     卡券数据
         * @return 是否允许选中
         */
        Boolean sureListener(int position,CouponList.CouponListBean bean);

        /**
         * 取消选中
         */
        void cancelListener();
    }


}
