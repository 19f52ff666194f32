package com.smart.kit.widget.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class RVLoadMoreHelper {
    private RecyclerView mRecyclerView;
    private boolean enable = true;

    /**
     * The RecyclerView must use a LinearLayoutManager or a subclass; the cast below fails
     * otherwise.
     */
    public RVLoadMoreHelper(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    /**
     * Each call adds another scroll listener, so calling twice makes onLoadMore fire twice.
     */
    public void setRecyclerViewLoadMoreListener(final RecyclerViewLoadMoreListener listener) {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading pauses only while the user drags and resumes on settling or idle.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {  //当recyclerView正在被拖动时暂停加载图片
                    ImageLoader.getInstance().pause();
                } else {
                    ImageLoader.getInstance().resume();
                }
                // Only the idle state goes on to the end-of-list check.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {  //如果用户停止拖动
                    return;
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();

                View lastChild = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
                // A null last child ends the check without firing.
                if (lastChild == null) {
                    return;
                }
                int lastChildBottom = lastChild.getBottom();
                // The child's bottom is in the list's own coordinates: the list's inner bottom is
                // its height less the bottom padding.
                int recyclerBottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
                // Fires only when the last item is the last visible one and its bottom reaches the
                // list's inner bottom. Each stop at the end fires again, so callers can
                // switch it off with setLoadMoreEnable(false) while loading.
                if (lastVisibleItemPosition == totalItemCount - 1 && lastChildBottom == recyclerBottom) {
                    if (enable) {
                        if (listener != null) {
                            listener.onLoadMore();
                        }
                    }
                }
            }
        });
    }

    public void setLoadMoreEnable(boolean enable){
        this.enable = enable;
    }

    public interface RecyclerViewLoadMoreListener {
        void onLoadMore();
    }
}
