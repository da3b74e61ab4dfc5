// Stand-in for androidx.fragment's FragmentManager: keeps an activity's fragments and moves them
// through the activity's lifecycle state.
package androidx.fragment.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    public static final int NONE = 0;
    public static final int CREATED = 1;
    public static final int STARTED = 2;
    public static final int RESUMED = 3;

    private final Activity host;
    private final List<Fragment> fragments = new ArrayList<>();
    private int state = NONE;

    public FragmentManager(Activity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Called by the activity's lifecycle; brings every added fragment to the same state. */
    public void moveTo(int newState) {
        state = newState;
        for (Fragment fragment : new ArrayList<>(fragments)) {
            fragment.moveTo(newState);
        }
    }

    void add(Fragment fragment, int containerId) {
        fragment.host = host;
        fragment.manager = this;
        fragment.containerId = containerId;
        fragments.add(fragment);
        fragment.moveTo(state);
    }

    void replace(int containerId, Fragment fragment) {
        for (Fragment old : new ArrayList<>(fragments)) {
            if (old.containerId == containerId) {
                remove(old);
            }
        }
        add(fragment, containerId);
    }

    void remove(Fragment fragment) {
        if (fragments.remove(fragment)) {
            fragment.moveTo(NONE);
            fragment.manager = null;
            fragment.host = null;
        }
    }
}
