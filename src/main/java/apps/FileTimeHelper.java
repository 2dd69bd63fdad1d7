package apps;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Time of an installed package, used as the modified time of its app folder entry.
 */
public final class FileTimeHelper {
    private FileTimeHelper() {
    }

    /**
     * The time the package was last installed or updated, or 0 when it is not installed.
     */
    public static long getModifiedTime(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return 0L;
        }
    }
}
