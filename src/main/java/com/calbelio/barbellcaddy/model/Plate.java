/*
 * Lists the plate types, each with its weight in its own unit, that unit, whether full sets
 * include it, a string and a color resource, and a Point size. Constants are ordered heaviest
 * first by true weight across both units. Bench's greedy loading depends on that order, because it
 * takes the first pair in values() that still fits. Gyms store plates in JSON by constant name and
 * compare them by ordinal. Renaming a constant breaks parsing of saved gyms, and reordering
 * changes how gyms sort.
 */
package com.calbelio.barbellcaddy.model;

import android.graphics.Point;

import com.calbelio.barbellcaddy.R;

/**
 * Specifies various plates that a user can have.
 *
 * With each enum here, we will have a default size, weight, and color.
 */
public enum Plate {
    /**
     * FiftyKilo and HundredPound have includeInFull false, so the filledWith gyms never stock
     * them.
     */
    FiftyKilo(50.0f, Uom.Kilo, false, R.string.weightFifty, R.color.bar_white, new Point(120, 450)),
    HundredPound(100.0f, Uom.Pound, false, R.string.weightHundred, R.color.bar_gray, new Point(64, 451)),
    TwentyFiveKilo(25.0f, Uom.Kilo, true, R.string.weightTwentyFive, R.color.bar_red, new Point(60, 450)),
    FortyFivePound(45.0f, Uom.Pound, true, R.string.weightFortyFive, R.color.bar_gray, new Point(32, 451)),
    TwentyKilo(20.0f, Uom.Kilo, true, R.string.weightTwenty, R.color.bar_blue, new Point(56, 450)),
    ThirtyFivePound(35.0f, Uom.Pound, true, R.string.weightThirtyFive, R.color.bar_gray, new Point(32, 356)),
    FifteenKilo(15.0f, Uom.Kilo, true, R.string.weightFifteen, R.color.bar_yellow, new Point(50, 450)),
    TwentyFivePound(25.0f, Uom.Pound, true, R.string.weightTwentyFive, R.color.bar_gray, new Point(39, 274)),
    /**
     * For example, 10 kg is about 22.05 lb, so it sits between 25 lb and 10 lb. A new plate must
     * be placed by its pound weight in the same way.
     */
    TenKilo(10.0f, Uom.Kilo, true, R.string.weightTen, R.color.bar_green, new Point(43, 450)),
    FiveKilo(5.0f, Uom.Kilo, true, R.string.weightFive, R.color.bar_white, new Point(33, 250)),
    TenPound(10.0f, Uom.Pound, true, R.string.weightTen, R.color.bar_gray, new Point(23, 229)),
    TwoPointFiveKilo(2.5f, Uom.Kilo, true, R.string.weightTwoPointFive, R.color.bar_red, new Point(27, 210)),
    FivePound(5.0f,  Uom.Pound, true, R.string.weightFive, R.color.bar_gray, new Point(20, 204)),
    TwoKilo(2.0f, Uom.Kilo, true, R.string.weightTwo, R.color.bar_blue, new Point(15, 200)),
    OnePointFiveKilo(1.5f, Uom.Kilo, true, R.string.weightOnePointFive, R.color.bar_yellow, new Point(24, 165)),
    TwoPointFivePound(2.5f, Uom.Pound, true, R.string.weightTwoPointFive, R.color.bar_gray, new Point(13, 159)),
    OneKilo(1.0f, Uom.Kilo, true, R.string.weightOne, R.color.bar_green, new Point(12, 125)),
    PointFiveKilo(0.5f, Uom.Kilo, true, R.string.weightPointFive, R.color.bar_white, new Point(11, 100));

    /**
     * weight in the plate's UOM
     */
    public float weight;

    /**
     * plate Uom
     */
    public Uom uom;

    /**
     * string name id
     */
    public int name; // ID for the string resource

    /**
     * whether or not included in 'full' set
     */
    public boolean includeInFull;

    /**
     * plate color
     */
    public int color;

    /**
     * X is width, Y is height
     */
    public Point size;

    Plate(float weight, Uom uom, boolean includeInFull, int name, int color, Point size) {
        this.weight = weight;
        this.uom = uom;
        this.name = name;
        this.color = color;
        this.includeInFull = includeInFull;
        this.size = size;
    }
}
