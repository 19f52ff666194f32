/*
 * A bottom navigation bar built in two phases: the setters only store configuration, and build()
 * inflates the container, creates one tab binding per title and wires a CustomViewPager over
 * fragmentList. Tab clicks set the pager's item, and the pager's page-change callback repaints
 * every tab and notifies the select listener, so swipes and clicks share one path. In mode 2 with
 * a custom view, an empty weighted slot is inserted mid-row and the custom view is laid over it.
 * Badge and dot positions are reapplied as translations after each tab layout. Runtime methods
 * address tabs by their index in tabList.
 */
package com.smart.kit.widget.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smart.kit.util.ScreenUtil;
import com.smart.park.databinding.KitNavigationContainerLayoutBinding;
import com.smart.park.databinding.KitNavigationTabLayoutBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航: fragment pages above a row of icon+text tabs, set up with the builder-style setters and
 * then build(). Mode 2 puts a custom view in the middle of the row (between the left and right
 * halves of the tabs); tapping it calls OnAddClickListener and switches no page. Tab i shows
 * fragment i.
 */
public class EasyNavigationBar extends FrameLayout {
    private static final int MODE_ADD_VIEW = 2;
    /**
     * Any addLayoutRule other than 0 takes the bottom-aligned branch in addCentreView.
     */
    private static final int RULE_CENTER = 0;

    /**
     * With no titles, build() creates no tabs.
     */
    private String[] titleItems = new String[0];
    /**
     * The icon arrays may be null or shorter than the titles; selectTab then leaves those icons
     * unchanged.
     */
    private int[] normalIconItems;
    private int[] selectIconItems;
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int mode = 0;
    /**
     * Pixels. A value of 0 or less keeps the icon size from the tab layout.
     */
    private int iconSize;
    private float tabTextSize = 12;
    private int normalTextColor = 0xFF666666;
    private int selectTextColor = 0xFF333333;
    private int lineColor = 0xFFF2F2F2;
    private boolean smoothScroll = false;
    private boolean canScroll = false;
    private View customView;
    private boolean addAsFragment = false;
    private int addLayoutRule = RULE_CENTER;
    private boolean addAlignBottom = false;
    /**
     * Pixels, used as the bottom margin of the centre view.
     */
    private int addLayoutBottom;
    /**
     * The hint and message offsets and sizes are dp or sp values, converted to pixels in addTab.
     */
    private int hintPointLeft;
    private int hintPointTop;
    private int hintPointSize = 6;
    private int msgPointLeft;
    private int msgPointTop;
    private float msgPointTextSize = 9;
    private int msgPointSize = 16;

    private OnTabClickListener onTabClickListener;
    private OnSelectChangeListener onSelectChangeListener;
    private OnAddClickListener onAddClickListener;

    private KitNavigationContainerLayoutBinding container;
    /**
     * Holds only real tabs, never the centre slot, so list index i is tab i and page i.
     */
    private final List<KitNavigationTabLayoutBinding> tabList = new ArrayList<>();

