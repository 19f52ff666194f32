/*
 * Shows news rows in a RecyclerView, with an optional header view in the first slot. With a header
 * set, each later adapter position maps to list index position minus one, and the count grows by
 * one. Rows show the title, the publisher, a titlePic image and createTime reformatted. A tap goes
 * to the caller's listener when one is set; otherwise it opens WebActivity.
 */
package com.smart.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.kit.base.action.IResourcesAction;
import com.smart.kit.manager.ImageManager;
import com.smart.kit.util.DateUtil;
import com.smart.kit.util.L;
import com.smart.kit.util.StringUtil;
import com.smart.kit.widget.adapter.SimpleRvHolder;
import com.smart.park.AppConstants;
import com.smart.park.R;
import com.smart.park.SmartApp;
import com.smart.park.WebActivity;

import java.util.List;

import org.json.JSONObject;

public class HomeAdapter extends RecyclerView.Adapter<SimpleRvHolder> implements IResourcesAction {
    private OnItemClickListener listener;
    private List<JSONObject> mListData = null;
    /**
     * When non-null, this view is returned as the holder for position 0, is never bound, and takes
     * one extra slot in the count.
     */
    private View mHeaderView;

    private static final int TYPE_HEAD = 0x00001;
    private static final int TYPE_NORMAL = 0x00002;

    /**
     * Setting a header shifts every row down by one, so the full refresh after the insert notice
     * makes all rows rebind at their new positions.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0)
            return TYPE_HEAD;
        return TYPE_NORMAL;
    }

    @Override
    public SimpleRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // TYPE_HEAD is only returned while a header exists, so any other case inflates a normal
        // news row.
        if (mHeaderView != null && viewType == TYPE_HEAD) {
            return new SimpleRvHolder(mHeaderView);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_news2,parent,false);
        return new SimpleRvHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleRvHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEAD) {
            return;
        }

        // The list index comes from the holder's layout position, not from the position argument.
        int realPosition = getRealPosition(holder);
        final JSONObject item = mListData.get(realPosition);
        final String title = item.optString("title");
        holder.setText(R.id.tv_title, title);
        holder.setText(R.id.tv_content, item.optString("publisher"));

        ImageView iv_image = holder.findView(R.id.iv_image);
        String url = AppConstants.getImagePath(item.optString("titlePic"));
        L.i("XX", "imgPath:  " + url);
        ImageManager.displayImage(url, iv_image);

        String dateTime = item.optString("createTime");
        L.i("XX", "createTime::" + dateTime);
        // Rows without createTime show no date. Other values turn "yyyy-MM-dd HH:mm:ss" into the
        // year on one line and "MM.dd" on the next.
        if (!StringUtil.isEmpty(dateTime)) {
            String date = DateUtil.convertDateFormat(dateTime, "yyyy-MM-dd HH:mm:ss", "yyyy\nMM.dd");
            holder.setText(R.id.tv_date, date);
        } else {
            holder.setText(R.id.tv_date, "");
        }


        String href = item.optString("srcUrl");
        String content = item.optString("content");
        // The listener field is read at tap time, so a listener set after binding still gets taps.
        // It receives the list index, not the adapter position.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener set by the caller gets the tap. Else, with no srcUrl, the page opens
                // the article's inline content under its title; otherwise it loads the source URL.
                if (listener != null) {
                    listener.onClick(viewType, realPosition, item);
                } else if (StringUtil.isEmpty(href, true)){
                    WebActivity.startWeb(v.getContext(), content, title, false);
                }else {
                    WebActivity.startWeb(v.getContext(), href);
                }
            }
        });


    }

    /**
     * Maps a holder's layout position to a list index by removing the header's slot. For example,
     * with a header, layout position 3 reads index 2; without one, it reads index 3.
     */
    public int getRealPosition(SimpleRvHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    public void setData(List<JSONObject> data) {
        ImageLoader.getInstance().resume();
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
        // For example, three records plus a header give four rows. A null list with a header gives
        // one row, the header alone.
        return mHeaderView == null ? count : count + 1;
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
