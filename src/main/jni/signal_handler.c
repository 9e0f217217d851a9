/*
 * The native part of com.lorrafen.stability.signal.SignalHandler (library "signal-handler").
 * nativeSetHandler installs a handler for the fatal signals that writes the signal's name to the
 * report file, then hands the signal on to the handler it replaced, so the signal ends the process
 * as before. The runtime uses some of these signals itself: under a JVM, libjsig (preloaded) keeps
 * the JVM's handlers and calls this one for the signals the JVM does not take; Android's runtime
 * chains the same way.
 */
#include <jni.h>
#include <fcntl.h>
#include <signal.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

static const int SIGNALS[] = {SIGSEGV, SIGABRT, SIGBUS, SIGFPE, SIGILL, SIGTRAP, SIGSYS};
static const char *const NAMES[] = {"SIGSEGV", "SIGABRT", "SIGBUS", "SIGFPE", "SIGILL", "SIGTRAP", "SIGSYS"};
#define COUNT (sizeof(SIGNALS) / sizeof(SIGNALS[0]))

static struct sigaction old_actions[COUNT];
static char *report_path;
/* Only the first signal is written: a chained handler may end the process by another (abort). */
static volatile sig_atomic_t reported;

static void handle_signal(int sig, siginfo_t *info, void *context) {
    size_t i = 0;
    while (SIGNALS[i] != sig) {
        i++;
    }
    if (!reported) {
        reported = 1;
        int fd = open(report_path, O_WRONLY | O_CREAT | O_TRUNC, 0600);
        if (fd >= 0) {
            ssize_t written = write(fd, NAMES[i], strlen(NAMES[i]));
            (void) written;
            close(fd);
        }
    }
    struct sigaction *old = &old_actions[i];
    if (old->sa_flags & SA_SIGINFO) {
        old->sa_sigaction(sig, info, context);
    } else if (old->sa_handler != SIG_DFL && old->sa_handler != SIG_IGN) {
        old->sa_handler(sig);
    } else {
        /* The default (or ignore) action as before: restored, and the signal raised again to take
         * effect once this handler returns. */
        sigaction(sig, old, NULL);
        raise(sig);
    }
}

JNIEXPORT void JNICALL
Java_com_lorrafen_stability_signal_SignalHandler_nativeSetHandler(JNIEnv *env, jclass clazz, jstring path) {
    const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
    if (chars == NULL) {
        return;
    }
    report_path = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, path, chars);
    if (report_path == NULL) {
        return;
    }
    struct sigaction action;
    memset(&action, 0, sizeof(action));
    sigemptyset(&action.sa_mask);
    action.sa_sigaction = handle_signal;
    action.sa_flags = SA_SIGINFO | SA_ONSTACK;
    for (size_t i = 0; i < COUNT; i++) {
        sigaction(SIGNALS[i], &action, &old_actions[i]);
    }
}
