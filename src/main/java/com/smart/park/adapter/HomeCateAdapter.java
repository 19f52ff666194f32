/*
 * Feeds a BaseAdapter with menu entries, each shown with the name and icon resource from a
 * CateItem. A tap checks the item's key, ignoring case. "wap" opens the item's link in WebActivity
 * with its name and title colour. "code" asks the hosting MainActivity to show its bottom sheet.
 * "meeting" and "shop" start MeetingActivity or CompanyActivity from the current activity. Any
 * other key does nothing.
 */
package com.smart.park.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.kit.manager.AppManager;
import com.smart.park.CompanyActivity;
import com.smart.park.MainActivity;
import com.smart.park.MeetingActivity;
import com.smart.park.R;
import com.smart.park.WebActivity;
import com.smart.park.model.CateItem;

import java.util.List;

public class HomeCateAdapter extends BaseAdapter {

    /**
     * Typed as MainActivity rather than a plain Context because the "code" entry calls
     * showBottomSheetDialog on it.
     */
    MainActivity context;
    public List<CateItem> data;

    public HomeCateAdapter(MainActivity context) {
        this.context = context;
    }

    public void setData(List<CateItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public CateItem getItem(int position) {
        // getCount returns zero while data is null, so this is reached only after setData.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CateItem item = getItem(position);
        if (convertView == null) {
            // Inflated with no parent. A recycled view skips this step and gets new text, a new
            // icon and a new click listener on every call.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_menu, null);
        }
        TextView tv_title = convertView.findViewById(R.id.tv_title);
        tv_title.setText(item.getName());
        ImageView iv_image = convertView.findViewById(R.id.iv_image);
        iv_image.setImageResource(item.getResId());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String key = item.getKey();
                if ("wap".equalsIgnoreCase(key)) {
                    String href = item.getLink();
                    WebActivity.startWeb(context, href, item.getName(), item.getTitleColor(), false);
                } else if ("code".equalsIgnoreCase(key)) {
                    context.showBottomSheetDialog();
                } else if ("meeting".equalsIgnoreCase(key)) {
                    // Starts from AppManager's current activity rather than from the adapter's
                    // context.
                    Activity ctx = AppManager.getInstance().currentActivity();
                    ctx.startActivity(new Intent(ctx, MeetingActivity.class));
                } else if ("shop".equalsIgnoreCase(key)) {
                    Activity ctx = AppManager.getInstance().currentActivity();
                    ctx.startActivity(new Intent(ctx, CompanyActivity.class));
                }
            }
        });


        return convertView;
    }
}
