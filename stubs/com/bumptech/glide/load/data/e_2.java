// Library internal referenced only by app/bridge/DelegatingHandler.java; no job reaches it.
package com.bumptech.glide.load.data;

/** DataFetcher under its shortened name. */
public interface e_2 {
}
