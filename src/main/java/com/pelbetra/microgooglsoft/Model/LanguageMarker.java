package com.pelbetra.microgooglsoft.Model;

/** Marks the screen that owns a LanguageAdapter (the adapter's languageListener). */
public interface LanguageMarker {
}
