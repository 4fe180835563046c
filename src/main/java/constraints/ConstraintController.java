/*
 * Base of a WorkManager-style constraint check: a subclass names the tracker that watches one
 * device state (network, battery, ...), says which WorkSpecs carry its constraint, and says which
 * states leave that constraint unmet. isWorkSpecConstrained puts the two together against the
 * tracker's current state.
 */
package constraints;

import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

public abstract class ConstraintController<T> {

    private final ConstraintTracker<T> tracker;
    private T currentState;

    /**
     * The tracker reports its current state to a listener as soon as the listener is added.
     */
    private final ConstraintListener<T> stateListener = new ConstraintListener<T>() {
        @Override
        public void onConstraintChanged(T newValue) {
            currentState = newValue;
        }
    };

    ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    /**
     * True when the WorkSpec carries the constraint this controller checks.
     */
    abstract boolean matchesNotRoaming(WorkSpec workSpec);

    /**
     * True when the given state leaves the constraint unmet.
     */
    abstract boolean isNotSatisfied(T state);

    /**
     * True when the WorkSpec carries this constraint and the tracker's current state leaves it
     * unmet. Adding the listener hands it the current state (reading it fresh when no one else is
     * listening); removing it again stops the tracking it started.
     */
    public boolean isWorkSpecConstrained(WorkSpec workSpec) {
        if (!matchesNotRoaming(workSpec)) return false;
        tracker.addListener(stateListener);
        tracker.removeListener(stateListener);
        return currentState != null && isNotSatisfied(currentState);
    }
}
