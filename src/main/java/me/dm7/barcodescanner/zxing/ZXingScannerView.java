/*
 * Decodes barcodes from camera preview frames. Each frame may be rotated, is then cropped to the
 * framing rectangle and binarized, and is handed to a shared MultiFormatReader, first as it is and
 * then inverted. The reader's format hints come from setupReader, which the constructors and
 * setFormats call, so changing the formats replaces the reader. A found result is delivered once
 * on the main thread: the handler is cleared and the preview stopped before the handler is called.
 * With no result, the view asks the camera for one more frame.
 */
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.InvertedLuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.DisplayUtils;

public  class ZXingScannerView extends BarcodeScannerView {

    /**
     * Shared by both decode passes in onPreviewFrame; it is reset after each attempt and replaced
     * whenever setupReader runs.
     */
    public MultiFormatReader reader;
    /**
     * Cleared by the posted runnable before it is called, so scanning again needs another
     * setResultHandler call.
     */
    public ResultHandler resultHandler;
    /**
     * Formats to decode; null means ALL_FORMATS, as resolved by getFormats.
     */
    public List<BarcodeFormat> formats;
    /**
     * Default format list used when formats is null, filled once by the static block below.
     */
    public  static final List<BarcodeFormat> ALL_FORMATS = new ArrayList<BarcodeFormat>();

    static {
        ALL_FORMATS.add(BarcodeFormat.AZTEC);
        ALL_FORMATS.add(BarcodeFormat.CODABAR);
        ALL_FORMATS.add(BarcodeFormat.CODE_39);
        ALL_FORMATS.add(BarcodeFormat.CODE_93);
        ALL_FORMATS.add(BarcodeFormat.CODE_128);
        ALL_FORMATS.add(BarcodeFormat.DATA_MATRIX);
        ALL_FORMATS.add(BarcodeFormat.EAN_8);
        ALL_FORMATS.add(BarcodeFormat.EAN_13);
        ALL_FORMATS.add(BarcodeFormat.ITF);
        ALL_FORMATS.add(BarcodeFormat.MAXICODE);
        ALL_FORMATS.add(BarcodeFormat.PDF_417);
        ALL_FORMATS.add(BarcodeFormat.QR_CODE);
        ALL_FORMATS.add(BarcodeFormat.RSS_14);
        ALL_FORMATS.add(BarcodeFormat.RSS_EXPANDED);
        ALL_FORMATS.add(BarcodeFormat.UPC_A);
        ALL_FORMATS.add(BarcodeFormat.UPC_E);
        ALL_FORMATS.add(BarcodeFormat.UPC_EAN_EXTENSION);
    }

    public ZXingScannerView(Context context) {
        super(context);
        // The formats field is still null here, so the first reader is built for ALL_FORMATS.
        this.setupReader();
    }

    public ZXingScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.setupReader();
    }


    /**
     * Runs once per one-shot preview frame and ends by posting a result, by re-arming the
     * callback, or by requesting no further frame.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        InvertedLuminanceSource inverse;
        Result rawResult = null;

        // Without a handler the frame is dropped and no further frame is requested.
        if (this.resultHandler == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            int width = size.width;
            int height = size.height;
            // Rotation runs only when getScreenOrientation returns 1. An odd count from
            // getRotationCount also swaps the dimensions to match the rotated buffer, so a 640x480
            // preview is decoded as 480x640.
            if (DisplayUtils.getScreenOrientation(this.getContext()) == 1) {
                int rotationCount = this.getRotationCount();
                if (rotationCount == 1 || rotationCount == 3) {
                    int mLeft = size.width;
                    width = size.height;
                    height = mLeft;
                }

                data = this.getRotatedData(data, camera);
            }

            // A null source, from a missing framing rect or a rejected crop, skips both decode
            // passes and re-arms the callback.
            PlanarYUVLuminanceSource source = this.buildLuminanceSource(data, width, height);
            if (source != null) {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

                try {
                    // ReaderException means no code was found, and NullPointerException or
                    // ArrayIndexOutOfBoundsException from the decoder are handled the same way;
                    // reset in finally clears reader state either way.
                    rawResult = this.reader.decodeWithState(bitmap);
                } catch (ReaderException | NullPointerException | ArrayIndexOutOfBoundsException ex) {
                    // nothing found here; the inverted image is tried next
                } finally {
                    this.reader.reset();
                }


                // The second pass on the inverted luminance finds light-on-dark codes that the
                // first pass cannot read.
                if (rawResult == null) {
                    inverse = new InvertedLuminanceSource(source);
                    bitmap = new BinaryBitmap(new HybridBinarizer(inverse));

                    try {
                        rawResult = this.reader.decodeWithState(bitmap);
                    } catch (ReaderException | NullPointerException | ArrayIndexOutOfBoundsException ex) {
                        // no code in the inverted image either
                    } finally {
                        this.reader.reset();
                    }

                }
            }
            if (rawResult != null) {
                // Copied to a final local so the anonymous runnable can capture it.
                final Result finalRawResult = rawResult;
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    public void run() {
                        // Read and cleared on the main thread before the call, so any later posted
                        // result finds null and is dropped; the preview is stopped before the
                        // handler runs.
                        ZXingScannerView.ResultHandler tmpResultHandler = ZXingScannerView.this.resultHandler;
                        ZXingScannerView.this.resultHandler = null;
                        ZXingScannerView.this.stopCameraPreview();
                        if (tmpResultHandler != null) {
                            tmpResultHandler.handleResult(finalRawResult);
                        }

                    }
                });
            } else {
                // A one-shot callback fires only once, so every miss must request the next frame.
                camera.setOneShotPreviewCallback(this);
            }
        } catch (RuntimeException e) {
            e.toString();
            // The next frame is still asked for; a camera that is already released refuses, and
            // then no frame comes.
            try {
                camera.setOneShotPreviewCallback(this);
            } catch (RuntimeException released) {
            }
        }

    }

    /**
     * Crops the frame to getFramingRectInPreview for this size, without horizontal flipping.
     * Returns null when there is no rect or when PlanarYUVLuminanceSource rejects the crop, for
     * example a rect reaching past width or height.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = null;
        Rect rect = this.getFramingRectInPreview(width, height);
        if (rect == null) {
            return null;
        } else {
            try {
                source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                        rect.width(), rect.height(), false);
            } catch (Exception e) {
                // an invalid crop leaves the source null
            }

            return source;
        }
    }

    /**
     * Builds a fresh reader whose POSSIBLE_FORMATS hint is getFormats().
     */
    public final void setupReader() {
        Map<DecodeHintType,Object> hints = new EnumMap<DecodeHintType,Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, this.getFormats());
        this.reader = new MultiFormatReader();
        this.reader.setHints(hints);
    }

    public Collection<BarcodeFormat> getFormats() {
        return this.formats == null ? ALL_FORMATS : this.formats;
    }

    /**
     * Passing null restores ALL_FORMATS; the reader is rebuilt at once, so the next frame uses the
     * new list.
     */
    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
        this.setupReader();
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }


    /**
     * Called on the main thread with the decoded result, after the preview has been stopped.
     */
    public interface ResultHandler {
        void handleResult(Result result);
    }
}
