/*
 * Single source of the Scheduler that RxJava results are delivered on.
 */
package schedulers;

import io.reactivex.Scheduler;

public interface SchedulerProvider {
    Scheduler ui();
}
