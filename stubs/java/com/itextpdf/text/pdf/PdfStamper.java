/* Stand-in for iText 5 (no com.itextpdf artifact can be used here): only what ShowWatermark calls, handing the work to OpenPDF. */
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;

import java.io.IOException;
import java.io.OutputStream;

public class PdfStamper {
    private final com.lowagie.text.pdf.PdfStamper stamper;

    public PdfStamper(PdfReader reader, OutputStream os) throws DocumentException, IOException {
        stamper = new com.lowagie.text.pdf.PdfStamper(reader, os);
    }

    public PdfContentByte getOverContent(int pageNum) {
        return new PdfContentByte(stamper.getOverContent(pageNum));
    }

    public void close() throws DocumentException, IOException {
        stamper.close();
    }
}
