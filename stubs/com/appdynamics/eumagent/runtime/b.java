// Stand-in for the AppDynamics agent's entry point under the obfuscated name EumAgentSetup uses:
// b(config) = start the agent (here: log it), a(text, mode) = leave a breadcrumb
// (here: write it to the log).
package com.appdynamics.eumagent.runtime;

import android.util.Log;

public final class b {
    private static final String TAG = "EumAgent";

    private b() {
    }

    public static void b(AgentConfiguration configuration) {
        Log.i(TAG, "agent started for " + configuration.applicationName);
    }

    public static void a(String breadcrumb, int mode) {
        Log.d(TAG, "breadcrumb: " + breadcrumb + " (" + mode + ")");
    }
}
