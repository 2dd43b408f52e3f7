package com.calbelio.barbellcaddy.model;

import android.content.Context;

import com.calbelio.barbellcaddy.R;

/**
 * Specifies various barbells that a user can have.
 *
 * With each enum here, we will have a default length, the weight, the distance from plate to plate on the inside,
 * and the diameter of the shaft (same for all) and sleeve.
 */
public enum Bar {
    /**
     * Exactly one bar per Uom must set defaultForUom. getDefaultForUom returns the first marked
     * one in declaration order and throws if there is none.
     */
    FortyFivePound(45.0f, Uom.Pound, true, R.string.weightFortyFive, 52, 2134, 1310),
    TwentyKilo(20.0f, Uom.Kilo, true, R.string.weightTwenty, 52, 2200, 1310),
    FifteenKilo(15.0f, Uom.Kilo, false, R.string.weightFifteen, 52, 2010, 1310),
    FifteenPound(15.0f, Uom.Pound, false, R.string.weightFifteen, 52, 1829, 1310);

    public final float weight;
    public final Uom uom;
    /**
     * A string resource ID, not the enum name(). Gym stores name() in its JSON, so renaming a
     * constant breaks saved gyms.
     */
    public final int name; // ID for the string resource
    public final boolean defaultForUom;
    public final int sleeveDiameter; // in millimeters

    /**
     * Dimensions shared by all bars.
     */
    public final static float SHAFT_DIAMETER = 28.0f;
    public final static float SLEEVE_GUARD_WIDTH = 30.0f;
    public final static float SLEEVE_GUARD_DIAMETER = 70.0f;

    public final int barLength; // in millimeters
    public final int insideLength;

    /**
     * Build a bar
     * @param weight the effective weight
     * @param uom Uom of bar
     * @param defaultForUom whether this is the default bar for its Uom
     * @param name string resource ID of the name
     * @param sleeveDiameter diameter of the sleeve
     * @param barLength overall length of the bar
     * @param insideLength length between the sleeve guards
     */
    Bar(float weight, Uom uom, boolean defaultForUom, int name, int sleeveDiameter, int barLength, int insideLength) {
        this.weight = weight;
        this.uom = uom;
        this.name = name;
        this.defaultForUom = defaultForUom;
        this.sleeveDiameter = sleeveDiameter;
        this.barLength = barLength;
        this.insideLength = insideLength;
    }

    /**
     * get the bar name string.
     * @param context application context
     * @return the string representation of this bar
     */
    public String getName(Context context) {
        return context.getString(R.string.bar_name,
                context.getString(name),
                context.getString(uom.name));
    }

    /**
     * returns the Bar that is deemed default for a UOM.
     * @param uom the UOM
     * @return the Bar
     */
    public static Bar getDefaultForUom(Uom uom) {
        for (Bar b : values())
            if (b.uom == uom && b.defaultForUom) return b;

        // should not happen
        throw new IllegalStateException("No default bar for that UOM");
    }

    /**
     * returns all the bars for a UOM.
     * @param uom the UOM
     * @return an array of the bars in that UOM
     */
    public static Bar[] getAllBarsForUom(Uom uom) {
        // Two passes size the array exactly. The result keeps declaration order, for example Kilo
        // gives TwentyKilo then FifteenKilo, and it is empty when no bar uses that Uom.
        int soFarCount;
        int count = 0;

        for (Bar b : values())
            if (b.uom == uom) count++;

        Bar[] ret = new Bar[count];
        soFarCount = 0;

        for (Bar b : values())
            if (b.uom == uom)
                ret[soFarCount++] = b;

        return ret;
    }
}
