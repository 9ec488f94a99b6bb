package com.zenrorix.supercleaner.applocker;

import android.Manifest;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.zenrorix.supercleaner.model.SdcardMediaModel;
import com.zenrorix.supercleaner.utils.AppUtils;
import com.zenrorix.supercleaner.utils.ErrorLogger;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The intruder photo the lock screen takes after a wrong pattern: one picture from the front
 * camera, where the device has one and the user allowed the camera, kept as a JPEG file in the
 * app's files and as a type-10 SdcardMediaModel row, the rows SCAppLockerPhotoActivity lists.
 */
public class IntruderCamera {

    /** SdcardMediaModel type of an intruder photo. */
    public static final int TYPE_INTRUDER = 10;

    public static void takePhoto(final Context context) {
        int cameraId = frontCameraId();
        if (cameraId < 0 || !AppUtils.hasPermission(context, Manifest.permission.CAMERA)) {
            return;
        }
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            // No preview is shown; the camera only needs a surface to take a picture.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    camera.release();
                    savePhoto(context, data);
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
            if (camera != null) {
                camera.release();
            }
        }
    }

    /** The id of the first front camera, or -1 when the device has none. */
    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    /** Writes the picture to files/intruder and stores its row. */
    private static void savePhoto(Context context, byte[] jpeg) {
        File dir = new File(context.getFilesDir(), "intruder");
        File file = new File(dir, "intruder_" + System.currentTimeMillis() + ".jpg");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return;
        }
        SdcardMediaModel photo = new SdcardMediaModel();
        photo.setPath(file.getAbsolutePath());
        photo.setName(file.getName());
        photo.setType(TYPE_INTRUDER);
        photo.setMediaSize(jpeg.length);
        photo.save();
    }
}
