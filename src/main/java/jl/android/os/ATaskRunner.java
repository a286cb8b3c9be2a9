package jl.android.os;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import jl.android.app.ALifecycleObserver;

/**
 * Generic task running class allowing easy handling of background
 * functions invocations.
 * @param <T> this type
 */
public abstract class ATaskRunner<T extends ATaskRunner<T>>
    extends ALifecycleObserver<T>
{
    public enum CancelMode {
        NO_AUTO_CANCEL,
        SILENT,
        THROW
    }

    public enum ConflictPolicy {
        IGNORE_IF_RUNNING,
        REPLACE_PENDING
    }

    protected abstract class Job<P> {
        private boolean running;

        void clearRunning() {
            running = false;
        }
    }

    protected abstract class Task<P,R> extends Job<P> {
        private ConflictPolicy conflictPolicy;
    }

    private CancelMode cancelMode;

    private HashSet<Task<?,?>>                      runningTasks = new HashSet<>();
    private HashMap<Object,ArrayList<Task<?,?>>>    tasksByKey = new HashMap<>();

    /**
     * Cancels on every change that leaves the started range, i.e. stop and destroy. SILENT and
     * THROW are handled alike here.
     */
    @Override
    protected void onStateChanged(State from, State newState) {
        // A null mode behaves like NO_AUTO_CANCEL.
        if (cancelMode != null) {
            if (cancelMode != CancelMode.NO_AUTO_CANCEL) {
                // are we still started?
                // this is the most relaxed condition
                // for background taks to be kept running.
                if (!isStarted()) {
                    cancelTasks();
                }
            }
        }
    }

    /**
     * Every running task is marked not running. In each per-key list the first entry is the
     * running one. Later entries are pending and are dropped unless their policy is
     * REPLACE_PENDING.
     */
    public void cancelTasks() {
        //
        // clear all running ones...
        //
        for (Task<?,?> task : runningTasks) {
            task.clearRunning();
        }
        for (ArrayList<Task<?,?>> taskList : tasksByKey.values()) {
            int i = 0;
            for (Task<?,?> task : new ArrayList<>(taskList)) { // copy the list
                if (i == 0) {
                    task.clearRunning();
                } else {
                    //
                    // remove the pending ones (1..n) depending on policy
                    //
                    if (task.conflictPolicy != ConflictPolicy.REPLACE_PENDING) {
                        // A null policy is also removed. Removing from the original list works
                        // because the loop walks a copy.
                        taskList.remove(task);
                    }
                }
                ++i;
            }
        }
    }
}
