/*
 * Tests the Toasts builder. of() takes text or a string resource id, and without lengthLong the
 * duration is short. snack() turns the message into a snackbar anchored on a view, with background
 * and text colours given as resource ids. In each case show() on the activity displays it.
 */
package com.calbelio.barbellcaddy.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.barbellcaddy.R;
import com.calbelio.barbellcaddy.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastsTest {

    /**
     * A full activity is built for each test, giving the snackbar a view tree to attach to and the
     * context that resolves resource ids.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void textOrStringIdShowsAToast() {
        Toasts.of("plain").show(activity);
        assertEquals("plain", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

        // The string resource is resolved to its text, "OK", when shown.
        Toasts.of(R.string.ok).lengthLong().show(activity);
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void snackTakesTheGivenColors() {
        // The first colour id becomes the snackbar background and the second the text colour, as
        // the assertions below check.
        Toasts.of("snacked").snack(activity.findViewById(R.id.toolbar), R.color.accent, R.color.primary).show(activity);
        // Draining the main looper lets the snackbar be added to the view tree so its text view
        // can be found.
        shadowOf(Looper.getMainLooper()).idle();

        TextView text = activity.findViewById(R.id.snackbar_text);
        assertEquals("snacked", text.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.primary), text.getCurrentTextColor());
        View snack = (View) text.getParent().getParent();
        assertEquals(activity.getResources().getColor(R.color.accent), ((ColorDrawable) snack.getBackground()).getColor());
    }
}
