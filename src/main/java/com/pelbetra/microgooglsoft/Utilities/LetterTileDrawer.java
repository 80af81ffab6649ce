/*
 * Renders letter tiles: a bitmap filled with a colour chosen by hashing a seed, with the
 * upper-cased first letter or digit of a label drawn in white, bold and centred. One canvas,
 * paint, bounds rectangle and char buffer are reused by every call, so calls must not overlap.
 */
package com.pelbetra.microgooglsoft.Utilities;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import com.pelbetra.microgooglsoft.R;

public final class LetterTileDrawer {
    public final char[] charBuf;
    public final Canvas canvas;
    public final TypedArray colors;
    public final float fontScale;
    public final TextPaint textPaint;
    public final Rect textBounds;

    // Draws the first letter or digit of the text, or '?', centred on a colour picked from the seed.
    public Bitmap createTile(int width, int height, String str, String identiconSeed) {
        Bitmap tileBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(tileBitmap);
        // For example, "github" gives 'g', drawn as 'G'; "#tag" or "" gives '?'.
        char firstChar = (!str.isEmpty() && (Character.isAlphabetic(str.codePointAt(0)) || Character.isDigit(str.charAt(0)))) ? str.charAt(0) : '?';

        TypedArray colorArray = colors;
        // Only the first eight colours are used. For example, a seed hash of -13 gives 13 % 8 = 5.
        int index = Math.abs(identiconSeed.hashCode()) % 8;
        int tileBackgroundColor = colorArray.getColor(index, Color.BLACK);

        canvas.drawColor(tileBackgroundColor);

        charBuf[0] = Character.toUpperCase(firstChar);
        // Text size scales with height; with a scale of 0.5 and a height of 96, the text is 48 px.
        textPaint.setTextSize(fontScale * height);
        textPaint.getTextBounds(charBuf, 0, 1, textBounds);

        // The x value is the centre because the paint aligns to centre. The baseline sits half the
        // glyph height below mid-height, which centres the glyph vertically.
        canvas.drawText(charBuf, 0, 1, width / 2, (textBounds.bottom - textBounds.top) / 2 + height / 2, textPaint);

        return tileBitmap;
    }

    public LetterTileDrawer(Context context) {
        this.textPaint = new TextPaint();
        this.textBounds = new Rect();
        this.canvas = new Canvas();
        this.charBuf = new char[1];

        Resources resources = context.getResources();

        this.textPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setAntiAlias(true);

        this.colors = resources.obtainTypedArray(R.array.letter_tile_colors);

        TypedValue fontScaleValue = new TypedValue();
        // resolveRefs true follows resource references before the float is read.
        resources.getValue(R.dimen.tile_letter_font_size_scale, fontScaleValue, true);
        this.fontScale = fontScaleValue.getFloat();
    }
}
