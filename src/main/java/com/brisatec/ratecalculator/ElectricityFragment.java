/*
 * Computes an electricity bill from one usage reading and three spinner choices, then opens
 * ResultActivity with the amount. The listeners that spinnerEvent installs copy each spinner
 * position into usageOption, option1 and option2, and the button handler reads those fields on
 * every click. The handler takes the basic charge of the band the reading falls in and adds the
 * tiered energy charge from wCalculation. It then subtracts a fixed deduction for small readings
 * and applies family and welfare discounts chosen by option1 and option2. Finally it adds VAT and
 * a LOW_ELECTRICITY_RATE share, and truncates the total to a multiple of ten.
 */
package com.brisatec.ratecalculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.math.BigDecimal;
import java.math.RoundingMode;

import static com.brisatec.ratecalculator.Define.*;

public class ElectricityFragment extends Fragment{

    EditText edtUsage;
    Spinner spinnerUsage;
    Spinner spinnerOption1;
    Spinner spinnerOption2;
    Button btnCalculation;

    /**
     * Spinner positions as last reported by the listeners. At 0 the calculation uses the LOW
     * tariff, no family discount and no welfare discount.
     */
    int usageOption = 0;
    int option1 = 0;
    int option2 = 0;

    public static ElectricityFragment newInstance() {
        return new ElectricityFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Log.i("sinwhod", "Favorite onCreateView");
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_electricity, container, false);

        spinnerUsage = (Spinner) viewGroup.findViewById(R.id.spn_usage);
        spinnerOption1 = (Spinner) viewGroup.findViewById(R.id.spn_option1);
        spinnerOption2 = (Spinner) viewGroup.findViewById(R.id.spn_option2);
        edtUsage = (EditText) viewGroup.findViewById(R.id.edt_usage);
        btnCalculation = (Button) viewGroup.findViewById(R.id.btn_calculation);

        // Must come after the findViewById calls, since spinnerEvent attaches listeners to the
        // spinner fields assigned there.
        spinnerEvent();

        /* 계산하기 이벤트 */
        btnCalculation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only usage is required; the tariff and the discounts come from the stored
                // spinner positions.
                if (TextUtils.isEmpty(edtUsage.getText())) {
                    Toast.makeText(getActivity(), "전기 사용량을 입력하세요", Toast.LENGTH_SHORT).show();
                    return;
                }
                /* 키보드 닫기 */
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Reached only after the empty check, so an empty submit leaves the keyboard open.
                imm.hideSoftInputFromWindow(edtUsage.getWindowToken(), 0);

