/*
 * Lays out every item of a ListAdapter in one row, left to right, and creates a fresh view for
 * each position with no recycling. setAdapter moves a single DataSetObserver from the old adapter
 * to the new one, and any change or invalidation rebuilds all children through fillItems.
 * onMeasure adds up the child widths and takes the tallest child's height. onLayout places the
 * children edge to edge from the left padding. Selection is not supported: getSelectedView always
 * returns null and setSelection does nothing.
 */
package com.telrevo.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：把适配器的所有条目从左到右排开（竖屏公告列表用）
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;

    /**
     * A single instance is used so that unregistering removes exactly the object that was
     * registered.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is detached first, so its later changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // Runs even for a null adapter, which clears the row.
        fillItems();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * 重新生成全部条目，每个条目点击时回调 OnItemClickListener
     */
    private void fillItems() {
        // The in-layout variants avoid a layout pass for each removal or addition; a single
        // requestLayout is made at the end.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                final int position = i;
                // convertView is always null, so each rebuild makes every item view anew, and the
                // cost grows with the item count.
                View child = mAdapter.getView(position, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Children without params default to their natural width and the row's full
                    // height.
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // This listener replaces any click listener the adapter set on the item. The item
                // id is read from mAdapter at click time, not when the view was built.
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performItemClick(v, position, mAdapter.getItemId(position));
                    }
                });
                // Index -1 appends, so the children keep adapter order. The final true adds each
                // child without requesting a layout.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int vertical = getPaddingTop() + getPaddingBottom();
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;
        // With UNSPECIFIED width each child takes its natural width, so the row can be wider than
        // the parent; resolveSize below then limits the reported width.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The padding is passed so that a MATCH_PARENT child fits inside it. For example, an
            // EXACTLY 100 height with 10 + 10 padding gives that child exactly 80.
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, vertical,
                    child.getLayoutParams().height);
            child.measure(childWidthSpec, childHeightSpec);
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        // For example, children 40, 50 and 60 wide with 5 + 5 padding give 160. Under AT_MOST 120
        // this resolves to 120, and under EXACTLY it becomes the spec size. The height adds the
        // padding back to the tallest child.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + vertical, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are aligned to the top padding, not centred. When the row is wider than the
            // view, the later children start past the right edge.
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth();
        }
    }
}
