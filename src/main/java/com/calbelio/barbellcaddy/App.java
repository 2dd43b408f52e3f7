/*
 * Each time the Application is created, builds a Prefs on this context and calls its
 * appOpensIncrement once.
 */
package com.calbelio.barbellcaddy;

import android.app.Application;

import com.calbelio.barbellcaddy.util.Prefs;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Prefs prefs = new Prefs(this);
        prefs.appOpensIncrement();
    }
}
