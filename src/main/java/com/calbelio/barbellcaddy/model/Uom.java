package com.calbelio.barbellcaddy.model;

import com.calbelio.barbellcaddy.R;

public enum Uom {
    Pound(1.0f, R.string.pound, R.string.lb),
    Kilo(0.45359200f, R.string.kilo, R.string.kg);

    /**
     * Transfer ratio to pounds.
     */
    public final float TO_POUNDS;
    public final int name; // ID for the string resource
    public final int abbreviation; // ID for the string resource abbreviation

    Uom(float toPounds, int name, int abbreviation) {
        this.TO_POUNDS = toPounds;
        this.name = name;
        this.abbreviation = abbreviation;
    }

    /**
     * converts a weight from fromUom into this UOM.
     * @param weight weight in other UOM
     * @param fromUom what UOM
     * @return converted weight
     */
    public float getWeight(float weight, Uom fromUom) {
        // Kilo's TO_POUNDS multiplies pounds into kilos and divides kilos back into pounds, and
        // Pound's 1.0 is never read here. Example: 45 lb gives 20.41 kg, and 20 kg gives 44.09 lb.
        if (this != fromUom) {
            if (this == Kilo)
                weight *= Kilo.TO_POUNDS;
            else
                weight /= Kilo.TO_POUNDS;
        }

        return weight;
    }
}
