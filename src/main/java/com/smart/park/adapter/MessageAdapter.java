/*
 * Lists messages from JSON records in a RecyclerView. Each record's msgCategory picks its view
 * type, though both types inflate the same layout. Binding sets the text colours from readFlag and
 * colours and labels a tag from priority. It also formats the send or create time and renders
 * msgAbstract as HTML with remote images. Card taps go to a listener set before binding, with the
 * row's type, position and record.
 */
package com.smart.park.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundTextView;
import com.flyco.roundview.RoundViewDelegate;
import com.smart.kit.base.action.IResourcesAction;
import com.smart.kit.util.DateUtil;
import com.smart.kit.widget.adapter.SimpleRvHolder;
import com.smart.park.R;
import com.smart.park.SmartApp;

import java.util.List;

import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class MessageAdapter extends RecyclerView.Adapter<SimpleRvHolder> implements IResourcesAction {
    private OnItemClickListener listener;
    private List<JSONObject> mListData = null;
    private static final int TYPE_MESSAGE = 1;
    private static final int TYPE_NOTICE = 2;

    @Override
    public int getItemViewType(int position) {
        JSONObject item = mListData.get(position);
        String msgCategory = item.optString("msgCategory", "2");

        // Only "2", which is also the default when the field is missing, gives TYPE_MESSAGE. Any
        // other value, such as "1", gives TYPE_NOTICE.
        return msgCategory.equalsIgnoreCase("2") ? TYPE_MESSAGE : TYPE_NOTICE;
    }

    @Override
    public SimpleRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_MESSAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_msg, parent, false);
            return new SimpleRvHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_msg, parent, false);
            return new SimpleRvHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleRvHolder holder, int position) {
        final JSONObject item = mListData.get(position);
        final String id = item.optString("id");
        // A readFlag of "1", which is also the default when the field is missing, greys the title
        // and content. Any other value shows them dark.
        final String readFlag = item.optString("readFlag", "1");
        final String msgCategory = item.optString("msgCategory", "2");
        // A missing priority defaults to "L", which takes the blue style below.
        final String msgLevel = item.optString("priority", "L");
        holder.setText(R.id.tv_title, item.optString("titile"));
        TextView tv_title = holder.findView(R.id.tv_title);
        HtmlTextView tv_content = holder.findView(R.id.tv_content);
        RoundTextView tv_tag = holder.findView(R.id.tv_tag);
        RoundViewDelegate delegate = tv_tag.getDelegate();

        if("1".equals(readFlag)) {
            tv_title.setTextColor(0xFF999999);
            tv_content.setTextColor(0xFF999999);
        }else {
            tv_title.setTextColor(Color.BLACK);
            tv_content.setTextColor(0xFF333333);
        }

        // The comparisons are case-sensitive, so "h" or "m" fall to the blue style.
        if (msgLevel.equals("H")) {
            delegate.setStrokeColor(0xFFF9403D);
            tv_tag.setTextColor(0xFFF9403D);
        } else if ( msgLevel.equals("M")) {
            delegate.setStrokeColor(0xFFFF6D00);
            tv_tag.setTextColor(0xFFFF6D00);
        } else {
            delegate.setStrokeColor(0xFF5399FF);
            tv_tag.setTextColor(0xFF5399FF);
        }

        // The tag text follows the same split of H, M and any other value as the colours above.
        String tag = msgLevel.equals("H") ? "紧急消息" : msgLevel.equals("M") ?  "重要消息" : "一般消息";
        holder.setText(R.id.tv_tag, tag);

        // sendTime is used when present, otherwise createTime, otherwise an empty string. A
        // "yyyy-MM-dd HH:mm:ss" value becomes month and day followed by hour:minute.
        String dateTime = item.optString("sendTime", item.optString("createTime"));
        String date = DateUtil.convertDateFormat(dateTime, "yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm");
        holder.setText(R.id.tv_date,  date);
        // HtmlHttpImageGetter loads images named in the HTML over HTTP and draws them inside
        // tv_content.
        tv_content.setHtml(item.optString("msgAbstract"),  new HtmlHttpImageGetter(tv_content));

        // The handler is attached only if a listener was set before this row was bound.
        if (listener != null) {
            holder.setOnClickListener(R.id.item_card, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(getItemViewType(position), position, item);
                }
            });
        }

    }


    public void setData(List<JSONObject> data) {
        mListData = data;
        notifyDataSetChanged();
    }

    public List<JSONObject> getDataList() {
        return mListData;
    }


    @Override
    public int getItemCount() {
        int count = 0;
        if (null != mListData && !mListData.isEmpty()) {
            count = mListData.size();
        }
        return count;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    @Override
    public Context getAppContext() {
        return SmartApp.getApplication();
    }

    public interface OnItemClickListener {
        public void onClick(int viewType, int position, JSONObject data);
    }
}
