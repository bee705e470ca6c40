/*
 * Background job for text recognition that reports twice to TaxAssistantActivity's handler. It
 * first grayscales the bitmap into the activity's croppedBitmap and posts an empty message, then
 * runs recognizeText with "eng" and posts the result as the message obj.
 */
package com.renleno.szicity.activity.query;

import android.graphics.Bitmap;
import android.os.Message;

import com.renleno.szicity.util.ImageUtils;

class OcrRunnable implements Runnable {
    final TaxAssistantActivity activity;
    private final Bitmap bitmap;
    
    OcrRunnable(TaxAssistantActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.croppedBitmap = ImageUtils.grayscale(bitmap);
        Message msg1 = new Message();
        // This first message has a null obj, which TaxAssistantHandler ignores because it acts
        // only on non-blank text.
        activity.handler.sendMessage(msg1);

        // croppedBitmap must be set first, since recognition reads it back from the activity.
        String result = activity.recognizeText(activity.croppedBitmap, "eng");
        Message msg2 = new Message();
        msg2.obj = result;
        activity.handler.sendMessage(msg2);
    }
}
