/*
 * Exercises the kit utilities and widgets as the app uses them: string and JSON helpers, phone and
 * URL checks, lunar dates, HttpUtil against a local echo server, text spans and links, the
 * clearable edit field, RecyclerView and ListView adapters, ViewHolder, and load-more on scroll.
 * Widget tests launch a real screen, put their own views in it and drive them with synthetic taps.
 * ParkAdapter is the shared row adapter: each row shows "position:item" and records the position
 * it was bound with when clicked.
 */
package com.smart.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.kit.base.BaseListAdapter;
import com.smart.kit.util.DataUtil;
import com.smart.kit.util.HttpUtil;
import com.smart.kit.util.JSONUtil;
import com.smart.kit.util.LunarCalendar;
import com.smart.kit.util.StringUtil;
import com.smart.kit.util.TextUtil;
import com.smart.kit.widget.ClearEditText;
import com.smart.kit.widget.TextSpanWrapper;
import com.smart.kit.widget.adapter.BaseRvAdapter;
import com.smart.kit.widget.adapter.RVLoadMoreHelper;
import com.smart.kit.widget.adapter.SimpleRvAdapter;
import com.smart.kit.widget.adapter.SimpleRvHolder;
import com.smart.kit.widget.adapter.ViewHolder;
import com.smart.park.AboutActivity;
import com.smart.park.ListTestCase;
import com.smart.park.LoginActivity;
import com.smart.park.R;
import com.smart.park.databinding.ItemHomeParkBinding;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The kit library as its callers use it. */
public class KitTest extends ListTestCase {

    @Test
    public void stringAndJsonRules() throws Exception {
        // Null becomes the empty string rather than "null".
        assertEquals("", StringUtil.get((Object) null));
        assertEquals("a\tb", StringUtil.noBlank(" a\t b "));               // spaces only
        // Null and blank entries are skipped, and the first non-blank one comes back trimmed (" x
        // " gives "x"); when none qualifies the result is "".
        assertEquals("x", StringUtil.firstNoBlankString(null, "  ", " x ", "y"));
        assertEquals("", StringUtil.firstNoBlankString("", " "));
        // By default the text is trimmed first, so whitespace alone counts as empty; with false, a
        // single space is not empty.
        assertTrue(StringUtil.isEmpty(" \n"));
        assertFalse(StringUtil.isEmpty(" ", false));
        // Matches "null" after trimming and regardless of case; "nul" does not match.
        assertTrue(StringUtil.isNull(" NULL "));
        assertFalse(StringUtil.isNull("nul"));
        // With true the length is taken after trimming: " ab " gives 2.
        assertEquals(2, StringUtil.getLength(" ab ", true));
        // Arrays pass as well as objects, but a leading space makes " {}" fail.
        assertTrue(StringUtil.isJsonCorrect("[1]"));
        assertFalse(StringUtil.isJsonCorrect(" {}"));
        assertFalse(StringUtil.isJsonCorrect("abc"));

        assertEquals(1, JSONUtil.from("{\"a\":1}").getInt("a"));
        // For null, blank, non-JSON, a top-level array or broken JSON, from returns an empty
        // object instead of null or an exception; bad doubles as the assertion message to name the
        // failing input.
        for (String bad : new String[] {null, " ", "abc", "[1,2]", "{bad"}) {
            assertEquals(bad, 0, JSONUtil.from(bad).length());
        }
        // toJSONArray likewise returns an empty array for broken text.
        assertEquals(0, JSONUtil.toJSONArray("{oops").length());
        // A non-object element stays in the list as null, so the size still matches the array (2)
        // and index 1 is null.
        List<org.json.JSONObject> list = JSONUtil.toJSONList(new JSONArray("[{\"a\":1},2]"));
        assertEquals(2, list.size());
        assertNull(list.get(1));
        // A null array gives an empty list, not null.
        assertTrue(JSONUtil.toJSONList(null).isEmpty());
    }

