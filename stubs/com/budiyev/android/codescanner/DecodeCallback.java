// Stand-in for code-scanner's DecodeCallback: onDecoded(result) receives each decoded code.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
