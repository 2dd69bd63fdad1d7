package tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short tasks one after another on a background thread shared by the app.
 */
public final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
