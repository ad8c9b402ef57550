// Stand-in for com.danjdt.pdfviewer.PdfViewer (danjdt pdfviewer, not served here): renders the
// pages of a PDF file with android.graphics.pdf.PdfRenderer into image views, in a vertical list
// added to the container given to the Builder, with optional pinch zoom.
package com.danjdt.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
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
        ParcelFileDescriptor descriptor;
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (Exception e) {
            if (onErrorListener != null) onErrorListener.onFileLoadError(e);
            return;
        }
        PdfRenderer renderer;
        try {
            renderer = new PdfRenderer(descriptor);
        } catch (IOException e) {
            closeQuietly(descriptor);
            if (onErrorListener != null) onErrorListener.onPdfRendererError(e);
            return;
        } catch (RuntimeException e) {
            closeQuietly(descriptor);
            if (onErrorListener != null) onErrorListener.onPdfRendererError(new IOException(e));
            return;
        }
        try {
            PageListView list = new PageListView(container.getContext(), renderer, descriptor);
            container.removeAllViews();
            container.addView(list, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            renderer.close();
            closeQuietly(descriptor);
            if (onErrorListener != null) onErrorListener.onAttachViewError(e);
        }
    }

    private static void closeQuietly(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (IOException ignored) {
        }
    }

    /** Vertical list of rendered pages; closes the renderer when it leaves the window. */
    private class PageListView extends RecyclerView {
        private final PdfRenderer renderer;
        private final ParcelFileDescriptor descriptor;
        private final ScaleGestureDetector scaleDetector;
        private float zoom = 1f;
        private boolean closed;

        PageListView(Context context, PdfRenderer renderer, ParcelFileDescriptor descriptor) {
            super(context);
            this.renderer = renderer;
            this.descriptor = descriptor;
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
                renderer.close();
                closeQuietly(descriptor);
            }
        }

        Bitmap renderPage(int index) {
            PdfRenderer.Page page = renderer.openPage(index);
            try {
                int width = quality.getValue();
                int height = Math.max(1, Math.round(width * (float) page.getHeight() / Math.max(1, page.getWidth())));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                return bitmap;
            } finally {
                page.close();
            }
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
                } catch (RuntimeException e) {
                    if (onErrorListener != null) onErrorListener.onPdfRendererError(new IOException(e));
                }
            }

            @Override
            public int getItemCount() {
                return closed ? 0 : renderer.getPageCount();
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
