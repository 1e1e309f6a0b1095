/*
 * Drives MainActivity under Robolectric as a user would: it switches calculators with their
 * buttons, types into fields, picks spinner positions and clicks the calculate button. The type
 * and select helpers set the inputs. calculate clicks and returns the next started intent, or null
 * when none was started. assertShown checks the intent's "select" and "price" extras, then
 * launches ResultActivity with that intent and reads its text views. A new MainActivity is built
 * before each test, so each test begins on the electricity calculator.
 */
package com.brisatec.ratecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Each calculator as a user runs it from MainActivity: fields typed, spinners picked, 계산하기
 * clicked, and the started intent shown by ResultActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorJobsTest {

    MainActivity activity;

    @Before
    public void start() {
        // setup runs the activity through create, start and resume, so the first electricity
        // fragment is already shown when a test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Fragment swaps and other work started by a click are posted to the main looper. Idling
        // runs them before the next step reads views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void select(int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        // Idling lets any listener that reacts to the new spinner position run before the next
        // input is set.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent calculate() {
        click(R.id.btn_calculation);
        // getNextStartedActivity consumes the intent, so each call sees only the launch from its
        // own click. It yields null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private ResultActivity show(Intent intent) {
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static String text(ResultActivity result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    /** Checks the started intent, then shows it and checks the result screen. */
    private ResultActivity assertShown(Intent intent, int select, double price, double delta, String shown, String title) {
        // The -1 defaults make a missing extra fail instead of passing as zero.
        assertEquals(select, intent.getIntExtra("select", -1));
        // A nonzero delta is needed only for gas, whose price has cents, for example 8471.55.
        assertEquals(price, intent.getDoubleExtra("price", -1), delta);

        // The shown text is "₩", two spaces, then the price with thousands separators. 8471.55 is
        // shown as 8,472.
        ResultActivity result = show(intent);
        assertEquals(shown, text(result, R.id.txv_result));
        assertEquals(title, text(result, R.id.txv_toolbar));
        return result;
    }

    /**
     * Each call sets all four inputs on the fragment currently shown. Repeated calls in one test
     * therefore overwrite the earlier values rather than mixing with them.
     */
    private double electricity(String usage, int tariff, int family, int welfare) {
        type(R.id.edt_usage, usage);
        select(R.id.spn_usage, tariff);
        select(R.id.spn_option1, family);
        select(R.id.spn_option2, welfare);
        return calculate().getDoubleExtra("price", -1);
    }

    /**
     * btn_water is clicked on every call, so each call works on a new water fragment.
     */
    private double water(int diameter, int multiplier, String usage) {
        click(R.id.btn_water);
        select(R.id.spn_option1, diameter);
        select(R.id.spn_option3, multiplier);
        type(R.id.edt_usage, usage);
        return calculate().getDoubleExtra("price", -1);
    }

    @Test
    public void electricityBillIsShown() {
        type(R.id.edt_usage, "150");
        Intent intent = calculate();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        assertShown(intent, Define.ELECTRICITY, 12390, 0, "₩  12,390", "전기 요금 계산");
    }

    @Test
    public void electricityTiersAndHighTariff() {
        // Tiers traced: from 150 to 300 units the bill rises by 32000 (12390 to 44390), and from
        // 300 to 450 by 43800. Tariff position 1 at 150 units costs 1060 less than position 0.
        assertEquals(44390, electricity("300", 0, 0, 0), 0);
        assertEquals(88190, electricity("450", 0, 0, 0), 0);
        assertEquals(11330, electricity("150", 1, 0, 0), 0);
    }

    @Test
    public void familyDiscountIsCappedUnlessLifeSupport() {
        // Family position 1 takes 18200 off the 88190 bill, while position 4 takes 26470.
        assertEquals(69990, electricity("450", 0, 1, 0), 0);
        assertEquals(61720, electricity("450", 0, 4, 0), 0);
    }

    @Test
    public void welfareDiscounts() {
        // The larger of the fixed 16000 and the uncapped family discount.
        assertEquals(61720, electricity("450", 0, 4, 1), 0);
        // The uncapped 30%.
        assertEquals(61720, electricity("450", 0, 0, 5), 0);
        // 16000 and the capped family discount, both.
        assertEquals(51800, electricity("450", 0, 1, 6), 0);
        // 8000, and no essential-use deduction beside it.
        assertEquals(7840, electricity("150", 0, 0, 8), 0);
        // Below the fixed amount nothing remains, so the family discount adds nothing back.
        assertEquals(electricity("50", 0, 0, 8), electricity("50", 0, 1, 8), 0);
    }

    @Test
    public void gasBillIsShown() {
        click(R.id.btn_gas);
        type(R.id.edt_usage, "10");
        // 10 units at the default gas values give 8471.55, shown rounded as 8,472.
        assertShown(calculate(), Define.GAS, 8471.55, 0.01, "₩  8,472", "도시가스 요금 계산");
    }

    @Test
    public void gasUsesGivenValuesOverDefaults() {
        click(R.id.btn_gas);
        type(R.id.edt_usage, "10");
        type(R.id.edt_basic_price, "2000");
        type(R.id.edt_price, "20");
        type(R.id.edt_ave_hot, "40");
        type(R.id.edt_modify, "1");
        // Typed base, unit price, ave_hot and modify values replace the defaults, which moves the
        // 10-unit bill from 8471.55 to 11000.
        assertEquals(11000, calculate().getDoubleExtra("price", -1), 0.001);
    }

    @Test
    public void waterBillIsShown() {
        click(R.id.btn_water);
        type(R.id.edt_usage, "10");
        ResultActivity result = assertShown(calculate(), Define.WATER, 10380, 0, "₩  10,380", "수도 요금 계산");
        // The toolbar color comes from the "select" extra: water uses color3.
        assertEquals(ContextCompat.getColor(result, R.color.color3),
                ((ColorDrawable) result.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    @Test
    public void waterUsageBands() {
        // 40 units cost 67080 and 60 units 143880. The extra 20 units add 76800, or 3840 per unit.
        assertEquals(67080, water(0, 0, "40"), 0);
        assertEquals(143880, water(0, 0, "60"), 0);
    }

    @Test
    public void waterDiameterAndMultiplier() {
        // At 10 units the defaults give 10380. Diameter position 2 with multiplier position 1
        // gives 19700, and diameter position 15 gives 624300.
        assertEquals(19700, water(2, 1, "10"), 0);
        assertEquals(624300, water(15, 0, "10"), 0);
    }

    @Test
    public void emptyUsageOrBadNumberOnlyWarns() {
        // Parallel arrays indexed by calculator. For electricity and water the bad field is usage
        // itself, so "." there gets the same toast as empty usage. Gas instead rejects "." in its
        // price field with a number-format toast.
        int[] buttons = {R.id.btn_electricity, R.id.btn_gas, R.id.btn_water};
        String[] toasts = {"전기 사용량을 입력하세요", "도시가스 사용량을 입력하세요", "수도 사용량을 입력하세요"};
        int[] badFields = {R.id.edt_usage, R.id.edt_price, R.id.edt_usage};
        String[] badToasts = {toasts[0], "숫자를 바르게 입력하세요", toasts[2]};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertNull(calculate());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());

            type(R.id.edt_usage, "10");
            type(badFields[i], ".");
            assertNull(calculate());
            assertEquals(badToasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void resultWithoutSelectOrWithNegativePrice() {
        // With no extras the title falls back to the generic text and the price to ₩ 0.
        ResultActivity plain = show(new Intent(activity, ResultActivity.class));
        assertEquals("요금 계산", text(plain, R.id.txv_toolbar));
        assertEquals("₩  0", text(plain, R.id.txv_result));

        // Welfare 1 takes 16000 from a smaller bill.
        Intent intent = new Intent(activity, ResultActivity.class);
        // This hand-built intent carries only the negative price, and the result screen shows it
        // as ₩ 0 rather than a negative sum.
        intent.putExtra("price", electricity("50", 0, 0, 1));
        assertEquals("₩  0", text(show(intent), R.id.txv_result));
    }
}
