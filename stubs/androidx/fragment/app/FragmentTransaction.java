// Stand-in for androidx.fragment's FragmentTransaction, under the names the callers use:
// a(id, fragment) = replace, a() = commit.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Runnable> operations = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /** replace: the fragments in the container lose their views, the new one takes their place. */
    public FragmentTransaction a(int containerViewId, Fragment fragment) {
        operations.add(() -> manager.replace(containerViewId, fragment));
        return this;
    }

    /** commit: runs the operations at once. */
    public void a() {
        for (Runnable operation : operations) {
            operation.run();
        }
        operations.clear();
    }
}