    @Test
    public void dataAndLunarRules() {
        // Only eleven digits starting with 1 pass; ten digits, a leading 2 or a country prefix are
        // rejected.
        assertTrue(DataUtil.isMobile("13800138000"));
        for (String no : new String[] {null, "", "1380013800", "23800138000", "+8613800138000"}) {
            assertFalse(no, DataUtil.isMobile(no));
        }
        // Accepted: http or https in any case, IP hosts with a port, a query and a fragment.
        // Rejected: a leading space, other schemes, a URL inside markup, and a space in the path.
        for (String url : new String[] {"http://a.cn", "https://127.0.0.1:8080/p?x=1#f", "HTTPS://localhost/a"}) {
            assertTrue(url, DataUtil.isURL(url));
        }
        for (String no : new String[] {null, "", " http://a.cn", "ftp://a.cn", "<p>http://a.cn</p>", "http://a.cn/a b"}) {
            assertFalse(no, DataUtil.isURL(no));
        }
        // Covers the first day of a lunar year, a leap month, the eleventh month, the thirtieth
        // and the twenty-ninth of the twelfth month, and the change of day names between the
        // twentieth and the twenty-first.
        assertEquals("正月初一", LunarCalendar.getLunarDate("2024-02-10"));
        assertEquals("闰二月初一", LunarCalendar.getLunarDate("2023-03-22"));
        assertEquals("冬月初九", LunarCalendar.getLunarDate("2026-12-17"));
        assertEquals("腊月三十", LunarCalendar.getLunarDate("2024-02-09"));
        assertEquals("腊月廿九", LunarCalendar.getLunarDate("2025-01-28"));
        assertEquals("二月二十", LunarCalendar.getLunarDate("2024-03-29"));
        assertEquals("二月廿一", LunarCalendar.getLunarDate("2024-03-30"));
        // Unparseable or null input gives "" rather than throwing.
        assertEquals("", LunarCalendar.getLunarDate("today"));
        assertEquals("", LunarCalendar.getLunarDate(null));
    }

