/*
 * Small static helpers: title-casing a string, marking a bottom-navigation item as checked by its
 * id, and testing whether an approval lacks its additional info.
 */
package com.bralador.authenticator.nextgen.helpers;

import android.view.MenuItem;

import auth.model.Approval;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Intrinsics;

public final class AppExtensionsKt {
    public static final String capitalizeWords(String str) {
        // Null or empty input comes back unchanged, so callers may pass null and get null.
        if (str == null || (str.length() == 0)) {
            return str;
        }
        char[] chars = str.toCharArray();
        Intrinsics.checkExpressionValueIsNotNull(chars, "(this as java.lang.String).toCharArray()");
        chars[0] = Character.toUpperCase(chars[0]);
        int length = chars.length;
        // Uppercases the first character and every character that follows whitespace, leaving all
        // others as they are. Example: "hello  big world" gives "Hello  Big World", since a space
        // after a space stays a space.
        for (int i = 1; i < length; i++) {
            if (Character.isWhitespace(chars[i - 1])) {
                chars[i] = Character.toUpperCase(chars[i]);
            }
        }
        return new String(chars);
    }

    public static final void selectTab(BottomNavigationView bottomNavigationView, int itemId) {
        Intrinsics.checkParameterIsNotNull(bottomNavigationView, "$this$selectTab");
        MenuItem item = bottomNavigationView.getMenu().findItem(itemId);
        // An id with no matching menu item is ignored rather than failing.
        if (item != null) {
            item.setChecked(true);
        }
    }

    public static final boolean isInvalidApproval(Approval approval) {
        // A null approval also counts as invalid, not only one without additional info.
        return approval == null || approval.getAdditionalInfo() == null;
    }
}
