/*
 * One no-argument void callback, so a lambda can implement it.
 */
package callbacks;

public interface CompletionListener {
    void onComplete();
}
