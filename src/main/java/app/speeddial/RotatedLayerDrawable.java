/*
 * Draws its layers rotated by a fixed angle about the center of a separate drawable's intrinsic
 * size. The canvas is saved before the rotation and restored after the draw.
 */
package app.speeddial;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * LayerDrawable drawn rotated around the center of the given drawable.
 */
public final class RotatedLayerDrawable extends LayerDrawable {
    public final Drawable drawable;
    public final float rotationDegrees;

    public RotatedLayerDrawable(Drawable[] layers, float rotationDegrees, Drawable mainActionIcon) {
        super(layers);
        this.rotationDegrees = rotationDegrees;
        this.drawable = mainActionIcon;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();
        // The pivot comes from intrinsic size, not bounds: a 24x24 icon pivots at (12,12); a size
        // of -1 gives -0.5.
        canvas.rotate(rotationDegrees, (float) drawable.getIntrinsicWidth() / 2,
                (float) drawable.getIntrinsicHeight() / 2);

        super.draw(canvas);
        canvas.restore();
    }
}
