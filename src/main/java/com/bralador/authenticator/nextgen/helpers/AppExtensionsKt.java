package com.bralador.authenticator.nextgen.helpers;

import android.view.MenuItem;

import auth.model.Approval;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Intrinsics;

public final class AppExtensionsKt {
    /**
     * Null or empty input is returned unchanged.
     */
    public static final String capitalizeWords(String str) {
        if (str == null || (str.length() == 0)) {
            return str;
        }
        char[] toCharArray = str.toCharArray();
        Intrinsics.checkExpressionValueIsNotNull(toCharArray, "(this as java.lang.String).toCharArray()");
        // Uppercases the first character and every character after whitespace. Other characters
        // are left as they are, so "a  bC d" becomes "A  BC D".
        toCharArray[0] = Character.toUpperCase(toCharArray[0]);
        int length = toCharArray.length;
        for (int i = 1; i < length; i++) {
            if (Character.isWhitespace(toCharArray[i - 1])) {
                toCharArray[i] = Character.toUpperCase(toCharArray[i]);
            }
        }
        return new String(toCharArray);
    }

    public static final void selectTab(BottomNavigationView bottomNavigationView, int i) {
        Intrinsics.checkParameterIsNotNull(bottomNavigationView, "$this$selectTab");
        // An id missing from the menu is silently ignored.
        MenuItem findItem = bottomNavigationView.getMenu().findItem(i);
        if (findItem != null) {
            findItem.setChecked(true);
        }
    }

    public static final boolean isInvalidApproval(Approval approval) {
        // An approval counts as invalid when it is null or has no additional info.
        return approval == null || approval.getAdditionalInfo() == null;
    }
}
