package archiver;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs doInBackground on a worker thread of its own and hands progress and the result to the main
 * thread, in the manner of android.os.AsyncTask. onPreExecute and showProgressDialog run on the
 * caller's thread before the work starts. While a run is in progress the task is locked and a
 * second execute is ignored; unlock() (called by the task itself after its work, or by a subclass
 * earlier) allows the next one. finish() stops the task: the worker is interrupted and no progress
 * or result reaches the main thread afterwards.
 */
public abstract class BackgroundTask<Params, Progress, Result> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean locked = new AtomicBoolean(false);
    private final AtomicBoolean finished = new AtomicBoolean(false);
    private ExecutorService executor;

    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> execute(final Params... params) {
        if (!locked.compareAndSet(false, true)) {
            return this;
        }
        finished.set(false);
        onPreExecute();
        showProgressDialog();
        executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!finished.get()) {
                            onPostExecute(result);
                        }
                        unlock();
                    }
                });
            }
        });
        executor.shutdown();
        return this;
    }

    protected void onPreExecute() {
    }

    public void showProgressDialog() {
    }

    protected abstract Result doInBackground(Params... params);

    @SafeVarargs
    public final void publishProgress(final Progress... values) {
        if (finished.get()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!finished.get()) {
                    onProgressUpdate(values);
                }
            }
        });
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onPostExecute(Result result) {
    }

    public final void unlock() {
        locked.set(false);
    }

    public final void finish() {
        finished.set(true);
        ExecutorService running = executor;
        if (running != null) {
            running.shutdownNow();
        }
    }
}
