/*
 * Holds the shared numbers the calculator screens read: three utility identifiers passed between
 * screens, then tariff figures for electricity, gas and water. Apart from PACKAGE_NAME the fields
 * are public static but not final, so any code can reassign them. The screens read them at each
 * calculation, through a static import or through Define references.
 */
package com.brisatec.ratecalculator;

public class Define {

    static final String PACKAGE_NAME = "com.brisatec.timer";

    /**
     * ElectricityFragment and GasFragment send ELECTRICITY or GAS as the "select" extra, and
     * ResultActivity compares the value with all three to pick its title and colours.
     */
    public static int ELECTRICITY = 900;
    public static int GAS = 901;
    public static int WATER = 902;

    /**
     * Basic charge for the single band the whole reading falls in. ElectricityFragment uses LOW at
     * usage spinner position 0 and HIGH at position 1.
     */
    public static int HIGH_ELECTRICITY_BASIC_0_TO_200 = 730;
    public static int HIGH_ELECTRICITY_BASIC_201_TO_400 = 1260;
    public static int HIGH_ELECTRICITY_BASIC_MORE_THAN_400 = 6060;
    public static int LOW_ELECTRICITY_BASIC_0_TO_200 = 910;
    public static int LOW_ELECTRICITY_BASIC_201_TO_400 = 1600;
    public static int LOW_ELECTRICITY_BASIC_MORE_THAN_400 = 7300;

    /**
     * Per-unit rate of each band, which wCalculation applies to the part of the usage inside that
     * band.
     */
    public static double HIGH_ELECTRICITY_W_0_TO_200 = 78.3;
    public static double HIGH_ELECTRICITY_W_201_TO_400 = 147.3;
    public static double HIGH_ELECTRICITY_W_MORE_THAN_400 = 215.6;
    public static double LOW_ELECTRICITY_W_0_TO_200 = 93.3;
    public static double LOW_ELECTRICITY_W_201_TO_400 = 187.9;
    public static double LOW_ELECTRICITY_W_MORE_THAN_400 = 280.6;

    /**
     * Subtracted by ElectricityFragment only for readings of at most 200 with option2 at 0.
     */
    public static double HIGH_ELECTRICITY_ESSENTIAL = 2500;
    public static double LOW_ELECTRICITY_ESSENTIAL = 4000;
    /**
     * Multiplied by the discounted electricity amount, then truncated to a multiple of ten.
     */
    public static double LOW_ELECTRICITY_RATE = 0.037;

    /**
     * Used when the gas form's basic-price field is empty.
     */
    public static int GAS_BASIC_PRICE = 1000;

    public static int WATER_BASIC_PRICE_15 = 1080;
    public static int WATER_BASIC_PRICE_20 = 3000;
    public static int WATER_BASIC_PRICE_25 = 5200;
    public static int WATER_BASIC_PRICE_32 = 9400;
    public static int WATER_BASIC_PRICE_40 = 16000;
    public static int WATER_BASIC_PRICE_50 = 25000;
    public static int WATER_BASIC_PRICE_65 = 38900;
    public static int WATER_BASIC_PRICE_75 = 52300;
    public static int WATER_BASIC_PRICE_100 = 89000;
    public static int WATER_BASIC_PRICE_125 = 143000;
    public static int WATER_BASIC_PRICE_150 = 195000;
    public static int WATER_BASIC_PRICE_200 = 277000;
    public static int WATER_BASIC_PRICE_250 = 375000;
    public static int WATER_BASIC_PRICE_300 = 465000;
    public static int WATER_BASIC_PRICE_350 = 565000;
    public static int WATER_BASIC_PRICE_400 = 615000;

    public static int WATER_UP_USAGE_PRICE_0_TO_30 = 360;
    public static int WATER_UP_USAGE_PRICE_30_TO_50 = 550;
    public static int WATER_UP_USAGE_PRICE_50_TO_MAX = 790;

    public static int WATER_DOWN_USAGE_PRICE_0_TO_30 = 400;
    public static int WATER_DOWN_USAGE_PRICE_30_TO_50 = 930;
    public static int WATER_DOWN_USAGE_PRICE_50_TO_MAX = 1420;

    public static int WATER_USAGE_PRICE = 170;
}
