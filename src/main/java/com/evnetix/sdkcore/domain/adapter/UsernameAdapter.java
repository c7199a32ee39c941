/*
 * Feeds a list of username strings to an AdapterView, one text row per name. getItem returns the
 * string itself and the item id is simply the position.
 */
package com.evnetix.sdkcore.domain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnetix.sdkcore.R;

import java.util.List;

public class UsernameAdapter extends BaseAdapter {
    private List<String> usernameList;
    private Context context;

    public UsernameAdapter(Context context, List<String> usernameList) {
        this.context = context;
        this.usernameList = usernameList;
    }

    @Override
    public int getCount() {
        return usernameList.size();
    }

    @Override
    public Object getItem(int position) {
        return usernameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a row only when no recycled view is offered. A reused view just gets its text
        // replaced below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.punk_sdk_item_find_password_account, null);
        }
        TextView tvUserName = convertView.findViewById(R.id.punk_sdk_tv_username);
        tvUserName.setText(usernameList.get(position));
        return convertView;
    }
}
