package fetch;

/**
 * Supplies one value of type Z, together with its size and runtime class.
 */
public interface DataFetcher<Z> {

    int getSize();

    Class<Z> getDataClass();

    void cancel();

    Z get();
}
