// Stand-in for pl.droidsonroids.gif.GifDrawable (android-gif-drawable, whose decoder is native
// code that cannot load on the JVM). It reads the GIF's structure in Java (size, frame delays,
// loop count), shows the first frame as decoded by BitmapFactory, and keeps the animation's time:
// it starts when made, runs one loop per getDuration() ms, tells its AnimationListeners at the end
// of each loop and stops after the loop count (0 = forever). Frame delays under 20 ms count as
// 100 ms, as browsers do.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GifDrawable extends Drawable implements Animatable {

    private final Bitmap firstFrame;
    private final int width;
    private final int height;
    private final int duration;
    private int loopCount = 1;
    private int loopsDone;
    private boolean running;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final List<AnimationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            int finished = loopsDone++;
            boolean last = loopCount != 0 && loopsDone >= loopCount;
            if (last) {
                running = false;
            } else {
                handler.postDelayed(this, duration);
            }
            for (AnimationListener listener : listeners) {
                listener.onAnimationCompleted(finished);
            }
        }
    };

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        this(readAll(res.openRawResource(id)));
    }

    /**
     * The library's GifDrawable takes a byte array through a public constructor; here that
     * constructor is package-private, so callers outside this package can only build one from a
     * resource id.
     */
    GifDrawable(byte[] bytes) throws IOException {
        Structure gif = new Structure(bytes);
        this.width = gif.width;
        this.height = gif.height;
        this.duration = gif.duration;
        this.loopCount = gif.loopCount;
        this.firstFrame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        start();
    }

    /** Loops to play, 0 for forever. */
    public void setLoopCount(int loopCount) {
        if (loopCount < 0 || loopCount > 0xFFFF) {
            throw new IllegalArgumentException("Loop count of range <0, 65535>");
        }
        this.loopCount = loopCount;
    }

    /** Length of one loop in milliseconds. */
    public int getDuration() {
        return duration;
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(loopEnd, duration);
        }
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(loopEnd);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        // Only the first frame is ever drawn, so the picture stays still while the loop timer and
        // listeners run, unlike the library's GifDrawable, which draws each frame in turn as the
        // animation plays.
        if (firstFrame != null) {
            canvas.drawBitmap(firstFrame, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Walks the GIF's blocks (image data is skipped, not decoded). */
    private static final class Structure {
        int width;
        int height;
        int duration;
        int loopCount = 1;
        private final byte[] b;
        private int pos;

        Structure(byte[] bytes) throws IOException {
            b = bytes;
            if (b.length < 13 || b[0] != 'G' || b[1] != 'I' || b[2] != 'F') {
                throw new IOException("Not a GIF");
            }
            pos = 6;
            width = u16();
            height = u16();
            int packed = u8();
            pos += 2;
            if ((packed & 0x80) != 0) {
                pos += 3 * (1 << ((packed & 7) + 1));
            }
            int frames = 0;
            int delay = 0;
            try {
                while (true) {
                    int block = u8();
                    if (block == 0x3B) {
                        break;
                    } else if (block == 0x21) {
                        int label = u8();
                        if (label == 0xF9) {
                            int size = u8();
                            int start = pos;
                            u8();
                            delay = u16() * 10;
                            pos = start + size;
                            skipSubBlocks();
                        } else if (label == 0xFF) {
                            int size = u8();
                            String id = new String(b, pos, Math.min(size, b.length - pos), "US-ASCII");
                            pos += size;
                            if (id.startsWith("NETSCAPE") || id.startsWith("ANIMEXTS")) {
                                int sub = u8();
                                if (sub >= 3 && u8() == 1) {
                                    loopCount = u16();
                                    pos += sub - 3;
                                } else {
                                    pos += sub - 1;
                                }
                            }
                            skipSubBlocks();
                        } else {
                            skipSubBlocks();
                        }
                    } else if (block == 0x2C) {
                        pos += 8;
                        int imagePacked = u8();
                        if ((imagePacked & 0x80) != 0) {
                            pos += 3 * (1 << ((imagePacked & 7) + 1));
                        }
                        pos++;
                        skipSubBlocks();
                        frames++;
                        duration += delay < 20 ? 100 : delay;
                        delay = 0;
                    } else {
                        throw new IOException("Bad GIF block 0x" + Integer.toHexString(block));
                    }
                }
            } catch (IndexOutOfBoundsException | IOException e) {
                if (frames == 0) {
                    throw e instanceof IOException ? (IOException) e : new IOException("Truncated GIF", e);
                }
            }
            if (frames == 0) {
                throw new IOException("GIF without frames");
            }
        }

        private int u8() {
            if (pos >= b.length) {
                throw new IndexOutOfBoundsException("end of GIF data");
            }
            return b[pos++] & 0xFF;
        }

        private int u16() {
            return u8() | (u8() << 8);
        }

        private void skipSubBlocks() {
            int size;
            while ((size = u8()) != 0) {
                pos += size;
            }
        }
    }
}
