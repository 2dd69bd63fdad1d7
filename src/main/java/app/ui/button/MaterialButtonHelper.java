/*
 * Builds and maintains a button's background. updateInternalBackground stacks two f_2 drawables in
 * a LayerDrawable, wraps that in an InsetDrawable and a RippleDrawable, and installs the ripple on
 * the button. The getters find those layers again by fixed index, so setShapeAppearance,
 * updateColors and the elevation step change the live layers instead of rebuilding them. Inset,
 * stroke, tint and color fields are shared state that is read at build time.
 */
package app.ui.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import androidx.activity.o;

import com.google.android.material.button.MaterialButton;
import com.mg.zeearchiver.R;

import h6.f_2;
import h6.i_2;
import h6.l_2;

import java.util.WeakHashMap;

import m0.a0_2;
import m0.g0_2;

public final class MaterialButtonHelper {
    public final MaterialButton button;
    public i_2 shapeAppearance;

    /**
     * The insets are read only when updateInternalBackground builds the InsetDrawable; changing
     * these fields alone does not move the background.
     */
    public int insetBottom;
    public int insetTop;
    public int insetLeft;
    public int insetRight;

    public int cornerRadius;

    public int strokeWidth;

    public PorterDuff.Mode tintMode;
    public ColorStateList tint;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    /**
     * Null until updateInternalBackground runs; every getter below returns null while it is unset.
     */
    public RippleDrawable rippleDrawable;
    public int elevation;
    public f_2 rippleMask;

    public boolean checkable;
    public boolean useSurfaceColor = false;
    /**
     * When true, updateInsetPadding keeps the current background and only shifts padding.
     */
    public boolean hasBackground = false;
    public boolean isLoaded = false;


    public MaterialButtonHelper(MaterialButton button, i_2 shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * Returns layer 2 when the ripple has more than two layers, otherwise layer 1, and null with
     * fewer than two.
     */
    public final l_2 getBackgroundDrawable() {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            return rippleDrawable.getNumberOfLayers() > 2
                    ? (l_2) rippleDrawable.getDrawable(2)
                    : (l_2) rippleDrawable.getDrawable(1);
        } else {
            return null;
        }
    }

    /**
     * Reaches through ripple layer 0, the InsetDrawable, to its LayerDrawable. The casts match
     * only the stack that updateInternalBackground builds.
     */
    public final f_2 getMaterialShapeDrawable(boolean forRippleBackground) {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
            // Layer 0 of the inset content is the surface stroke drawable, layer 1 the background.
            InsetDrawable insetDrawable = (InsetDrawable) rippleDrawable.getDrawable(0);
            return (f_2)
                    ((LayerDrawable) insetDrawable.getDrawable())
                            .getDrawable(!forRippleBackground ? 1 : 0);
        } else {
            return null;
        }
    }

    /**
     * Before the first build all three getters return null, so only the field changes; the next
     * updateInternalBackground picks it up.
     */
    public final void setShapeAppearance(i_2 shapeAppearanceModel) {
        shapeAppearance = shapeAppearanceModel;
        f_2 drawable = getMaterialShapeDrawable(false);
        if (drawable != null) {
            drawable.setShapeAppearanceModel(shapeAppearanceModel);
        }
        f_2 rippleDrawable = getMaterialShapeDrawable(true);
        if (rippleDrawable != null) {
            rippleDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        }
        l_2 rippleBackgroundDrawable = getBackgroundDrawable();
        if (rippleBackgroundDrawable != null) {
            rippleBackgroundDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public final void updateInsetPadding(int top, int bottom) {
        WeakHashMap<View, g0_2> viewPropertyAnimators = a0_2.a;
        int start = a0_2.e_2.f(button);
        int pt = button.getPaddingTop();
        int end = a0_2.e_2.e(button);
        int pb = button.getPaddingBottom();
        // The old insets are kept so vertical padding moves by the change alone: with padding top
        // 10 and insetTop going from 4 to 6, the top value passed is 12.
        int oldTop = insetTop;
        int oldBottom = insetBottom;
        insetBottom = bottom;
        insetTop = top;
        // The fields are set first because the rebuild reads them for the InsetDrawable.
        if (!hasBackground) {
            updateInternalBackground();
        }
        a0_2.e_2.k(
                button, start, pt + top - oldTop, end, pb + bottom - oldBottom);
    }

    public final void updateInternalBackground() {
        // Build order matters: the stack must be complete and assigned to this.rippleDrawable
        // before the getters can find layers in it.
        f_2 bgDrawable = new f_2(shapeAppearance);
        bgDrawable.m(button.getContext());

        f0.a_2.b_2.h(bgDrawable, tint);
        PorterDuff.Mode tintMode = this.tintMode;
        if (tintMode != null) {

            f0.a_2.b_2.i(bgDrawable, tintMode);
        }

        bgDrawable.r(strokeWidth, strokeColor);

        int backgroundMaskColor;
        Drawable backgroundDrawable;
        f_2 buttonCompatDrawable = new f_2(shapeAppearance);
        buttonCompatDrawable.setTint(Color.TRANSPARENT);
        backgroundMaskColor =
                useSurfaceColor ? o.i(button, R.attr.colorSurface) : Color.TRANSPARENT;
        buttonCompatDrawable.q(strokeWidth, backgroundMaskColor);
        backgroundDrawable = buttonCompatDrawable;


        rippleMask = new f_2(shapeAppearance);
        f0.a_2.b_2.g(rippleMask, Color.WHITE);

        ColorStateList rippleColors = f6.a_2.b(rippleColor);

        // The array order fixes the indices getMaterialShapeDrawable uses: backgroundDrawable at
        // 0, bgDrawable at 1.
        Drawable rippleDrawable = new LayerDrawable(new Drawable[] {backgroundDrawable, bgDrawable});
        rippleDrawable = new InsetDrawable(rippleDrawable, insetLeft, insetTop, insetRight, insetBottom);


        this.rippleDrawable =
                new RippleDrawable(rippleColors,  rippleDrawable, rippleMask);
        button.setInternalBackground(this.rippleDrawable);

        // Runs after the field is assigned because the getter reads it; here it returns
        // bgDrawable.
        f_2 materialShapeDrawable = getMaterialShapeDrawable(false);
        if (materialShapeDrawable != null) {
            materialShapeDrawable.n(elevation);
        }
    }

    public final void updateColors() {
        // Re-applies only the stroke settings to the existing layers, with the same calls
        // updateInternalBackground makes. Nothing changes before the first build.
        f_2 materialShapeDrawable = getMaterialShapeDrawable(false);
        f_2 rippleBackgroundDrawable = getMaterialShapeDrawable(true);
        if (materialShapeDrawable != null) {
            materialShapeDrawable.r(strokeWidth, strokeColor);

            if (rippleBackgroundDrawable != null) {
                int backgroundMaskColor =
                        useSurfaceColor ? o.i(button, R.attr.colorSurface) : Color.TRANSPARENT;
                rippleBackgroundDrawable.q(strokeWidth, backgroundMaskColor);
            }
        }
    }

}
