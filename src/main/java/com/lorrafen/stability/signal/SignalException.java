/*
 * Exception whose message and reported stack trace carry only the given signal name.
 */
package com.lorrafen.stability.signal;

class SignalException extends Exception {
    private static final String EMPTY = "";

    private final String mSignal;

    SignalException(String signal) {
        super(signal);
        mSignal = signal;
    }

    @Override
    public StackTraceElement[] getStackTrace() {
        // The signal name fills the class slot, so a printed trace shows just that name.
        StackTraceElement[] result = {new StackTraceElement(mSignal, EMPTY, EMPTY, 0)};
        return result;
    }
}
