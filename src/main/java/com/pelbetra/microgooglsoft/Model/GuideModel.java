/*
 * Immutable: the image id and the name are set once by the constructor.
 */
package com.pelbetra.microgooglsoft.Model;

/** One service row of the guide list: thumbnail and name. */
public class GuideModel {
    public final int image;
    public final String name;

    public GuideModel(int image, String name) {
        this.image = image;
        this.name = name;
    }
}
