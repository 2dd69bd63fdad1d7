/*
 * ViewPager2 adapter whose pages are the Fragment instances in the public fragments list, shown in
 * list order.
 */
package app.browser;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentAdapter extends FragmentStateAdapter {

    /**
     * Fill this before the adapter is attached. createFragment returns the stored instance itself
     * rather than a new fragment.
     */
    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public FragmentAdapter(FragmentManager fragmentManager,
                           Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public final int getItemCount() {
        return fragments.size();
    }

    @Override
    public final Fragment createFragment(int position) {
        Object f = fragments.get(position);
        Intrinsics.checkNotNullExpressionValue(f, "listOfFragments.get(position)");
        return (Fragment) f;
    }
}
