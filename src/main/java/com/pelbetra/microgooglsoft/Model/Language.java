/*
 * Immutable: the code, native name, order, flag resource and English name are all fixed by the
 * constructor.
 */
package com.pelbetra.microgooglsoft.Model;

/** One row of the language screen. */
public class Language {
    public final String code;
    public final String nativeName;
    public final int order;
    public final int flagRes;
    public final String englishName;

    public Language(String code, String nativeName, int order, int flagRes, String englishName) {
        this.code = code;
        this.nativeName = nativeName;
        this.order = order;
        this.flagRes = flagRes;
        this.englishName = englishName;
    }
}
