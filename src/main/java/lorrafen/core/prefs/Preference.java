package lorrafen.core.prefs;

/** A stored value: get() reads it, set() writes it. */
public interface Preference<T> {
    T get();

    void set(T value);
}
