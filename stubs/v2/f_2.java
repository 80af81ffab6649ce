// Stand-in for code-scanner's DecodeCallback (v2.f_2): b(result) receives each decoded code.
package v2;

import com.google.zxing.Result;

public interface f_2 {
    void b(Result result);
}
