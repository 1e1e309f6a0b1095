/*
 * Turns a water usage figure and spinner choices into a total water charge, then opens
 * ResultActivity to show it. When the view is created, the widgets are bound and spinnerEvent
 * attaches the spinner listeners. Those listeners store a basic price in option1 and a multiplier
 * in option3 as fields. The button handler reads those fields and the typed usage, picks a
 * per-unit rate tier, adds the parts together and passes the total on. Because the spinner state
 * lives in fields, a calculation always uses the most recent spinner selections.
 */
package com.brisatec.ratecalculator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class WaterFragment extends Fragment {
    Spinner spinnerOption1;
    Spinner spinnerOption2;
    Spinner spinnerOption3;
    EditText edtUsage;
    Button btnCalculation;

    /**
     * option1 receives a basic price from the first spinner, and option3 receives a count from the
     * third; both stay 0 until their listener has fired.
     */
    int option1 = 0;
    int option2 = 0;
    int option3 = 0;

    /**
     * Tier rates are kept in fields, so they persist between clicks and are overwritten only when
     * a tier branch matches.
     */
    int basicUpUsagePrice = 0;
    int basicDownUsagePrice = 0;

    public static WaterFragment newInstance(){
        return new WaterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("sinwhod", "Favorite onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_water, container, false);

        spinnerOption1 = (Spinner)rootView.findViewById(R.id.spn_option1);
        spinnerOption2 = (Spinner)rootView.findViewById(R.id.spn_option2);
        spinnerOption3 = (Spinner)rootView.findViewById(R.id.spn_option3);
        edtUsage = (EditText)rootView.findViewById(R.id.edt_usage);
        btnCalculation = (Button)rootView.findViewById(R.id.btn_calculation);

        btnCalculation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field and text that fails to parse show the same toast, and no result
                // screen is opened.
                if(TextUtils.isEmpty(edtUsage.getText())){
                    Toast.makeText(getActivity(), "수도 사용량을 입력하세요", Toast.LENGTH_SHORT).show();
                } else {
                    double usageCount;
                    try {
                        usageCount = Double.parseDouble(edtUsage.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(), "수도 사용량을 입력하세요", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The whole usage is charged at the single tier it falls in, not split across
                    // tiers. For example, 40 fails the "> 50" test and passes "> 30", so every
                    // unit uses the 30_TO_50 rates. A usage of 0 or less matches no branch and
                    // keeps the rates from the previous click, which are 0 on the first click.
                    if (usageCount > 50){
                        basicUpUsagePrice = Define.WATER_UP_USAGE_PRICE_50_TO_MAX;
                        basicDownUsagePrice = Define.WATER_DOWN_USAGE_PRICE_50_TO_MAX;
                    } else if (usageCount > 30) {
                        basicUpUsagePrice = Define.WATER_UP_USAGE_PRICE_30_TO_50;
                        basicDownUsagePrice = Define.WATER_DOWN_USAGE_PRICE_30_TO_50;
                    } else if(usageCount > 0) {
                        basicUpUsagePrice = Define.WATER_UP_USAGE_PRICE_0_TO_30;
                        basicDownUsagePrice = Define.WATER_DOWN_USAGE_PRICE_0_TO_30;
                    }

                    // total = option1 × option3 + usage × (upper rate + lower rate +
                    // WATER_USAGE_PRICE). The product option1 * option3 is evaluated in int before
                    // the double additions.
                    double total = (option1 * option3) + (basicUpUsagePrice * usageCount) + (basicDownUsagePrice * usageCount) + (Define.WATER_USAGE_PRICE * usageCount);

                    Log.i("sinwhod", "상수도 기본 요금 = " + (option1*option3) );
                    Log.i("sinwhod", "상수도 요금 = " + (basicUpUsagePrice * usageCount) );
                    Log.i("sinwhod", "하수도 요금 = " + (basicDownUsagePrice * usageCount) );
                    Log.i("sinwhod", "물이용 부담금 = " + (Define.WATER_USAGE_PRICE * usageCount));

                    Log.i("sinwhod", "수도 전체 요금 = " + total);

                    // The total travels as a double extra under "price", and Define.WATER under
                    // "select" tells ResultActivity which kind of charge it is showing.
                    Intent intent = new Intent(getActivity(), ResultActivity.class);
                    intent.putExtra("price", total);
                    intent.putExtra("select", Define.WATER);
                    startActivity(intent);
                }
            }
        });

        // This runs after findViewById, because the listeners need the spinner fields to be
        // non-null.
        spinnerEvent();

        return rootView;
    }

    public void spinnerEvent(){
        spinnerOption1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.i("sinwhod", "구경 선택");

                // Each item must be an integer followed by "mm". For example, "25mm" parses to 25,
                // and any other text makes parseInt throw.
                int size = Integer.parseInt(spinnerOption1.getItemAtPosition(position).toString().replace("mm", ""));

                // A size between two listed limits takes the next larger price: 18 passes "<= 20"
                // and gets WATER_BASIC_PRICE_20. Anything above 350 falls through to
                // WATER_BASIC_PRICE_400.
                if (size <= 15) {
                    option1 = Define.WATER_BASIC_PRICE_15;
                } else if (size <= 20) {
                    option1 = Define.WATER_BASIC_PRICE_20;
                } else if (size <= 25) {
                    option1 = Define.WATER_BASIC_PRICE_25;
                } else if (size <= 32) {
                    option1 = Define.WATER_BASIC_PRICE_32;
                } else if (size <= 40) {
                    option1 = Define.WATER_BASIC_PRICE_40;
                } else if (size <= 50) {
                    option1 = Define.WATER_BASIC_PRICE_50;
                } else if (size <= 65) {
                    option1 = Define.WATER_BASIC_PRICE_65;
                } else if (size <= 75) {
                    option1 = Define.WATER_BASIC_PRICE_75;
                } else if (size <= 100) {
                    option1 = Define.WATER_BASIC_PRICE_100;
                } else if (size <= 125) {
                    option1 = Define.WATER_BASIC_PRICE_125;
                } else if (size <= 150) {
                    option1 = Define.WATER_BASIC_PRICE_150;
                } else if (size <= 200) {
                    option1 = Define.WATER_BASIC_PRICE_200;
                } else if (size <= 250) {
                    option1 = Define.WATER_BASIC_PRICE_250;
                } else if (size <= 300) {
                    option1 = Define.WATER_BASIC_PRICE_300;
                } else if (size <= 350) {
                    option1 = Define.WATER_BASIC_PRICE_350;
                } else {
                    option1 = Define.WATER_BASIC_PRICE_400;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerOption2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerOption3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions count from 0, so the first item yields a multiplier of 1 and the third
                // yields 3.
                option3 = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
