/*
 * Binds news records to the single-news item layout through view binding. BaseRvAdapter holds the
 * list and calls convert for each row. Each row shows the title, the publisher, a titlePic image
 * and createTime. A tap opens WebActivity, with the source URL when srcUrl has text or with the
 * inline content and title otherwise. setData resumes the shared image loader before passing the
 * list to the base class.
 */
package com.smart.park.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.smart.kit.manager.ImageManager;
import com.smart.kit.util.DateUtil;
import com.smart.kit.util.L;
import com.smart.kit.util.StringUtil;
import com.smart.kit.widget.adapter.BaseRvAdapter;
import com.smart.park.AppConstants;
import com.smart.park.WebActivity;
import com.smart.park.databinding.ItemSingleNewsBinding;

import java.util.List;

import org.json.JSONObject;

public class NewsAdapter extends BaseRvAdapter<ItemSingleNewsBinding, JSONObject> {

    @Override
    protected void convert(ItemSingleNewsBinding itemBinding, JSONObject item, int position) {
        final String title = item.optString("title");
        itemBinding.tvTitle.setText(title);
        itemBinding.tvContent.setText(item.optString("publisher"));

        String url = AppConstants.getImagePath(item.optString("titlePic"));
        L.i("XX", "imgPath:  " + url);
        ImageManager.displayImage(url, itemBinding.ivImage);

        // optString returns an empty string for a missing field, so the empty check below also
        // covers records without createTime.
        String dateTime = item.optString("createTime");
        L.i("XX", "dateTime::" + dateTime);
        // Rows without createTime show no date. Other values become the year and "MM.dd" on two
        // lines.
        if (!StringUtil.isEmpty(dateTime)) {
            String date = DateUtil.convertDateFormat(dateTime, "yyyy-MM-dd HH:mm:ss", "yyyy\nMM.dd");
            itemBinding.tvDate.setText(date);
        } else {
            itemBinding.tvDate.setText("");
        }

        final String href = item.optString("srcUrl");
        final String content = item.optString("content");
        // No listener is involved here: every tap opens the page directly.
        itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(href, true)) {
                    WebActivity.startWeb(v.getContext(), content, title, false);
                } else {
                    WebActivity.startWeb(v.getContext(), href);
                }
            }
        });
    }

    @Override
    public void setData(List<JSONObject> data) {
        // Resumes the shared ImageLoader first so that image loads for the new rows are not left
        // paused.
        ImageLoader.getInstance().resume();
        super.setData(data);
    }
}
