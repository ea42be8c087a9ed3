/*
 * Static helpers: an emoji filter over code points, showing and hiding the soft keyboard, package
 * and intent checks, and a query-parameter reader. containsEmoji works by filtering the text and
 * comparing, so both methods share the one definition of emoji in isEmoji. The keyboard helpers go
 * through InputMethodManager, using the view's window token to hide and the view itself to show.
 */
package com.melderio.mischool.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Emoji checks of user input, the soft keyboard, and small text helpers.
 */
public class EmojiUtils {

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2B00 && cp <= 0x2BFF) || cp == 0xFE0F || cp == 0x200D || cp == 0x20E3;
    }

    public static boolean containsEmoji(String text) {
        // A null text counts as having no emoji.
        return text != null && !filterEmoji(text).equals(text);
    }

    /** The text without its emoji ("" for null). */
    public static String filterEmoji(String text) {
        StringBuilder sb = new StringBuilder();
        // Steps by whole code points, so a surrogate pair is read as one character and is kept or
        // dropped whole.
        for (int i = 0; text != null && i < text.length(); i += Character.charCount(text.codePointAt(i))) {
            if (!isEmoji(text.codePointAt(i))) {
                sb.appendCodePoint(text.codePointAt(i));
            }
        }
        return sb.toString();
    }

    public static void hideSoftKeyboard(Context context, View view) {
        // A null view is ignored. Hiding uses the view's window token, which is null while the
        // view is not attached.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(View view) {
        // Focus is requested first because the keyboard is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static boolean isQQInstalled(Context context) {
        try {
            // Returns true when the package named here is installed; a missing package throws
            // NameNotFoundException, which gives false.
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        // True when at least one activity can handle the intent.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static String formatNumber(int number) {
        return String.valueOf(number);
    }

    /** The value after "key=" in a link such as "...classID=12&version=1.0", up to the next '&'; null if absent. */
    public static String extractParam(String text, String key) {
        // indexOf takes the first match anywhere, so key "ID" also matches inside "classID=". Key
        // "classID" on "...classID=12&version=1.0" gives "12".
        int start = text.indexOf(key + "=");
        if (start < 0) {
            return null;
        }
        start += key.length() + 1;
        int end = text.indexOf('&', start);
        // With no '&' after it, the value runs to the end of the text ("version" gives "1.0"), and
        // an empty value gives "".
        return end < 0 ? text.substring(start) : text.substring(start, end);
    }
}
