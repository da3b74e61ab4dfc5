/*
 * Shows the approved-result screen and posts a DismissEvent on the event bus when its dismiss
 * button is pressed. The bus field starts null and is filled through setEventBus, which the static
 * helper in the matching injector class calls. The constructor passes the new fragment to the
 * ComponentHolder component's init. Reading the bus before it is set throws.
 */
package com.bralador.authenticator.nextgen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bralador.authenticator.R;
import com.bralador.authenticator.di.ComponentHolder;
import com.bralador.authenticator.nextgen.events.DismissEvent;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public final class ApprovedFragment extends Fragment {
    private HashMap viewCache;
    public EventBus eventBus;

    public final EventBus getEventBus() {
        EventBus bus = this.eventBus;
        if(bus == null) {
            // The Kotlin helper throws, so the throw null below is not reached; it only tells the
            // compiler this branch ends.
            Intrinsics.throwUninitializedPropertyAccessException("eventBus");
            throw null;
        } else {
            return bus;
        }
    }

    public final void setEventBus(EventBus eventBus) {
        // Rejects null, so later reads of the bus find a value.
        Intrinsics.checkParameterIsNotNull(eventBus, "<set-?>");
        this.eventBus = eventBus;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_approved, container, false);
        view.findViewById(R.id.dismiss_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The bus is looked up on each click, so it must be set by then but need not be
                // set at inflation time.
                ApprovedFragment.this.getEventBus().post(new DismissEvent());
            }
        });
        return view;
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if(cache != null) {
            cache.clear();
        }

    }

    public ApprovedFragment() {
        ComponentHolder.get().init(this);
    }
}
