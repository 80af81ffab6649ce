/*
 * Reads a whole file into memory as a byte array and writes a byte array out as a file. It also
 * holds the OAuth scope string for the Drive app-data folder.
 */
package com.pelbetra.microgooglsoft.Utilities;

import android.util.Log;

import androidx.annotation.Keep;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@Keep
public class FileHelper {
    public static String AppDriveScopes = "https://www.googleapis.com/auth/drive.appfolder";

    public static byte[] readFileToBytes(File file) throws IOException {
        Log.i("TAG", "readFileToBytes: " + file);
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bArr = new byte[1024];
            while (true) {
                // read returns up to 1024 bytes per call and -1 at end of file, so an empty file
                // yields an empty array.
                int read = fileInputStream.read(bArr);
                if (read == -1) {
                    return byteArrayOutputStream.toByteArray();
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
        } finally {
            // Closes the stream even when a read throws.
            fileInputStream.close();
        }
    }

    public static void writeBytesToFile(File file, byte[] bArr) throws IOException {
        // FileOutputStream truncates an existing file, and try-with-resources closes it even if
        // the write fails.
        try (OutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(bArr);
        }
    }
}
