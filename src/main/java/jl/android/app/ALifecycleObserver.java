package jl.android.app;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * A helper class simplifying life cycle handling.
 * This class encapsulates the lodic and simplifies the handling
 * to actual code you want to execute when the life cycle
 * is entering the various states.
 * Optionally it also allows simplified logging. So you can
 * easily keep tack of the life cycle.
 * 
 * In your class you overwrite the methods you are interested in
 * based on the lifecycle transitions:
 * - start
 * - stop
 * - resume
 * - pause
 * - create
 * - destroy
 * 
 * _Note_: depending on the life cycle owner you might not get all
 *         transitional methods if a life cycle jumps from
 *         state X to state Y
 * 
 * *Note*: The is no requirement to use this life cycle observer
 *         with an associated life cycle owner object. You can
 *         use it in combination with `Activity`, e.g.
 */
public abstract class ALifecycleObserver<T extends ALifecycleObserver<T>> implements LifecycleObserver {

    /**
     * internal lifecycle states.
     * We are using the states of the AndroidX life cycle but split
     * the jumps into being transitions and their associated
     * new states.
     */
    public enum State {
        /**
         * Declaration order matters because isAtLeast compares ordinals, so each state must come
         * after every state it counts as reaching. Each BEING_* entry maps to the AndroidX state
         * it is leaving.
         */
        DESTROYED(Lifecycle.State.DESTROYED, false),
        INITIALISED(Lifecycle.State.INITIALIZED, false),
        BEING_CREATED(Lifecycle.State.INITIALIZED,true),
        CREATED(Lifecycle.State.CREATED,false),
        BEING_STARTED(Lifecycle.State.CREATED,true),
        STARTED(Lifecycle.State.STARTED,false),
        BEING_RESUMED(Lifecycle.State.STARTED,true),
        RESUMED(Lifecycle.State.RESUMED,false)
        ;

        /**
         * Only the BEING_* entries set this, and isStarted treats any of them as started.
         */
        protected boolean transitional;

        private Lifecycle.State lifecycleState;
        State(Lifecycle.State lifecycleState, boolean transitional) {
            this.lifecycleState = lifecycleState;
            this.transitional = transitional;
        }

        /**
         * A null argument gives false instead of throwing.
         */
        protected boolean isAtLeast(State o) {
            if (o == null) {
                return false;
            }
            return ordinal() >= o.ordinal();
        }
    }

    private boolean debugLogging = false;
    protected State previousState;
    protected State currentState;

    /**
     * True in any transitional state or at STARTED or later. currentState must already be set by a
     * setState call.
     */
    protected boolean isStarted() {
        return currentState.transitional
                ||
               currentState.isAtLeast(State.STARTED);
    }

    /**
     * hook to execute a code block when the lifecycle has
     * entered the CREATED state.
     * @return this for fluid APIs
     */
    public T create() {
        setState(State.CREATED);
        return (T)this;
    }

    /**
     * hook to execute a code block when the lifecycle has
     * entered the DESTROYED state.
     * @return this for fluid APIs
     */
    public T destroy() {
        setState(State.DESTROYED);
        return (T)this;
    }

    /**
     * hook to execute a code block when the lifecycle has
     * entered the PAUSED state.
     * @return this for fluid APIs
     */
    public T pause() {
        // Pausing leaves RESUMED and falls back to STARTED, since there is no separate paused
        // state.
        setState(State.STARTED);
        return (T)this;
    }

    /**
     * hook to execute a code block when the lifecycle has
     * entered the RESUMED state.
     * @return this for fluid APIs
     */
    public T resume() {
        setState(State.RESUMED);
        return (T)this;
    }

    /**
     * hook to execute a code block when the lifecycle has
     * entered the STARTED state.
     * @return this for fluid APIs
     */
    public T start() {
        setState(State.STARTED);
        return (T)this;
    }

    /**
     * hook to execute a code block when the lifecycle has
     * entered the STOPPED state.
     * @return this for fluid APIs
     */
    public T stop() {
        // Stopping falls back to CREATED, the same state that create() enters.
        setState(State.CREATED);
        return (T)this;
    }

    /**
     * Runs after both fields are updated. from is null on the very first transition. The default
     * does nothing.
     */
    protected void onStateChanged(State from, State newState)
    {

    }

    // region delegation to default implementation

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onLifecycleOwnerCreated(LifecycleOwner owner) {
        // These annotated methods are the entry points for a registered lifecycle owner. Each one
        // only forwards to its overridable hook, so the hooks can also be called directly, e.g.
        // from an Activity.
        create();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onLifecycleOwnerDestroy(LifecycleOwner owner) {
        destroy();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onLifecycleOwnerPause(LifecycleOwner owner) {
        pause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onLifecycleOwnerStarted(LifecycleOwner owner) {
        start();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onLifecycleOwnerStop(LifecycleOwner owner) {
        stop();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onLifecycleResumed(LifecycleOwner owner) {
        resume();
    }

    // endregion

    protected void setState(State newState) {
        if (debugLogging) {
            Log.d(
                    "ALifecycleObserver",
                    "setLifecycleState: " + currentState + " -> "  + newState
            );
        }
        // The old value must be saved before currentState is overwritten so that onStateChanged
        // receives it.
        previousState = currentState;
        currentState = newState;
        onStateChanged(previousState, currentState);
    }
}
