package l6;

import java.util.ArrayList;
import java.util.List;

/**
 * Tasks kept until the activity is resumed (BaseActivity.runAfterResumed), then run in the order
 * they were added.
 */
public class PendingTasks {

    private final List<Task> mTasks = new ArrayList<>();

    /**
     * With replace, a waiting task of the same name is dropped first, so it runs only once.
     */
    public void add(Task task, boolean replace) {
        if (replace) {
            for (int i = mTasks.size() - 1; i >= 0; i--) {
                if (mTasks.get(i).getName().equals(task.getName())) {
                    mTasks.remove(i);
                }
            }
        }
        mTasks.add(task);
    }

    public void runAll() {
        List<Task> tasks = new ArrayList<>(mTasks);
        mTasks.clear();
        for (Task task : tasks) {
            task.run();
        }
    }

    public void clear() {
        mTasks.clear();
    }

    public static abstract class Task {
        private final String mName;

        public Task(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }

        public abstract void run();
    }
}
