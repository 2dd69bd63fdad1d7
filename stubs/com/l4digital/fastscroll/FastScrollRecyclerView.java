// Stand-in for the l4digital FastScroll library's FastScrollRecyclerView (com.l4digital.fastscroll is served by no registry here).
package com.l4digital.fastscroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView with a fast-scroll thumb at its right edge (see FastScroller). */
public class FastScrollRecyclerView extends RecyclerView {
    public FastScrollRecyclerView(Context context) {
        super(context);
        new FastScroller(this);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new FastScroller(this);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new FastScroller(this);
    }
}
