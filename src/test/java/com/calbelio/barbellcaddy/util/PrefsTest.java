/*
 * Tests Prefs on the application's preferences. The last unit and last bar fall back to the
 * favorite unit, and a stored bar name that matches no Bar is replaced by that unit's default bar.
 * Stored values read back unchanged, and after clear the open counter starts from zero.
 */
package com.calbelio.barbellcaddy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.calbelio.barbellcaddy.model.Bar;
import com.calbelio.barbellcaddy.model.Uom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Prefs prefs = new Prefs(context);

    @Test
    public void lastUnitAndBarFallBackToTheFavoriteUnit() {
        // Nothing is stored yet and there is no favorite unit to fall back on, so the last unit is
        // null.
        assertNull(prefs.getLastUom());
        prefs.setFavoriteUom(Uom.Kilo);
        assertEquals(Uom.Kilo, prefs.getLastUom());
        // With no bar stored, the last bar is the default bar for the fallback unit.
        assertEquals(Bar.TwentyKilo, prefs.getLastBar());

        // Writes directly to the preferences file an unknown name under the bar key; getLastBar
        // ignores it and still returns the default rather than failing.
        context.getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit().putString("LAST_BAR", "Gone").apply();
        assertEquals(Bar.TwentyKilo, prefs.getLastBar());

        prefs.setLastUom(Uom.Pound);
        prefs.setLastBar(Bar.FifteenPound);
        prefs.setLastWeight(135.5f);
        assertEquals(Uom.Pound, prefs.getLastUom());
        assertEquals(Bar.FifteenPound, prefs.getLastBar());
        assertEquals(135.5f, prefs.getLastWeight(), 0f);
    }

    @Test
    public void appOpensCountFromZero() {
        // clear removes every value, the favorite unit included, so the count reads 0 and each
        // increment adds one.
        prefs.clear();
        assertEquals(0, prefs.getAppOpens());
        assertNull(prefs.getFavoriteUom());
        prefs.appOpensIncrement();
        prefs.appOpensIncrement();
        assertEquals(2, prefs.getAppOpens());
    }
}
