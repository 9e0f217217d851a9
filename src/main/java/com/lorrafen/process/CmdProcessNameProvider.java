/*
 * Reads a process name from /proc/<pid>/cmdline, which holds the command line with arguments
 * separated by NUL characters, and keeps only the text before the first NUL. Errors opening or
 * reading the file pass to the caller, and the reader is closed in every case.
 */
package com.lorrafen.process;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Provider that uses '/proc/(pid)/cmdline' file to get a process name.
 */
class CmdProcessNameProvider implements ProcessNameProvider {

    @Nullable
    @Override
    public String getProcessName(@NonNull Context context, int pid) throws Exception {
        final BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/cmdline")));
        try {
            StringBuilder processName = new StringBuilder();
            int c;
            // read() gives -1 at end of file and 0 at a NUL, so the loop stops at either. For
            // example, "com.app:remote\0arg" yields "com.app:remote". An empty file yields "", not
            // null.
            while ((c = reader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();

        } finally {
            reader.close();
        }
    }

    @NonNull
    @Override
    public String getMethodName() {
        return "cmd";
    }
}
