/*
 * Lists supply or demand records as cards in a RecyclerView. Each card shows the title, the
 * merchant name, a dictionary tag and an icon picked by demandType. The card and its edit and
 * delete buttons report to a listener with the position and record. The caller handles the action
 * and can call remove to drop the row locally. setData replaces the list and refreshes every row.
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
import com.smart.kit.widget.adapter.SimpleRvHolder;
import com.smart.park.R;
import com.smart.park.SmartApp;

import java.util.List;

import org.json.JSONObject;

public class MyNeedAdapter extends RecyclerView.Adapter<SimpleRvHolder> implements IResourcesAction {
    private OnItemClickListener listener;
    private List<JSONObject> mListData = null;

    @Override
    public SimpleRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_need, parent, false);
        return new SimpleRvHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleRvHolder holder, int position) {
        // The record index comes from the holder's adapter position, while the click handlers
        // below use the bound position argument.
        int adapterPosition = holder.getAdapterPosition();
        final JSONObject item = mListData.get(adapterPosition);
        final String id = item.optString("id");

        holder.setText(R.id.tv_title, item.optString("title", ""));
        holder.setText(R.id.tv_name, "商户名：" + item.optString("compName", ""));

        String tag = item.optString("supType_dictText", item.optString("demandType_dictText"));
        RoundTextView tv_tag = holder.findView(R.id.tv_tag);
        tv_tag.setText(tag);

        ImageView iv_image = holder.findView(R.id.iv_image);

        String demandType = item.optString("demandType");
        int type ;
        // demandType arrives as a string. If it is missing or not a number, the row position is
        // used instead, taken round the four type icons.
        try {
            type = Integer.parseInt(demandType);
        }catch (Exception e){
            // For example, row 6 with no numeric demandType gets 6 % 4 = 2, the third icon.
            type = position % 4;
        }
        // icons for the demand types follow each other in the resource table
        iv_image.setImageResource(type + R.mipmap.icon_demand_0);


        // All three handlers are attached only when a listener exists at bind time, and each keeps
        // this bind's position.
        if (listener != null) {
            holder.setOnClickListener(R.id.item_card, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(getItemViewType(position), position, item);
                }
            });

            holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEdit(position, item);
                }
            });

            holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDelete(position, item);
                }
            });

        }

    }


    public void setData(List<JSONObject> data) {
        ImageLoader.getInstance().resume();
        mListData = data;
        notifyDataSetChanged();
        notifyItemRangeChanged(0, getItemCount());
    }

    public List<JSONObject> getDataList() {
        return mListData;
    }


    /**
     * Removes the entry from the list object the caller passed in, since it is held by reference,
     * then refreshes. The position must be a valid index.
     */
    public void remove(int position) {
        mListData.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return null != mListData && !mListData.isEmpty() ? mListData.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    @Override
    public Context getAppContext() {
        return SmartApp.getApplication();
    }

    /**
     * Edit and delete pass only the position and the record. Acting on them, for example by
     * calling remove after a delete, is left to the caller.
     */
    public interface OnItemClickListener {
        public void onClick(int viewType, int position, JSONObject data);

        public void onEdit(int position, JSONObject data);

        public void onDelete(int position, JSONObject data);
    }
}
