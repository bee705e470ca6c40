/*
 * Stand-in for tess-two's com.googlecode.tesseract.android.TessBaseAPI (Tesseract OCR for Android),
 * whose native library no Maven registry serves: hands the image on to Debian's `tesseract` command
 * (packages tesseract-ocr, tesseract-ocr-eng) and returns the text it recognizes.
 */
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TessBaseAPI {
    private String dataPath;
    private String language;
    private File image;

    /** dataPath is the folder holding tessdata/; blank means the system's tessdata. */
    public boolean init(String dataPath, String language) {
        this.dataPath = dataPath;
        this.language = language;
        // Always true and checks nothing; tess-two rejects a data path lacking a tessdata folder
        // and returns false when the language fails to load.
        return true;
    }

    /** Keeps the picture as a grey PGM file for the command. */
    public void setImage(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            image = File.createTempFile("tess", ".pgm");
            OutputStream out = new FileOutputStream(image);
            out.write(("P5\n" + w + " " + h + "\n255\n").getBytes("US-ASCII"));
            byte[] row = new byte[w];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int p = pixels[y * w + x];
                    // Grey byte per pixel, alpha dropped, for the command; tess-two passes the
                    // bitmap itself to its native engine.
                    row[x] = (byte) ((((p >> 16) & 0xff) * 30 + ((p >> 8) & 0xff) * 59 + (p & 0xff) * 11) / 100);
                }
                out.write(row);
            }
            out.close();
        } catch (IOException e) {
            image = null;
        }
    }

    public String getUTF8Text() {
        if (image == null) {
            return null;
        }
        List<String> cmd = new ArrayList<String>();
        cmd.add("tesseract");
        cmd.add(image.getPath());
        cmd.add("stdout");
        cmd.add("-l");
        cmd.add(language);
        if (dataPath != null && dataPath.length() > 0) {
            cmd.add("--tessdata-dir");
            cmd.add(new File(dataPath, "tessdata").getPath());
        }
        try {
            Process process = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            InputStream in = process.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                bos.write(buf, 0, n);
            }
            process.waitFor();
            return bos.toString("UTF-8").replace("\f", "").trim();
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            return null;
        }
    }

    public void clear() {
        if (image != null) {
            image.delete();
            image = null;
        }
    }

    public void end() {
        clear();
    }
}
