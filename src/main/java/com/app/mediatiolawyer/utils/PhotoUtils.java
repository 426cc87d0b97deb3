/*
 * Starts the camera or gallery for photos and videos and turns the result into a File and Uri for
 * PhotoSelectListener. For captures it creates a timestamped file in the app's external Pictures
 * folder, shares it through FileProvider and remembers it, because the camera writes there and
 * returns no data. For picks it resolves the returned content Uri to a path. The host activity
 * must forward onActivityResult to attachToActivityForResult.
 */
package com.app.mediatiolawyer.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import java.io.File;

/**
 * 拍照、相册选图、拍视频、相册选视频。拍摄的文件放在应用的外部图片目录，经 FileProvider（authorities）交给相机；
 * attachToActivityForResult 把结果换成文件交给 PhotoSelectListener。
 */
public class PhotoUtils {
    /**
     * Request codes 101 to 104 pass through the host activity, so they must not clash with its own
     * codes.
     */
    private static final int REQUEST_TAKE_PHOTO = 101;
    private static final int REQUEST_SELECT_PHOTO = 102;
    private static final int REQUEST_TAKE_VIDEO = 103;
    private static final int REQUEST_SELECT_VIDEO = 104;

    private final Activity activity;
    private final PhotoSelectListener listener;
    private String authorities;
    private File outputFile;
    private Uri outputUri;

    /**
     * @param crop 是否裁剪；本应用不裁剪，唯一调用处传 false
     */
    public PhotoUtils(Activity activity, PhotoSelectListener listener, boolean crop) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Must be set to the manifest FileProvider authority before takePhoto or takeVideo, or
     * getUriForFile fails.
     */
    public void setAuthorities(String authorities) {
        this.authorities = authorities;
    }

    public void takePhoto() {
        capture(MediaStore.ACTION_IMAGE_CAPTURE, ".jpg", REQUEST_TAKE_PHOTO);
    }

    public void takeVideo() {
        capture(MediaStore.ACTION_VIDEO_CAPTURE, ".mp4", REQUEST_TAKE_VIDEO);
    }

    public void selectPhoto() {
        pick(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*", REQUEST_SELECT_PHOTO);
    }

    public void selectVideo() {
        pick(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*", REQUEST_SELECT_VIDEO);
    }

    private void capture(String action, String suffix, int requestCode) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Only the latest capture's file is kept; starting another capture before the result
        // arrives replaces it.
        outputFile = new File(dir, System.currentTimeMillis() + suffix);
        outputUri = FileProvider.getUriForFile(activity, authorities, outputFile);
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // The grant flags let the camera app write into the provider Uri and read it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    private void pick(Uri collection, String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(collection, type);
        activity.startActivityForResult(intent, requestCode);
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results and unknown request codes are ignored, so the listener is
        // not called.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO || requestCode == REQUEST_TAKE_VIDEO) {
            listener.onFinish(outputFile, outputUri);
        } else if (requestCode == REQUEST_SELECT_PHOTO || requestCode == REQUEST_SELECT_VIDEO) {
            // For picks, a missing Uri or an unresolvable path gives a null File, while the Uri,
            // if any, is still passed.
            Uri uri = data == null ? null : data.getData();
            String path = uri == null ? null : FileUtil.getPath(activity, uri);
            listener.onFinish(path == null ? null : new File(path), uri);
        }
    }

    public interface PhotoSelectListener {
        void onFinish(File outputFile, Uri outputUri);
    }
}
