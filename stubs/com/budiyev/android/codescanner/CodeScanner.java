// Stand-in for code-scanner's CodeScanner with a stand-in camera: each frame is read from an image file.
// The frame source is CodeScanner.frameSource if a test set it, else the system property "codescanner.frame"; either is a
// URL (file:, http:, ...) or a plain file path, looked up again for every frame (unset: the camera gives no frames;
// malformed: startPreviewChecked throws MalformedURLException). While the preview runs the file is read every FRAME_INTERVAL_MS and decoded
// with zxing; the first code found goes, on the decoder thread, to the decode callback, and the preview stops (single-scan
// mode) until the next startPreview. As the library releases the camera when its view's surface goes away, the preview
// also stops when the CodeScannerView leaves the window, and on releaseResources().
package com.budiyev.android.codescanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.zxing.Result;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public final class CodeScanner {
    public static final String FRAME_PROPERTY = "codescanner.frame";
    public static final long FRAME_INTERVAL_MS = 200;
    private static final String TAG = "CodeScanner";

    /** Image file (URL or path) the stand-in camera reads frames from; overrides FRAME_PROPERTY. */
    public static volatile String frameSource;

    private final Object lock = new Object();
    private volatile DecodeCallback decodeCallback;
    private FrameDecoder decoder;

    private final Context context;
    private final CodeScannerView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Thread previewThread;
    private boolean previewActive;

    public CodeScanner(Context context, CodeScannerView view) {
        this.context = context;
        this.view = view;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stopPreview();
            }
        });
    }

    /** stopPreview(): no more frames are read until the next startPreview. */
    private void stopPreview() {
        synchronized (lock) {
            previewActive = false;
            previewThread = null;
        }
    }

    /** releaseResources(): lets the camera go; the next startPreview opens it again. */
    public final void releaseResources() {
        stopPreview();
    }

    /** The callback each decoded code goes to, also on a decoder that is already running. */
    public final void setDecodeCallback(DecodeCallback callback) {
        synchronized (lock) {
            decodeCallback = callback;
            if (decoder != null) {
                decoder.callback = callback;
            }
        }
    }

    /** startPreview, throwing when the frame source is malformed: opens the stand-in camera (first call) and starts reading and decoding frames. */
    public final void startPreviewChecked() throws MalformedURLException {
        resolveSource();
        synchronized (lock) {
            if (decoder == null) {
                decoder = new FrameDecoder(decodeCallback);
            }
            if (previewActive) {
                return;
            }
            previewActive = true;
            final FrameDecoder decoder = this.decoder;
            previewThread = new Thread(() -> runPreview(decoder), "cs-decoder");
            previewThread.setDaemon(true);
            previewThread.start();
        }
    }

    /** startPreview for a tap on the scanner view; a bad frame source is logged. */
    public final void startPreview() {
        try {
            startPreviewChecked();
        } catch (MalformedURLException e) {
            Log.e(TAG, "Camera frame source is not a valid URL", e);
        }
    }

    private URL resolveSource() throws MalformedURLException {
        String spec = frameSource;
        if (spec == null) {
            spec = System.getProperty(FRAME_PROPERTY);
        }
        if (spec == null || spec.trim().isEmpty()) {
            return null;
        }
        spec = spec.trim();
        if (spec.matches("^[A-Za-z][A-Za-z0-9+.-]+:.*")) {
            return new URL(spec);
        }
        return new File(spec).toURI().toURL();
    }

    private boolean active() {
        synchronized (lock) {
            return previewActive && Thread.currentThread() == previewThread;
        }
    }

    private void runPreview(FrameDecoder decoder) {
        while (active()) {
            URL url;
            try {
                url = resolveSource();
            } catch (MalformedURLException e) {
                Log.e(TAG, "Camera frame source is not a valid URL", e);
                url = null;
            }
            final FrameDecoder.Frame frame = url == null ? null : FrameDecoder.readFrame(url);
            if (frame != null) {
                if (frame.bitmap != null) {
                    main.post(() -> view.showFrame(frame.bitmap));
                }
                final Result result = decoder.decode(frame);
                if (result != null) {
                    synchronized (lock) {
                        if (Thread.currentThread() != previewThread) {
                            return;
                        }
                        stopPreview();
                    }
                    // As in code-scanner, the callback runs on the decoder thread.
                    DecodeCallback callback = decoder.callback;
                    if (callback != null) {
                        callback.onDecoded(result);
                    }
                    return;
                }
            }
            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
