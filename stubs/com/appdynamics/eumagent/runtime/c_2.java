// Stand-in for the AppDynamics click-listener hook under the obfuscated name the fragments use:
// a(view, listener) sets the listener on the view.
package com.appdynamics.eumagent.runtime;

import android.view.View;

public final class c_2 {
    private c_2() {
    }

    public static void a(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
