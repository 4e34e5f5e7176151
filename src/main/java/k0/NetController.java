package k0;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Network checks and the timed request tasks, one pending task per key.
 */
public class NetController {
    private static final NetController instance = new NetController();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, Runnable> tasks = new HashMap<>();

    public interface TimeTask {
        void taskTimeDown();
    }

    public static NetController getInstance() {
        return instance;
    }

    public boolean isStopRequestWithNoNet() {
        ConnectivityManager manager = (ConnectivityManager) A.AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    /**
     * Runs the task on the main thread; a task added under a key replaces the one still pending
     * under it.
     */
    public void addTimeTask(final String key, final TimeTask task) {
        Runnable pending = tasks.remove(key);
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                tasks.remove(key);
                task.taskTimeDown();
            }
        };
        tasks.put(key, runnable);
        handler.post(runnable);
    }
}
