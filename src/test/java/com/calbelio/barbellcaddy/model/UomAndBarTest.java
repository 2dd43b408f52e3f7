/*
 * Checks that Uom.getWeight converts a value given in the second argument's unit into the
 * receiver's unit, and checks the bar list and default bar for each unit.
 */
package com.calbelio.barbellcaddy.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UomAndBarTest {

    @Test
    public void weightsConvertBothWays() {
        // 45 lb comes to about 20.41 kg and 20 kg to about 44.09 lb, while a same-unit call
        // returns its input exactly.
        assertEquals(20.41f, Uom.Kilo.getWeight(45f, Uom.Pound), 0.01f);
        assertEquals(44.09f, Uom.Pound.getWeight(20f, Uom.Kilo), 0.01f);
        assertEquals(20f, Uom.Kilo.getWeight(20f, Uom.Kilo), 0f);
    }

    @Test
    public void barsPerUnit() {
        assertEquals(Bar.FortyFivePound, Bar.getDefaultForUom(Uom.Pound));
        assertEquals(Bar.TwentyKilo, Bar.getDefaultForUom(Uom.Kilo));
        // Each unit's list starts with that unit's default bar.
        assertArrayEquals(new Bar[] {Bar.TwentyKilo, Bar.FifteenKilo}, Bar.getAllBarsForUom(Uom.Kilo));
        assertArrayEquals(new Bar[] {Bar.FortyFivePound, Bar.FifteenPound}, Bar.getAllBarsForUom(Uom.Pound));
        assertEquals("15 Kilo bar", Bar.FifteenKilo.getName(RuntimeEnvironment.getApplication()));
    }
}
