/*
 * Builds a new, ordered list of process-name strategies on each call: the Application API first,
 * only on API 28 and above, then the ActivityThread, /proc cmdline and ActivityManager providers.
 */
package com.lorrafen.process;

import android.os.Build;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides list of {@link ProcessNameProvider}
 */
public final class ProcessNameProviderFactory {

    /**
     * @return List of providers to detect process name.
     */
    @NonNull
    public static List<ProcessNameProvider> getProviders() {
        List<ProcessNameProvider> providers = new ArrayList<>();
        // Below API 28 the list has three providers; from API 28 it has four.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            providers.add(new ApplicationProcessNameProvider());
        }
        providers.add(new ActivityThreadProcessNameProvider());
        providers.add(new CmdProcessNameProvider());
        providers.add(new ActivityProcessNameProvider());
        return providers;
    }
}
