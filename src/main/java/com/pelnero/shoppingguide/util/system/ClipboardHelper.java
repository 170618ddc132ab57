/*
 * Reads the first clipboard item's text, trimmed, through the application context. It returns an
 * empty string when there is no clip, the clip has no items, or the first item carries no text.
 */
package com.pelnero.shoppingguide.util.system;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.pelnero.shoppingguide.app.GuideApplication;

/**
 * 说明：剪贴板
 */
public class ClipboardHelper {
    public static String getClipText() {
        ClipboardManager cm = (ClipboardManager) GuideApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString().trim();
    }
}
