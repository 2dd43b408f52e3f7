/*
 * Tests Gym, a named stock of bars and plates kept as per-item counts. It covers the factory gyms,
 * which hold Integer.MAX_VALUE of the usual items of one unit or of both, and with(), which sets a
 * count and removes the entry at zero. It also covers has and use, with their two exception types,
 * smallestPlateWeight in either unit, the JSON round trip that keeps name, order and counts, and
 * compareTo, which orders by name and then by contents.
 */
package com.calbelio.barbellcaddy.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GymTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void filledWithHoldsTheFullSetOfOneUnit() {
        Gym pounds = Gym.filledWith(context, Uom.Pound);
        // The factory name is built from the unit's name.
        assertEquals("Filled with Pound", pounds.name);
        assertEquals(Integer.MAX_VALUE, pounds.count(Bar.FifteenPound));
        assertEquals(Integer.MAX_VALUE, pounds.count(Plate.TwoPointFivePound));
        // Some plates are absent even from a full gym: HundredPound here and FiftyKilo below both
        // count 0.
        assertEquals(0, pounds.count(Plate.HundredPound));
        assertEquals(0, pounds.count(Bar.TwentyKilo));
        assertEquals(0, pounds.count(Plate.TwentyKilo));

        Gym everything = Gym.filledWithEverything(context);
        assertEquals(Integer.MAX_VALUE, everything.count(Bar.TwentyKilo));
        assertEquals(Integer.MAX_VALUE, everything.count(Plate.FortyFivePound));
        assertEquals(Integer.MAX_VALUE, everything.count(Plate.PointFiveKilo));
        assertEquals(0, everything.count(Plate.FiftyKilo));
    }

    @Test
    public void withSetsTheCountAndZeroRemoves() throws JSONException {
        // with replaces a count rather than adding to it, so 2 then 5 leaves 5, not 7.
        Gym gym = Gym.named("g").with(Plate.TenKilo, 2).with(Plate.TenKilo, 5).with(Bar.TwentyKilo, 1);
        assertEquals(5, gym.count(Plate.TenKilo));
        assertTrue(gym.hasPlates());

        gym.with(Plate.TenKilo, 0).with(Bar.TwentyKilo, 0);
        assertFalse(gym.hasPlates());
        // Entries set to zero are removed, so they are not written to either JSON array.
        assertEquals(0, gym.toJson().getJSONArray(Gym.PLATE).length());
        assertEquals(0, gym.toJson().getJSONArray(Gym.BAR).length());
    }

    @Test
    public void hasAndUseNeedEnoughOfAListedItem() throws Exception {
        Gym gym = Gym.named("g").with(Plate.TenKilo, 3).with(Bar.TwentyKilo, 1);
        // use subtracts from the stock: 3 − 2 leaves 1.
        gym.use(2, Plate.TenKilo);
        assertEquals(1, gym.count(Plate.TenKilo));
        assertFalse(gym.has(2, Plate.TenKilo));
        assertThrows(Gym.PlateNotAvailableException.class, () -> gym.use(2, Plate.TenKilo));
        // A failed use throws before changing anything, so the count is still 1.
        assertEquals(1, gym.count(Plate.TenKilo));

        // Asking for zero of an unlisted plate counts as having it, while zero of an unlisted bar
        // (below) does not.
        assertTrue(gym.has(0, Plate.FiveKilo));
        assertFalse(gym.has(1, Plate.FiveKilo));
        assertThrows(Gym.PlateNotAvailableException.class, () -> gym.use(1, Plate.FiveKilo));

        assertFalse(gym.has(0, Bar.FifteenKilo));
        assertThrows(Gym.BarNotAvailableException.class, () -> gym.use(1, Bar.FifteenKilo));
        gym.use(1, Bar.TwentyKilo);
        // The gym's only bar was used by the line above, so a second use of it throws.
        assertThrows(Gym.BarNotAvailableException.class, () -> gym.use(1, Bar.TwentyKilo));
    }

    @Test
    public void smallestPlateWeightComparesAcrossUnits() {
        Gym gym = Gym.named("g").with(Plate.FivePound, 2).with(Plate.OneKilo, 0).with(Plate.TwoPointFiveKilo, 2);
        assertEquals(1f, gym.smallestPlateWeight(Uom.Kilo), 0f);
        // The same smallest plate is reported in either unit; the pound figure is the kilo figure
        // divided by Uom.Kilo.TO_POUNDS, and an empty gym reports 0.
        assertEquals(1f / Uom.Kilo.TO_POUNDS, gym.smallestPlateWeight(Uom.Pound), 0.001f);
        assertEquals(0f, Gym.named("empty").smallestPlateWeight(Uom.Pound), 0f);
    }

    @Test
    public void jsonRoundTripKeepsNameOrderAndCounts() throws JSONException {
        Gym gym = Gym.named("home").with(Bar.FifteenPound, 1).with(Bar.FortyFivePound, 2)
                .with(Plate.TenPound, 4).with(Plate.FortyFivePound, 6);
        Gym copy = new Gym(gym.toJson());

        assertEquals("home", copy.name);
        // Equal JSON text shows that the bar and plate entries come back in the same order, not
        // only with the same counts.
        assertEquals(gym.toJson().toString(), copy.toJson().toString());
        assertEquals(0, gym.compareTo(copy));

        // A missing name gives a null name, but a missing bar or plate array makes the constructor
        // throw.
        assertNull(new Gym(new JSONObject("{\"bar\":[],\"plate\":[]}")).name);
        assertThrows(JSONException.class, () -> new Gym(new JSONObject("{\"name\":\"a\",\"plate\":[]}")));
        assertThrows(JSONException.class, () -> new Gym(new JSONObject("{\"name\":\"a\",\"bar\":[]}")));
    }

    @Test
    public void compareToOrdersByNameThenContents() throws JSONException {
        Gym unnamed = new Gym(new JSONObject("{\"bar\":[],\"plate\":[]}"));
        assertTrue(Gym.named("a").compareTo(Gym.named("b")) < 0);
        // A null name sorts before any named gym, in both directions of the comparison.
        assertTrue(unnamed.compareTo(Gym.named("a")) < 0);
        assertTrue(Gym.named("a").compareTo(unnamed) > 0);

        Gym one = Gym.named("a").with(Bar.FortyFivePound, 1);
        // With equal names, contents decide: an empty gym comes first, and a 45 lb bar sorts
        // before a 15 lb bar.
        assertTrue(Gym.named("a").compareTo(one) < 0);
        assertTrue(one.compareTo(Gym.named("a").with(Bar.FifteenPound, 1)) < 0);
        // Here a lower count of the same item sorts first, and a gym with fewer items sorts before
        // one that holds the same items plus more.
        assertTrue(one.compareTo(Gym.named("a").with(Bar.FortyFivePound, 2)) < 0);
        assertTrue(one.compareTo(Gym.named("a").with(Bar.FortyFivePound, 1).with(Plate.TenPound, 2)) < 0);
        // with changes one in place, so it now holds two ten-pound plates and sorts before the gym
        // holding four.
        assertTrue(one.with(Plate.TenPound, 2).compareTo(Gym.named("a").with(Bar.FortyFivePound, 1).with(Plate.TenPound, 4)) < 0);
    }
}
