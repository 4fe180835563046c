/*
 * Supplies Android's main-thread scheduler as the ui scheduler, so observeOn delivers results
 * where views may be touched.
 */
package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AppSchedulerProvider implements SchedulerProvider {
    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
