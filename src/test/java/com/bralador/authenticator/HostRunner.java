package com.bralador.authenticator;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Gives each test a new device before the manifest's application starts: the application's
 * start already reads the device key store.
 */
public class HostRunner extends RobolectricTestRunner {
    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.getRobolectricClassLoader().loadClass(AppHarness.class.getName())
                .getMethod("newDevice").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
