// Stand-in for androidx.fragment's FragmentTransaction.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Runnable> operations = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragments in the container lose their views, the new one takes their place. */
    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        operations.add(() -> manager.replace(containerViewId, fragment));
        return this;
    }

    /** Runs the operations at once. */
    public void commit() {
        for (Runnable operation : operations) {
            operation.run();
        }
        operations.clear();
    }
}
