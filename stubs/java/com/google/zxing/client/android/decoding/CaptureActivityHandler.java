// Stand-in for the zxing scanner's capture handler: there are no camera frames; the code in front of the camera is
// the system property camera.barcode. Once the camera is open, a set property is "decoded" and handed to the listener
// on the main thread as message DECODE_SUCCEEDED with (Result, null bitmap); an unset one gives no result.
package com.google.zxing.client.android.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;

import java.util.Vector;

public final class CaptureActivityHandler {
    public static final int DECODE_SUCCEEDED = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public CaptureActivityHandler(ViewfinderView viewfinderView, Vector<BarcodeFormat> decodeFormats, String characterSet,
                                  final OnCaptureListener listener) {
        final String text = System.getProperty("camera.barcode");
        if (text != null && CameraManager.get() != null && CameraManager.get().isOpen()) {
            BarcodeFormat format = decodeFormats == null || decodeFormats.isEmpty() ? BarcodeFormat.CODE_128
                    : decodeFormats.get(0);
            final Result result = new Result(text, null, null, format);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCaptureMessage(DECODE_SUCCEEDED, result, null);
                }
            });
        }
    }

    /** Stops decoding: no result is handed over after this. */
    public void quitSynchronously() {
        handler.removeCallbacksAndMessages(null);
    }

    public interface OnCaptureListener {
        void onCaptureMessage(int what, Object... params);
    }
}
