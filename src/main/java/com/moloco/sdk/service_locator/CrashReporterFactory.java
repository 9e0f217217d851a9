/*
 * Initializer for CrashServices.crashReporter, assembling the crash pipeline in one call.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.acm.recorder.DefaultRecorder;
import com.moloco.sdk.internal.error.api.ErrorReportingApi;
import com.moloco.sdk.internal.error.crash.CrashReportProcessor;
import com.moloco.sdk.internal.error.crash.CrashReporter;
import com.moloco.sdk.internal.error.crash.filters.DefaultCrashFilter;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportHolder;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportStore;

public final class CrashReporterFactory implements functions.Function0 {
    @Override
    public final Object invoke() {
        // The processor gets the DefaultCrashFilter passed through g40.u.h, an ErrorReportingApi
        // on the shared metrics service and persistent transport store, and a new DefaultRecorder;
        // reading these lazies here creates them first if needed.
        return new CrashReporter(new CrashReportProcessor(g40.u.h(new DefaultCrashFilter()), new ErrorReportingApi(CoreServices.getMetricsService(), (PersistentTransportStore) PersistentTransportHolder.transport.getValue()), new DefaultRecorder(null)));
    }
}
