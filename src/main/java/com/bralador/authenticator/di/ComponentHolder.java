/*
 * Keeps one process-wide AppComponent: get() returns null until init(), and each init() replaces
 * it with a fresh component.
 */
package com.bralador.authenticator.di;

public class ComponentHolder {
    private static AppComponent component;

    public static AppComponent get() {
        return component;
    }

    public static void init(AppModule appModule) {
        component = AppComponent2.builder()
                .module(appModule)
                .build();
    }
}
