// Stand-in for the l4digital FastScroll library's FastScroller (com.l4digital.fastscroll is served by no registry here).
package com.l4digital.fastscroll;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The fast-scroll thumb of a FastScrollRecyclerView. It is drawn at the right edge while the list
 * scrolls (and fades out a moment after). Dragging it scrolls the list to the matching position
 * and, when the adapter is a SectionIndexer, shows that position's section text in a bubble.
 */
public final class FastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    /** An adapter that names the section of a position, e.g. its first letter. */
    public interface SectionIndexer {
        CharSequence getSectionText(int position);
    }

    /**
     * The thumb fades out here 1.5 s after the last scroll or drag, and nothing can keep it shown,
     * whereas the library has a setting to stop it from hiding.
     */
    private static final long HIDE_DELAY_MS = 1500;

    private final RecyclerView recyclerView;
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF thumb = new RectF();
    private final RectF bubble = new RectF();
    private final float thumbWidth;
    private final float touchWidth;
    private final float minThumbHeight;
    private final float bubbleSize;
    private final Runnable hide = this::hide;
    private boolean visible;
    private boolean dragging;
    private CharSequence sectionText;

    /**
     * The thumb and bubble sizes and colors are fixed here, and the constructor is
     * package-private, whereas the library's FastScroller is a public view whose colors and hiding
     * can be set from code and from the list's XML attributes.
     */
    FastScroller(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        float density = recyclerView.getResources().getDisplayMetrics().density;
        thumbWidth = 6 * density;
        touchWidth = 28 * density;
        minThumbHeight = 40 * density;
        bubbleSize = 56 * density;
        thumbPaint.setColor(Color.argb(160, 96, 96, 96));
        bubblePaint.setColor(Color.argb(230, 96, 96, 96));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(24 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy != 0 || dragging) {
                    show();
                }
            }
        });
    }

    private boolean canScroll() {
        return recyclerView.computeVerticalScrollRange() > recyclerView.computeVerticalScrollExtent();
    }

    private void show() {
        visible = true;
        recyclerView.removeCallbacks(hide);
        if (!dragging) {
            recyclerView.postDelayed(hide, HIDE_DELAY_MS);
        }
        recyclerView.invalidate();
    }

    private void hide() {
        if (!dragging) {
            visible = false;
            recyclerView.invalidate();
        }
    }

    /** Places the thumb for the list's current scroll offset. */
    private void measureThumb() {
        int height = recyclerView.getHeight();
        int range = recyclerView.computeVerticalScrollRange();
        int extent = recyclerView.computeVerticalScrollExtent();
        int offset = recyclerView.computeVerticalScrollOffset();
        float thumbHeight = Math.max(minThumbHeight, height * (float) extent / range);
        float fraction = range > extent ? offset / (float) (range - extent) : 0f;
        float top = (height - thumbHeight) * Math.min(1f, Math.max(0f, fraction));
        float right = recyclerView.getWidth();
        thumb.set(right - thumbWidth, top, right, top + thumbHeight);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (!visible || !canScroll()) {
            return;
        }
        measureThumb();
        canvas.drawRoundRect(thumb, thumbWidth / 2, thumbWidth / 2, thumbPaint);
        if (dragging && sectionText != null && sectionText.length() > 0) {
            float right = thumb.left - touchWidth / 2;
            float top = Math.max(0f, thumb.centerY() - bubbleSize);
            bubble.set(right - bubbleSize, top, right, top + bubbleSize);
            canvas.drawRoundRect(bubble, bubbleSize / 2, bubbleSize / 2, bubblePaint);
            float baseline = bubble.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(sectionText, 0, sectionText.length(), bubble.centerX(), baseline, textPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && visible && canScroll()
                && e.getX() >= rv.getWidth() - touchWidth) {
            measureThumb();
            if (e.getY() >= thumb.top - touchWidth && e.getY() <= thumb.bottom + touchWidth) {
                dragging = true;
                rv.getParent().requestDisallowInterceptTouchEvent(true);
                show();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                scrollTo(e.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                sectionText = null;
                show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** Scrolls to the position at the same fraction of the list as y is of the view's height. */
    private void scrollTo(float y) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int count = adapter != null ? adapter.getItemCount() : 0;
        if (count == 0) {
            return;
        }
        float thumbHeight = thumb.height();
        float track = recyclerView.getHeight() - thumbHeight;
        float fraction = track > 0 ? (y - thumbHeight / 2) / track : 0f;
        fraction = Math.min(1f, Math.max(0f, fraction));
        int position = Math.round(fraction * (count - 1));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
        sectionText = adapter instanceof SectionIndexer ? ((SectionIndexer) adapter).getSectionText(position) : null;
        recyclerView.invalidate();
    }
}
