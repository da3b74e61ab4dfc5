// Stand-in for the AppDynamics agent's configuration and its builder (the with* calls
// EumAgentSetup makes). It only holds the values; no monitoring is done.
package com.appdynamics.eumagent.runtime;

import android.content.Context;

public final class AgentConfiguration {
    public String applicationName;
    public String appKey;
    public String collectorURL;
    public Context context;
    public int interactionCaptureMode;
    public int loggingLevel;
    public boolean jsAgentInjectionEnabled;
    public boolean compileTimeInstrumentationCheck;
    public CrashReportCallback crashCallback;

    private AgentConfiguration() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final AgentConfiguration config = new AgentConfiguration();

        public Builder withApplicationName(String name) {
            config.applicationName = name;
            return this;
        }

        public Builder withAppKey(String key) {
            config.appKey = key;
            return this;
        }

        public Builder withContext(Context context) {
            config.context = context;
            return this;
        }

        public Builder withInteractionCaptureMode(int mode) {
            config.interactionCaptureMode = mode;
            return this;
        }

        public Builder withJSAgentInjectionEnabled(boolean enabled) {
            config.jsAgentInjectionEnabled = enabled;
            return this;
        }

        public Builder withLoggingLevel(int level) {
            config.loggingLevel = level;
            return this;
        }

        public Builder withCrashCallback(CrashReportCallback callback) {
            config.crashCallback = callback;
            return this;
        }

        public Builder withCollectorURL(String url) {
            config.collectorURL = url;
            return this;
        }

        public Builder withCompileTimeInstrumentationCheck(boolean check) {
            config.compileTimeInstrumentationCheck = check;
            return this;
        }

        public AgentConfiguration build() {
            return config;
        }
    }
}
