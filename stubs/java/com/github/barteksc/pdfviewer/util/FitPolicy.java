/* Stand-in for the barteksc PDF viewer view (a renderer, not rebuilt): the members the app calls; load() keeps the file. */
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH
}
