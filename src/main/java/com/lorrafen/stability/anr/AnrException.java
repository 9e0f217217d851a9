/*
 * Exception that carries a stack captured from another thread and reports it as its own, so
 * Crashlytics and the filter text both show the main thread's frames.
 */
package com.lorrafen.stability.anr;

import androidx.annotation.NonNull;

public class AnrException extends Exception {
    @NonNull
    private final StackTraceElement[] mStackTraceElements;

    public AnrException(@NonNull StackTraceElement[] stackTraceElements) {
        mStackTraceElements = stackTraceElements;
    }

    @Override
    public StackTraceElement[] getStackTrace() {
        return mStackTraceElements;
    }

    @NonNull
    public String getStringStackTrace() {
        String fullStackTrace;
        final String exceptionClassName = getClass().getName();
        final String message = getLocalizedMessage();

        // No message is passed to super, so unless a subclass overrides getLocalizedMessage the
        // header is just the class name, followed by one frame per line, each ending in a newline.
        if (message != null)
            fullStackTrace = exceptionClassName + ": " + message;
        else
            fullStackTrace = exceptionClassName;

        StringBuilder stackTraceBuilder = new StringBuilder(fullStackTrace).append("\n");

        for (StackTraceElement stackTraceElement : mStackTraceElements) {
            stackTraceBuilder.append(stackTraceElement.toString());
            stackTraceBuilder.append("\n");
        }

        return stackTraceBuilder.toString();
    }
}
