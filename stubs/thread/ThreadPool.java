// Stand-in for the maker's thread library: one shared background executor.
package thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPool {

    private static final ThreadPool sInstance = new ThreadPool();

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), runnable -> {
                Thread thread = new Thread(runnable, "ThreadPool");
                thread.setDaemon(true);
                return thread;
            });

    public static ThreadPool get() {
        return sInstance;
    }

    public static Executor getExecutor() {
        return sInstance.mExecutor;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
