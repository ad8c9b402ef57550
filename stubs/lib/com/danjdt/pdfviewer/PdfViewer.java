// Stand-in for com.danjdt.pdfviewer.PdfViewer (danjdt pdfviewer, not served here): renders the
// pages of a PDF file with Apache PDFBox into image views, in a vertical list added to the
// container given to the Builder, with optional pinch zoom. (android.graphics.pdf.PdfRenderer
// needs the device's native renderer, which the host JVM has not.)
package com.danjdt.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.danjdt.pdfviewer.interfaces.OnErrorListener;
import com.danjdt.pdfviewer.utils.PdfPageQuality;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PdfViewer {

    private final ViewGroup container;
    private final boolean zoomEnabled;
    private final PdfPageQuality quality;
    private final float maxZoom;
    private final OnErrorListener onErrorListener;

    private PdfViewer(Builder builder) {
        this.container = builder.container;
        this.zoomEnabled = builder.zoomEnabled;
        this.quality = builder.quality;
        this.maxZoom = builder.maxZoom;
        this.onErrorListener = builder.onErrorListener;
    }

    /**
     * Opens the file and shows its pages in the container, replacing what the container showed.
     * Failures go to the error listener.
     */
    public void load(File file) {
        if (file == null || !file.isFile()) {
            if (onErrorListener != null) {
                onErrorListener.onFileLoadError(new FileNotFoundException(file == null ? "null" : file.getPath()));
            }
            return;
        }
        PDDocument document;
        try {
            // The file is parsed by PDFBox rather than by Android's PdfRenderer as in the library,
            // so which files fail to open can differ; a RuntimeException is wrapped in an
            // IOException so that both kinds of failure reach onPdfRendererError.
            document = Loader.loadPDF(file);
        } catch (IOException e) {
            if (onErrorListener != null) onErrorListener.onPdfRendererError(e);
            return;
        } catch (RuntimeException e) {
            if (onErrorListener != null) onErrorListener.onPdfRendererError(new IOException(e));
            return;
        }
        try {
            PageListView list = new PageListView(container.getContext(), document);
            container.removeAllViews();
            container.addView(list, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            closeQuietly(document);
            if (onErrorListener != null) onErrorListener.onAttachViewError(e);
        }
    }

    private static void closeQuietly(PDDocument document) {
        try {
            document.close();
        } catch (IOException ignored) {
        }
    }

    /** Vertical list of rendered pages; closes the document when it leaves the window. */
    private class PageListView extends RecyclerView {
        private final PDDocument document;
        private final PDFRenderer renderer;
        private final ScaleGestureDetector scaleDetector;
        private float zoom = 1f;
        private boolean closed;

        PageListView(Context context, PDDocument document) {
            super(context);
            this.document = document;
            this.renderer = new PDFRenderer(document);
            setLayoutManager(new LinearLayoutManager(context));
            setAdapter(new PageAdapter());
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    zoom = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), maxZoom));
                    setScaleX(zoom);
                    setScaleY(zoom);
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (zoomEnabled) {
                scaleDetector.onTouchEvent(e);
                if (scaleDetector.isInProgress()) {
                    return true;
                }
            }
            return super.onTouchEvent(e);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if (!closed) {
                closed = true;
                closeQuietly(document);
            }
        }

        /** The page at the quality's width, on white. */
        Bitmap renderPage(int index) throws IOException {
            // Unlike the library, which draws through PdfRenderer, this stub rasterises the page
            // with PDFBox at scale = quality width / crop-box width, e.g. 1080 / 612 ≈ 1.76 for a
            // 612-point-wide page, then copies the pixels into an ARGB_8888 Bitmap.
            float scale = quality.getValue() / Math.max(1f, document.getPage(index).getCropBox().getWidth());
            BufferedImage image = renderer.renderImage(index, scale);
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }

        private class PageAdapter extends RecyclerView.Adapter<PageHolder> {
            @NonNull
            @Override
            public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setAdjustViewBounds(true);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new PageHolder(image);
            }

            @Override
            public void onBindViewHolder(@NonNull PageHolder holder, int position) {
                if (closed) return;
                try {
                    ((ImageView) holder.itemView).setImageBitmap(renderPage(position));
                } catch (IOException e) {
                    if (onErrorListener != null) onErrorListener.onPdfRendererError(e);
                } catch (RuntimeException e) {
                    if (onErrorListener != null) onErrorListener.onPdfRendererError(new IOException(e));
                }
            }

            @Override
            public int getItemCount() {
                return closed ? 0 : document.getNumberOfPages();
            }
        }
    }

    private static class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(View itemView) {
            super(itemView);
        }
    }

    public static class Builder {
        private final ViewGroup container;
        private boolean zoomEnabled;
        private PdfPageQuality quality = PdfPageQuality.QUALITY_1080;
        private float maxZoom = 1f;
        private OnErrorListener onErrorListener;

        /** The pages are shown inside this container. */
        public Builder(ViewGroup container) {
            this.container = container;
        }

        public Builder setZoomEnabled(boolean zoomEnabled) {
            this.zoomEnabled = zoomEnabled;
            return this;
        }

        public Builder quality(PdfPageQuality quality) {
            this.quality = quality;
            return this;
        }

        /** Largest pinch zoom factor. */
        public Builder setMaxZoom(float maxZoom) {
            this.maxZoom = Math.max(1f, maxZoom);
            return this;
        }

        public Builder setOnErrorListener(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public PdfViewer build() {
            return new PdfViewer(this);
        }
    }
}
