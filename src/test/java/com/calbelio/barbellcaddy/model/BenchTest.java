/*
 * Exercises Bench, which loads plates in pairs onto a bar from a Gym's stock to approach a target
 * weight in a given unit. The tests trace a heaviest-first fill, optional mixing of pound and kilo
 * plates, stopping short when no pair fits, throwing when the gym runs out, and the text made by
 * getOffWeightString and dump. offWeight is the target minus what was loaded: positive when under,
 * negative when over. Each entry's count is a number of pairs.
 */
package com.calbelio.barbellcaddy.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.calbelio.barbellcaddy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BenchTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Each plate pair as "name x count", heaviest first. */
    private static String[] pairs(Bench bench) {
        // Sized to bench.plates, whose order is already heaviest first, so the expected arrays
        // must list plates in that order.
        String[] pairs = new String[bench.plates.size()];
        for (int i = 0; i < pairs.length; i++)
            pairs[i] = bench.plates.get(i).item + " x" + bench.plates.get(i).count;
        return pairs;
    }

    @Test
    public void fullGymLoadsHeaviestPairsFirst() throws Exception {
        Bench pounds = new Bench(Gym.filledWith(context, Uom.Pound), Bar.FortyFivePound, 275f, Uom.Pound, false);
        // 275 − 45 bar = 230; two pairs of 45 add 180 and leave 50, and one pair of 25 closes it
        // exactly.
        assertArrayEquals(new String[] {"FortyFivePound x2", "TwentyFivePound x1"}, pairs(pounds));
        assertEquals(0f, pounds.offWeight, 0f);

        Bench kilos = new Bench(Gym.filledWith(context, Uom.Kilo), Bar.TwentyKilo, 140f, Uom.Kilo, false);
        // 140 − 20 bar = 120; two pairs of 25 kg add 100, and one pair of 10 kg adds the last 20.
        assertArrayEquals(new String[] {"TwentyFiveKilo x2", "TenKilo x1"}, pairs(kilos));
        assertEquals(0f, kilos.offWeight, 0f);
    }

    @Test
    public void unitsMixOnlyWhenAsked() throws Exception {
        // With mixing off the pound pair is no use, so the gym runs out 10 kg short.
        Bench.BenchNotEnoughPlatesException unmixed = assertThrows(Bench.BenchNotEnoughPlatesException.class,
                () -> new Bench(mixedGym(), Bar.TwentyKilo, 40f, Uom.Kilo, false));
        // 40 − 20 bar = 20; the only kilo pair adds 10, and the remaining 10 is carried by the
        // exception.
        assertEquals(10f, unmixed.offWeight, 0f);

        Bench mixed = new Bench(mixedGym(), Bar.TwentyKilo, 40f, Uom.Kilo, true);
        assertArrayEquals(new String[] {"FiveKilo x1", "TenPound x1"}, pairs(mixed));
        // The bar and the five-kilo pair make 30 kg, and the pound pair counts as 20 ×
        // Uom.Kilo.TO_POUNDS in kilos, leaving a small positive amount under.
        assertEquals(40f - 30f - 20f * Uom.Kilo.TO_POUNDS, mixed.offWeight, 0.001f);
    }

    private static Gym mixedGym() {
        return Gym.named("mixed").with(Bar.TwentyKilo, 1).with(Plate.FiveKilo, 2).with(Plate.TenPound, 2);
    }

    @Test
    public void shortGymIsLeftUnderAndThrowsOnlyWhenItRunsOut() throws Exception {
        // A pair is left, but it would go over.
        Gym tooHeavy = Gym.named("short").with(Bar.FortyFivePound, 1).with(Plate.FortyFivePound, 4);
        // 200 − 45 = 155; one pair of 45 leaves 65, and a second pair of 90 would overshoot, so
        // the fill stops without throwing.
        assertEquals(65f, new Bench(tooHeavy, Bar.FortyFivePound, 200f, Uom.Pound, false).offWeight, 0f);

        // Used up, but the last 5 lb could not be met by a pair of the smallest plate anyway.
        Gym usedUp = Gym.named("short").with(Bar.FortyFivePound, 1).with(Plate.FortyFivePound, 2);
        // 140 − 45 = 95; the only pair leaves 5, and no exception is raised.
        assertEquals(5f, new Bench(usedUp, Bar.FortyFivePound, 140f, Uom.Pound, false).offWeight, 0f);

        Gym runsOut = Gym.named("short").with(Bar.FortyFivePound, 1).with(Plate.FortyFivePound, 2);
        Bench.BenchNotEnoughPlatesException e = assertThrows(Bench.BenchNotEnoughPlatesException.class,
                () -> new Bench(runsOut, Bar.FortyFivePound, 225f, Uom.Pound, false));
        // 225 − 45 = 180; the only pair leaves 90 with plates used up, and this case throws,
        // carrying that 90 and the pound unit.
        assertEquals(90f, e.offWeight, 0f);
        assertEquals(Uom.Pound, e.uom);
    }

    @Test
    public void barTheGymLacksThrows() {
        // The kilo-filled gym lists no pound bars, so asking for the 45 lb bar fails before any
        // plates are loaded.
        assertThrows(Gym.BarNotAvailableException.class,
                () -> new Bench(Gym.filledWith(context, Uom.Kilo), Bar.FortyFivePound, 100f, Uom.Kilo, false));
    }

    @Test
    public void requestUnderTheBarIsOver() throws Exception {
        Bench bench = new Bench(Gym.filledWith(context, Uom.Pound), Bar.FortyFivePound, 30f, Uom.Pound, false);
        assertEquals(0, bench.plates.size());
        // A 45 lb bar for a 30 lb target loads nothing and leaves offWeight at −15; the string
        // reports 15 lb over, as a positive number.
        assertEquals(-15f, bench.offWeight, 0f);
        assertEquals(context.getString(R.string.benchOverBy, 15f, "lb"), bench.getOffWeightString(context));
    }

    @Test
    public void dumpListsBarPlatesTotalAndOff() throws Exception {
        Gym gym = Gym.named("short").with(Bar.FortyFivePound, 1).with(Plate.FortyFivePound, 6);
        Bench bench = new Bench(gym, Bar.FortyFivePound, 300f, Uom.Pound, false);

        String under = context.getString(R.string.benchUnderBy, 75f, "lb");
        // Six 45 lb plates are three pairs, but the third pair would take 300 − 45 − 180 = 75 past
        // the target, so the bench stays 75 under.
        assertEquals(under, bench.getOffWeightString(context));
        // dump writes the bar line, then each plate line followed by its pair count, a dashed rule
        // and the total, then a blank line and the off-weight text.
        assertEquals(context.getString(R.string.benchBarWeight, 45f, "Pound", "45", "Pound") + "\n"
                + context.getString(R.string.benchPlateWeight, 180f, "Pound", "45", "Pound") + " "
                + context.getString(R.string.benchPlateCount, 2) + "\n"
                + "----\n"
                + context.getString(R.string.benchTotalWeight, 225f, "Pound") + "\n"
                + "\n" + under, bench.dump(context));

        Bench exact = new Bench(Gym.filledWith(context, Uom.Pound), Bar.FortyFivePound, 45f, Uom.Pound, false);
        // An exact hit gives an empty off-weight string, and dump then ends right after the total
        // line, with no blank line.
        assertEquals("", exact.getOffWeightString(context));
        assertEquals(context.getString(R.string.benchBarWeight, 45f, "Pound", "45", "Pound") + "\n----\n"
                + context.getString(R.string.benchTotalWeight, 45f, "Pound") + "\n", exact.dump(context));
    }
}
