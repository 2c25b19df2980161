/* Stand-in for iText 5 (no com.itextpdf artifact can be used here): only what ShowWatermark calls, handing the work to OpenPDF. */
package com.itextpdf.text.pdf;

public class PdfGState extends com.lowagie.text.pdf.PdfGState {
}
