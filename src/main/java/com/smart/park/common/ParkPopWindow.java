/*
 * Shows a list of JSON objects as a drop-down below an anchor view, labelling each row with its
 * "text" field. The constructor builds the list, adapter and PopupWindow, so show can be called
 * right away. Tapping a row reports its position and object to the optional listener and then
 * closes the popup.
 */
package com.smart.park.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.smart.park.R;

import java.util.List;

import org.json.JSONObject;

public class ParkPopWindow {
    private final Context mContext;
    /**
     * Held by reference and read by both the adapter and the click handler, so positions in both
     * refer to the same list.
     */
    private final List<JSONObject> mList;
    private PopupWindow mPopupWindow;
    private OnItemSelectedListener mOnItemSelectedListener;

    public ParkPopWindow(Context context, List<JSONObject> list) {
        this.mContext = context;
        this.mList = list;
        initPopWindow();
    }

    ListView listView;

    private void initPopWindow() {
        // 获取自定义布局文件的视图
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_list, null);

        // 获取listView对象
        listView = view.findViewById(R.id.list);
        // 定义ArrayAdapter对象，绑定数据
        ArrayAdapter adapter = new ArrayAdapter(mContext, R.layout.item_home_park, mList) {
            // The row layout's root must be a TextView, because the super result is cast to one. A
            // missing "text" key yields empty text.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setText(mList.get(position).optString("text"));
                return tv;
            }
        };

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The listener is optional. The popup is dismissed whether or not one is set.
                if (mOnItemSelectedListener != null) {
                    JSONObject item = mList.get(position);
                    mOnItemSelectedListener.onItemSelected(position, item);
                }
                dismiss();
            }
        });

        listView.setAdapter(adapter);

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        /* 设置可以获得焦点 */
        mPopupWindow.setFocusable(true);
        // Focusable plus outside-touchable, together with the background set below, lets a touch
        // outside or the back key close the popup.
        mPopupWindow.setOutsideTouchable(true);

        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        /* 设置背影色 */
        mPopupWindow.setBackgroundDrawable(dw);
    }

    /**
     * The popup is anchored below v, aligned with its left edge.
     */
    public void show(View v) {
        /* 在v的正下方显示mPopupWindow */
        mPopupWindow.showAsDropDown(v);

    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * The click handler reads this field at tap time, so the listener may be set or replaced after
     * construction.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Receives the tapped row's position and the same JSONObject held in the list.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position, JSONObject item);
    }
}
