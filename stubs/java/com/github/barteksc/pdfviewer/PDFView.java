/* Stand-in for the barteksc PDF viewer view (a renderer, not rebuilt): the members the app calls; load() keeps the file. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;

/**
 * Keeps only the file handed to load() and calls invalidate(); unlike the barteksc library, every
 * Configurator option is ignored and no PDF page is ever opened or drawn.
 */
public class PDFView extends View {
    private File file;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** The file that load() was given, or null. */
    public File getFile() {
        return file;
    }

    public class Configurator {
        private final File source;

        Configurator(File source) {
            this.source = source;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(Object scrollHandle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        public void load() {
            file = source;
            invalidate();
        }
    }
}
