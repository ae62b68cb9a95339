/*
 * Decoding runs on one worker thread shared by all instances and comes back through the
 * main-thread handler, where loadCount, raised by every load and by clearImage, drops the results
 * of loads that were overtaken; the crop window is kept in bitmap pixels and mapped through
 * imageMatrix, which is rebuilt on every draw and touch.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the CropImageView of com.theartofdev.edmodo:android-image-cropper, which no registry
 * here serves. It has only the members the image editor calls, under the library's names: it
 * loads an image from a Uri (content, file or plain path) off the main thread, turned upright by
 * its EXIF orientation, shows it fitted in the view, lets the user drag a crop rectangle (corners
 * resize it, the inside moves it) while the overlay is shown, rotates the image, and crops it to
 * the rectangle with android.graphics. Results reach the two listeners on the main thread.
 */
public class CropImageView extends View {

    /** When the crop window's guidelines are drawn. */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The outcome of a crop: the cropped bitmap, or null when there was nothing to crop. */
    public static class CropResult {
        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /** Longest side a loaded image keeps; larger pictures are sampled down while decoding. */
    private static final int MAX_SIDE = 2048;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix imageMatrix = new Matrix();
    private final float density;

    private Bitmap bitmap;
    private Uri imageUri;
    /** The crop window, in the bitmap's pixels. */
    private final RectF cropRect = new RectF();
    /**
     * Starts false, so no window is drawn or dragged until setShowCropOverlay(true), unlike the
     * library, whose crop overlay is shown by default.
     */
    private boolean showCropOverlay;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private int loadCount;

    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    // Touch: which part of the window is dragged, and where the last event was.
    private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;
    private int dragMode = NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        dimPaint.setColor(Color.argb(119, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        guidePaint.setColor(Color.argb(170, 255, 255, 255));
        guidePaint.setStrokeWidth(density);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    /** The Uri last given to {@link #setImageUriAsync}, or null once cleared. */
    public Uri getImageUri() {
        return imageUri;
    }

    /**
     * Decodes the image on a worker thread and shows it; the listener hears of the Uri when it is
     * shown or has failed. A later call wins over an earlier one still loading.
     */
    public void setImageUriAsync(final Uri uri) {
        final int load = ++loadCount;
        imageUri = uri;
        final Context context = getContext().getApplicationContext();
        WORKER.execute(() -> {
            Bitmap decoded = null;
            Exception error = null;
            try {
                decoded = decode(context, uri);
            } catch (Exception e) {
                error = e;
            }
            final Bitmap result = decoded;
            final Exception failure = error;
            mainHandler.post(() -> {
                if (load != loadCount) {
                    return;
                }
                if (result != null) {
                    setBitmap(result);
                }
                if (onSetImageUriCompleteListener != null) {
                    onSetImageUriCompleteListener.onSetImageUriComplete(this, uri, failure);
                }
            });
        });
    }

    /** Removes the image, so that nothing is shown and nothing can be cropped. */
    public void clearImage() {
        loadCount++;
        imageUri = null;
        bitmap = null;
        cropRect.setEmpty();
        invalidate();
    }

    public boolean isShowCropOverlay() {
        return showCropOverlay;
    }

    public void setShowCropOverlay(boolean show) {
        if (showCropOverlay != show) {
            showCropOverlay = show;
            invalidate();
        }
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** Puts the crop window back around the whole image. */
    public void resetCropRect() {
        if (bitmap != null) {
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        } else {
            cropRect.setEmpty();
        }
        invalidate();
    }

    /** Turns the image by the given degrees (negative: counter-clockwise); the window is reset. */
    public void rotateImage(int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees);
        // The new bitmap resets the crop window to the whole image, unlike the library, which
        // rotates through its image matrix and keeps the window over the same part of the picture.
        setBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true));
    }

