/*
 * Writes a watermarked copy of a PDF. PdfStamper copies inFile to outFile and draws two lines of
 * light gray, 50-point bold Helvetica text over every page at 0.2 fill opacity: a fixed label at
 * the page center and the user name 100 units below it. Both lines are tilted 10 degrees.
 */
package galverel.gurukulagri;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.GrayColor;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShowWatermark {
    public void showWatermark(File inFile,File outFile, String username) throws IOException, DocumentException {
        PdfReader reader = new PdfReader(inFile.getAbsolutePath());
        PdfStamper stamper = new PdfStamper(reader,new FileOutputStream(outFile.getAbsoluteFile()));
        Font FONT = new Font(Font.FontFamily.HELVETICA, 50, Font.BOLD, new GrayColor(0.1f));

        Phrase p = new Phrase("AFO 2019-20 # ", FONT);
        Phrase p2 = new Phrase(username, FONT);

        Rectangle pageRect = null;
        PdfGState gs1 = new PdfGState();
        gs1.setFillOpacity(0.2f);

        int pagesCount=reader.getNumberOfPages();
        // Page numbers in the reader start at 1, so the loop runs from 1 to the page count
        // inclusive.
        for (int i=1;i<=pagesCount;i++){
            pageRect = reader.getPageSizeWithRotation(i);
            // The center is taken from the rotated page size, so landscape pages are also marked
            // at their middle.
            float  x = (pageRect.getLeft() + pageRect.getRight()) / 2;
            float   y = (pageRect.getTop() + pageRect.getBottom()) / 2;
            PdfContentByte over = stamper.getOverContent(i);
            // Saving and restoring the state keeps the 0.2 opacity limited to the watermark text.
            over.saveState();
            over.setGState(gs1);
            ColumnText.showTextAligned(over, Element.ALIGN_CENTER, p, x, y, 10);
            ColumnText.showTextAligned(over, Element.ALIGN_CENTER, p2, x, y-100, 10);
            over.restoreState();
        }
        // Closing the stamper writes outFile, so it comes before the reader is closed.
        stamper.close();
        reader.close();
    }
}
