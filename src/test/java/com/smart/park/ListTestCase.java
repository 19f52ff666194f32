package com.smart.park;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.smart.park.backend.ParkBackend;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.IntFunction;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

/** ParkTestCase plus what the list screens need: rows, pull-to-refresh, scroll to the end, more data. */
public abstract class ListTestCase extends ParkTestCase {

    /** Restarts the backend on park-data.json with count generated rows added to the array key. */
    protected void moreRows(String key, int count, IntFunction<String> row) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(new File("stubs/backend/park-data.json").toPath()),
                StandardCharsets.UTF_8));
        JSONArray rows = data.getJSONArray(key);
        for (int i = 0; i < count; i++) {
            rows.put(new JSONObject(row.apply(i)));
        }
        File file = File.createTempFile("park-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("park.data", file.getPath());
        try {
            backend.stop();
            backend = ParkBackend.start(0);
            useBackend(backend);
        } finally {
            System.clearProperty("park.data");
        }
    }

    /** The row view at position, laid out (scrolled to when needed). */
    protected View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_title)).getText().toString();
    }

    protected int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The user scrolls to the last row and lets go: the list settles at its end. */
    protected void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(count(list) - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollBy(0, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
    }

    /** The user scrolls to the end while no server answers (the failure is shown); then it answers again. */
    protected void loadMoreFails(RecyclerView list) {
        int toasts = ShadowToast.shownToastCount();
        AppConstants.URL_API = "http://127.0.0.1:1/";
        scrollToEnd(list);
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        useBackend(backend);
    }

    /** The user pulls to refresh (the app's own OnRefreshListener runs). */
    protected void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        settle();
    }

    /** The intent the activity started last, checked to be for the expected screen. */
    protected Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    protected String href(Activity from) {
        return started(from, WebActivity.class).getStringExtra(WebActivity.PARAM_HREF);
    }

    static String label(TabLayout tabs, int index) {
        return String.valueOf(tabs.getTabAt(index).getText());
    }

    /** The bottom-bar tab with this title. */
    static View tab(MainActivity main, String title) {
        ViewGroup row = main.findViewById(R.id.navigation_ll);
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView text = row.getChildAt(i).findViewById(R.id.tab_text_tv);
            if (text != null && title.contentEquals(text.getText())) {
                return row.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }
}
