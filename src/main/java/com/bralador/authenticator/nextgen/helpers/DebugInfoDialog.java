/*
 * Offers a hidden statistics view. showStatPrompt asks for free text, and only the exact text
 * "stat" opens an info dialog. That dialog inflates a layout and fills three text views: a fixed
 * version string, the current environment name from ConnectionPreferences, and the user count
 * against the store's maximum. connPrefs and userStore must be set before createDebugView runs, or
 * it throws an uninitialized-property error.
 */
package com.bralador.authenticator.nextgen.helpers;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import auth.core.UserStore;

import com.bralador.authenticator.R;
import com.bralador.authenticator.di.ComponentHolder;
import com.bralador.authenticator.monitoring.EumAgentSetup;
import com.bralador.authenticator.utils.ConnectionPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class DebugInfoDialog {
    /**
     * Public for injection; createDebugView reads it directly with its own null check, as there is
     * no getter.
     */
    public ConnectionPreferences connPrefs;
    public UserStore<String> userStore;
    private final Context context;

    /**
     * Injection runs here, so connPrefs and userStore are set before any dialog is built.
     */
    public DebugInfoDialog(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        ComponentHolder.get().init(this);
    }

    /**
     * Static bridge so the anonymous OK listener can reach the private showDebugInfo.
     */
    public static final void openDebugInfo(DebugInfoDialog debugInfoDialog) {
        debugInfoDialog.showDebugInfo();
    }

    public final void setConnPrefs(ConnectionPreferences connectionPreferences) {
        Intrinsics.checkParameterIsNotNull(connectionPreferences, "<set-?>");
        this.connPrefs = connectionPreferences;
    }

    public final void setUserStore(UserStore<String> userStore) {
        Intrinsics.checkParameterIsNotNull(userStore, "<set-?>");
        this.userStore = userStore;
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    private final View createDebugView() {
        // Inflated with no parent because the view is handed to an AlertDialog through setView,
        // which attaches it.
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_debug_info, null);
        View field = view.findViewById(R.id.application);
        Intrinsics.checkExpressionValueIsNotNull(field, "view.findViewById<TextView>(R.id.application)");
        ((TextView) field).setText("Version: 3.1.4 (30104)");
        field = view.findViewById(R.id.environment);
        Intrinsics.checkExpressionValueIsNotNull(field, "view.findViewById<TextView>(R.id.environment)");
        TextView environmentView = (TextView) field;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Environment: ");
        ConnectionPreferences connectionPreferences = this.connPrefs;
        if (connectionPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("connPrefs");
            throw null;
        }
        // The environment is shown by its enum constant name.
        stringBuilder.append(connectionPreferences.getEnvironment().name());
        environmentView.setText(stringBuilder.toString());
        field = view.findViewById(R.id.user_count);
        Intrinsics.checkExpressionValueIsNotNull(field, "view.findViewById<TextView>(R.id.user_count)");
        TextView userCountView = (TextView) field;
        stringBuilder = new StringBuilder();
        stringBuilder.append("User count: ");
        // Fails if userStore was not injected. This applies to both reads.
        UserStore userStore = this.userStore;
        if (userStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userStore");
            throw null;
        }
        // Example: a store with 2 users and a maximum of 5 gives "User count: 2 of 5".
        stringBuilder.append(userStore.getUsers().size());
        stringBuilder.append(" of ");
        UserStore userStore2 = this.userStore;
        if (userStore2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userStore");
            throw null;
        }
        stringBuilder.append(userStore2.getMaxUserCount());
        userCountView.setText(stringBuilder.toString());
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return view;
    }

    public final void showStatPrompt() {
        final EditText editText = new EditText(this.context);
        // Text input class, so the keyboard offers letters for the keyword.
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        new AlertDialog.Builder(this.context).setView(editText).setPositiveButton(this.context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                // The hidden keyword "stat" opens the debug info
                if (Intrinsics.areEqual("stat", editText.getText().toString())) {
                    DebugInfoDialog.openDebugInfo(DebugInfoDialog.this);
                }
                // Runs after the check on every OK, so the prompt also closes on a wrong keyword.
                // The comparison above is exact and case-sensitive, so "Stat" or " stat" does
                // nothing.
                dialogInterface.cancel();
            }
        }).setNegativeButton(this.context.getString(android.R.string.cancel), DebugInfoCancelListener.INSTANCE).show();
    }

    private final void showDebugInfo() {
        // The breadcrumb is left before the view is built, so it is recorded even if building the
        // view throws.
        EumAgentSetup.leaveBreadcrumb("statsModeEntered");
        // createDebugView runs at each opening, so the environment and user counts reflect the
        // moment the dialog is displayed.
        new AlertDialog.Builder(this.context).setTitle(R.string.title_debug_info).setView(createDebugView()).setPositiveButton(this.context.getString(R.string.close), DebugInfoCloseListener.INSTANCE).show();
    }
}
