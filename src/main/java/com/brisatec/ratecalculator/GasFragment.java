/*
 * Computes a gas bill from a required usage reading and four optional parameters, then opens
 * ResultActivity with the amount. Each click parses the fields and falls back to fixed defaults
 * for empty ones. It multiplies usage by the three factors, adds the basic charge and then 10%
 * VAT. The amount is sent unrounded, and ResultActivity rounds it only for display.
 */
package com.brisatec.ratecalculator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class GasFragment extends Fragment {

    EditText edtBasicPrice;
    EditText edtPrice;
    EditText edtAverHot;
    EditText edtModify;
    EditText edtUsage;
    Button btnCalculation;

    /**
     * Written on each click before usage is parsed. If a later field fails to parse, the earlier
     * ones keep their new values and nothing is sent.
     */
    double basicPrice;
    double price;
    double averHot;
    double modifyNumber;

    public static GasFragment newInstance() {
        return new GasFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("sinwhod", "Favorite onCreateView");
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_gas, container, false);
        edtBasicPrice = (EditText) viewGroup.findViewById(R.id.edt_basic_price);
        edtPrice = (EditText) viewGroup.findViewById(R.id.edt_price);
        edtAverHot = (EditText) viewGroup.findViewById(R.id.edt_ave_hot);
        edtModify = (EditText) viewGroup.findViewById(R.id.edt_modify);
        edtUsage = (EditText) viewGroup.findViewById(R.id.edt_usage);
        btnCalculation = (Button) viewGroup.findViewById(R.id.btn_calculation);

        btnCalculation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty usage field stops here, before any other field is read.
                if (TextUtils.isEmpty(edtUsage.getText())) {
                    Toast.makeText(getActivity(), "도시가스 사용량을 입력하세요", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each optional field falls back to its default when empty. Non-empty text that
                // parseDouble rejects, such as a lone ".", shows a toast and calculates nothing.
                double tmpUsage;
                try {
                    if (TextUtils.isEmpty(edtBasicPrice.getText())) {
                        basicPrice = Define.GAS_BASIC_PRICE;
                    } else {
                        basicPrice = Double.parseDouble(edtBasicPrice.getText().toString());
                    }
                    if (TextUtils.isEmpty(edtPrice.getText())) {
                        price = 15.9347;
                    } else {
                        price = Double.parseDouble(edtPrice.getText().toString());
                    }
                    if (TextUtils.isEmpty(edtAverHot.getText())) {
                        averHot = 42.549;
                    } else {
                        averHot = Double.parseDouble(edtAverHot.getText().toString());
                    }
                    if (TextUtils.isEmpty(edtModify.getText())) {
                        modifyNumber = 0.9884;
                    } else {
                        modifyNumber = Double.parseDouble(edtModify.getText().toString());
                    }
                    tmpUsage = Double.parseDouble(edtUsage.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), "숫자를 바르게 입력하세요", Toast.LENGTH_SHORT).show();
                    return;
                }

                double tmpBasic;
                // With all defaults and 100 units, 100 × 0.9884 × 42.549 × 15.9347 ≈ 67014.07, and
                // adding 1000 gives 68014.07.
                tmpBasic = tmpUsage * modifyNumber * averHot * price; //적산요금
                tmpBasic += basicPrice; //총요금

                // VAT is 10% of the charge plus the basic price, so 68014.07 becomes about
                // 74815.48.
                double vat = tmpBasic * 0.1;
                double result = tmpBasic + vat;
                Log.i("sinwhod", "요금 = " + tmpBasic);
                Log.i("sinwhod", "부가세 = " + vat);
                Log.i("sinwhod", "가스 요금 = " + result);

                Intent intent = new Intent(getActivity(), ResultActivity.class);
                // The key names match the ones ResultActivity reads.
                intent.putExtra("price", result);
                intent.putExtra("select", Define.GAS);
                startActivity(intent);
            }
        });

        return viewGroup;
    }

}
