package com.smart.kit.widget.bannerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of a BannerView, one per item, each inflated from layoutId and filled by convert.
 */
public abstract class BannerAdapter<T> {
    private final Context context;
    private final int layoutId;
    private List<T> datas;
    private BannerView bannerView;

    /**
     * datas may be null (no pages) until setDatas.
     */
    public BannerAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    public abstract void convert(ViewHolder holder, T data);

    /**
     * Replaces the items and refreshes the BannerView showing this adapter.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
        if (bannerView != null) {
            bannerView.notifyDataChanged();
        }
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    void setBannerView(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    View createView(ViewGroup parent, int position) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        convert(holder, datas.get(position));
        return holder.itemView;
    }
}
