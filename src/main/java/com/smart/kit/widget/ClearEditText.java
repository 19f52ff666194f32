/*
 * An EditText that shows a clear icon at its right end while it has focus and holds text, and
 * empties itself when a tap is released over that icon. Construction picks the icon and registers
 * the view as its own focus and text watcher. Focus changes and text changes then both go through
 * setClearIconVisible, and the icon's presence in the right drawable slot is what lets
 * onTouchEvent treat a tap as a clear. Outside callers get their own focus and after-text
 * callbacks, which this view forwards.
 */
package com.smart.kit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.smart.kit.util.ScreenUtil;
import com.smart.park.R;

public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {
    //是否有焦点
    private boolean hasFoucs;
    /**
     * Either the right drawable set in XML or the default icon. It is moved into and out of the
     * right slot rather than recreated.
     */
    private Drawable mClearDrawable;

    /**
     * Resource id of the default icon, used only when no right drawable was given in XML.
     */
    private final int clearIcon= R.mipmap.ico_clear_normal;
    private OnFocusChangeListener onFocusChangeListener;
    private OnAfterTextChangedListener onAfterTextChangedListener;

    public ClearEditText(Context context) {
        this(context,null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context,attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init();
    }

    private void init() {
        //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        mClearDrawable = getCompoundDrawables()[2];
        if(mClearDrawable==null){
            mClearDrawable =getResources().getDrawable(clearIcon);
        }
        // Bounds are set by hand because setClearIconVisible uses setCompoundDrawables, which
        // draws a drawable at its current bounds. Without this step the icon would draw at zero
        // size.
        mClearDrawable.setBounds(0,0,mClearDrawable.getIntrinsicWidth(),mClearDrawable.getIntrinsicHeight());
        //默认设置隐藏图标
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度  和
     * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向为0 - EditText的高度就行
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The right slot holds a drawable only while the icon is shown, so taps in that area
            // do nothing once it is hidden.
            if (getCompoundDrawables()[2] != null) {
                // The band runs from the start of the right padding, which includes the icon and
                // the drawable gap, to the start of the plain padding. For example, with width
                // 300, padding 20, icon 40 and a 21px gap, the total right padding is 81, so a
                // release with x between 219 and 280 clears the text. Height is not checked.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    // Clearing fires onTextChanged, which hides the icon while the field is
                    // focused. super.onTouchEvent still runs afterwards, so cursor and focus
                    // handling are kept.
                    this.setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            // On gaining focus the icon follows the current text; on losing focus it is hidden
            // whatever the text.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }


    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);

        // The 7dp gap is also counted in getTotalPaddingRight, so it widens the tap band in
        // onTouchEvent.
        setCompoundDrawablePadding(ScreenUtil.dp2px(getContext(), 7));
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Without focus the icon stays hidden, so text set from code on an unfocused field does
        // not show it.
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    public void setShakeAnimation(){
        this.startAnimation(shakeAnimation(5));
    }

    /**
     * 晃动动画
     * @param counts    1秒钟晃动多少下
     * */
    public static Animation shakeAnimation(int counts){
        // CycleInterpolator maps progress t to sin(2π·counts·t), so the 10px end value swings the
        // view between -10 and +10px horizontally. With counts 5 and 1000ms, that is five full
        // swings in one second, ending back at rest.
        Animation translateAnimation = new TranslateAnimation(0,10,0,0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * This overloads View's setter rather than overriding it, because the parameter is the nested
     * interface declared below. The call with this in init therefore still reaches View's version
     * and registers this view, while the listener given here is only stored and called from
     * onFocusChange.
     */
    public void setOnFocusChangeListener(OnFocusChangeListener f){
        this.onFocusChangeListener=f;
    }


    public void setOnAfterTextChangedListener(OnAfterTextChangedListener listener) {
        this.onAfterTextChangedListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (onAfterTextChangedListener != null) {
            // Listeners always get a String, which is empty when the Editable is null.
            String s1 = s != null ? s.toString() : "";
            onAfterTextChangedListener.onAfterTextChange(s1);
        }
    }

    public interface OnFocusChangeListener{
        /**
         * 输入框焦点发生改变后，回调
         * */
        void onFocusChange(View view, boolean hasFocus);
    }


    public  interface OnAfterTextChangedListener{
        /**
         * 输入框内容发生改变，回调
         * */
        void onAfterTextChange(CharSequence text);
    }

}
