/*
 * Shows one calculator fragment at a time in the container view. It starts with the electricity
 * calculator and swaps in the electricity, gas or water calculator when that button is clicked.
 * Every swap goes through showFragment, so whatever the container held is removed first.
 */
package com.brisatec.ratecalculator;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * The start: shows the electricity calculator, and the calculator whose button is clicked.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only on a fresh start: after recreation the fragment manager restores the calculator
        // already in the container, and skipping this keeps it from being replaced by a new one.
        if (savedInstanceState == null) {
            showFragment(ElectricityFragment.newInstance());
        }

        findViewById(R.id.btn_electricity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new instance replaces the current one even when the electricity calculator is
                // already shown.
                showFragment(ElectricityFragment.newInstance());
            }
        });
        findViewById(R.id.btn_gas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(GasFragment.newInstance());
            }
        });
        findViewById(R.id.btn_water).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(WaterFragment.newInstance());
            }
        });
    }

    void showFragment(Fragment fragment) {
        // The commit runs later on the main thread, which is why the tests idle the main looper
        // after a click. With no back stack entry, Back does not return to the previous
        // calculator.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
