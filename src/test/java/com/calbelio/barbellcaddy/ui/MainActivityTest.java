/*
 * Drives MainActivity through Robolectric and checks its visible cards, its views and what it
 * stored through Prefs. Robolectric gives each test fresh preferences, which the first-start
 * assertions rely on. The tests follow the card flow from welcome to the unit question and then to
 * the gym or the bench, and they check the bench restored from stored values and the bar picker
 * opened by a tap. They also check the snackbar for an unhandled click, back, and how
 * AdOrQuoteView switches between quote and ad as the open count grows.
 */
package com.calbelio.barbellcaddy.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbelio.barbellcaddy.R;
import com.calbelio.barbellcaddy.model.Bar;
import com.calbelio.barbellcaddy.model.Bench;
import com.calbelio.barbellcaddy.model.Inventory;
import com.calbelio.barbellcaddy.model.Plate;
import com.calbelio.barbellcaddy.model.Uom;
import com.calbelio.barbellcaddy.ui.MainActivity.State;
import com.calbelio.barbellcaddy.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Built on the same application as the activity, so it reads what the activity wrote and its
     * writes are seen by views built later.
     */
    private final Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());

    private MainActivity start() {
        // setup takes the activity through creation to a resumed, visible state, so its views are
        // laid out before the test touches them.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Lists the ids of the direct children of the cards container that are VISIBLE, in layout
     * order, so assertions compare exact ordered lists.
     */
    private static List<Integer> visibleCards(MainActivity activity) {
        ViewGroup cards = activity.findViewById(R.id.cards);
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < cards.getChildCount(); i++)
            if (cards.getChildAt(i).getVisibility() == View.VISIBLE)
                ids.add(cards.getChildAt(i).getId());
        return ids;
    }

    /**
     * Each entry must be a single pair, and the load must hit the target exactly.
     */
    private static void assertPlates(Bench bench, Plate... expected) {
        List<Plate> plates = new ArrayList<Plate>();
        for (Inventory<Plate> pair : bench.plates) {
            assertEquals(1, pair.count);
            plates.add(pair.item);
        }
        assertArrayEquals(expected, plates.toArray());
        assertEquals(0f, bench.offWeight, 0f);
    }

    @Test
    public void firstStartSeedsPoundsAndShowsTheBenchAlone() {
        MainActivity activity = start();

        // The first start counts as one open.
        assertEquals(1, prefs.getAppOpens());
        assertNotNull(activity.getSupportActionBar());
        assertEquals(Uom.Pound, prefs.getFavoriteUom());
        assertEquals(Bar.FortyFivePound, prefs.getLastBar());
        assertEquals(100f, prefs.getLastWeight(), 0f);
        assertEquals(List.of(R.id.plateCalculatorCard), visibleCards(activity));

        Bench bench = ((BenchView) activity.findViewById(R.id.plateCalculatorCard)).getBench();
        assertEquals(Bar.FortyFivePound, bench.bar);
        // The seeded 100 lb on a 45 lb bar leaves 55: one pair of 25 adds 50, and one pair of 2.5
        // adds the last 5.
        assertPlates(bench, Plate.TwentyFivePound, Plate.TwoPointFivePound);
    }

    @Test
    public void laterStartKeepsTheStoredBench() {
        prefs.setFavoriteUom(Uom.Kilo);
        prefs.setLastUom(Uom.Kilo);
        prefs.setLastBar(Bar.TwentyKilo);
        // In kilos, 100 − 20 = 80: one pair of 25 leaves 30, a 20 kg pair would overshoot, and a
        // 15 kg pair closes it.
        prefs.setLastWeight(100);

        Bench bench = ((BenchView) start().findViewById(R.id.plateCalculatorCard)).getBench();

        assertEquals(Uom.Kilo, bench.uom);
        assertEquals(Bar.TwentyKilo, bench.bar);
        assertPlates(bench, Plate.TwentyFiveKilo, Plate.FifteenKilo);
    }

    @Test
    public void tapOnTheBarLabelChangesTheBar() {
        BenchView benchView = (BenchView) start().findViewById(R.id.plateCalculatorCard);
        // The view is drawn onto a bitmap of its own size before changeBarButtonRect is read, so
        // the tap is aimed at the label's drawn position.
        benchView.draw(new Canvas(Bitmap.createBitmap(benchView.getWidth(), benchView.getHeight(), Bitmap.Config.ARGB_8888)));
        float x = benchView.changeBarButtonRect.centerX();
        float y = benchView.changeBarButtonRect.centerY();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap.
        benchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        benchView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker lists only the two pound bars, and item 1 is the 15 lb bar.
        assertEquals(2, dialog.getListView().getCount());
        assertEquals(Bar.FifteenPound.getName(benchView.getContext()), dialog.getListView().getItemAtPosition(1));
        dialog.getListView().performItemClick(null, 1, 1);

        assertEquals(Bar.FifteenPound, prefs.getLastBar());
        assertEquals(Bar.FifteenPound, benchView.getBench().bar);
        // 100 − 15 = 85: a pair of 35 leaves 15, a pair of 5 leaves 5, and a pair of 2.5 closes
        // it.
        assertPlates(benchView.getBench(), Plate.ThirtyFivePound, Plate.FivePound, Plate.TwoPointFivePound);
    }

    @Test
    public void welcomeLeadsToTheUnitQuestion() {
        MainActivity activity = start();
        activity.findViewById(R.id.welcomeButton).performClick();
        assertEquals(List.of(R.id.uomCard), visibleCards(activity));

        // Puts the activity back in its start state, so tapping the welcome card itself leads to
        // the same unit card as the button did.
        State.set(State.START, activity);
        activity.findViewById(R.id.welcomeCard).performClick();
        assertEquals(List.of(R.id.uomCard), visibleCards(activity));
    }

    @Test
    public void choosingAUnitSavesItAndOffersTheGymAndBench() {
        MainActivity activity = start();
        activity.findViewById(R.id.uomKG).performClick();

        assertEquals(Uom.Kilo, prefs.getFavoriteUom());
        // Choosing kilos stores the favorite unit and shows the gym card before the bench card.
        assertEquals(List.of(R.id.clickToEditGymCard, R.id.clickToEditBenchCard), visibleCards(activity));
    }

    @Test
    public void gymCardOpensTheGym() {
        MainActivity activity = start();
        activity.findViewById(R.id.uomPounds).performClick();
        activity.findViewById(R.id.clickToEditGymCard).performClick();
        assertEquals(List.of(R.id.simpleGymCard), visibleCards(activity));
    }

    @Test
    public void benchCardOpensThePlateCalculator() {
        MainActivity activity = start();
        activity.findViewById(R.id.uomPounds).performClick();
        activity.findViewById(R.id.clickToEditBenchCard).performClick();
        assertEquals(List.of(R.id.plateCalculatorCard), visibleCards(activity));
    }

    @Test
    public void unknownClickSnacksItsEntryName() {
        MainActivity activity = start();
        // The toolbar id is not one onClick handles, so it falls through to a snackbar naming the
        // view's resource entry.
        activity.onClick(activity.findViewById(R.id.toolbar));
        // The main looper is drained so the posted snackbar is actually added to the view tree
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView text = activity.findViewById(R.id.snackbar_text);
        assertEquals("bad id: toolbar", text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        // The snackbar's background sits on the text view's grandparent.
        View snack = (View) text.getParent().getParent();
        assertEquals(activity.getResources().getColor(R.color.dark_grey), ((ColorDrawable) snack.getBackground()).getColor());
    }

    @Test
    public void backFinishes() {
        MainActivity activity = start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quoteFirstThenAdWithSponsorOnTheThirdOpenThenAdOnOddOpens() {
        MainActivity activity = start();
        TextView quote = activity.findViewById(R.id.quoteView);
        assertEquals(View.VISIBLE, quote.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        List<String> shown = new ArrayList<String>();
        for (String entry : activity.getResources().getStringArray(R.array.quotes))
            shown.add(entry.split("\\$")[1] + "\n- " + entry.split("\\$")[0]);
        assertTrue(shown.contains(quote.getText().toString()));

        prefs.appOpensIncrement();
        prefs.appOpensIncrement();
        // Two more increments make this the third open; AdOrQuoteView reads the count when it is
        // built, so it picks the ad and also shows the sponsor dialog.
        AdOrQuoteView third = new AdOrQuoteView(activity);
        assertEquals(View.VISIBLE, third.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, third.findViewById(R.id.quoteView).getVisibility());
        Dialog sponsor = ShadowDialog.getLatestDialog();
        assertTrue(sponsor.isShowing());
        sponsor.dismiss();

        prefs.appOpensIncrement();
        // The fourth open goes back to the quote.
        assertEquals(View.VISIBLE, new AdOrQuoteView(activity).findViewById(R.id.quoteView).getVisibility());
        prefs.appOpensIncrement();
        assertEquals(View.VISIBLE, new AdOrQuoteView(activity).findViewById(R.id.adView).getVisibility());
        // The fifth open shows the ad again, but the latest dialog is still the one dismissed
        // above, so no new sponsor dialog opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
