/*
 * Builds a short message and shows it either as a Toast or, when a base view is supplied, as a
 * Snackbar attached to that view. Callers create an instance with of(), optionally chain the
 * length and snack() setters, then call show(). show() resolves the text from the literal string
 * or the string resource and picks the widget. Snackbar colors default to a dark grey background
 * and white text unless the three-argument snack() overrides them.
 */
package com.calbelio.barbellcaddy.util;

import android.content.ContextWrapper;
import android.content.res.Resources;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.barbellcaddy.R;

public class Toasts {

    /**
     * Only one text source is used: message when non-null, otherwise resourceId is looked up in
     * show().
     */
    private final String message;
    private final int resourceId;
    /**
     * Holds a Toast length constant; show() translates it for Snackbar.
     */
    private int length = Toast.LENGTH_SHORT;
    private View baseSnackView = null;
    /**
     * Both color fields hold color resource ids, not color values; show() resolves them through
     * Resources.
     */
    private int snackBackgroundColor = R.color.dark_grey;
    private int snackTextColor = android.R.color.white;

    /**
     * Throws so that an instance can only come from the factory methods, which always supply a
     * text source.
     */
    private Toasts() {
        throw new IllegalArgumentException("can't have no argument Toasts");
    }

    private Toasts(int resourceId) {
        this.message = null;
        this.resourceId = resourceId;
    }

    private Toasts(String message) {
        if (message == null) {
            throw new IllegalArgumentException("message can't be null");
        }
        this.message = message;
        this.resourceId = 0;
    }

    public static Toasts of(int resourceId) { return new Toasts(resourceId); }

    public static Toasts of(String message) { return new Toasts(message); }

    public Toasts lengthLong() {
        length = Toast.LENGTH_LONG;
        return this;
    }

    public Toasts lengthShort() {
        length = Toast.LENGTH_SHORT;
        return this;
    }

    public Toasts snack(View baseSnackView) {
        this.baseSnackView = baseSnackView;
        return this;
    }

    public Toasts snack(View baseSnackView, int snackBackgroundColor, int snackTextColor) {
        this.baseSnackView = baseSnackView;
        this.snackBackgroundColor = snackBackgroundColor;
        this.snackTextColor = snackTextColor;
        return this;
    }

    public void show(ContextWrapper contextWrapper) {
        final String msg;
        Resources res;

        if (this.message != null) {
            msg = this.message;
        } else {
            res = contextWrapper.getResources();
            msg = res.getString(resourceId);
        }

        if (baseSnackView == null) {
            Toast.makeText(contextWrapper, msg, length).show();
        } else {

            res = contextWrapper.getResources();
            // Toast and Snackbar use different length constants, so any value other than
            // Toast.LENGTH_SHORT maps to Snackbar.LENGTH_LONG.
            final Snackbar snack = Snackbar.make(baseSnackView, msg, length == Toast.LENGTH_SHORT ? Snackbar.LENGTH_SHORT : Snackbar.LENGTH_LONG);
            View snackView = snack.getView();
            // Looks up the Snackbar's built-in text view by id so its text color can be changed.
            TextView tv = snackView.findViewById(com.calbelio.barbellcaddy.R.id.snackbar_text);
            snackView.setBackgroundColor(res.getColor(snackBackgroundColor));
            tv.setTextColor(res.getColor(snackTextColor));

            snack.show();
        }
    }
}
