package com.norvatro.waimai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView for a SectionedBaseAdapter that keeps the header of the section at the top pinned
 * above the rows. The pinned header is fetched from the adapter's getSectionHeaderView each time
 * the list scrolls, and the next section's header pushes it up.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {
    private SectionedBaseAdapter adapter;
    private View pinnedHeader;
    private int headerOffset;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        pinnedHeader = null;
        super.setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (adapter == null || adapter.getCount() == 0 || visibleItemCount == 0) {
            pinnedHeader = null;
            return;
        }
        pinnedHeader = adapter.getSectionHeaderView(adapter.getSectionForPosition(firstVisibleItem), pinnedHeader, this);
        if (pinnedHeader.getLayoutParams() == null) {
            pinnedHeader.setLayoutParams(generateDefaultLayoutParams());
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        headerOffset = 0;
        // The first header row below the top pushes the pinned one up as it arrives.
        for (int i = 1; i < visibleItemCount && i < getChildCount(); i++) {
            if (adapter.isSectionHeader(firstVisibleItem + i)) {
                int top = getChildAt(i).getTop();
                if (top < pinnedHeader.getMeasuredHeight()) {
                    headerOffset = top - pinnedHeader.getMeasuredHeight();
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedHeader != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), headerOffset);
            pinnedHeader.draw(canvas);
            canvas.restore();
        }
    }
}
