/*
 * Exposes three LazyValues, each built from a Callable that returns an instance kept in its own
 * nested holder class. The JVM initializes a holder class only when it is first accessed, for
 * example by its callable's call(). That is the point at which each instance is constructed. Every
 * callable returns its holder's single static field, so repeated calls return the same object.
 */
package syroza;

import java.util.concurrent.Callable;

import instances.ClockInstance;
import instances.ConfigInstance;
import instances.Instances;
import instances.SessionInstance;
import instances.UserInstance;

import lazyvalues.LazyValue;

import valuefactories.LazyValueFactory;

public final class Singletons {

    /**
     * Static fields are initialized in textual order, so these three LazyValues exist before the
     * static block below runs.
     */
    public static final LazyValue sessionLazy = LazyValueFactory.create(new SessionCallable());
    public static final LazyValue configLazy = LazyValueFactory.create(new ConfigCallable());
    public static final LazyValue userLazy = LazyValueFactory.create(new UserCallable());

    static {
        // Read only to touch the Instances class; the value is not used.
        int initFlag = Instances.INIT_FLAG;
        LazyValueFactory.create(new ClockCallable());
    }

    /**
     * The JVM initializes this holder once, with class-initialization locking, on first access;
     * the other holders follow the same rule.
     */
    public static final class UserHolder {
        public static final UserInstance instance = new UserInstance();
    }

    public static final class SessionHolder {
        public static final SessionInstance instance = new SessionInstance();
    }

    public static final class ConfigHolder {
        public static final ConfigInstance instance = new ConfigInstance();
    }

    public static final class ClockHolder {
        public static final ClockInstance instance = new ClockInstance();
    }

    /**
     * Returns the holder's instance, so every call yields the same SessionInstance.
     */
    public static final class SessionCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return SessionHolder.instance;
        }
    }

    public static final class ConfigCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return ConfigHolder.instance;
        }
    }

    public static final class ClockCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return ClockHolder.instance;
        }
    }

    public static final class UserCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return UserHolder.instance;
        }
    }
}
