/*
 * Opens a preview of a camera snapshot when a tagged view is clicked. The view's tag is read as a
 * CustomsCamTreeModel, the adapter's bitmap map is copied into the activity's videoMap, and the
 * bitmap keyed by the model's getDevMac is shown in an ImagePreviewDialog under the model's video
 * name.
 */
package com.renleno.szicity.activity.query;

import android.graphics.Bitmap;
import android.view.View;

import com.renleno.szicity.model.CustomsCamTreeModel;
import com.renleno.szicity.view.ImagePreviewDialog;
import com.renleno.szicity.view.util.DialogUtil;

public class ImageClickListener implements View.OnClickListener {
    final CustomsClearanceActivity activity;
    
    public ImageClickListener(CustomsClearanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CustomsCamTreeModel model = (CustomsCamTreeModel) v.getTag();
        // Until the adapter holds at least one bitmap, only a wait message is shown.
        if (activity.camAdapter.getBitmaps() == null || activity.camAdapter.getBitmaps().isEmpty()) {
            DialogUtil.showMessage(activity,
                    "图片加载中请稍后再试", false);
        } else {
            // videoMap on the activity is replaced with the adapter's current map before the
            // lookup below, so a missing MAC key passes a null Bitmap to the dialog.
            activity.videoMap = activity.camAdapter.getBitmaps();
            // A view with no tag gives a null model, and then nothing is shown even though bitmaps
            // are loaded.
            if (model != null) {
                activity.previewDialog = new ImagePreviewDialog(activity, model
                        .getVideoName(), (Bitmap) activity.videoMap.get(model.getDevMac()),
                        1);
                activity.previewDialog.show();
            }
        }
    }
}