                // Text that parseDouble rejects, such as a lone ".", gets the same toast as empty
                // text.
                double tmpUsage;
                try {
                    tmpUsage = Double.parseDouble(edtUsage.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), "전기 사용량을 입력하세요", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Bands are open at the bottom: exactly 200 falls in the first band and 200.5 in
                // the second. essential is set only in the first band, and all three values stay 0
                // when usageOption is neither 0 nor 1.
                double basic = 0;
                double rate = 0;
                double essential = 0;
                if (usageOption == 0) {
                    if (tmpUsage > 400) {
                        basic = LOW_ELECTRICITY_BASIC_MORE_THAN_400;
                        rate = LOW_ELECTRICITY_W_MORE_THAN_400;
                    } else if (tmpUsage > 200) {
                        basic = LOW_ELECTRICITY_BASIC_201_TO_400;
                        rate = LOW_ELECTRICITY_W_201_TO_400;
                    } else {
                        basic = LOW_ELECTRICITY_BASIC_0_TO_200;
                        rate = LOW_ELECTRICITY_W_0_TO_200;
                        essential = LOW_ELECTRICITY_ESSENTIAL;
                    }
                } else if (usageOption == 1) {
                    if (tmpUsage > 400) {
                        basic = HIGH_ELECTRICITY_BASIC_MORE_THAN_400;
                        rate = HIGH_ELECTRICITY_W_MORE_THAN_400;
                    } else if (tmpUsage > 200) {
                        basic = HIGH_ELECTRICITY_BASIC_201_TO_400;
                        rate = HIGH_ELECTRICITY_W_201_TO_400;
                    } else {
                        basic = HIGH_ELECTRICITY_BASIC_0_TO_200;
                        rate = HIGH_ELECTRICITY_W_0_TO_200;
                        essential = HIGH_ELECTRICITY_ESSENTIAL;
                    }
                }
                double tmpBasic;

                Log.i("sinwhod", "입력 사용량 = " + tmpUsage);
                Log.i("sinwhod", "기본 요금 = " + basic);
                Log.i("sinwhod", "rate = " + rate);
                // The deduction applies only for usage of at most 200 with option2 at 0. For
                // example, LOW at 100 units gives 910 + 100 × 93.3 = 10240, minus 4000 = 6240. At
                // 10 units the result is −2157, and every later step keeps working on that
                // negative value.
                if (tmpUsage > 200 || option2 != 0) {
                    tmpBasic = basic + wCalculation(tmpUsage, usageOption);
                } else {
                    Log.i("sinwhod", "필수사용량 보장공제 = " + option2);
                    tmpBasic = basic + wCalculation(tmpUsage, usageOption) - essential; //-공제 금액
                }

                /* 전기요금 계산 할인 적용 계산 */
                Log.i("sinwhod", "tmpBasic1 = " + tmpBasic);

                double familyDiscount;
                double welfareDiscount;
                // familyDiscount starts as 30% of tmpBasic. The 16000 cap is skipped only when
                // option1 is 4.
                if (option1 == 4) {
                    // For example, tmpBasic 60000 gives 18000, which stays 18000 here but becomes
                    // 16000 in the branch below.
                    familyDiscount = tmpBasic * 0.3;
                } else {
                    familyDiscount = tmpBasic * 0.3;
                    if (familyDiscount > 16000) {
                        familyDiscount = 16000;
                    }
                }
                Log.i("sinwhod", "familyDiscount = " + familyDiscount);
                // Positions 6, 7 and 8 set welfareDiscount to a fixed 16000, 10000 or 8000 and
                // recompute familyDiscount as 30% of what remains after that amount, or 0 when
                // nothing remains. That familyDiscount is capped at 16000 unless option1 is 4.
                // Position 5 gives an uncapped 30%, and any other nonzero position gives 16000.
                if (option2 == 0) {
                    welfareDiscount = 0;
                } else if (option2 == 5) {
                    welfareDiscount = tmpBasic * 0.3;
                } else if (option2 == 6) {
                    // For example, with tmpBasic 30000, (30000 − 16000) × 0.3 = 4200 becomes
                    // familyDiscount and 16000 becomes the welfare amount.
                    welfareDiscount = Math.max(tmpBasic - 16000, 0) * 0.3;
                    double tt;
                    if (welfareDiscount > 16000 && option1 != 4) {
                        tt = 16000;
                    } else {
                        tt = welfareDiscount;
                    }
                    welfareDiscount = 16000;
                    familyDiscount = tt;
                } else if (option2 == 7) {
                    // Below 10000 the remainder clamps to 0, so only the fixed 10000 is subtracted
                    // later. For example, 7000 ends at −3000.
                    welfareDiscount = Math.max(tmpBasic - 10000, 0) * 0.3;
                    double tt;
                    if (welfareDiscount > 16000 && option1 != 4) {
                        tt = 16000;
                    } else {
                        tt = welfareDiscount;
                    }
                    welfareDiscount = 10000;
                    familyDiscount = tt;
                } else if (option2 == 8) {
                    welfareDiscount = Math.max(tmpBasic - 8000, 0) * 0.3;
                    double tt;
                    if (welfareDiscount > 16000 && option1 != 4) {
                        tt = 16000;
                    } else {
                        tt = welfareDiscount;
                    }
                    welfareDiscount = 8000;
                    familyDiscount = tt;
                } else {
                    // Positions other than 0 and 5–8 arrive here and keep familyDiscount as
                    // computed above.
                    welfareDiscount = 16000;
                }
                // With option1 at 0, familyDiscount never reaches the subtraction.
                double tmp = familyDiscount;
                if (option1 == 0) {
                    tmp = 0;
                }
                Log.i("sinwhod", "option1 = " + option1);
                Log.i("sinwhod", "option2 = " + option2);
                // Positions 6 to 8 subtract both amounts. Every other case subtracts only the
                // larger one, and with option2 at 0 welfareDiscount is 0, so tmp alone counts.
                if (option2 == 0 && option1 == 0) {

                } else if (option2 == 5) {
                    // For example, with tmpBasic 60000 at option2 5, welfareDiscount is 18000 and
                    // tmp is at most 18000, so 18000 is subtracted and 42000 remains.
                    if (tmp > welfareDiscount) {
                        tmpBasic = tmpBasic - tmp;
                    } else {
                        tmpBasic = tmpBasic - welfareDiscount;
                    }
                } else if (option2 == 6 || option2 == 7 || option2 == 8) {
                    // Continuing the 30000 example at option2 6 with option1 nonzero: 30000 − 4200
                    // − 16000 = 9800.
                    tmpBasic = tmpBasic - tmp;
                    tmpBasic = tmpBasic - welfareDiscount;
                } else {
                    if (tmp > welfareDiscount) {
                        tmpBasic = tmpBasic - tmp;
                    } else {
                        tmpBasic = tmpBasic - welfareDiscount;
                    }
                }
                Log.i("sinwhod", "tmpBasic3 = " + tmpBasic);

                // VAT is 10% of the discounted amount and is rounded to a whole unit only when
                // added to the total.
                double vat = tmpBasic * 0.1;
                double lowRate = tmpBasic * LOW_ELECTRICITY_RATE;
                // new BigDecimal(double) keeps the exact binary value, and setScale(-1, DOWN) cuts
                // toward zero to a multiple of ten. For example, 9800 × 0.037 = 362.6 becomes 360.
                BigDecimal a = new BigDecimal(lowRate);
                BigDecimal b = a.setScale(-1, RoundingMode.DOWN);

                Log.i("sinwhod", "기본 = " + tmpBasic);
                Log.i("sinwhod", "부가세 = " + vat);
                Log.i("sinwhod", "전력산업기반기금 = " + b.intValue());
                Log.i("sinwhod", "대가족할인 = " + tmp);
                Log.i("sinwhod", "복지할인 = " + welfareDiscount);
                Log.i("sinwhod", "tmpBasic = " + tmpBasic);

                // The base stays unrounded until this final cut, so 9800 + 980 + 360 = 11140.
                // setScale(-1, DOWN) drops the units digit, so 11149.9 would also give 11140.
                BigDecimal total = new BigDecimal(tmpBasic + Math.round(vat) + b.intValue()).setScale(-1, RoundingMode.DOWN);

                Log.i("sinwhod", "요금 = " + total.doubleValue());

                Intent intent = new Intent(getActivity(), ResultActivity.class);
                // ResultActivity reads the amount under "price" and the utility under "select".
                intent.putExtra("price", total.doubleValue());
                intent.putExtra("select", Define.ELECTRICITY);
                startActivity(intent);
            }
        });

        return viewGroup;
    }

    /* 전기요금 계산 적산요금 */
    public double wCalculation(double usage, int sel) {
        // tmp400, tmp200 and tmp0 hold the charges for the parts above 400, from 201 to 400, and
        // up to 200. For example, 450 units on sel 0 gives 50 × 280.6 + 200 × 187.9 + 200 × 93.3 =
        // 14030 + 37580 + 18660 = 70270. Usage of 0 or less, or a sel other than 0 or 1, returns
        // 0.
        double tmp400 = 0;
        double tmp200 = 0;
        double tmp0 = 0;
        if (sel == 0) {
            if (usage > 400){
                tmp400 = (usage - 400) * LOW_ELECTRICITY_W_MORE_THAN_400;
                tmp200 = 200 * LOW_ELECTRICITY_W_201_TO_400;
                tmp0 = 200 * LOW_ELECTRICITY_W_0_TO_200;
            } else if (usage > 200) {
                tmp200 = (usage - 200) * LOW_ELECTRICITY_W_201_TO_400;
                tmp0 = 200 * LOW_ELECTRICITY_W_0_TO_200;
            } else if (usage > 0) {
                tmp0 = usage * LOW_ELECTRICITY_W_0_TO_200;
            }
        } else if (sel == 1) {
            if (usage > 400){
                tmp400 = (usage - 400) * HIGH_ELECTRICITY_W_MORE_THAN_400;
                tmp200 = 200 * HIGH_ELECTRICITY_W_201_TO_400;
                tmp0 = 200 * HIGH_ELECTRICITY_W_0_TO_200;
            } else if (usage > 200) {
                tmp200 = (usage - 200) * HIGH_ELECTRICITY_W_201_TO_400;
                tmp0 = 200 * HIGH_ELECTRICITY_W_0_TO_200;
            } else if (usage > 0) {
                tmp0 = usage * HIGH_ELECTRICITY_W_0_TO_200;
            }
        }
        double tmp = (tmp400 < 0 ? 0 : tmp400) + (tmp200 < 0 ? 0 : tmp200) + (tmp0 < 0 ? 0 : tmp0);
        Log.i("sinwhod", "계산량 = " + tmp);
        return tmp;
    }

    /**
     * Stores raw positions, which the click handler compares with the fixed indices 0, 1, 4 and 5
     * to 8. Reordering the spinner entries therefore changes which tariff or discount applies.
     */
    public void spinnerEvent() {
        spinnerUsage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                usageOption = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerOption1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                option1 = i;
                Log.i("sinwhod", "option1 = " + i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerOption2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                option2 = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

}
