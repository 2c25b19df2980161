/* Stand-in for iText 5 (no com.itextpdf artifact can be used here): only what ShowWatermark calls, handing the work to OpenPDF. */
package com.itextpdf.text;

import java.awt.Color;

public class Font extends com.lowagie.text.Font {
    /** In OpenPDF's order: COURIER = 0, HELVETICA = 1, ... */
    public enum FontFamily { COURIER, HELVETICA, TIMES_ROMAN, SYMBOL, ZAPFDINGBATS }

    public Font(FontFamily family, float size, int style, Color color) {
        super(family.ordinal(), size, style, color);
    }
}
