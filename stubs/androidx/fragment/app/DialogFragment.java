// Stand-in for androidx.fragment's DialogFragment, with the obfuscated names the callers use:
// h(b) = setCancelable, k0() = requireDialog; T() (onStart) shows the dialog.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends Fragment {
    private Dialog dialog;
    private boolean cancelable = true;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(f());
    }

    public void show(FragmentManager manager, String tag) {
        manager.add(this, 0);
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    /** setCancelable */
    public final void h(boolean cancelable) {
        setCancelable(cancelable);
    }

    /** requireDialog */
    public final Dialog k0() {
        if (dialog == null) {
            throw new IllegalStateException("DialogFragment " + this + " does not have a Dialog.");
        }
        return dialog;
    }

    @Override
    public void T() {
        super.T();
        dialog.show();
    }

    @Override
    public void P() {
        super.P();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** A dialog fragment has no container: its view is the dialog. Closing the dialog removes it. */
    @Override
    void createView() {
        dialog = onCreateDialog(null);
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(d -> {
            if (manager != null) {
                manager.remove(this);
            }
        });
    }
}
