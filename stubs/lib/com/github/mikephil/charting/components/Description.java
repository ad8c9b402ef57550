// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart 3.0.x, not
// served here): a text drawn in the chart's bottom right corner while enabled and not empty.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }
}
