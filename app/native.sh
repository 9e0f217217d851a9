#!/usr/bin/env bash
# Builds the native part of stability.signal.SignalHandler (../src/main/jni) with the machine's gcc and
# the JNI headers of the JDK at $1 into target/native/libsignal-handler.so, the directory that the tests
# and the run put on java.library.path.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target/native
gcc -shared -fPIC -O2 -Wall -I"$1/include" -I"$1/include/linux" \
  -o target/native/libsignal-handler.so ../src/main/jni/signal_handler.c
