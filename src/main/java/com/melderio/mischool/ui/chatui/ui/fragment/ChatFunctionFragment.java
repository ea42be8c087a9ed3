/*
 * Runs the chat panel of attachment buttons: gallery image, camera photo, video recording and any
 * file. Each button checks permission through PermissionUtils using codes 6 to 8, or starts an
 * activity for a result with codes 2 to 5. Denied permissions are first requested, and
 * onPermissionsGranted picks up the same action once the grant arrives. onActivityResult turns
 * each result into a file path and hands it to the FunctionCallback set with setCallback, which
 * must be in place before results come back. photoPath and photoUri are state shared between
 * takePhoto and the camera result.
 */
package com.melderio.mischool.ui.chatui.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseFragment;
import com.melderio.mischool.school.ui.RecordVideoActivity;
import com.melderio.mischool.ui.chatui.util.ChatTimeUtil;
import com.melderio.mischool.ui.chatui.util.LogUtils;
import com.melderio.mischool.util.FileUtil;
import com.melderio.mischool.util.PermissionUtils;

import java.io.File;
import java.util.List;

public class ChatFunctionFragment extends BaseFragment implements PermissionUtils.PermissionCallback{

    private FunctionCallback callback;
    private View rootView;
    private TextView galleryButton;
    private TextView cameraButton;
    private TextView videoButton;
    private TextView fileButton;
    /**
     * Refreshed from getActivity on every onCreateView call, even when the cached rootView is
     * reused.
     */
    private Context context;

    public void setCallback(FunctionCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chat_function, container, false);
            galleryButton = (TextView) rootView.findViewById(R.id.chat_function_photo);
            cameraButton = (TextView) rootView.findViewById(R.id.chat_function_photograph);
            videoButton = (TextView) rootView.findViewById(R.id.chat_function_video_camera);
            fileButton = (TextView) rootView.findViewById(R.id.chat_function_file);

            galleryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 7 matches the storage case in onPermissionsGranted, which runs
                    // pickImage after the grant.
                    if (PermissionUtils.hasStoragePermission(getActivity(), 7)){
                        pickImage();
                    }
                }
            });

            cameraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 6 is the camera case in onPermissionsGranted, which calls takePhoto
                    // after the grant.
                    if (PermissionUtils.hasCameraPermission(getActivity(), 6)){
                        takePhoto();
                    }
                }
            });

            videoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Video also uses the camera permission check, with its own code 8 so the
                    // grant resumes recording rather than a photo.
                    if (PermissionUtils.hasCameraPermission(getActivity(), 8)){
                        Intent intent = new Intent(context, RecordVideoActivity.class);
                        // RecordVideoActivity returns the recorded path in the "data" string extra
                        // (see REQUEST_VIDEO).
                        startActivityForResult(intent, REQUEST_VIDEO);
                    }
                }
            });

            fileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking a file goes through no permission check.
                    pickFile();
                }
            });

        }
        return rootView;
    }

    public void takePhoto(){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String fileName = ChatTimeUtil.getTimeString() + ".jpg";
            File file = new File(FileUtil.getImageDirPath(),fileName);
            try {
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                // Kept in a field because the camera result does not carry the path. REQUEST_CAMERA
                // reads it back.
                photoPath = FileUtil.getImageDirPath() + "/" + fileName;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(context, "com.melderio.mischool.fileprovider", file);
                }else {
                    photoUri = Uri.fromFile(file);
                }
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, REQUEST_CAMERA);
            }catch (Exception ex){
                LogUtils.error("takePhoto", ex.toString());
                showToast(context.getResources().getString(R.string.no_sd_path));
            }
        }else {
            showToast(context.getResources().getString(R.string.no_sd_path));
        }
    }

    /**
     * The picker returns a content URI, which REQUEST_IMAGE turns into a path through
     * getPathFromUri.
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Accepts any MIME type. CATEGORY_OPENABLE limits the picker to URIs that can be opened as
     * streams.
     */
    public void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_FILE);
    }

    /**
     * Activity request codes 2 to 5 do not overlap the permission request codes 6 to 8 used with
     * PermissionUtils.
     */
    private final static int REQUEST_CAMERA = 2;
    private final static int REQUEST_IMAGE = 3;
    private final static int REQUEST_VIDEO = 4;
    private final static int REQUEST_FILE = 5;

    private String photoPath;
    private Uri photoUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Any exception thrown by the callback here is swallowed without logging.
                        callback.onImagePicked(photoPath);
                    }catch (Exception e){

                    }
                }else {
                    android.util.Log.d("ChatFunctionFragment", "失败");
                }
                break;
            case REQUEST_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // A missing URI throws and is logged in the catch. A URI with no path
                        // column makes getPathFromUri return null, and that null reaches
                        // onImagePicked.
                        String imagePath = getPathFromUri(data.getData());
                        callback.onImagePicked(imagePath);
                    }catch (Exception e){
                        e.printStackTrace();
                        android.util.Log.d("ChatFunctionFragment",e.getMessage());
                    }

                }else {
                    android.util.Log.d("ChatFunctionFragment", "失败");
                }
                break;
            case REQUEST_VIDEO:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The recorder returns the path in the "data" string extra. The log below
                        // prints the intent's URI, not this path.
                        String videoPath = data.getStringExtra("data");
                        callback.onVideoRecorded(videoPath);
                        LogUtils.debug("ChatFunctionFragment","shooting path =  " + data.getData());
                    }catch (Exception e){
                        LogUtils.debug("ChatFunctionFragment","shootng " + e.toString());
                    }

                } else {
                    LogUtils.debug("ChatFunctionFragment", "fail ");
                }
                break;
            case REQUEST_FILE:
                // resultCode is not checked here. A missing intent or URI skips delivery, and a
                // URI that resolves to no path is dropped instead of being passed on.
                if (data != null && data.getData() != null) {
                    Uri fileUri = data.getData();
                    String filePath = getPathFromUri(fileUri);
                    if (filePath != null) {
                        callback.onFilePicked(filePath);
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to PermissionUtils, which calls back onPermissionsGranted or
        // onPermissionsDenied on this fragment with the same request code.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean allGranted) {
        // Each code resumes the action its button started, so granting after the system prompt
        // needs no second tap.
        switch (requestCode) {
            // camera
            case 6:
                takePhoto();
                break;

            // storage
            case 7:
                pickImage();
                break;

            // video
            case 8:
                startActivityForResult(new Intent(context, RecordVideoActivity.class), REQUEST_VIDEO);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms, boolean allDenied) {
        // All three codes show the same message. Camera codes 6 and 8 share a case, and storage
        // code 7 has its own.
        switch (requestCode) {
            case 6:
            case 8:
                showToast("请同意系统权限后继续");
                break;

            case 7:
                showToast("请同意系统权限后继续");
                break;
        }
    }

    @Override
    protected void initViews() {

    }

    /**
     * Every method receives a local file path built by this fragment or read from the media store.
     * onImagePicked may receive null from the gallery case.
     */
    public interface FunctionCallback {
        void onImagePicked(String path);
        void onVideoRecorded(String path);
        void onFilePicked(String path);
    }

    /**
     * Queries the single MediaStore DATA column for the URI. It returns null when the resolver
     * gives no cursor, the cursor has no rows, or the provider has no such column. The cursor is
     * closed in finally on every path that opened it.
     */
    public String getPathFromUri(Uri uri){
        String path = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index >= 0) {
                    path= cursor.getString(column_index);
                }
            }
        } finally {
            cursor.close();
        }
        return path;
    }
}
