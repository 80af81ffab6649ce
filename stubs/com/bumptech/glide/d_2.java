// Library internal referenced only by http/ComponentHolder.java; no job reaches it.
package com.bumptech.glide;

public final class d_2 {
}
