/*
 * Robolectric test of the launcher start. Host.launch opens SplashActivity, and the test waits up
 * to 20000 ms for it to finish. It then checks the consent and ads flags that were stored and
 * follows the next started activity into MainActivity, where both switches must be off.
 */
package com.symedor.automaticscroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import com.common.module.storage.AppPref;
import com.symedor.automaticscroll.activities.MainActivity;
import com.symedor.automaticscroll.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 2: the launcher start goes through consent and billing start-up and opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartOpensMainWithBothSwitchesOff() throws Exception {
        Activity splash = Host.launch();
        assertTrue(splash instanceof SplashActivity);
        // Splash start-up finishes asynchronously, so the test polls for the activity finishing
        // rather than asserting at once.
        assertTrue(Host.waitFor(splash::isFinishing, 20000));
        // not installed from a store: the non-EEA path stored consent and nothing was bought
        AppPref pref = AppPref.getInstance(splash);
        assertTrue(pref.getValue("ADS_CONSENT_SET_KEY", false));
        assertFalse(pref.getValue("REMOVE_ADS_KEY", false));

        // peek leaves the intent queued so that Host.followNext can start it.
        Intent next = shadowOf(Host.app()).peekNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Host.followNext();
        assertFalse(((SwitchCompat) main.findViewById(R.id.swAutomaticScroll)).isChecked());
        assertFalse(((SwitchCompat) main.findViewById(R.id.swGlobalView)).isChecked());
    }
}
