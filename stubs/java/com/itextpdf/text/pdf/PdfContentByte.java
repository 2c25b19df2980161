/* Stand-in for iText 5 (no com.itextpdf artifact can be used here): only what ShowWatermark calls, handing the work to OpenPDF. */
package com.itextpdf.text.pdf;

public class PdfContentByte {
    final com.lowagie.text.pdf.PdfContentByte content;

    PdfContentByte(com.lowagie.text.pdf.PdfContentByte content) {
        this.content = content;
    }

    public void saveState() {
        content.saveState();
    }

    public void setGState(PdfGState gstate) {
        content.setGState(gstate);
    }

    public void restoreState() {
        content.restoreState();
    }
}
