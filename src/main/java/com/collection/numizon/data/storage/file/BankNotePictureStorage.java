/*
 * Saves bitmaps as JPEG files in the app's internal files directory and loads them back. saveFile
 * scales down any image taller than 800 px, keeping its aspect ratio, compresses it at quality 90
 * and returns a BankNotePicture holding the time, directory and file name. fromObject and
 * uriFromObject rebuild the file path from those fields.
 */
package com.collection.numizon.data.storage.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.collection.numizon.NumizonApp;
import com.collection.numizon.data.model.BankNotePicture;
import com.collection.numizon.logger.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class BankNotePictureStorage implements FileStorage<Bitmap, BankNotePicture> {
    private final File internalStorageDir;
    private final AppLogger logger;
    private static final int MAX_OUTPUT_HEIGHT = 800;

    public BankNotePictureStorage(Context context) {
        this.internalStorageDir = context.getFilesDir();
        this.logger = NumizonApp.Companion.getLogger();
    }

    @Override
    public BankNotePicture saveFile(Bitmap bitmap) throws IOException {
        // The file name is the current time in milliseconds followed by ".jpg".
        String name = Long.toString(System.currentTimeMillis()) + ".jpg";
        File destination = new File(internalStorageDir, name);
        int imgHeight = bitmap.getHeight();

        // An image exactly MAX_OUTPUT_HEIGHT px high is kept as is.
        if (imgHeight > MAX_OUTPUT_HEIGHT) {
            bitmap = resizeBitmap(bitmap, imgHeight);
            logger.i("Debug Info : Img height resized from " + imgHeight + " to " + MAX_OUTPUT_HEIGHT);
        } else {
            logger.i("Debug Info : Img height : " + imgHeight);
        }

        // try-with-resources closes the stream even when compress throws. An IOException from
        // opening the file reaches the caller.
        try(FileOutputStream out = new FileOutputStream(destination)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new BankNotePicture(new Date(), internalStorageDir.toString(), name);
    }

    @Override
    public Bitmap fromObject(BankNotePicture bankNotePicture) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at full 32-bit colour. BitmapFactory returns null when the file cannot be
        // decoded.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        return BitmapFactory.decodeFile(getFile(bankNotePicture).getAbsolutePath(), options);
    }

    public Uri uriFromObject(BankNotePicture bankNotePicture) {
        return Uri.fromFile(getFile(bankNotePicture));
    }

    private Bitmap resizeBitmap(Bitmap bitmap, float imgHeight) {
        // imgHeight is a float, so this division is not integer division. A 1600x1200 image gives
        // ratio 800/1200 = 0.667 and width (int)1066.67 = 1066.
        float ratio = MAX_OUTPUT_HEIGHT / imgHeight;
        int targetWidth = (int)(bitmap.getWidth() * ratio);
        return Bitmap.createScaledBitmap(
            bitmap,
            targetWidth,
            MAX_OUTPUT_HEIGHT,
            true
        );
    }

    private File getFile(BankNotePicture bankNotePicture) {
        return new File(bankNotePicture.getDirectory(), bankNotePicture.getName());
    }
}
