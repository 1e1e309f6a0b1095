/*
 * Displays an amount sent by a calculator screen, using the "select" and "price" extras. It sets
 * the toolbar title, the toolbar colour and the result border for electricity, gas or water, and
 * prints the price as a whole number after a ₩ sign. It also starts the Mobile Ads SDK, loads a
 * banner into adView and keeps the screen in portrait.
 */
package com.brisatec.ratecalculator;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.text.NumberFormat;
import java.util.Locale;

public class ResultActivity extends AppCompatActivity {

    private AdView mAdView;

    TextView txvResult;
    TextView txvToolbar;
    Toolbar toolbar;

    int selected;
    double price;

    LinearLayout ll;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        txvResult = (TextView) findViewById(R.id.txv_result);
        txvToolbar = (TextView) findViewById(R.id.txv_toolbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ll = (LinearLayout) findViewById(R.id.ll);

        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/louis_george_cafe.ttf");
        txvResult.setTypeface(myFont);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // With no extras, selected stays 0 and price stays 0.0, so no branch below matches and the
        // layout's default title and colours remain.
        Bundle extras = getIntent().getExtras();
        //호출한 프로그램에 전달 데이터가 있는 경우에 해당 데이터를 패키지에서 추출
        if (extras != null) {
            // A missing "select" key falls back to ELECTRICITY, and a missing "price" gives 0.0.
            selected = extras.getInt("select", Define.ELECTRICITY);
            price = extras.getDouble("price");
        }

        Log.i("sinwhod", "get result = " + price);

        if (selected == Define.ELECTRICITY) {
            txvToolbar.setText("전기 요금 계산");
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color1));
            ll.setBackground(ContextCompat.getDrawable(this, R.drawable.border_result_color1));
        } else if (selected == Define.GAS) {
            txvToolbar.setText("도시가스 요금 계산");
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color2));
            ll.setBackground(ContextCompat.getDrawable(this, R.drawable.border_result_color2));
        } else if (selected == Define.WATER) {
            txvToolbar.setText("수도 요금 계산");
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color3));
            ll.setBackground(ContextCompat.getDrawable(this, R.drawable.border_result_color3));

        }

        // Grouping follows the device locale, and with both fraction limits at 0 the value is
        // rounded to a whole number, for example 74815.48 shows as 74815 with grouping.
        NumberFormat nf1 = NumberFormat.getInstance(Locale.getDefault()); //형식 클래스에서 이것을 얻기위해 기본 로케일 개체를 사용
        nf1.setMinimumFractionDigits(0); //표시 할 소수 자릿수(소수점 이하)
        nf1.setMaximumFractionDigits(0); //표시 할 소수 자릿수(이하)
        // Negative amounts, such as those the electricity deduction gives for small readings, show
        // as 0.
        if (price < 0) {
            price = 0;
        }
        String str1 = nf1.format(price); //double or integer 변수를 문자열로 쉽게 변환(소수자리 지정가능)
        txvResult.setText("₩  " + str1);
    }
}
