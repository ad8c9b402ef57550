// Stand-in for com.danjdt.pdfviewer.interfaces.OnErrorListener (danjdt pdfviewer, not served here):
// the three failures PdfViewer reports to its caller.
package com.danjdt.pdfviewer.interfaces;

import java.io.IOException;

public interface OnErrorListener {
    /** The page list could not be added to the container. */
    void onAttachViewError(Exception e);

    /** The PDF file could not be opened. */
    void onFileLoadError(Exception e);

    /** The file opened but is not a PDF that PdfRenderer can read. */
    void onPdfRendererError(IOException e);
}
