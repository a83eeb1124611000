/*
 * Shows a clear icon at the right end of the field only while the field has focus and holds text,
 * and empties the field when a touch is released over that icon. Text changes and focus changes
 * both go through updateClearIcon, which swaps only the right compound drawable and keeps the
 * other three. onTouchEvent checks the icon area only while that right drawable is present.
 */
package com.telrevo.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有内容且有焦点时右侧显示清除图标，点击图标清空内容
 */
public class AutoClearEditText extends EditText {
    /**
     * Null until the constructor assigns it after super(), which is why updateClearIcon checks for
     * null.
     */
    private Drawable mClearDrawable;

    public AutoClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is sized to one line of text, so it fits the field's height.
        int size = getLineHeight();
        mClearDrawable.setBounds(0, 0, size, size);
        // The icon starts hidden; it first appears on a focus or text change.
        setClearIconVisible(false);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Compound drawables are ordered left, top, right, bottom, so only index 2 changes and any
        // left, top or bottom drawables from XML are kept.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    private void updateClearIcon() {
        // TextView's constructor may set text before mClearDrawable exists.
        if (mClearDrawable == null) {
            return;
        }
        // For example, a focused field holding "a" shows the icon, while the same text without
        // focus, or an empty focused field, hides it.
        setClearIconVisible(hasFocus() && getText().length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon lies between the right padding and the text area.
            boolean onIcon = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            if (onIcon) {
                // Setting empty text fires onTextChanged, which hides the icon again.
                setText("");
            }
        }
        // The event is always passed on, so focus and cursor handling still happen, including for
        // a tap on the icon.
        return super.onTouchEvent(event);
    }
}
