// Stand-in for the AppDynamics agent's crash callback: receives summaries of reported crashes.
package com.appdynamics.eumagent.runtime;

import java.util.Collection;

public interface CrashReportCallback {
    void onCrashesReported(Collection<CrashReportSummary> crashSummaries);
}
