// Stand-in for androidx.fragment's Fragment.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    Activity host;
    FragmentManager manager;
    int containerId;
    private int state = FragmentManager.NONE;
    private View view;
    private Bundle arguments;

    public Fragment() {
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public final Bundle requireArguments() {
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
        return arguments;
    }

    public Context getContext() {
        return host;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final Activity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public final String getString(int resId, Object... formatArgs) {
        return requireContext().getString(resId, formatArgs);
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    /**
     * Going up, the stub runs only the view creation (at CREATED), onStart and onResume; going
     * down, only onPause and onDestroyView. The library also calls onAttach, onCreate,
     * onViewCreated, onStop, onDestroy and onDetach, which this stub does not have.
     */
    void moveTo(int target) {
        while (state < target) {
            state++;
            if (state == FragmentManager.CREATED) {
                createView();
            } else if (state == FragmentManager.STARTED) {
                onStart();
            } else {
                onResume();
            }
        }
        while (state > target) {
            if (state == FragmentManager.RESUMED) {
                onPause();
            } else if (state == FragmentManager.CREATED) {
                destroyView();
            }
            state--;
        }
    }

    /** Puts the view from onCreateView into the container. */
    void createView() {
        ViewGroup container = host.findViewById(containerId);
        view = onCreateView(host.getLayoutInflater(), container, null);
        if (view != null) {
            container.addView(view);
        }
    }

    void destroyView() {
        onDestroyView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
