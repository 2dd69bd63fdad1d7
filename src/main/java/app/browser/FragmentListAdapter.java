/*
 * Supplies ViewPager2 pages from a public, mutable list of ready-made fragments. The page count is
 * the list size, and each position returns the fragment stored at that index, so callers fill
 * listOfFragments before the pager asks for pages.
 */
package app.browser;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentListAdapter extends FragmentStateAdapter {
    public ArrayList<Fragment> listOfFragments = new ArrayList<>();

    public FragmentListAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public final int getItemCount() {
        return this.listOfFragments.size();
    }

    @Override
    public final Fragment createFragment(int position) {
        // Position must lie in 0..size-1, or ArrayList.get throws IndexOutOfBoundsException.
        Object fragment = this.listOfFragments.get(position);
        Intrinsics.checkNotNullExpressionValue(fragment, "listOfFragments.get(position)");
        return (Fragment) fragment;
    }
}
