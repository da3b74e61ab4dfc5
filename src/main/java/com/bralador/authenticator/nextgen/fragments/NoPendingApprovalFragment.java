/*
 * Displays a fixed layout for when no approval is pending, with no event bus or listeners. The
 * view is inflated without attaching to the container, leaving placement to the fragment manager,
 * and a view cache field is emptied when the view is destroyed.
 */
package com.bralador.authenticator.nextgen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bralador.authenticator.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class NoPendingApprovalFragment extends Fragment {
    private HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_no_pending_approval, container, false);
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if(cache != null) {
            cache.clear();
        }

    }
}