    public EasyNavigationBar(Context context) {
        super(context);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //#======================builder===========================================
    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /**
     * 2: with the custom centre view; anything else: tabs only.
     */
    public EasyNavigationBar mode(int mode) {
        this.mode = mode;
        return this;
    }

    public EasyNavigationBar iconSize_px(int iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    /**
     * In sp.
     */
    public EasyNavigationBar tabTextSize(int tabTextSize) {
        this.tabTextSize = tabTextSize;
        return this;
    }

    public EasyNavigationBar normalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    /**
     * Colour of the line between the pages and the tabs.
     */
    public EasyNavigationBar lineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    /**
     * Whether a tab click animates the page change.
     */
    public EasyNavigationBar smoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
        return this;
    }

    /**
     * Whether the pages can be swiped.
     */
    public EasyNavigationBar canScroll(boolean canScroll) {
        this.canScroll = canScroll;
        return this;
    }

    public EasyNavigationBar addCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    /**
     * Only false is supported: the centre view is a button, not a page.
     */
    public EasyNavigationBar addAsFragment(boolean addAsFragment) {
        this.addAsFragment = addAsFragment;
        return this;
    }

    /**
     * 0: the centre view is centred on the tab row; 1: it sits at the bottom, raised by
     * addLayoutBottom_px unless addAlignBottom(true).
     */
    public EasyNavigationBar addLayoutRule(int addLayoutRule) {
        this.addLayoutRule = addLayoutRule;
        return this;
    }

    public EasyNavigationBar addAlignBottom(boolean addAlignBottom) {
        this.addAlignBottom = addAlignBottom;
        return this;
    }

    public EasyNavigationBar addLayoutBottom_px(int addLayoutBottom) {
        this.addLayoutBottom = addLayoutBottom;
        return this;
    }

    /**
     * Offsets (dp) of the red hint dot from its place at the top-right of the tab's icon and text.
     */
    public EasyNavigationBar hintPointLeft(int hintPointLeft) {
        this.hintPointLeft = hintPointLeft;
        return this;
    }

    public EasyNavigationBar hintPointTop(int hintPointTop) {
        this.hintPointTop = hintPointTop;
        return this;
    }

    /**
     * In dp.
     */
    public EasyNavigationBar hintPointSize(int hintPointSize) {
        this.hintPointSize = hintPointSize;
        return this;
    }

    /**
     * Offsets (dp) of the message count badge from its place at the top-right of the tab's icon
     * and text. The badge is never pushed above the top of the tab.
     */
    public EasyNavigationBar msgPointLeft(int msgPointLeft) {
        this.msgPointLeft = msgPointLeft;
        return this;
    }

    public EasyNavigationBar msgPointTop(int msgPointTop) {
        this.msgPointTop = msgPointTop;
        return this;
    }

    /**
     * In sp.
     */
    public EasyNavigationBar msgPointTextSize(int msgPointTextSize) {
        this.msgPointTextSize = msgPointTextSize;
        return this;
    }

    /**
     * Badge height and minimum width, in dp.
     */
    public EasyNavigationBar msgPointSize(int msgPointSize) {
        this.msgPointSize = msgPointSize;
        return this;
    }

    /**
     * Returning true from the listener keeps the current tab and page.
     */
    public EasyNavigationBar onTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    /**
     * Lays out the tabs, the centre view and the pages; the first tab is selected.
     */
    public EasyNavigationBar build() {
        // Rejects the unsupported option before any views are touched.
        if (addAsFragment) {
            throw new UnsupportedOperationException("addAsFragment(true) is not supported");
        }
        // Clearing the views and the list first means repeated build() calls replace the bar
        // rather than duplicate tabs.
        removeAllViews();
        tabList.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        container = KitNavigationContainerLayoutBinding.inflate(inflater, this, true);
        container.commonHorizontalLine.setBackgroundColor(lineColor);
        container.navigationLl.removeAllViews();
        container.addViewLl.removeAllViews();

        // Mode 2 without a custom view silently falls back to a plain tab row.
        boolean withCentre = mode == MODE_ADD_VIEW && customView != null;
        // The slot goes before the tab at length/2. With 4 titles the row is 0,1,slot,2,3. With 5
        // titles it is 0,1,slot,2,3,4, so the right half gets the extra tab.
        int centreIndex = withCentre ? titleItems.length / 2 : -1;
        for (int i = 0; i < titleItems.length; i++) {
            if (i == centreIndex) {
                addCentreSlot();
            }
            addTab(inflater, i);
        }
        if (withCentre) {
            addCentreView();
        }

        final CustomViewPager viewPager = container.mViewPager;
        viewPager.setCanScroll(canScroll);
        // The page count comes from fragmentList, not titleItems. With this behaviour flag, only
        // the visible fragment reaches the resumed state.
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // The pager is freshly inflated on each build, so listeners do not pile up across
        // rebuilds.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires for both swipes and tab clicks, and only when the page actually changes.
                selectTab(position);
                if (onSelectChangeListener != null) {
                    onSelectChangeListener.onSelectChange(position);
                }
            }
        });
        // A new pager starts at item 0, so the first tab is painted as selected without calling
        // onSelectChangeListener.
        selectTab(viewPager.getCurrentItem());
        return this;
    }

    private void addTab(LayoutInflater inflater, final int index) {
        // Inflated unattached so it can be added later with equal-weight params.
        final KitNavigationTabLayoutBinding tab = KitNavigationTabLayoutBinding.inflate(inflater, container.navigationLl, false);
        tab.tabTextTv.setText(titleItems[index]);
        tab.tabTextTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
        if (iconSize > 0) {
            ViewGroup.LayoutParams iconParams = tab.tabIconIv.getLayoutParams();
            iconParams.width = iconSize;
            iconParams.height = iconSize;
            tab.tabIconIv.setLayoutParams(iconParams);
        }

        int hintSize = ScreenUtil.dp2px(getContext(), hintPointSize);
        ViewGroup.LayoutParams hintParams = tab.redPoint.getLayoutParams();
        hintParams.width = hintSize;
        hintParams.height = hintSize;
        tab.redPoint.setLayoutParams(hintParams);
        tab.redPoint.setVisibility(GONE);

        // Fixed height but only a minimum width, so a "99+" badge widens instead of being clipped.
        int msgSize = ScreenUtil.dp2px(getContext(), msgPointSize);
        ViewGroup.LayoutParams msgParams = tab.msgPointTv.getLayoutParams();
        msgParams.height = msgSize;
        tab.msgPointTv.setLayoutParams(msgParams);
        tab.msgPointTv.setMinWidth(msgSize);
        tab.msgPointTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, msgPointTextSize);
        tab.msgPointTv.setVisibility(GONE);

        // Converted once here so the layout listener below reuses pixel values.
        final int hintLeft = ScreenUtil.dp2px(getContext(), hintPointLeft);
        final int hintTop = ScreenUtil.dp2px(getContext(), hintPointTop);
        final int msgLeft = ScreenUtil.dp2px(getContext(), msgPointLeft);
        final int msgTop = ScreenUtil.dp2px(getContext(), msgPointTop);
        // getTop() is only known after layout, so the offsets are recomputed on every layout pass
        // of the tab.
        tab.getRoot().addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                offsetPoint(tab.redPoint, hintLeft, hintTop);
                offsetPoint(tab.msgPointTv, msgLeft, msgTop);
            }
        });

        tab.getRoot().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result from the listener vetoes the switch. Without a listener, the page
                // always changes.
                if (onTabClickListener != null && onTabClickListener.onTabClickEvent(v, index)) {
                    return;
                }
                // Clicking the already-selected tab changes no page, so no callback fires.
                container.mViewPager.setCurrentItem(index, smoothScroll);
            }
        });
        // Zero width with weight 1 splits the row evenly. The centre slot uses the same params, so
        // it is as wide as a tab.
        container.navigationLl.addView(tab.getRoot(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        tabList.add(tab);
    }

    /**
     * Keeps the point inside the tab vertically, so a negative top offset cannot clip it.
     */
    private static void offsetPoint(View point, int offsetLeft, int offsetTop) {
        point.setTranslationX(offsetLeft);
        // Clamping example: with offsetTop -10px and a point laid out at top 4px, the translation
        // becomes -4, putting the point flush with the tab's top. Positive offsets pass unchanged.
        point.setTranslationY(Math.max(offsetTop, -point.getTop()));
    }

    /**
     * An empty tab-sized slot in the row under the centre view, also answering clicks.
     */
    private void addCentreSlot() {
        // The slot forwards the custom view rather than itself, so the listener sees the same
        // argument whichever one is tapped.
        View slot = new View(getContext());
        slot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performAddClick(customView);
            }
        });
        container.navigationLl.addView(slot, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    private void addCentreView() {
        // A view with a parent cannot be added again. On a rebuild, the custom view is still a
        // child of the previous container's layout.
        if (customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
        // Replaces any click listener the caller set on the custom view.
        customView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performAddClick(v);
            }
        });
        container.addViewLl.addView(customView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Positioning rules apply only when addViewLl sits in a RelativeLayout; otherwise the view
        // keeps its default placement.
        if (container.addViewLl.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.addViewLl.getLayoutParams();
            if (addLayoutRule == RULE_CENTER) {
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Gives the centre area the tab row's height, so CENTER_IN_PARENT centres the view
                // on the row.
                container.addRl.getLayoutParams().height = container.navigationLl.getLayoutParams().height;
            } else {
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // When addAlignBottom is true, the view sits flush with the bottom and
                // addLayoutBottom is ignored.
                params.bottomMargin = addAlignBottom ? 0 : addLayoutBottom;
            }
            container.addViewLl.setLayoutParams(params);
        }
    }

    private void performAddClick(View view) {
        // With no listener set, centre clicks do nothing. The listener's boolean result is not
        // used.
        if (onAddClickListener != null) {
            onAddClickListener.onAddClickEvent(view);
        }
    }

    /**
     * Repaints every tab, so exactly one is highlighted when position is in range and none
     * otherwise.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabList.size(); i++) {
            KitNavigationTabLayoutBinding tab = tabList.get(i);
            boolean selected = i == position;
            int[] icons = selected ? selectIconItems : normalIconItems;
            if (icons != null && i < icons.length) {
                tab.tabIconIv.setImageResource(icons[i]);
            }
            tab.tabTextTv.setTextColor(selected ? selectTextColor : normalTextColor);
        }
    }

    //#======================runtime===========================================
    public CustomViewPager getViewPager() {
        // Null until build() has run.
        return container == null ? null : container.mViewPager;
    }

    /**
     * Shows the count badge on tab index; more than 99 shows "99+". A count below 1 hides it.
     */
    public void setMsgPointCount(int index, int count) {
        // Before build(), tabList is empty, so every index is ignored.
        if (index < 0 || index >= tabList.size()) {
            return;
        }
        KitNavigationTabLayoutBinding tab = tabList.get(index);
        if (count < 1) {
            tab.msgPointTv.setVisibility(GONE);
            return;
        }
        // For example, a count of 150 shows "99+" and a count of 7 shows "7".
        tab.msgPointTv.setText(count > 99 ? "99+" : String.valueOf(count));
        tab.msgPointTv.setVisibility(VISIBLE);
        // The count badge and the red dot are not shown together.
        tab.redPoint.setVisibility(GONE);
    }

    public void clearMsgPoint(int index) {
        if (index < 0 || index >= tabList.size()) {
            return;
        }
        tabList.get(index).msgPointTv.setVisibility(GONE);
    }

    /**
     * Read when a page changes, so it can be set before or after build().
     */
    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public interface OnTabClickListener {
        /**
         * @return true to stop the switch to this tab
         */
        boolean onTabClickEvent(View view, int position);
    }

    public interface OnSelectChangeListener {
        void onSelectChange(int position);
    }

    public interface OnAddClickListener {
        /**
         * Callers' return value is discarded by performAddClick.
         */
        boolean onAddClickEvent(View view);
    }
}
