/*
 * Checks that AndroidTaskRunner goes through the same states whether its hooks are called directly
 * or arrive as lifecycle events. Each onStateChanged call is recorded as "from>to" in a list,
 * which is compared as a whole.
 */
package jl.android.os;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.Lifecycling;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AndroidTaskRunnerTest
{
    private final List<String> changes = new ArrayList<>();

    /**
     * The override keeps the runner's own handling through super and only adds the transition to
     * the list.
     */
    private final AndroidTaskRunner runner = new AndroidTaskRunner()
    {
        @Override
        protected void onStateChanged(final State from, final State newState)
        {
            super.onStateChanged(from, newState);
            AndroidTaskRunnerTest.this.changes.add(from + ">" + newState);
        }
    };

    private static final String ROUND_TRIP = "CREATED>STARTED, STARTED>RESUMED, RESUMED>STARTED, "
            + "STARTED>CREATED, CREATED>DESTROYED";

    @Test
    public void hooksSetTheStateWhenCalledDirectlyAndThroughAnOwnersEvents()
    {
        this.runner.create().start().resume().pause().stop().destroy();

        // Lifecycling wraps the runner as the observer an owner would call. The owner lambda
        // returns no lifecycle, which the runner must not need.
        final LifecycleEventObserver observer = Lifecycling.lifecycleEventObserver(this.runner);
        for (final Lifecycle.Event event : new Lifecycle.Event[] {Lifecycle.Event.ON_CREATE,
                Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME, Lifecycle.Event.ON_PAUSE,
                Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY})
        {
            observer.onStateChanged(() -> null, event);
        }

        // The first entry starts from null, as no state exists before create. After destroy the
        // runner can be created again, which shows as DESTROYED>CREATED.
        assertEquals("[null>CREATED, " + ROUND_TRIP + ", DESTROYED>CREATED, " + ROUND_TRIP + "]",
                this.changes.toString());
    }

    @Test
    public void cancelTasksReturnsWithNoTasks()
    {
        this.runner.create().start();
        // With nothing queued, cancelTasks must return without changing state, so no entry appears
        // between start and stop.
        this.runner.cancelTasks();
        this.runner.stop();

        assertEquals("[null>CREATED, CREATED>STARTED, STARTED>CREATED]", this.changes.toString());
    }
}
