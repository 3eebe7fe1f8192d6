/*
 * Hides the soft keyboard for an activity's window, and falls back to the window's root view when
 * nothing has focus.
 */
package com.dalsanix.form.your.name;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // hideSoftInputFromWindow needs a view's window token, so with no focused view the decor
        // view supplies one.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
