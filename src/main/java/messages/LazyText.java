package messages;

/**
 * Text built when it is needed.
 */
public interface LazyText {
    Object invoke();
}