    @Test
    public void httpMethodsQueryBodyHeadersAndFailures() throws Exception {
        // Port 0 asks the system for a free port, read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler echoes method, raw query, body, X-Token header and Content-Length joined by
        // "|", so each assertion reads exactly what HttpUtil sent; path /made answers 201 instead
        // of 200.
        server.createContext("/", ex -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream is = ex.getRequestBody()) {
                byte[] buf = new byte[256];
                // read returns -1 at the end of the body, which ends the loop.
                for (int n; (n = is.read(buf)) > 0; ) in.write(buf, 0, n);
            }
            String echo = ex.getRequestMethod() + "|" + ex.getRequestURI().getRawQuery() + "|" + in.toString("UTF-8")
                    + "|" + ex.getRequestHeaders().getFirst("X-Token") + "|" + ex.getRequestHeaders().getFirst("Content-Length");
            byte[] out = echo.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is declared so the client reads a fixed-length body.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/made") ? 201 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
        Map<String, String> headers = Collections.singletonMap("X-Token", "t1");
        // LinkedHashMap keeps q before page, so the encoded order is predictable.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("q", "a b&c");
        params.put("page", "2");

        HttpUtil.HttpResult get = HttpUtil.doGet(url, headers, params);
        assertEquals(200, get.getCode());
        // GET puts the params in the query, form-encoded (space becomes "+", "&" becomes "%26"),
        // and sends no body and no Content-Length.
        assertEquals("GET|q=a+b%26c&page=2||t1|null", get.getContent());
        // No params or an empty map gives no query at all: the raw query is null, not "".
        assertEquals("GET|null||null|null", HttpUtil.doGet(url).getContent());
        assertEquals("GET|null||null|null", HttpUtil.doGet(url, new LinkedHashMap<String, String>()).getContent());
        // doDelete appends an already formatted query string unchanged.
        assertEquals("DELETE|id=7||t1|null", HttpUtil.doDelete(url, headers, "id=7").getContent());

        // POST sends the same encoding as the body; 16 is the length of "q=a+b%26c&page=2".
        assertEquals("POST|null|q=a+b%26c&page=2|t1|16", HttpUtil.doPost(url, headers, params).getContent());
        assertEquals("POST|null|中|null|3", HttpUtil.doPost(url, "中").getContent());   // byte length
        assertEquals("PUT|null|page=2|t1|6",
                HttpUtil.doPut(url, headers, Collections.singletonMap("page", "2")).getContent());

        // A 201 status is reported, but its body is not read, so content is null.
        HttpUtil.HttpResult made = HttpUtil.doPost(url.replace("/api", "/made"), params);
        assertEquals(201, made.getCode());
        assertNull(made.getContent());

        server.stop(0);
        // With the server stopped the connection fails, and HttpUtil reports code 0 rather than
        // throwing.
        assertEquals(0, HttpUtil.doGet(url).getCode());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)                      // real text widths, so the tap lands on the link
    public void textSpansAndLinks() {
        // The scaled part is the suffix: "元" at 0.6, spanning [2,3) after "12".
        Spanned after = TextUtil.relativeSizeSpannableString("12", "元", 0.6f);
        RelativeSizeSpan span = after.getSpans(0, after.length(), RelativeSizeSpan.class)[0];
        assertEquals("12元", after.toString());
        assertEquals(2, after.getSpanStart(span));
        assertEquals(3, after.getSpanEnd(span));
        assertEquals(0.6f, span.getSizeChange(), 0f);
        // Here the second argument is the scaled prefix: "¥12" at 2.0 spans [0,3), and "元" stays
        // plain.
        Spanned before = TextUtil.relativeSizeSpannableStrBefore("元", "¥12", 2f);
        span = before.getSpans(0, before.length(), RelativeSizeSpan.class)[0];
        assertEquals("¥12元", before.toString());
        assertEquals(0, before.getSpanStart(span));
        assertEquals(3, before.getSpanEnd(span));
        // A null first part is dropped, leaving only "5".
        assertEquals("5", TextUtil.relativeSizeSpannableString(null, "5", 1f).toString());

        Activity host = launch(AboutActivity.class).get();
        TextView tv = host.findViewById(R.id.tv_appname);
        List<View> clicks = new ArrayList<>();
        // Constructing the wrapper sets the parsed text on tv; the overridden onClick receives
        // taps on any of the links.
        new TextSpanWrapper(host, tv, "阅读<a href=\"https://a.cn\">隐私政策</a>和<a href=\"https://b.cn\">协议</a><b>说明</b>") {
            @Override
            public void onClick(View widget) {
                clicks.add(widget);
            }
        };
        Spanned text = (Spanned) tv.getText();
        // All tags, including the bold, are gone from the visible text.
        assertEquals("阅读隐私政策和协议说明", text.toString());
        assertTrue(tv.getMovementMethod() instanceof LinkMovementMethod);
        // Each URLSpan is swapped for a ClickableSpan, so no URLSpan remains.
        assertEquals(0, text.getSpans(0, text.length(), URLSpan.class).length);
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);                           // each link keeps its own
        // "阅读" takes offsets 0–1, the first link 2–5 (end 6), "和" 6, and the second link 7–8 (end
        // 9).
        assertEquals(2, text.getSpanStart(links[0]));
        assertEquals(6, text.getSpanEnd(links[0]));
        assertEquals(7, text.getSpanStart(links[1]));
        assertEquals(9, text.getSpanEnd(links[1]));
        android.text.TextPaint paint = new android.text.TextPaint();
        // The links are drawn without underline.
        links[1].updateDrawState(paint);
        assertFalse(paint.isUnderlineText());

