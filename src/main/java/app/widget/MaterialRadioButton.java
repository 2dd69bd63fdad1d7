/*
 * A radio button that can tint its button with colors taken from the Material theme. The
 * constructor wraps the context in the Material theme overlay, applies an explicit buttonTint from
 * XML when present and reads the useMaterialThemeColors flag. When the view is attached with the
 * flag on and no tint set, a lazily built, cached ColorStateList is applied.
 * setUseMaterialThemeColors switches between that list and no tint at all.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.CompoundButtonCompat;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import com.mg.zeearchiver.R;

public final class MaterialRadioButton extends AppCompatRadioButton {

    /**
     * Row order matters: ColorStateList picks the first row whose states all match, and a negative
     * id means that state must be off. The rows are enabled+checked, enabled+unchecked,
     * disabled+checked and disabled+unchecked, matching colors[0] to colors[3].
     */
    public static final int[][] stateColorSets = new int[][]{{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    /**
     * Built on first need and then reused, so a later theme change does not rebuild it.
     */
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        // The overlay-wrapped context becomes this view's context, so getContext() below resolves
        // attributes against the overlay.
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs, R.attr.radioButtonStyle);
        Context themedContext = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // The explicit button tint is applied only when the attribute is present. The theme-colors
        // flag defaults to false.
        if (attributes.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, attributes, R.styleable.MaterialRadioButton_buttonTint));
        }
        this.useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        // Returns the TypedArray for reuse; it must not be read after this.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialTintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            int[][] states = stateColorSets;
            int[] colors = new int[states.length];
            // Each color lays a theme color over colorSurface at an opacity. Checked enabled uses
            // the activated color at 1.0, unchecked enabled uses colorOnSurface at 0.54, and both
            // disabled rows use 0.38, so disabled looks the same checked or not.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0f);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            this.materialTintList = new ColorStateList(states, colors);
        }
        return this.materialTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, but only while no tint is set, so an XML buttonTint wins over the
        // theme colors.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean enabled) {
        this.useMaterialThemeColors = enabled;
        if (enabled) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Clearing also removes a buttonTint that the constructor applied from XML.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
