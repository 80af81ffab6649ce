/*
 * A single-method callback that receives a result as an untyped Object.
 */
package com.pelbetra.microgooglsoft.Tasks;

public interface ResultCallback {
    void onResult(Object obj);
}
