/*
 * Hides the soft keyboard for the window the given view belongs to, passing the flags straight to
 * InputMethodManager.
 */
package com.pelnero.shoppingguide.util.system;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 说明：软键盘
 */
public class InputMethodUtil {
    public static void hideSoftInput(View view, int flags) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
    }
}
