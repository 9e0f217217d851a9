package analytics;

/**
 * A value produced when it is read, e.g. a log message built only if it is printed.
 */
public interface AnalyticsRow<T> {
    T get();
}
