/*
 * Draws a captcha image: randomText picks random characters, and createCaptchaBitmap paints each
 * one onto a partly transparent gray bitmap with its own noise line, color, size, skew, outline
 * style and rotation. One Paint and one Random are shared across every call, so each character's
 * style replaces the previous one.
 */
package com.renleno.szicity.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class CaptchaGenerator {

    private char[] charSet = null;
    private Paint paint = null;
    private Random random = null;

    public CaptchaGenerator() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Digits appear twice in this 72-character set, so randomText picks a given digit with
        // probability 2/72 and a given letter with 1/72.
        charSet = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                .toCharArray();
        random = new Random();
    }

    private void drawNoiseLine(Canvas canvas, Paint paint, int w, int h) {
        paint.setStyle(Paint.Style.FILL);
        int color = randomColor(1);
        // Start x falls in the left third and end x in the right half; for example, w=120 gives
        // startX in 0..39 and endX in 60..119. A w below 3 or an h of 0 makes nextInt throw.
        int startX = random.nextInt(w / 3);
        int startY = random.nextInt(h);

        int endX = random.nextInt(w / 2) + w / 2;
        int endY = random.nextInt(h);
        paint.setColor(color);
        canvas.drawLine(startX, startY, endX, endY, paint); // 画干扰线
    }

    private void setRandomTextStyle(Paint paint, int height) {
        paint.setColor(randomColor(1));
        paint.setFakeBoldText(random.nextBoolean());

        float skewX = random.nextFloat();
        paint.setTextSkewX(random.nextBoolean() ? skewX : -skewX);
        // Text size is half the height plus 0..7; for example, h=60 gives sizes of 30 to 37.
        paint.setTextSize(random.nextInt(8) + height / 2);
        boolean isHollow = random.nextBoolean();
        if (isHollow) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * Each channel is divided by divisor; with 1, which every caller passes, colors span the full
     * 0..255 range.
     */
    private int randomColor(int divisor) {
        return Color.rgb(random.nextInt(256) / divisor, random.nextInt(256) / divisor,
                random.nextInt(256) / divisor);
    }

    public Bitmap createCaptchaBitmap(String text, int w, int h) {
        Bitmap bp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888); // 创建一个bitmap对象
        Canvas cav = new Canvas(bp); // 用参数bp构造一个canvas对象
        cav.drawColor(0x55666666);
        int size = text.length();
        for (int i = 0; i < size; i++) {
            drawNoiseLine(cav, paint, w, h);
            setRandomTextStyle(paint, h);
            cav.save();
            // Even positions tilt by 0..14 degrees and odd ones by 0..-14, scaled by a fraction in
            // [0,1). The rotation pivots on the top-left corner, and save/restore keeps it from
            // adding up across characters.
            int degrees = (i % 2 == 0) ? random.nextInt(15) : -random.nextInt(15);
            cav.rotate(degrees * random.nextFloat());
            String s = String.valueOf(text.charAt(i));
            // Characters sit in equal slots; for example, a 4-character text on w=120 lands at
            // x=8, 30, 60 and 90, with the first nudged 8 px right and the baseline 20 px above
            // the bottom. Empty text returns just the gray background.
            int startx = i * w / size;
            startx = i == 0 ? startx + 8 : startx;
            cav.drawText(s, startx, h - 20, paint);
            cav.restore();
        }
        return bp;
    }

    public String randomText(int len) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < len; i++) {
            int ran = random.nextInt(charSet.length);
            buffer.append(charSet[ran]);
        }
        return buffer.toString();
    }
}