    /** The image cut to the crop window, or null when no image is shown. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect rect = roundedCropRect();
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    /** Crops on a worker thread; the result goes to the crop listener on the main thread. */
    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        final Rect rect = source != null ? roundedCropRect() : null;
        WORKER.execute(() -> {
            final CropResult result = new CropResult(source != null
                    ? Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height())
                    : null);
            mainHandler.post(() -> {
                if (onCropImageCompleteListener != null) {
                    onCropImageCompleteListener.onCropImageComplete(this, result);
                }
            });
        });
    }

    private void setBitmap(Bitmap newBitmap) {
        bitmap = newBitmap;
        // Every new or rotated bitmap gets a window over the whole image, whereas the library by
        // default starts with the window inset by a tenth of the image on each side.
        cropRect.set(0, 0, newBitmap.getWidth(), newBitmap.getHeight());
        invalidate();
    }

    private Rect roundedCropRect() {
        Rect rect = new Rect();
        cropRect.round(rect);
        rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (rect.width() < 1 || rect.height() < 1) {
            rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        return rect;
    }

    private static Bitmap decode(Context context, Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        while (longest / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded;
        try (InputStream in = open(context, uri)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            throw new IOException("Not an image: " + uri);
        }
        int orientation;
        try (InputStream in = open(context, uri)) {
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            orientation = ExifInterface.ORIENTATION_NORMAL;
        }
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees != 0) {
            Matrix rotation = new Matrix();
            rotation.postRotate(degrees);
            decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotation, true);
        }
        return decoded;
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    /** Fits the bitmap in the view, centred, and keeps the mapping in imageMatrix. */
    private void updateMatrix() {
        imageMatrix.reset();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        imageMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }

    private float scale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        return values[Matrix.MSCALE_X] == 0 ? 1 : values[Matrix.MSCALE_X];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        if (!showCropOverlay) {
            return;
        }
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(image);
        RectF window = new RectF(cropRect);
        imageMatrix.mapRect(window);
        // Dims the image outside the window.
        canvas.drawRect(image.left, image.top, image.right, window.top, dimPaint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, dimPaint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, dimPaint);
        canvas.drawRect(window, borderPaint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && dragMode != NONE)) {
            float thirdW = window.width() / 3;
            float thirdH = window.height() / 3;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(window.left + thirdW * i, window.top, window.left + thirdW * i, window.bottom, guidePaint);
                canvas.drawLine(window.left, window.top + thirdH * i, window.right, window.top + thirdH * i, guidePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!showCropOverlay || bitmap == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        updateMatrix();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                RectF window = new RectF(cropRect);
                imageMatrix.mapRect(window);
                dragMode = handleAt(window, event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return dragMode != NONE;
            }
            case MotionEvent.ACTION_MOVE: {
                if (dragMode == NONE) {
                    return false;
                }
                float s = scale();
                drag((event.getX() - lastX) / s, (event.getY() - lastY) / s);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = NONE;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * Only the four corners and the inside can be grabbed here; the library's overlay also lets
     * each edge be dragged on its own.
     */
    private int handleAt(RectF window, float x, float y) {
        float reach = 24 * density;
        boolean left = Math.abs(x - window.left) <= reach;
        boolean right = Math.abs(x - window.right) <= reach;
        boolean top = Math.abs(y - window.top) <= reach;
        boolean bottom = Math.abs(y - window.bottom) <= reach;
        if (left && top) return LEFT_TOP;
        if (right && top) return RIGHT_TOP;
        if (left && bottom) return LEFT_BOTTOM;
        if (right && bottom) return RIGHT_BOTTOM;
        return window.contains(x, y) ? MOVE : NONE;
    }

    /** Moves the window or one corner by (dx, dy) bitmap pixels, kept inside the image. */
    private void drag(float dx, float dy) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float min = Math.min(Math.min(width, height), 32 * density / scale());
        RectF r = cropRect;
        switch (dragMode) {
            case MOVE:
                dx = Math.max(-r.left, Math.min(dx, width - r.right));
                dy = Math.max(-r.top, Math.min(dy, height - r.bottom));
                r.offset(dx, dy);
                break;
            case LEFT_TOP:
                r.left = Math.max(0, Math.min(r.left + dx, r.right - min));
                r.top = Math.max(0, Math.min(r.top + dy, r.bottom - min));
                break;
            case RIGHT_TOP:
                r.right = Math.min(width, Math.max(r.right + dx, r.left + min));
                r.top = Math.max(0, Math.min(r.top + dy, r.bottom - min));
                break;
            case LEFT_BOTTOM:
                r.left = Math.max(0, Math.min(r.left + dx, r.right - min));
                r.bottom = Math.min(height, Math.max(r.bottom + dy, r.top + min));
                break;
            case RIGHT_BOTTOM:
                r.right = Math.min(width, Math.max(r.right + dx, r.left + min));
                r.bottom = Math.min(height, Math.max(r.bottom + dy, r.top + min));
                break;
            default:
                break;
        }
    }
}
