/*
 * In onShown, forces a FloatingActionButton's icon scale back to 1 by reflection before passing
 * the event on. It reaches into the button's private "impl" object and calls setImageMatrixScale
 * found on that object's superclass.
 */
package app.speeddial;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Listener that, in onShown, resets the image matrix scale of the FloatingActionButton through
 * reflection; both callbacks are forwarded to the delegate.
 */
public final class ScaleResetVisibilityListener extends FloatingActionButton.OnVisibilityChangedListener {
  public final FloatingActionButton.OnVisibilityChangedListener delegate;

  public ScaleResetVisibilityListener() {
    this.delegate = null;
  }

  @Override public final void onHidden(FloatingActionButton fab) {
    if (this.delegate != null) {
      this.delegate.onHidden(fab);
    }
  }

  @Override public final void onShown(FloatingActionButton fab) {
    try {
      // getDeclaredField searches only the runtime class itself, so on a subclass of
      // FloatingActionButton the lookup fails and the reset is skipped.
      Field fieldImpl = fab.getClass().getDeclaredField("impl");
      fieldImpl.setAccessible(true);
      Object impl = fieldImpl.get(fab);
      // The method is looked up exactly one level above impl's runtime class, so the reset depends
      // on that class hierarchy.
      Method method =
          impl.getClass().getSuperclass().getDeclaredMethod("setImageMatrixScale", float.class);
      method.setAccessible(true);
      // 1F is the full, unshrunk scale.
      method.invoke(impl, 1F);
    } catch (NoSuchMethodException ignored) {
    } catch (IllegalAccessException ignored) {
    } catch (InvocationTargetException ignored) {
    } catch (NoSuchFieldException ignored) {
    }
    // Lookup or call failures are swallowed above, so the delegate still gets onShown with the
    // scale unchanged.
    if (this.delegate != null) {
      this.delegate.onShown(fab);
    }
  }
}
