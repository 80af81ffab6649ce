/*
 * Immutable holder of a guide step's title, description, image id and path, all fixed by the
 * constructor.
 */
package com.pelbetra.microgooglsoft.Model;

/** One step of a service's guide. */
public class StepModel {
    public final String title;
    public final String description;
    public final int image;
    public final String path;

    public StepModel(String title, String description, int image, String path) {
        this.title = title;
        this.description = description;
        this.image = image;
        this.path = path;
    }
}
