/* Stand-in for iText 5 (no com.itextpdf artifact can be used here): only what ShowWatermark calls, handing the work to OpenPDF. */
package com.itextpdf.text.pdf;

import com.itextpdf.text.Rectangle;

import java.io.IOException;

public class PdfReader extends com.lowagie.text.pdf.PdfReader {
    public PdfReader(String filename) throws IOException {
        super(filename);
    }

    @Override
    public Rectangle getPageSizeWithRotation(int index) {
        return new Rectangle(super.getPageSizeWithRotation(index));
    }
}
