/*
 * Stand-in for PhotoPicker's me.iwf.photopicker.PhotoPreview (not served from Maven Central).
 * Only the builder calls the project makes; start shows the chosen photo with the system viewer.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

public class PhotoPreview {
    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        private ArrayList<String> photos = new ArrayList<>();
        private int currentItem;

        /**
         * The system viewer has no delete button, so this is ignored.
         */
        public PhotoPreviewBuilder setShowDeleteButton(boolean showDeleteButton) {
            return this;
        }

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            this.photos = photos;
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Only the current photo goes to the system viewer; PhotoPicker's own pager lets the
            // user swipe through all of them.
            intent.setDataAndType(Uri.fromFile(new File(photos.get(currentItem))), "image/*");
            activity.startActivity(intent);
        }
    }
}
