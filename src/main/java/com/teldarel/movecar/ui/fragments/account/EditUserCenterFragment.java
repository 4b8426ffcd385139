/*
 * Shows the signed-in user's profile and lets the user edit it. layoutInit fills the avatar,
 * nickname, gender, phone and signature from PdcSpHelper preferences, and onClick opens a dialog
 * or activity for the tapped view. Text edits go through HttpUtils_2.editUserInfo with the shared
 * handler, which writes the server's reply back to preferences and reports success or error. An
 * avatar change runs from a permission check to the camera or gallery, then to onActivityResult, a
 * UCrop crop into the cache directory, and handleCropResult, which uploads the image. mOutputFile
 * survives recreation through onSaveInstanceState and layoutInit, so a camera result can still
 * find its file.
 */
package com.teldarel.movecar.ui.fragments.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvidex.okhttp.RequestParams;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.LoginResultInfo;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.ui.activity.account.AccountActivity;
import com.teldarel.movecar.ui.activity.account.EditPwdAct;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;
import com.teldarel.movecar.ui.widgt.CroutonUtil;
import com.teldarel.movecar.ui.widgt.ShapedImageView;
import com.teldarel.movecar.utils.SysTools;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

public class EditUserCenterFragment extends BaseFragment {

    /**
     * Request code for the gallery chooser opened in pickFromGallery and matched in
     * onActivityResult.
     */
    private static final int REQUEST_SELECT_PICTURE = 0x01;
    /**
     * Prefix for crop output file names; startCropActivity appends a time value and ".jpg".
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "PdcCropImage";
    /**
     * Request code for the camera intent started in takePic and matched in onActivityResult.
     */
    private static final int PHOTO_CAPTURE = 17;

    @Bind(R.id.iv_user_self_img)
    ShapedImageView ivUserSelfImg;
    @Bind(R.id.tv_self_username)
    TextView tvSelfUsername;
    @Bind(R.id.tv_self_phone)
    TextView tvSelfPhone;
    @Bind(R.id.ll_edit_pwd)
    LinearLayout llEditPwd;
    @Bind(R.id.tv_self_gender)
    TextView tvSelfGender;
    @Bind(R.id.tv_self_signure)
    TextView tvSelfSignure;

    /**
     * Cleared when the avatar is tapped and set to the cropped file's path in handleCropResult,
     * which passes it to SysTools.scal for upload.
     */
    private String protraitPath = null;
    /**
     * Target file for the camera photo. It is created in takePic and read back in onActivityResult
     * once the camera returns.
     */
    private File mOutputFile;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app can run long enough for this fragment to be recreated, so the target file
        // is saved here and restored in layoutInit.
        outState.putSerializable("output", mOutputFile);
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_edit_user_center;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        if (savedInstanceSate != null) {
            mOutputFile = (File) savedInstanceSate.getSerializable("output");
        }

