/*
 * Binds a list of JSON records to cards in a RecyclerView. Each record's "viewType" field picks
 * its view type, but both types inflate the same card layout. Binding fills the title, the
 * merchant name, a tag and a logo built from titlePic. setData swaps the list and refreshes every
 * row. Card taps go to a listener, with the row's type, position and record, but only if the
 * listener was set before the row was bound.
 */
package com.smart.park.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.kit.base.action.IResourcesAction;
import com.smart.kit.manager.ImageManager;
import com.smart.kit.util.L;
import com.smart.kit.widget.adapter.SimpleRvHolder;
import com.smart.park.AppConstants;
import com.smart.park.R;
import com.smart.park.SmartApp;

import java.util.List;

import org.json.JSONObject;

public class CompanyAdapter extends RecyclerView.Adapter<SimpleRvHolder> implements IResourcesAction {
    public static final int TYPE_SUPPLY = 1;
    public static final int TYPE_NEED = 2;
    private OnItemClickListener listener;
    /**
     * Stays null until setData. getItemCount treats null as zero rows, so the methods that read
     * this list directly run only once it holds data.
     */
    private List<JSONObject> mListData = null;


    @Override
    public int getItemViewType(int position) {
        JSONObject item = mListData.get(position);
        // Records without viewType, or with a value that can't be read as an int, count as
        // TYPE_SUPPLY.
        return item.optInt("viewType", TYPE_SUPPLY);
    }

    @Override
    public SimpleRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SUPPLY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_info, parent, false);
            return new SimpleRvHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_info, parent, false);
            return new SimpleRvHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleRvHolder holder, int position) {
        final JSONObject item = mListData.get(position);
        final String id = item.optString("id");
        final int viewType = item.optInt("viewType", TYPE_SUPPLY);
        holder.setText(R.id.tv_title, item.optString("title", ""));
        holder.setText(R.id.tv_name, "商户名：" + item.optString("compName", ""));

        // supType_dictText wins. When it is missing, demandType_dictText is used, and an empty
        // string if both are absent.
        String tag = item.optString("supType_dictText", item.optString("demandType_dictText"));
        RoundTextView tv_tag = holder.findView(R.id.tv_tag);
        tv_tag.setText(tag);

        ImageView iv_image = holder.findView(R.id.iv_image);
        // titlePic is only a path fragment here; AppConstants turns it into the URL handed to the
        // image loader along with the default logo resource.
        String url = AppConstants.getImagePath(item.optString("titlePic"));
        L.i("XX", "titlePic==" + url);
        ImageManager.displayImage(url, iv_image, R.mipmap.ic_logo_default2);

        // The handler is attached only if a listener exists at bind time, and it keeps this bind's
        // position.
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
        // Resumes the shared ImageLoader so that loads for the new rows are not left paused.
        ImageLoader.getInstance().resume();
        // The list is kept by reference, so later edits by the caller show only after another
        // notify call.
        mListData = data;
        notifyDataSetChanged();
        notifyItemRangeChanged(0, getItemCount());
    }

    public List<JSONObject> getDataList() {
        return mListData;
    }


    @Override
    public int getItemCount() {
        int count = 0;
        // A null list and an empty list both give zero rows.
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
