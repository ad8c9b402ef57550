// Stand-in for com.github.mikephil.charting.utils.ColorTemplate (MPAndroidChart 3.0.x, not
// served here): the colour palettes the app gives to its charts and legend rows.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

import java.util.ArrayList;

public class ColorTemplate {

    private static final String[] COLORS = {
            "#5F51F0", "#FF8A4D", "#2EC4B6", "#FF4D92", "#F5C342",
            "#4DA3FF", "#8BC34A", "#B06CE0", "#FF6F61", "#26A69A"};

    private static final String[] PIE_COLORS = {
            "#5F51F0", "#FFAA4D", "#00CDC6", "#FF514C", "#4DA3FF",
            "#F5C342", "#B06CE0", "#8BC34A", "#FF8F8C", "#95A1B3"};

    /** General palette, a new list each call. */
    public static ArrayList<Integer> getColors() {
        return parse(COLORS);
    }

    /** Palette for pie slices and their legend rows, a new list each call, same order every time. */
    public static ArrayList<Integer> getPieColors() {
        return parse(PIE_COLORS);
    }

    private static ArrayList<Integer> parse(String[] values) {
        ArrayList<Integer> colors = new ArrayList<>();
        for (String value : values) {
            colors.add(Color.parseColor(value));
        }
        return colors;
    }
}
