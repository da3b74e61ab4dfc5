/*
 * Offers a hidden environment switch. showDebugPrompt asks for text, and only the exact word
 * "debug" opens a single-choice list of environment names with the current one checked. Picking an
 * entry stores that environment in ConnectionPreferences, then asks SessionRestarter to wipe and
 * restart with the CHANGE_ENVIRONMENT reason. connPrefs must be set before the picker opens, and
 * appRestarter before a choice is made, or their reads throw.
 */
package com.bralador.authenticator.nextgen.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.bralador.authenticator.R;
import com.bralador.authenticator.di.ComponentHolder;
import com.bralador.authenticator.monitoring.EumAgentSetup;
import com.bralador.authenticator.nextgen.events.UnsubscribeReason;
import com.bralador.authenticator.utils.ConnectionPreferences;
import com.bralador.authenticator.utils.SessionRestarter;

import kotlin.jvm.internal.Intrinsics;

public final class EnvironmentPickerDialog {
    public ConnectionPreferences connPrefs;
    public SessionRestarter appRestarter;
    private final Context context;

    /**
     * The new instance is handed to ComponentHolder's init; both getters still throw if their
     * fields remain unset afterwards.
     */
    public EnvironmentPickerDialog(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        ComponentHolder.get().init(this);
    }

    /**
     * Static bridge that the anonymous OK listener uses to call the private showEnvironmentPicker.
     */
    public static final void openEnvironmentPicker(EnvironmentPickerDialog environmentPickerDialog) {
        environmentPickerDialog.showEnvironmentPicker();
    }

    public final SessionRestarter getAppRestarter() {
        SessionRestarter sessionRestarter = this.appRestarter;
        if (sessionRestarter != null) {
            return sessionRestarter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("appRestarter");
        throw null;
    }

    public final void setAppRestarter(SessionRestarter sessionRestarter) {
        Intrinsics.checkParameterIsNotNull(sessionRestarter, "<set-?>");
        this.appRestarter = sessionRestarter;
    }

    public final void setConnPrefs(ConnectionPreferences connectionPreferences) {
        Intrinsics.checkParameterIsNotNull(connectionPreferences, "<set-?>");
        this.connPrefs = connectionPreferences;
    }

    public final ConnectionPreferences getConnPrefs() {
        ConnectionPreferences connectionPreferences = this.connPrefs;
        if (connectionPreferences != null) {
            return connectionPreferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("connPrefs");
        throw null;
    }

    public final void showDebugPrompt() {
        final EditText editText = new EditText(this.context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        new AlertDialog.Builder(this.context).setView(editText).setPositiveButton(this.context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                // The hidden keyword "debug" opens the environment picker
                if (Intrinsics.areEqual("debug", editText.getText().toString())) {
                    EnvironmentPickerDialog.openEnvironmentPicker(EnvironmentPickerDialog.this);
                }
                // Cancels on every OK, matched or not; the match above is exact and
                // case-sensitive.
                dialogInterface.cancel();
            }
        }).setNegativeButton(this.context.getString(android.R.string.cancel), EnvironmentCancelListener.INSTANCE).show();
    }

    private final void showEnvironmentPicker() {
        EumAgentSetup.leaveBreadcrumb("debugModeEntered");
        // These names serve both as list labels and, through Environment.valueOf, as the value to
        // save, so each must equal an enum constant name exactly.
        final String[] environmentNames = ConnectionPreferences.environmentNames();
        Intrinsics.checkExpressionValueIsNotNull(environmentNames, "environmentList");
        ConnectionPreferences connectionPreferences = this.connPrefs;
        if (connectionPreferences != null) {
            // The checked item is the index of the current environment's name in the list; if that
            // name is absent, indexOf gives -1 and nothing is checked. Example: with three names
            // and the current one second, index 1 is checked.
            new AlertDialog.Builder(this.context).setTitle(R.string.title_env_picker).setSingleChoiceItems(environmentNames, kotlin.collections.ArraysKt.indexOf(environmentNames, connectionPreferences.getEnvironment().name()), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // The dialog closes first. The new environment is saved before wipeAndRestart
                    // is called, so the choice is stored when the restart begins. Tapping the
                    // already-checked entry still triggers the restart.
                    dialogInterface.cancel();
                    ConnectionPreferences connPrefs = EnvironmentPickerDialog.this.getConnPrefs();
                    String environmentName = environmentNames[i];
                    Intrinsics.checkExpressionValueIsNotNull(environmentName, "environmentList[which]");
                    connPrefs.setEnvironment(ConnectionPreferences.Environment.valueOf(environmentName));
                    EnvironmentPickerDialog.this.getAppRestarter().wipeAndRestart(UnsubscribeReason.CHANGE_ENVIRONMENT);
                }
            }).show();
            return;
        }
        // Reached only when connPrefs is null; the picker is not shown in that case.
        Intrinsics.throwUninitializedPropertyAccessException("connPrefs");
        throw null;
    }
}
