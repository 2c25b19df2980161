/* Stand-in for iText 5 (no com.itextpdf artifact can be used here): only what ShowWatermark calls, handing the work to OpenPDF. */
package com.itextpdf.text;

public interface Element extends com.lowagie.text.Element {
}
