/*
 * Receives crash summaries from the monitoring agent once EumAgentSetup.initialize registers it,
 * and writes one debug log line per crash.
 */
package com.bralador.authenticator.monitoring;

import android.util.Log;

import com.appdynamics.eumagent.runtime.CrashReportCallback;
import com.appdynamics.eumagent.runtime.CrashReportSummary;

import java.util.Collection;

/**
 * Logs a summary of each crash reported by the monitoring agent.
 */
public class CrashLogger implements CrashReportCallback {
    private final static String TAG = "CrashLogger";

    @Override
    public void onCrashesReported(Collection<CrashReportSummary> crashSummaries) {
        // An empty collection logs nothing.
        for (CrashReportSummary summary : crashSummaries) {
            // Each line reads as "Crash detected: class : message (id)".
            Log.d(TAG, String.format("Crash detected: %s : %s (%s)", summary.exceptionClass, summary.exceptionMessage, summary.crashId));
        }
    }
}
