// Stand-in for the MoPub SDK (ad SDK, not rebuilt): reflective method call builder.
package com.mopub.common.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Reflection {
    public static class MethodBuilder {
        private final Object mInstance;
        private final String mMethodName;
        private Class<?> mClass;
        private boolean mAccessible;
        private final List<Class<?>> mTypes = new ArrayList<>();
        private final List<Object> mArgs = new ArrayList<>();

        public MethodBuilder(Object instance, String methodName) {
            mInstance = instance;
            mMethodName = methodName;
            mClass = instance != null ? instance.getClass() : null;
        }

        public MethodBuilder setStatic(Class<?> clazz) {
            mClass = clazz;
            return this;
        }

        public MethodBuilder setAccessible() {
            mAccessible = true;
            return this;
        }

        public <T> MethodBuilder addParam(Class<T> clazz, T parameter) {
            mTypes.add(clazz);
            mArgs.add(parameter);
            return this;
        }

        public Object execute() throws Exception {
            // Looks only at methods declared on mClass itself, so an inherited method throws
            // NoSuchMethodException; the real builder also searches the superclasses.
            final Method method = mClass.getDeclaredMethod(mMethodName, mTypes.toArray(new Class<?>[0]));
            if (mAccessible) {
                method.setAccessible(true);
            }
            return method.invoke(mInstance, mArgs.toArray());
        }
    }
}
