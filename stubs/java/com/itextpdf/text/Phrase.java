/* Stand-in for iText 5 (no com.itextpdf artifact can be used here): only what ShowWatermark calls, handing the work to OpenPDF. */
package com.itextpdf.text;

public class Phrase extends com.lowagie.text.Phrase {
    public Phrase(String string, Font font) {
        super(string, font);
    }
}
