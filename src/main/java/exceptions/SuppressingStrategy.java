/*
 * Chooses how Kotlin attaches a suppressed exception, using the platform's Throwable.addSuppressed
 * unless the known SDK level is below 19, in which case the base PlatformImplementations behaviour
 * is used.
 */
package exceptions;

import java.lang.reflect.Field;

import kotlin.internal.PlatformImplementations;

public class SuppressingStrategy extends PlatformImplementations {
    /** Reads Build.VERSION.SDK_INT reflectively; null when it is unavailable or not positive. */
    public static final class SdkVersionHolder {
        public static final Integer sdkInt;

        static {
            Integer version;
            try {
                Field field = Class.forName("android.os.Build$VERSION").getField("SDK_INT");
                Object obj = field.get(null);
                // Becomes 0 when SDK_INT is present but not an Integer, and the check below turns
                // 0 into null.
                version = 0;
                Integer num = obj instanceof Integer ? (Integer) obj : null;
                if (num != null) {
                    version = num;
                }
            } catch (Throwable ignored) {
                version = null;
            }
            sdkInt = version != null && version > 0 ? version : null;
        }
    }

    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        int i = 1;
        Integer num = SdkVersionHolder.sdkInt;
        // Throwable.addSuppressed exists on Android from API 19, so SDK 18 falls back to the base
        // class, while SDK 21 or an unknown level (null) calls it directly.
        if (num != null && num.intValue() < 19) {
            i = 0;
        }
        if (i != 0) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
