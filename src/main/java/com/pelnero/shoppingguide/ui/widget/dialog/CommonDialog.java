/*
 * AlertDialog with a builder whose setters configure a single dialog instance as they run. create
 * returns that same instance, so calling it twice gives the same dialog, and setters called after
 * create still change it.
 */
package com.pelnero.shoppingguide.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 说明：通用提示框：一段消息，确定与取消两个按钮
 */
public class CommonDialog extends AlertDialog {

    /**
     * Outside this package and its subclasses, dialogs can only be obtained through Builder.
     */
    protected CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final CommonDialog dialog;

        public Builder(Context context) {
            dialog = new CommonDialog(context);
        }

        public Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public CommonDialog create() {
            return dialog;
        }
    }
}
