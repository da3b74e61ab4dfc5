/*
 * Starts the end user monitoring agent with a fixed configuration and offers a breadcrumb helper.
 * AuthFlow leaves a breadcrumb after a successful device bind.
 */
package com.bralador.authenticator.monitoring;

import android.content.Context;

import com.appdynamics.eumagent.runtime.AgentConfiguration;
import com.appdynamics.eumagent.runtime.Instrumentation;

public class EumAgentSetup {

    /**
     * Initializes the end user monitoring agent.
     */
    public static void initialize(Context context) {
        // The crash callback routes each reported crash to CrashLogger, so crashes also show up in
        // the device log.
        Instrumentation.start(AgentConfiguration.builder()
                .withApplicationName("Example.AuthenticatorApp")
                .withAppKey("YOUR_APP_KEY")
                .withContext(context)
                .withInteractionCaptureMode(-1)
                .withJSAgentInjectionEnabled(true)
                .withLoggingLevel(3)
                // log reported crashes
                .withCrashCallback(new CrashLogger())
                .withCollectorURL("https://eum-collector.example")
                .withInteractionCaptureMode(0)
                .withCompileTimeInstrumentationCheck(true)
                .build());
    }

    /**
     * Pushes breadcrumb to appd.
     */
    public static void leaveBreadcrumb(String breadcrumb) {
        // Every breadcrumb is recorded with the same fixed second argument.
        Instrumentation.leaveBreadcrumb(breadcrumb, 1);
    }
}
