package com.calbelio.barbellcaddy.model;

import android.content.Context;
import android.content.res.Resources;

import com.calbelio.barbellcaddy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * how to load the bar in order to achieve certain weight.
 */
public class Bench {
    /**
     * indicates that the bench was unable to load the bar for this exact amt
     */
    public abstract class BenchException extends Exception { }

    /**
     * indicates that there was not enough plates in this bench to achieve the requested load.
     */
    public class BenchNotEnoughPlatesException extends BenchException {
        public final float offWeight; // weight still missing, in the uom chosen
        public final Uom uom;

        public BenchNotEnoughPlatesException(float offWeight, Uom uom) {
            super();
            this.offWeight = offWeight;
            this.uom = uom;
        }
    }

    /**
     * lists the plates (count) to add to the bar. If there is none, then this will be zero length.
     * it is up to client to queue up all the plates that need to be loaded.
     *
     * a plate here corresponds to a *pair* of plates, that is, if you have 25kg plates, one 25kg would
     * correspond to two plates, one on each side of the bar. Loads on the left and right will be
     * symmetric.
     */
    public final List<Inventory<Plate>> plates = new ArrayList<Inventory<Plate>>();

    /**
     * the amount off after adjusting for what's on the bars.
     */
    public final float offWeight;

    /**
     * the bar to load on the bench.
     */
    public final Bar bar;

    /**
     * the amount requested.
     */
    public final float requestedWeight;

    /**
     * UOM that this bench measures its loads in.
     */
    public final Uom uom;

    /**
     * does this bar have mixed pounds and k's?
     */
    public final boolean mixedPlates;

    /**
     *
     * @param gym the gym
     * @param bar the Bar that is used to load this bench
     * @param requestedWeight how much weight desired on the bench (in uom)
     * @param uom the UOM to measure from
     * @param mixedPlates whether or not to mix pounds and k's
     * @throws Gym.GymException if the bar is not available in the gym
     * @throws BenchException if the gym has not enough plates for the requested load
     */
    public Bench(Gym gym, Bar bar, float requestedWeight, Uom uom, boolean mixedPlates) throws Gym.GymException, BenchException {
        // The bar is taken from the passed gym, and the plate counts are decremented below, so the
        // gym is changed and should be a copy if it is reused. BarNotAvailableException is thrown
        // before any plate is touched.
        gym.use(1, bar);
        // This is negative only when the bar alone outweighs the request, because plates never
        // push the tally past requestedWeight.
        float offWeight = requestedWeight - uom.getWeight(bar.weight, bar.uom);
        boolean foundOne;
        boolean pairLeft;

        this.bar = bar;
        this.requestedWeight = requestedWeight;
        this.uom = uom;
        this.mixedPlates = mixedPlates;

        // Example: 100 kg on a 20 kg bar with a full kilo gym. The tally starts at 20 and a 25 kg
        // pair brings it to 70. The 25 and 20 kg pairs would then overshoot, and a 15 kg pair
        // lands on 100, leaving off 0.
        float tally = uom.getWeight(bar.weight, bar.uom);

        // keep adding pairs of plates while the tally stays at or under requestedWeight.
        // each round takes the heaviest pair that still fits, so heavier plates go on first,
        // closest to the sleeve guard.
        outer:
        while (tally < requestedWeight) {

            foundOne = false;
            pairLeft = false;

            // plates are declared heaviest first
            for (Plate pl : Plate.values()) {

                // With mixing off, only plates in the bench's Uom are tried.
                if (!mixedPlates && pl.uom != uom)
                    continue;

                // Two are needed because plates go on in pairs, so a single leftover plate is
                // never used.
                if (gym.has(2, pl)) {
                    // The pair is converted into the bench Uom. Across kilos and pounds the float
                    // tally may end slightly off, leaving a small nonzero offWeight.
                    float plw = uom.getWeight(pl.weight * 2.0f, pl.uom); // pair
                    if (tally + plw > requestedWeight) {
                        pairLeft = true;
                        continue; // can't use anymore and not dip over
                    }

                    tally += plw;

                    // set the off weight
                    offWeight = requestedWeight - tally;

                    // use it (from gym)
                    gym.use(2, pl);

                    // add it to our plate list
                    Inventory<Plate> plateSet = findPlateSet(pl);
                    // Each round restarts at the heaviest plate, and a plate skipped once never
                    // fits later. So this list ends up heaviest first, and count is the number of
                    // pairs.
                    if (plateSet != null)
                        plateSet.count++;
                    else
                        this.plates.add(new Inventory<Plate>(pl));

                    foundOne = true;

                    // start over from the heaviest plate
                    continue outer;
                }
            }

            if (!foundOne) {
                // we've gotten as much as we can - are we dipped over or not?
                if (pairLeft) {
                    // the pairs left just don't fit the remaining weight;
                    // leave the bench over or under where it is.
                } else {
                    // the gym has no usable pair left (single plates and, with mixing off,
                    // plates of the other Uom don't count)
                    // only flag under if the offWeight would have been picked up by the smallest plate in the gym
                    if (offWeight >= /* smallest plate */ (2.0f * gym.smallestPlateWeight(uom))) {
                        // we couldn't load it; more plates would be a fix
                        throw new BenchNotEnoughPlatesException(offWeight, uom);
                    }
                }
                break outer;
            }
        }

        // Positive means under the request, negative means over, and zero means exact.
        this.offWeight = offWeight;
    }

    /**
     * dump this bench info to a string
     * @param context application context
     * @return the string
     */
    public String dump(Context context) {
        Resources res = context.getResources();
        String uomName = res.getString(uom.name);

        // add in the bar with the rest, since this is the actual load
        float tally = uom.getWeight(bar.weight, bar.uom);
        StringBuilder sb = new StringBuilder();

        sb.append(res.getString(R.string.benchBarWeight,
                tally, uomName,
                res.getString(bar.name), res.getString(bar.uom.name))).append('\n');

        for (Inventory<Plate> plateSet : plates) {
            // count is in pairs, so the weight is doubled and multiplied by count. For example,
            // two pairs of 20 kg add 80.
            float addToTally = uom.getWeight(plateSet.item.weight * 2.0f * plateSet.count, plateSet.item.uom);
            tally += addToTally;

            sb.append(res.getString(R.string.benchPlateWeight,
                    addToTally, uomName,
                    res.getString(plateSet.item.name), res.getString(plateSet.item.uom.name))).append(' ')
                    .append(res.getString(R.string.benchPlateCount, plateSet.count)).append('\n');
        }

        sb.append("----").append('\n');
        sb.append(res.getString(R.string.benchTotalWeight, tally, uomName)).append('\n');

        // Only an exact float zero skips the off line.
        if (offWeight != 0.0f)
            sb.append('\n').append(getOffWeightString(context));

        return sb.toString();
    }

    /**
     * gets a string representing how off (under or over) this load is.
     *
     * @param context application context
     * @return an empty string if nothing off, otherwise, a formatted string
     */
    public String getOffWeightString(Context context) {
        Resources res = context.getResources();
        String ret;
        if (offWeight == 0.0f)
            ret = "";
        else {
            String uomName = res.getString(uom.abbreviation);
            if (offWeight > 0)
                ret = res.getString(R.string.benchUnderBy, offWeight, uomName);
            else
                ret = res.getString(R.string.benchOverBy, -offWeight, uomName);
        }

        return ret;
    }

    private Inventory<Plate> findPlateSet(Plate pl) {
        for (Inventory<Plate> plateSet : plates)
            if (plateSet.item == pl)
                return plateSet;

        return null;
    }
}
