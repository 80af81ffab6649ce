// Stand-in for code-scanner's CodeScannerView: the area the camera preview fills; the stand-in camera (CodeScanner) draws each frame it reads into it.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class CodeScannerView extends FrameLayout {
    private ImageView frameView;

    public CodeScannerView(Context context) {
        super(context);
        init();
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CodeScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.BLACK);
        frameView = new ImageView(getContext());
        frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the last frame the scanner read (null clears it). */
    public void showFrame(Bitmap frame) {
        frameView.setImageBitmap(frame);
    }
}
