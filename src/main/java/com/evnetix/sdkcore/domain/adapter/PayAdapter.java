/*
 * Binds a list of PayType entries into RecyclerView rows showing an icon, a name, a choice marker
 * and a side note, which is the balance for the "gamepay" way or a member discount when
 * benefitType is 1. Row clicks only pass the position to the IPayChoiceListener given through
 * setListener. The adapter never changes isChoice itself, so the caller must update the entries
 * and refresh the list for the marker to move.
 */
package com.evnetix.sdkcore.domain.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.domain.pojo.PayType;

import java.util.List;

public class PayAdapter extends RecyclerView.Adapter<PayAdapter.ViewHolder> {
    private List<PayType> payTypes;
    private Context context;
    private int benefitType;
    private float gmCnt;

    public void setListener(IPayChoiceListener listener) {
        this.listener = listener;
    }

    private IPayChoiceListener listener;
    public PayAdapter(Context context,int benefitType, List<PayType> payTypes, float gmCnt) {
        this.context = context;
        this.benefitType = benefitType;
        this.payTypes = payTypes;
        this.gmCnt = gmCnt;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.punk_item_pay, null);
        PayAdapter.ViewHolder holder = new PayAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PayAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        PayType payType = payTypes.get(position);
        Glide.with(context).load(payType.getIcon()).into(holder.imageView);
        // INVISIBLE rather than GONE keeps the marker's space, so chosen and unchosen rows keep
        // the same layout.
        holder.flChoice.setVisibility(payType.isChoice() ? View.VISIBLE : View.INVISIBLE);
        payType.getName();
        payType.getPayway();
        holder.tvPayName.setText(payType.getName());
        // The click handler captures the position at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks are ignored.
                if (listener != null)
                    listener.click(position);
            }
        });
        if ("gamepay".equalsIgnoreCase(payType.getPayway())) {
            // gmCnt is a float printed through %s, so a balance of 100 shows as "（余额：100.0）".
            holder.tvPayZekou.setText(String.format("（余额：%s）", gmCnt));
        }else {
            // Only member benefits with a rate below 1 show a discount, so a rate of exactly 1 (no
            // discount) falls through to empty text.
            if (this.benefitType == 1  && payType.getMem_rate() < 1) {
                // Turns the rate into a discount on a base of ten, rounded to one decimal: 0.85
                // gives round(850) = 850, then 850 / 100 = 8.5, shown as "（8.5折）".
                float zekouv = (float) (Math.round(payType.getMem_rate() * 1000)) / 100;
                holder.tvPayZekou.setText(String.format("（%s折）", zekouv));
            } else {
                // Clearing the text matters because holders are reused, and a recycled row would
                // otherwise keep another entry's discount.
                holder.tvPayZekou.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return payTypes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tvPayName;
        FrameLayout flChoice;
        TextView tvPayZekou;
        LinearLayout llRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.punk_iv_pay);
            tvPayName = itemView.findViewById(R.id.punk_tv_pay_name);
            tvPayZekou = itemView.findViewById(R.id.punk_tv_pay_zekou);
            flChoice = itemView.findViewById(R.id.punk_ll_choice);
            llRoot = itemView.findViewById(R.id.ll_root);
        }

    }
    public interface IPayChoiceListener{
        void click(int position);
    }
}
