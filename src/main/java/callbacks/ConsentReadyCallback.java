/*
 * Single void callback with no arguments; a lambda can implement it.
 */
package callbacks;

public interface ConsentReadyCallback {
    void onConsentReady();
}
