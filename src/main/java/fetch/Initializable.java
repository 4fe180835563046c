package fetch;

/**
 * A single no-argument setup hook with no result to report failure through.
 */
public interface Initializable {
    void initialize();
}
