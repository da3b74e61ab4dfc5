// Stand-in for the AppDynamics agent's entry point: start logs the agent's start, and a
// breadcrumb is written to the log.
package com.appdynamics.eumagent.runtime;

import android.util.Log;

public final class Instrumentation {
    private static final String TAG = "EumAgent";

    private Instrumentation() {
    }

    public static void start(AgentConfiguration configuration) {
        Log.i(TAG, "agent started for " + configuration.applicationName);
    }

    public static void leaveBreadcrumb(String breadcrumb, int mode) {
        Log.d(TAG, "breadcrumb: " + breadcrumb + " (" + mode + ")");
    }
}
