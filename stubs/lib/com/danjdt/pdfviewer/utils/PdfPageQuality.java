// Stand-in for com.danjdt.pdfviewer.utils.PdfPageQuality (danjdt pdfviewer, not served here):
// the width in pixels that each page is rendered at.
package com.danjdt.pdfviewer.utils;

public enum PdfPageQuality {
    QUALITY_1080(1080);

    private final int value;

    PdfPageQuality(int value) {
        this.value = value;
    }

    /** Rendered page width in pixels. */
    public int getValue() {
        return value;
    }
}
