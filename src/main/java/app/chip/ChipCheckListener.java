/*
 * Reacts to a Chip's check change. When the chip's m field is set, it is cast to b6.a_2, and d()
 * runs on its a object if a test on this chip returns true. The event then goes to the chip's l
 * listener, if any.
 */
package app.chip;

import android.widget.CompoundButton;

import b6.h_2;

import com.google.android.material.chip.Chip;

public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final Chip chip;

	public ChipCheckListener(Chip chip) {
		this.chip = chip;
	}

	@Override
	public final void onCheckedChanged(CompoundButton btn, boolean b) {
		h_2.a_2<Chip> checkedStateTracker = this.chip.m;
		if (checkedStateTracker != null) {
			b6.a_2 groupMethodInvoker = (b6.a_2) checkedStateTracker;
			// The test is a(chip) when checked and e(chip, e) when unchecked.
			if (b) {
				if (groupMethodInvoker.a.a(this.chip)) {
					groupMethodInvoker.a.d();
				}
			} else {
				b6.b_2 chipsGroup = groupMethodInvoker.a;
				if (chipsGroup.e(this.chip, chipsGroup.e)) {
					groupMethodInvoker.a.d();
				}
			}
		}
		CompoundButton.OnCheckedChangeListener listener = this.chip.l;
		if (listener != null) {
			listener.onCheckedChanged(btn, b);
		}
	}
}