        // The avatar URL comes from the "face" preference, and the placeholder is shown while
        // loading or when none is stored.
        Glide.with(getActivity())
                .load(PdcSpHelper.getString("face", null))
                .placeholder(R.mipmap.default_user_face)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivUserSelfImg);

        tvSelfUsername.setText(PdcSpHelper.getString("nick_name", null));

        // Gender codes "1" and "2" are final here: the view stops taking taps once either is
        // stored. The default "0", or any other value, leaves it tappable with a prompt.
        if ("1".equals(PdcSpHelper.getString("gender", "0"))) {
            tvSelfGender.setText("男");
            tvSelfGender.setClickable(false);
        } else if ("2".equals(PdcSpHelper.getString("gender", "0"))) {
            tvSelfGender.setText("女");
            tvSelfGender.setClickable(false);
        } else {
            tvSelfGender.setText("请选择性别");
            tvSelfGender.setClickable(true);
        }

        // With a stored phone number, the number is shown, the change-password row appears and the
        // phone view ignores taps. Without one, the password row is hidden and the phone view
        // shows a red prompt that opens the binding flow.
        if (!TextUtils.isEmpty(PdcSpHelper.getString("phone_num", null))) {
            tvSelfPhone.setText(PdcSpHelper.getString("phone_num", null));
            llEditPwd.setVisibility(View.VISIBLE);
            tvSelfPhone.setClickable(false);
        } else {
            llEditPwd.setVisibility(View.GONE);
            if (TextUtils.isEmpty(PdcSpHelper.getString("phone_num", null))) {
                tvSelfPhone.setTextColor(Color.RED);
                tvSelfPhone.setText("绑定手机号");
                tvSelfPhone.setClickable(true);
            } else {
                tvSelfPhone.setClickable(false);
                tvSelfPhone.setText(PdcSpHelper.getString("phone_num", null));
            }
        }
        // Only a missing preference shows the placeholder text; a stored empty string is shown as
        // is.
        if (PdcSpHelper.getString("signture", null) == null) {
            tvSelfSignure.setText(R.string.profile_des_none);
        } else {
            tvSelfSignure.setText(PdcSpHelper.getString("signture", null));
        }
    }

    /**
     * Each branch changes the on-screen value right away. Preferences are updated only when the
     * handler receives 10007 from editUserInfo.
     */
    @OnClick({R.id.iv_user_self_img, R.id.tv_self_phone, R.id.ll_edit_pwd, R.id.tv_self_gender, R.id.rl_edit_signture, R.id.rl_edit_name})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_self_img:
                //修改用户头像
                protraitPath = null;
                // Dialog item 0 starts the camera path, and any other item starts the gallery
                // path.
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.dialog_choose_pic_title)
                        .items(R.array.take_pics)
                        .itemsCallback((dialog, view, which, text) -> {
                            if (which == 0) {
                                startCapture();
                            } else {
                                pickFromGallery();
                            }

                        })
                        .show();
                break;
            case R.id.rl_edit_name:
                // The nickname must be 1 to 8 characters and is prefilled with the current label.
                // On confirm, the label updates first and the "nickname" form field is sent.
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.dialog_edit_name)
                        .content(R.string.action_edit_name_tips)
                        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                        .inputRange(1, 8)
                        .positiveText(R.string.confirm)
                        .negativeText(R.string.cancel)
                        .input("请填写昵称",tvSelfUsername.getText(), false,
                                (dialog, input) -> {
                                    tvSelfUsername.setText(input.toString());
                                    RequestParams param = new RequestParams();
                                    param.addFormDataPart("nickname", input.toString());
                                    HttpUtils_2.getInstance(getActivity()).editUserInfo(param, handler, getActivity());
                                })
                        .show();
                break;
            case R.id.tv_self_phone:
                //绑定手机号
                Intent intent = new Intent(getActivity(), AccountActivity.class);
                intent.putExtra("pos", 6);
                startActivityForResult(intent, 0x6e);

                break;
            case R.id.ll_edit_pwd:
                //修改密码
                Intent intent2 = new Intent(getContext(), EditPwdAct.class);
                startActivity(intent2);
                break;
            case R.id.tv_self_gender:
                //选择性别
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.action_choose_gender)
                        .items(R.array.gender)
                        .itemsCallbackSingleChoice(1, (dialog, view, which, text) -> {
                            int gender_int;
                            if (which == 0) {
                                gender_int = 1;
                            } else {
                                gender_int = 2;
                            }
                            tvSelfGender.setText(text.toString());
                            RequestParams param = new RequestParams();
                            param.addFormDataPart("gender", gender_int + "");
                            HttpUtils_2.getInstance(getActivity()).editUserInfo(param, handler, getActivity());
                            return true;
                        })
                        .positiveText(R.string.confirm)
                        .show();

                break;
            case R.id.rl_edit_signture:
                //编辑签名
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.dialog_edit_signature)
                        .content(R.string.action_edit_signature_tips)
                        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                        .inputRange(0, 100)
                        .positiveText(R.string.confirm)
                        .negativeText(R.string.cancel)
                        .input("请填写简介", tvSelfSignure.getText(), false,
                                (dialog, input) -> {
                                    tvSelfSignure.setText(input.toString());
                                    RequestParams param = new RequestParams();
                                    param.addFormDataPart("signature", input.toString());
                                    HttpUtils_2.getInstance(getActivity()).editUserInfo(param, handler, getActivity());
                                })
                        .show();
                break;
        }
    }

    /**
     * Asks for read and write storage access, then calls takePic, which runs its own check for
     * write storage and the camera.
     */
    private void startCapture() {
        // Storage permissions are requested before taking a picture
        PermissionListener permissionlistener = new PermissionListener() {

            @Override
            public void onPermissionGranted() {
                takePic();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                Toast.makeText(getActivity(), "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }

        };
        new TedPermission(getActivity())
                .setPermissionListener(permissionlistener)
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();

    }

    private void pickFromGallery() {
        String sdcardState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            PermissionListener permissionlistener = new PermissionListener() {

                @Override
                public void onPermissionGranted() {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), REQUEST_SELECT_PICTURE);
                }

                @Override
                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    Toast.makeText(getActivity(), "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                }

            };
            new TedPermission(getActivity())
                    .setPermissionListener(permissionlistener)
                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .check();
        } else {
            Toast.makeText(getActivity(), "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Success results are sent to a handler by request code. A crop error arrives with
        // UCrop.RESULT_ERROR instead, so it is checked separately below.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PHOTO_CAPTURE) {
                // Needs mOutputFile, which takePic sets or layoutInit restores; the photo was
                // written to that file, so the file is what gets cropped.
                final Uri selectedUri = Uri.fromFile(mOutputFile);
                if (selectedUri != null) {
                    startCropActivity(Uri.fromFile(mOutputFile));
                } else {
                    Toast.makeText(getActivity(), R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == REQUEST_SELECT_PICTURE) {
                // For the gallery path the picked image is the data URI of the returned intent.
                final Uri selectedUri = data.getData();
                if (selectedUri != null) {
                    startCropActivity(data.getData());
                } else {
                    Toast.makeText(getActivity(), R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            } else if (0x6e == requestCode) {

                // Switches the phone row to the bound state: it reloads phone_num, ignores taps,
                // uses grey text and shows the change-password row.
                tvSelfPhone.setText(PdcSpHelper.getString("phone_num", null));
                tvSelfPhone.setClickable(false);
                tvSelfPhone.setTextColor(Color.parseColor("#999999"));
                llEditPwd.setVisibility(View.VISIBLE);
            }
        }
        // Checked for any request code, so a failed crop is logged whatever started it.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    private void takePic() {
        String sdcardState = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            PermissionListener permissionlistener = new PermissionListener() {

                @Override
                public void onPermissionGranted() {
                    // The photo file is named with the current millisecond time plus ".tmp" at the
                    // root of external storage, and the camera writes into it through
                    // EXTRA_OUTPUT.
                    String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    mOutputFile = new File(sdPath, System.currentTimeMillis() + ".tmp");
                    Uri uri = Uri.fromFile(mOutputFile);
                    Intent newIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    newIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(newIntent, PHOTO_CAPTURE);
                }

                @Override
                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    Toast.makeText(getActivity(), "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                }

            };
            new TedPermission(getActivity())
                    .setPermissionListener(permissionlistener)
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .check();
        } else {
            Toast.makeText(getActivity(), "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropResult(@NonNull Intent result) {
        // The output is the destination URI that startCropActivity put in the cache directory.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            // The avatar view shows the crop at once. The "pic" form field is built from
            // SysTools.scal applied to the file path and sent through editUserInfo.
            protraitPath = resultUri.getPath();
            ivUserSelfImg.setImageURI(resultUri);
            RequestParams params = new RequestParams();
            params.addFormDataPart("pic", SysTools.scal(protraitPath));
            HttpUtils_2.getInstance(getActivity()).editUserInfo(params, handler, getActivity());
        } else {
            Toast.makeText(getActivity(), R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropError(@NonNull Intent result) {
        // A crop failure is only logged; nothing is shown to the user.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("ee", "handleCropError: ", cropError);
        }
    }


    /**
     * Receives the replies to every editUserInfo call in this fragment: 10007 carries a
     * LoginResultInfo and 10008 an error String. Any exception raised while handling a message is
     * caught and dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 10007:
                        // All five profile fields are overwritten from the reply, not just the one
                        // edited, so preferences follow the server's copy.
                        LoginResultInfo loginResultInfo = (LoginResultInfo) msg.obj;
                        PdcSpHelper.putString("nick_name", loginResultInfo.nickname);
                        PdcSpHelper.putString("face", loginResultInfo.face);
                        PdcSpHelper.putString("signture", loginResultInfo.signature);
                        PdcSpHelper.putString("role", loginResultInfo.role_type);
                        PdcSpHelper.putString("gender", loginResultInfo.gender);

                        // Broadcasts the refresh action so other screens listening for it can
                        // reload the profile.
                        Intent intent = new Intent("com.teldarel.ACTION_REFRESH_IMG");
                        getActivity().sendBroadcast(intent);

                        CroutonUtil.showSuccessCrouton(getActivity(), "修改成功");
                        break;
                    case 10008:
                        String error = (String) msg.obj;
                        CroutonUtil.showCustomViewCrouton(getActivity(), error);
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

    private void startCropActivity(@NonNull Uri uri) {
        // The name is the prefix plus a time value plus ".jpg"; a value of 1234, for example,
        // gives "PdcCropImage1234.jpg".
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
        destinationFileName += SystemClock.currentThreadTimeMillis();
        destinationFileName += ".jpg";

        // The crop is written to the app cache directory. Starting with this fragment sends the
        // result to its onActivityResult under UCrop.REQUEST_CROP.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getActivity().getCacheDir(), destinationFileName)));
        uCrop = advancedConfig(uCrop);

        uCrop.start(getActivity(), this);

    }

    /**
     * Crops are saved as JPEG at quality 90, with bottom controls shown and free-style cropping
     * on, so the aspect ratio is not fixed.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();

        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);
        return uCrop.withOptions(options);
    }
}