        // Layout must exist before offsets can be turned into coordinates.
        settle();
        // Offsets 4 and 8 lie inside the first and the second link; x is one pixel right of that
        // character's left edge and y the middle of its line, both shifted by the padding because
        // layout coordinates exclude it.
        for (int offset : new int[] {4, 8}) {
            int line = tv.getLayout().getLineForOffset(offset);
            float x = tv.getTotalPaddingLeft() + tv.getLayout().getPrimaryHorizontal(offset) + 1;
            float y = tv.getTotalPaddingTop() + (tv.getLayout().getLineTop(line) + tv.getLayout().getLineBottom(line)) / 2f;
            tap(tv, x, y);
        }
        // Each tap reached onClick once, with the TextView as the widget.
        assertEquals(Arrays.asList(tv, tv), clicks);
    }

    @Test
    public void clearIconShowsWithTextAndFocusAndTappingClears() {
        LoginActivity login = launch(LoginActivity.class).get();
        ClearEditText edit = login.findViewById(R.id.et_mobile);
        ClearEditText other = login.findViewById(R.id.et_code);
        // Focus goes elsewhere first, so the following setText happens while edit is unfocused.
        other.requestFocus();
        edit.setText("138");
        assertNull(edit.getCompoundDrawables()[2]);              // text but no focus
        edit.requestFocus();
        // Focus plus text shows the clear icon, the right-hand compound drawable (index 2).
        assertNotNull(edit.getCompoundDrawables()[2]);
        edit.setText("");
        assertNull(edit.getCompoundDrawables()[2]);              // focus but no text
        edit.setText("13800138000");
        assertNotNull(edit.getCompoundDrawables()[2]);
        other.requestFocus();
        // Losing focus hides it even though text remains.
        assertNull(edit.getCompoundDrawables()[2]);
        edit.requestFocus();
        // Width and height must be laid out before tap points are computed.
        settle();

        tap(edit, 5, edit.getHeight() / 2f);                     // on the text: kept
        assertEquals("13800138000", edit.getText().toString());
        // A point just inside the right padding, over the clear icon: the text is cleared, and
        // since it is now empty the icon goes too.
        tap(edit, edit.getWidth() - edit.getPaddingRight() - 2, edit.getHeight() / 2f);
        assertEquals("", edit.getText().toString());
        assertNull(edit.getCompoundDrawables()[2]);
    }

    @Test
    public void recyclerAdaptersBindRowsAndClicks() {
        Activity host = launch(AboutActivity.class).get();
        List<Integer> clicks = new ArrayList<>();
        RecyclerView list = recycler(host, new ParkAdapter(clicks));
        ParkAdapter adapter = (ParkAdapter) list.getAdapter();
        List<String> first = new ArrayList<>(Arrays.asList("a", "b", "c"));
        adapter.setData(first);
        // Inserting at 1 gives a, x, b, c.
        adapter.addData(1, "x");
        settle();
        assertEquals("1:x", text(row(list, 1)));
        assertEquals("3:c", text(row(list, 3)));                 // shifted rows rebound with their new position
        // c's row records 3, the position it was rebound with.
        row(list, 3).performClick();
        // Removing index 0 leaves x, b, c, with x rebound at position 0.
        adapter.removeData(0);
        settle();
        assertEquals("0:x", text(row(list, 0)));
        row(list, 0).performClick();
        assertEquals(Arrays.asList(3, 0), clicks);
        // The adapter keeps the list it was handed, so addData and removeData changed first in
        // place; it now holds three items, and handing it in again keeps them.
        adapter.setData(first);                                  // same list is kept
        assertEquals(3, adapter.getItemCount());
        // A different list clears the one held before, so first ends up empty.
        adapter.setData(new ArrayList<>(Collections.singletonList("z")));
        assertTrue(first.isEmpty());                             // replaced list is emptied
        adapter.removeAll();
        assertEquals(0, adapter.getItemCount());

        SimpleRvAdapter<String> simple = new SimpleRvAdapter<String>(R.layout.item_home_menu) {
            @Override
            protected void convert(SimpleRvHolder helper, String item, int pos) {
                // Title clicks record 10 + position, so they are distinct from ParkAdapter's
                // records.
                helper.setText(R.id.tv_title, item, v -> clicks.add(10 + pos));
                // The flag is false for row 0, whose image is expected GONE, and true for row 1,
                // expected VISIBLE.
                helper.setGone(R.id.iv_image, pos > 0);
            }
        };
        list.setAdapter(simple);
        simple.setData(new ArrayList<>(Arrays.asList("园区", "供求")));
        settle();
        TextView title = row(list, 1).findViewById(R.id.tv_title);
        assertEquals("供求", title.getText().toString());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_image).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_image).getVisibility());
        title.performClick();
        // clicks already holds 3 and 0, so the click on row 1's title lands at index 2 as 11.
        assertEquals(Integer.valueOf(11), clicks.get(2));
    }

    @Test
    public void listAdapterAndViewHolder() {
        Activity host = launch(AboutActivity.class).get();
        List<String> clicked = new ArrayList<>();
        ListView listView = new ListView(host);
        host.setContentView(listView);
        BaseListAdapter<ItemHomeParkBinding, String> adapter = new BaseListAdapter<ItemHomeParkBinding, String>() {
            @Override
            protected void convert(ItemHomeParkBinding binding, String item, int position) {
                binding.tvItem.setText(position + ":" + item);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> clicked.add(adapter.getItem(position)));
        adapter.setData(new ArrayList<>(Arrays.asList("a", "b")));
        // Inserting at the front gives z, a, b.
        adapter.addData(0, "z");
        settle();
        assertEquals(3, listView.getChildCount());
        assertEquals("1:a", text(listView.getChildAt(1)));
        // Passing an existing row as convertView returns that same view, rebound to position 2 as
        // "2:b".
        View recycled = adapter.getView(2, listView.getChildAt(0), listView);
        assertSame(listView.getChildAt(0), recycled);
        assertEquals("2:b", text(recycled));
        // The item listener reads the adapter's item at position 1, which is "a".
        listView.performItemClick(listView.getChildAt(1), 1, 1);
        adapter.removeData(0);
        assertEquals(2, adapter.getCount());
        assertEquals(Collections.singletonList("a"), clicked);

        // A null root inflates item_home_menu; handing that root back returns the same holder
        // although a different layout id is passed.
        ViewHolder holder = ViewHolder.get(host, null, R.layout.item_home_menu);
        assertSame(holder, ViewHolder.get(host, holder.getRootView(), R.layout.item_home_park));
        TextView title = holder.findView(R.id.tv_title);
        // findView returns the same instance on repeated lookups.
        assertSame(title, holder.findView(R.id.tv_title));
        holder.setText(R.id.tv_title, "通行码");
        // false makes the view INVISIBLE, not GONE.
        holder.setVisible(R.id.iv_image, false);
        assertEquals("通行码", title.getText().toString());
        assertEquals(View.INVISIBLE, holder.findView(R.id.iv_image).getVisibility());
    }

    @Test
    public void loadMoreFiresAtTheEndOnlyWhenEnabled() {
        Activity host = launch(AboutActivity.class).get();
        RecyclerView list = recycler(host, new ParkAdapter(new ArrayList<>()));
        List<String> rows = new ArrayList<>();
        // Forty rows make the list longer than the screen, so there is an end to scroll to.
        for (int i = 0; i < 40; i++) rows.add("row" + i);
        ((ParkAdapter) list.getAdapter()).setData(rows);
        settle();
        RVLoadMoreHelper helper = new RVLoadMoreHelper(list);
        int[] loads = {0};
        helper.setRecyclerViewLoadMoreListener(() -> loads[0]++);

        list.smoothScrollBy(0, 300);                             // stops mid-list
        settle();
        // Stopping before the end fires no load.
        assertEquals(0, loads[0]);
        scrollToEnd(list);
        // Reaching the end fires exactly once.
        assertEquals(1, loads[0]);
        helper.setLoadMoreEnable(false);
        list.smoothScrollBy(0, -300);
        settle();
        scrollToEnd(list);
        // While disabled, reaching the end again fires nothing.
        assertEquals(1, loads[0]);
        helper.setLoadMoreEnable(true);
        list.smoothScrollBy(0, -300);
        settle();
        scrollToEnd(list);
        // Enabled again, the next arrival at the end fires.
        assertEquals(2, loads[0]);
        list.setPadding(0, 0, 0, 20);                            // the end is inside the bottom padding
        list.smoothScrollBy(0, -300);
        settle();
        scrollToEnd(list);
        // Reaching the end with bottom padding still fires.
        assertEquals(3, loads[0]);
    }

    /**
     * Set as the content view so the list is measured and laid out inside the activity.
     */
    private RecyclerView recycler(Activity host, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        return list;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Down and up at the same point, 50 ms apart, form a tap; idling the main looper then runs
     * anything the views posted before the test asserts.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rows "pos:item" whose click reports the position convert was given. */
    static class ParkAdapter extends BaseRvAdapter<ItemHomeParkBinding, String> {
        private final List<Integer> clicks;

        ParkAdapter(List<Integer> clicks) {
            this.clicks = clicks;
        }

        @Override
        protected void convert(ItemHomeParkBinding binding, String data, int pos) {
            // The row's root is a TextView, so the text is set on it directly.
            binding.getRoot().setText(pos + ":" + data);
            // pos is captured at bind time, so a click reports the position the row was last bound
            // with.
            binding.getRoot().setOnClickListener(v -> clicks.add(pos));
        }
    }
}
