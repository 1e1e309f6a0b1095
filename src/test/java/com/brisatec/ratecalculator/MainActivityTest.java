/*
 * Builds MainActivity and asks the fragment manager which fragment the container holds. It expects
 * ElectricityFragment right after setup, then GasFragment and WaterFragment after their buttons
 * are clicked.
 */
package com.brisatec.ratecalculator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: launches the app's MainActivity and opens each calculator from its button. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnElectricityAndOpensEachCalculator() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ElectricityFragment);

        activity.findViewById(R.id.btn_gas).performClick();
        // The replace committed by the click runs only when the main looper idles. Without this,
        // findFragmentById would still return the previous calculator.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GasFragment);

        activity.findViewById(R.id.btn_water).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WaterFragment);
    }
}
