/*
 * Persists the app's unit, weight and bar choices plus an app-open counter in one private
 * SharedPreferences file, storing enums by name() and reading them back with valueOf. Reads fall
 * back in a chain: a missing last unit yields the favorite unit, and a missing or unrecognized
 * last bar yields the default bar for the favorite unit. Writes go through apply(), so they are
 * committed asynchronously.
 */
package com.calbelio.barbellcaddy.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.calbelio.barbellcaddy.model.Bar;
import com.calbelio.barbellcaddy.model.Uom;

public class Prefs {

    private static final String PREFS_NAME      = "Prefs";
    private static final String FAVORITE_UOM    = "FAVORITE_UOM";
    private static final String LAST_UOM        = "LAST_UOM";
    private static final String LAST_WEIGHT     = "LAST_WEIGHT";
    private static final String LAST_BAR        = "LAST_BAR";
    private static final String APP_OPENS       = "APP_OPENS";

    private final SharedPreferences prefs;

    /**
     * Both constructors open the same named file, so every Prefs instance reads and writes the
     * same values.
     */
    public Prefs(Context context) { this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE); }
    public Prefs(ContextWrapper contextWrapper) { this.prefs = contextWrapper.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE); }
    public void clear() { prefs.edit().clear().apply(); }

    public void setFavoriteUom(Uom uom) { prefs.edit().putString(FAVORITE_UOM, uom.name()).apply(); }
    public Uom getFavoriteUom() {
        String uomString = prefs.getString(FAVORITE_UOM, null);
        return uomString != null ? Uom.valueOf(uomString) : null;
    }
    public void setLastUom(Uom lastUom) { prefs.edit().putString(LAST_UOM, lastUom.name()).apply(); }
    public Uom getLastUom() {
        String lastUom = prefs.getString(LAST_UOM, null);
        return lastUom == null ? getFavoriteUom() : Uom.valueOf(lastUom);
    }
    public void setLastWeight(float lastWeight) { prefs.edit().putFloat(LAST_WEIGHT, lastWeight).apply(); }
    /**
     * Returns 0 when no weight has been saved.
     */
    public float getLastWeight() { return prefs.getFloat(LAST_WEIGHT, 0); }

    public void setLastBar(Bar bar) {
        prefs.edit().putString(LAST_BAR, bar.name()).apply();
    }

    public Bar getLastBar() {
        Bar retVal;
        String name = prefs.getString(LAST_BAR, null);
        // A missing key makes valueOf throw NullPointerException and an unknown name throws
        // IllegalArgumentException; both fall back to the favorite unit's default bar.
        try { retVal = Bar.valueOf(name); }
        catch (IllegalArgumentException|NullPointerException e) { retVal = Bar.getDefaultForUom(getFavoriteUom()); }

        return retVal;
    }

    /**
     * Reads the current count (0 if unset) and writes back one more, so 4 becomes 5.
     */
    public void appOpensIncrement() { prefs.edit().putInt(APP_OPENS, getAppOpens() + 1).apply(); }
    public int getAppOpens() { return prefs.getInt(APP_OPENS, 0); }
}
