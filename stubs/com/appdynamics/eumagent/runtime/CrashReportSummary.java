// Stand-in for the AppDynamics agent's crash summary (the fields CrashLogger reads).
package com.appdynamics.eumagent.runtime;

public class CrashReportSummary {
    public String exceptionClass;
    public String exceptionMessage;
    public String crashId;
}
