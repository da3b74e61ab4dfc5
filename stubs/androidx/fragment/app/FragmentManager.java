// Stand-in for androidx.fragment's FragmentManager: keeps an activity's fragments and moves them
// through the activity's lifecycle state.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;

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

    /** Saves the fragments' classes, containers and arguments, to come back in a new activity. */
    public void save(Bundle out) {
        // Only class, container and arguments are saved. The library also keeps each fragment's
        // own saved state and tag, which a fragment restored here does not get back.
        ArrayList<Bundle> saved = new ArrayList<>();
        for (Fragment fragment : fragments) {
            Bundle one = new Bundle();
            one.putString("class", fragment.getClass().getName());
            one.putInt("container", fragment.containerId);
            one.putBundle("arguments", fragment.getArguments());
            saved.add(one);
        }
        out.putParcelableArrayList("androidx:fragments", saved);
    }

    /** Adds again, as new instances, the fragments that save kept. */
    public void restore(Bundle in) {
        ArrayList<Bundle> saved = in.getParcelableArrayList("androidx:fragments");
        for (Bundle one : saved == null ? new ArrayList<Bundle>() : saved) {
            try {
                Fragment fragment = (Fragment) Class.forName(one.getString("class"), true, host.getClassLoader())
                        .getDeclaredConstructor().newInstance();
                fragment.setArguments(one.getBundle("arguments"));
                add(fragment, one.getInt("container"));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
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
