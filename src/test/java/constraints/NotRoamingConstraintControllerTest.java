/*
 * Checks, under Robolectric, that a NotRoamingConstraintController built over the test application
 * holds NOT_ROAMING work back while the active mobile network is roaming or missing, and lets it
 * run otherwise. The test changes the network by handing new info to the shadow
 * ConnectivityManager, then asks the controller about fixed WorkSpecs. The cached WorkManager
 * Trackers singleton is shared state, so it is cleared around each test.
 */
package constraints;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Issue 11 (c): NOT_ROAMING work is held back while roaming or offline, through WorkManager's tracker. */
@RunWith(RobolectricTestRunner.class)
public class NotRoamingConstraintControllerTest {

    /**
     * Builds a WorkSpec whose only constraint is the given network type; its id embeds the type,
     * so "w-NOT_ROAMING" and "w-CONNECTED" differ.
     */
    private static WorkSpec spec(NetworkType type) {
        WorkSpec spec = new WorkSpec("w-" + type, "androidx.work.Worker");
        spec.constraints = new Constraints.Builder().setRequiredNetworkType(type).build();
        return spec;
    }

    /** The trackers are a singleton: build them over this test's application and leave none behind. */
    @Before
    @After
    public void dropTrackers() {
        // The field is found by name, so if the library names it differently, setStaticField
        // throws and every test here fails in setup.
        ReflectionHelpers.setStaticField(Trackers.class, "sInstance", null);
    }

    @Test
    public void notRoamingWorkIsHeldBackOnlyWhileRoamingOrOffline() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager cm = shadowOf(app.getSystemService(ConnectivityManager.class));
        // A connected, available mobile network, subtype 0, that is not yet roaming; the same
        // object is changed and set again below.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        cm.setActiveNetworkInfo(info);
        NotRoamingConstraintController controller =
                new NotRoamingConstraintController(app, new WorkManagerTaskExecutor(Runnable::run));
        WorkSpec notRoaming = spec(NetworkType.NOT_ROAMING);

        assertFalse(controller.isWorkSpecConstrained(notRoaming));
        info.setRoaming(true);
        // The changed info is handed to the shadow again so the connectivity manager reports the
        // roaming state.
        cm.setActiveNetworkInfo(info);
        assertTrue(controller.isWorkSpecConstrained(notRoaming));
        // Work that only needs CONNECTED is not held back by this controller, even while roaming.
        assertFalse(controller.isWorkSpecConstrained(spec(NetworkType.CONNECTED)));
        // No active network is the offline case, which also holds NOT_ROAMING work back.
        cm.setActiveNetworkInfo(null);
        assertTrue(controller.isWorkSpecConstrained(notRoaming));
    }
}
