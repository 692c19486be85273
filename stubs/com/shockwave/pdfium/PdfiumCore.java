// Stand-in for PdfiumAndroid's PdfiumCore (outside code); the pages are rendered by the framework.
package com.shockwave.pdfium;

public class PdfiumCore {
    /** Screen density in dpi. */
    public int a;
}
