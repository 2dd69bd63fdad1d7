package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.activity.o;
import androidx.appcompat.widget.AppCompatRadioButton;

import themes.ThemeAttributes;

import com.mg.zeearchiver.R;

import resources.ResourceColors;

import styleables.Styleables;

import compat.ButtonTints;

import themeoverlay.ThemeOverlayWrapper;

public final class MaterialRadioButton extends AppCompatRadioButton {

    /**
     * Order matters: 0 enabled checked, 1 enabled unchecked, 2 disabled checked, 3 disabled
     * unchecked. ColorStateList picks the first set that matches, and the colors array is filled
     * by these indexes.
     */
    public static final int[][] stateColorSets = new int[][]{{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(ThemeOverlayWrapper.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs, R.attr.radioButtonStyle);
        Context themedContext = getContext();
        TypedArray attributes = ThemeAttributes.obtainStyledAttributes(themedContext, attrs, Styleables.MATERIAL_RADIO_BUTTON, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // Index 0 is the explicit button tint and is applied only when the attribute is present.
        // Index 1 is read as the theme-colors flag and defaults to false.
        if (attributes.hasValue(0)) {
            ButtonTints.setButtonTintList(this, ResourceColors.getColorStateList(themedContext, attributes, 0));
        }
        this.useMaterialThemeColors = attributes.getBoolean(1, false);
        // Recycle only after the last read; the TypedArray must not be touched afterwards.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached, so theme colors are resolved on first use only.
        if (this.materialTintList == null) {
            int colorControlActivated = o.i(this, R.attr.colorControlActivated);
            int colorOnSurface = o.i(this, R.attr.colorOnSurface);
            int colorSurface = o.i(this, R.attr.colorSurface);
            int[][] states = stateColorSets;
            int[] colors = new int[states.length];
            // Entries follow the order of stateColorSets; both disabled states use the same 0.38
            // value.
            colors[0] = o.p(colorSurface, colorControlActivated, 1.0f);
            colors[1] = o.p(colorSurface, colorOnSurface, 0.54f);
            colors[2] = o.p(colorSurface, colorOnSurface, 0.38f);
            colors[3] = o.p(colorSurface, colorOnSurface, 0.38f);
            this.materialTintList = new ColorStateList(states, colors);
        }
        return this.materialTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint already set wins: theme colors are applied on attach only when no button tint
        // exists.
        if (this.useMaterialThemeColors && ButtonTints.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean enabled) {
        this.useMaterialThemeColors = enabled;
        if (enabled) {
            ButtonTints.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            ButtonTints.setButtonTintList(this, null);
        }
    }
}
