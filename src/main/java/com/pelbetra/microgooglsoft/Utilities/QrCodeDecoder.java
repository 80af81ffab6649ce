/*
 * Reads an image from a content Uri and tries to pull QR code text out of it, returning the text
 * or null. It first checks that external storage is mounted. It then copies the stream into a byte
 * array, decodes a Bitmap and turns its pixels into a ZXing luminance source. A QRCodeReader makes
 * up to two attempts: first with only the QR format hint, then with TRY_HARDER added. Each failure
 * path shows a toast, chosen by where it failed or by the exception type. The two hint maps are
 * built once in the static initializer and shared by every call.
 */
package com.pelbetra.microgooglsoft.Utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.pelbetra.microgooglsoft.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.List;
import java.util.Vector;

/**
 * Abstract and holds only static members, so it is used through the class and never instantiated.
 */
public abstract class QrCodeDecoder {
    /**
     * Returns the decoded text, or null after showing a toast when storage is unavailable, the Uri
     * can't be read, or no QR code can be decoded.
     */
    public static String decodeQrFromUri(Context context, Uri filePath) {
        boolean hasStorage;
        String content = null;
        ReaderException lastException = null;

        String state = Environment.getExternalStorageState();
        // These are the string values of Environment.MEDIA_MOUNTED and MEDIA_MOUNTED_READ_ONLY;
        // read-only is enough because the method only reads.
        if ("mounted".equals(state) || "mounted_ro".equals(state)) {
            hasStorage = true;
        } else {
            // Storage not available
            hasStorage = false;
        }

        if (hasStorage) {
            byte[] buffer;

            // try-with-resources closes the stream even when reading throws.
            try (InputStream inputStream = context.getContentResolver().openInputStream(filePath)) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int nRead;
                // Reads in 1024-byte chunks until read returns -1 at end of stream, so files of
                // any size are gathered whole.
                byte[] data = new byte[1024];
                while ((nRead = inputStream.read(data)) != -1) {
                    baos.write(data, 0, nRead);
                }
                buffer = baos.toByteArray();

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, R.string.toast_file_load_error, Toast.LENGTH_LONG).show();
                // Returns null, which the caller cannot tell apart from an image with no readable
                // code.
                return null;
            }

            // decodeByteArray returns null when the bytes are not an image format Android can
            // decode.
            Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);

            // QR code detection
            final RGBLuminanceSource source;
            if (bitmap != null) {
                // One ARGB int per pixel, so a 640x480 image needs 307200 entries.
                int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

                source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
            } else {
                // fallback (dummy): blank 300x300 image
                int fallback[] = new int[300 * 300];
                // Taking this branch lets the same decode path run and end in a toast, instead of
                // dereferencing a null bitmap.
                source = new RGBLuminanceSource(300, 300, fallback);
            }

            // HybridBinarizer turns luminance into black and white using local thresholds, which
            // copes better with uneven lighting than a single global cutoff.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            QRCodeReader reader = new QRCodeReader();

            try {
                content = reader.decode(binaryBitmap, decodeFormats).getText();
            } catch (ReaderException qre) {
                // The exception is kept so the catch chain below can pick a message that matches
                // it.
                lastException = qre;
            }

            if (content == null) {
                try {
                    // Runs only if the first attempt failed; decodeHints adds TRY_HARDER, which is
                    // slower but searches more thoroughly.
                    content = reader.decode(binaryBitmap, decodeHints).getText();
                } catch (ReaderException qre) {
                    lastException = qre;
                }
            }

            if (content == null) {
                try {
                    // Rethrowing sends the failure into the catch chain so each exception type
                    // gets its own toast; with nothing recorded, a NotFoundException is thrown instead.
                    throw lastException != null ? lastException : NotFoundException.getNotFoundInstance();
                } catch (ChecksumException e) {
                    // The code was found, but error correction could not repair it.
                    e.printStackTrace();
                    Toast.makeText(context, R.string.toast_qr_checksum_exception, Toast.LENGTH_LONG).show();
                } catch (FormatException e) {
                    // A code was detected, but its contents did not form a valid QR format.
                    e.printStackTrace();
                    Toast.makeText(context, R.string.toast_qr_format_error, Toast.LENGTH_LONG).show();
                } catch (ReaderException qre) {
                    // Catches every other ReaderException, including NotFoundException; it must
                    // stay after the two subclasses or they would never be reached.
                    qre.printStackTrace();
                    Toast.makeText(context, R.string.toast_qr_error, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(context, R.string.backup_toast_storage_not_accessible, Toast.LENGTH_LONG).show();
        }

        return content;
    }

    /**
     * Shared hint map that restricts POSSIBLE_FORMATS to QR_CODE alone.
     */
    public static final EnumMap<DecodeHintType, List<BarcodeFormat>> decodeFormats;
    public static final EnumMap<DecodeHintType, Object> decodeHints;

    static {
        Vector<BarcodeFormat> formats = new Vector<>();
        formats.add(BarcodeFormat.QR_CODE);

        decodeFormats = new EnumMap<>(DecodeHintType.class);
        decodeFormats.put(DecodeHintType.POSSIBLE_FORMATS, formats);

        // The EnumMap copy constructor copies decodeFormats' entries, so decodeHints has the
        // format restriction plus TRY_HARDER while decodeFormats stays without it.
        decodeHints = new EnumMap<>(decodeFormats);
        decodeHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }
}
