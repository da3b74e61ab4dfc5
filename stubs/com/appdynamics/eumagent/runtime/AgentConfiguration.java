// Stand-in for the AppDynamics agent's configuration and its builder (the with* calls
// EumAgentSetup makes). It keeps only the application name, which the agent stand-in logs; no
// monitoring is done.
package com.appdynamics.eumagent.runtime;

import android.content.Context;

public final class AgentConfiguration {
    String applicationName;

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
            return this;
        }

        public Builder withContext(Context context) {
            return this;
        }

        public Builder withInteractionCaptureMode(int mode) {
            return this;
        }

        public Builder withJSAgentInjectionEnabled(boolean enabled) {
            return this;
        }

        public Builder withLoggingLevel(int level) {
            return this;
        }

        public Builder withCrashCallback(CrashReportCallback callback) {
            return this;
        }

        public Builder withCollectorURL(String url) {
            return this;
        }

        public Builder withCompileTimeInstrumentationCheck(boolean check) {
            return this;
        }

        public AgentConfiguration build() {
            return config;
        }
    }
}
