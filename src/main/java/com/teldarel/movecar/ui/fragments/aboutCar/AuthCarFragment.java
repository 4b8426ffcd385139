/*
 * Lets the user register a car by picking a model, a two-part plate prefix, a typed plate number
 * and, in some modes, a photo of a driving licence, then posts them as a form. fromTag decides the
 * mode: it sets which sections show, whether a plate is prefilled, whether the photo is required
 * and where the success dialog leads. The model comes back from CarActivity, and the photo comes
 * from the camera or the gallery, is cropped by UCrop and is kept as a path in protraitPath.
 * post_book validates the fields and doPostData sends them. The reply arrives on the handler,
 * which shows a success or a failure dialog. fromTag and the camera output file are saved across
 * recreation.
 */
package com.teldarel.movecar.ui.fragments.aboutCar;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selvidex.okhttp.RequestParams;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.PlaceShortAdapter;
import com.teldarel.movecar.model.PostBookResult;
import com.teldarel.movecar.support.common.Constants;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.support.lib.LiveViewManager;
import com.teldarel.movecar.support.lib.PdcPreference;
import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.ui.activity.aboutCar.CarActivity;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;
import com.teldarel.movecar.ui.widgt.FancyButton;
import com.teldarel.movecar.ui.widgt.PDCImageView;
import com.teldarel.movecar.utils.KeyboardUtils;
import com.teldarel.movecar.utils.SysTools;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;

public class AuthCarFragment extends BaseFragment {
    @Bind(R.id.tv_mycar_model)
    TextView tvMycarModel;
    @Bind(R.id.tv_car_place)
    TextView tvCarPlace;
    @Bind(R.id.tv_choose_number_str)
    TextView tvChooseNumberStr;
    @Bind(R.id.et_mycar_num)
    EditText etMycarNum;
    @Bind(R.id.iv_drive_book)
    ImageView ivDriveBook;
    @Bind(R.id.iv_take_pic)
    PDCImageView ivTakePic;
    @Bind(R.id.rl_take_pic_drive_book)
    RelativeLayout rlTakePicDriveBook;
    @Bind(R.id.btn_add_drive_book)
    FancyButton btnAddDriveBook;
    @Bind(R.id.ll_add_drive_car)
    LinearLayout ll_add_drive_car;
    @Bind(R.id.btn_return)
    FancyButton btn_return;
    //0表示首页 1表示默认跳转  2表示编辑
    int fromTag;
    /**
     * Plate first-character choices from R.array.p_short, shown in the place grid dialog.
     */
    private String[] items;
    /**
     * Plate second-character choices from R.array.p_str, shown in the city grid dialog.
     */
    private String[] cityItems;
    /**
     * Path of the cropped licence photo. It is set only by handleCropResult and cleared when a new
     * photo pick starts or when the failure dialog is dismissed, so null means no usable photo.
     */
    String protraitPath = null;
    private static final int REQUEST_SELECT_PICTURE = 0x01;
    /**
     * parentId and childId are filled only from CarActivity's result (request 140) and sent as the
     * first two form fields.
     */
    private String parentId;
    private String childId;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "PdcCropImage";

    /**
     * Runs on the Looper of the thread that constructs the fragment and reacts only to what codes
     * 10007 and 10008; any other code is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 10007:
                        // Only an exact match with the expected success text, after trimming,
                        // shows the dialog; any other msg_info is silently dropped.
                        String result = ((PostBookResult) msg.obj).msg_info.toString().trim();
                        if ("申请成功，等待审核".equals(result)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("添加成功，等待审核");
                            builder.setTitle("提示");
                            builder.setPositiveButton("我知道了", (dialog, which) -> {
                                // Mode 0 restarts the main screen, while modes 1 and 2 hand
                                // RESULT_OK back to the activity that started this one.
                                if (fromTag == 0) {
                                    MainActivity.launchMain(getActivity());
                                    getActivity().finish();
                                } else {
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                }

                            });
                            builder.create().show();
                        }
                        break;
                    case 10008:
                        // A string without "|" is shown whole; other failures are logged by the
                        // catch below.
                        String[] tmp = ((String) msg.obj).split("\\|");
                        // Dismissing the failure dialog clears protraitPath, so in mode 1 the user
                        // must pick the photo again before post_book will submit.
                        new AlertDialogWrapper.Builder(getActivity())
                                .setTitle(R.string.prompt)
                                .setMessage(tmp.length > 1 ? tmp[1] : tmp[0])
                                .setNegativeButton(R.string.action_know, (dialog, which) -> protraitPath = null)
                                .show();
                        break;
                }
            } catch (Exception e) {
                Log.e("ee", "handleMessage: ", e);
            }
        }
    };

    /**
     * The mode is stored under "tag". Mode 2 also reads a "carId" string from the same arguments
     * in layoutInit, so a caller passing 2 must add it to the bundle.
     */
    public static AuthCarFragment newInstance(int tag) {
        AuthCarFragment authCarFragment = new AuthCarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        authCarFragment.setArguments(bundle);
        return authCarFragment;
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_authcar;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        KeyboardUtils.hide(getActivity(), getActivity().getCurrentFocus());
        // A fresh start takes the mode from the arguments, defaulting to 0. A restore takes it
        // from saved state, along with mOutputFile, so a camera result that arrives after
        // recreation still knows which file to crop.
        if (savedInstanceSate == null) {
            fromTag = getArguments().getInt("tag", 0);
        } else {
            fromTag = savedInstanceSate.getInt("tag");
            mOutputFile = (File) savedInstanceSate.getSerializable("output");
        }
        items = getResources().getStringArray(R.array.p_short);
        cityItems = getResources().getStringArray(R.array.p_str);
        // Modes 1 and 2 show the add-licence section and hide the return button; mode 0 does the
        // opposite.
        if (fromTag == 1) {
            ll_add_drive_car.setVisibility(View.VISIBLE);
            btn_return.setVisibility(View.GONE);
        } else if (fromTag == 0) {
            ll_add_drive_car.setVisibility(View.GONE);
            btn_return.setVisibility(View.VISIBLE);
        } else if (fromTag == 2) {
            //编辑功能
            ll_add_drive_car.setVisibility(View.VISIBLE);
            btn_return.setVisibility(View.GONE);
            String carNum = getArguments().getString("carId");
            // The plate is split by position and needs at least two characters: "AB12C34" gives
            // place "A", city "B" and number "12C34".
            String place = carNum.substring(0, 1);
            String city = carNum.substring(1, 2);
            String num = carNum.substring(2, carNum.length());
            tvCarPlace.setText(place);
            tvChooseNumberStr.setText(city);
            etMycarNum.setText(num);
        }
        etMycarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uppercases typed text, e.g. "ab1" becomes "AB1". The watcher removes itself
                // around setText so the change does not re-enter afterTextChanged, and the caret
                // index taken before the rewrite is put back. Whitespace-only text is left as is.
                if (s.toString().trim().length() > 0) {
                    etMycarNum.removeTextChangedListener(this);
                    int index = etMycarNum.getSelectionStart();
                    etMycarNum.setText(s.toString().toUpperCase());
                    etMycarNum.setSelection(index);
                    etMycarNum.addTextChangedListener(this);
                }
            }
        });
        // Repaints the return button's border when the theme preference changes; the null check
        // covers a callback arriving after the field was cleared.
        LiveViewManager.registerView(PdcPreference.THEME, this, key -> {
            if (btn_return != null)
                btn_return.setBorderColor(ThemeManager.getThemeColor());
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tag", fromTag);
        // mOutputFile may be null here if no capture was started; it is restored as is in
        // layoutInit.
        outState.putSerializable("output", mOutputFile);
    }

    @OnClick({R.id.btn_add_drive_book, R.id.btn_return, R.id.tv_mycar_model, R.id.tv_car_place, R.id.tv_choose_number_str, R.id.rl_take_pic_drive_book})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_take_pic_drive_book:
                // The old path is dropped before the chooser opens. Item 0 goes to the camera and
                // any other item goes to the gallery.
                protraitPath = null;
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.dialog_choose_pic_title)
                        .items(R.array.take_pics)
                        .itemsCallback((dialog1, view1, which, text) -> {
                            if (which == 0) {
                                startCapture();
                            } else {
                                pickFromGallery();
                            }
                        })
                        .show();
                break;
            case R.id.tv_car_place:
                // The dialog is built first so its custom view's grid can be filled; tapping a
                // cell writes that entry of items into tvCarPlace and closes the dialog.
                final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                        .title(R.string.dialog_move_place)
                        .customView(R.layout.dialog_cusview, true)
                        .build();
                GridView gvPlace = (GridView) dialog.getCustomView().findViewById(R.id.gv_car_p);
                PlaceShortAdapter adapter = new PlaceShortAdapter(getActivity(), items);
                gvPlace.setAdapter(adapter);
                gvPlace.setSelector(android.R.color.transparent);
                gvPlace.setOnItemClickListener((parent, itemView, position, id) -> {
                    tvCarPlace.setText(items[position]);
                    dialog.dismiss();
                });
                dialog.show();
                break;
            case R.id.tv_mycar_model:
                Intent in = new Intent(getActivity(), CarActivity.class);
                // The "pos" extra of 5 is passed to CarActivity, and its answer comes back in
                // onActivityResult under request code 140.
                in.putExtra("pos", 5);
                startActivityForResult(in, 140);
                break;
            case R.id.tv_choose_number_str:
                // Uses the same dialog layout and grid id as the place dialog, but is filled from
                // cityItems and writes into tvChooseNumberStr.
                final MaterialDialog cityDialog = new MaterialDialog.Builder(getActivity())
                        .title(R.string.dialog_move_city)
                        .customView(R.layout.dialog_cusview, true)
                        .build();
                GridView gvCity = (GridView) cityDialog.getCustomView().findViewById(R.id.gv_car_p);
                PlaceShortAdapter placeShortAdapter = new PlaceShortAdapter(getActivity(), cityItems);
                gvCity.setAdapter(placeShortAdapter);
                gvCity.setSelector(android.R.color.transparent);
                gvCity.setOnItemClickListener((parent, itemView, position, id) -> {
                    tvChooseNumberStr.setText(cityItems[position]);
                    cityDialog.dismiss();
                });
                cityDialog.show();
                break;
            case R.id.btn_add_drive_book:
                post_book();
                break;
            case R.id.btn_return:
                MainActivity.launchMain(getActivity());
                getActivity().finish();
                break;
        }
    }

    public void post_book() {
        // The three parts are joined before matching, e.g. "A" + "B" + "12345" gives "AB12345".
        // matches() requires the whole string to fit Constants.car_numer_pa.
        String tmpNum = tvCarPlace.getText().toString() + tvChooseNumberStr.getText().toString() + etMycarNum.getText().toString();
        Matcher matcher_tel = Constants.car_numer_pa.matcher(tmpNum);
        Boolean b_tel = matcher_tel.matches();
        // Checks run in order (model chosen, then plate format, then photo), so only the first
        // problem is reported. The photo is required only in mode 1.
        if (tvMycarModel.getText().length() == 0) {
            Snackbar.make(getActivity().findViewById(android.R.id.content), "请选择车系", Snackbar.LENGTH_SHORT).show();
        } else if (!b_tel) {
            Snackbar.make(getActivity().findViewById(android.R.id.content), "请输入正确的车牌号", Snackbar.LENGTH_SHORT).show();
        } else if (fromTag == 1 && protraitPath == null) {
            Snackbar.make(getActivity().findViewById(android.R.id.content), "请上传行驶证", Snackbar.LENGTH_SHORT).show();
        } else {
            doPostData(tmpNum);
        }
    }

    //提交
    private void doPostData(String number) {
        RequestParams params = new RequestParams();
        // parentId and childId are those last returned by CarActivity and are sent whatever text
        // tvMycarModel shows.
        params.addFormDataPart("chepinpai", parentId);
        params.addFormDataPart("chexinhao", childId);
        params.addFormDataPart("chepaihao", number);
        // The picture part is added only in modes 1 and 2 and only when a cropped path exists, so
        // mode 2 can post without a new photo.
        if ((fromTag == 1 || fromTag == 2) && !TextUtils.isEmpty(protraitPath)) {
            params.addFormDataPart("pic", SysTools.scal(protraitPath));
        }
        // The outcome comes back to handler, which acts on what codes 10007 and 10008.
        HttpUtils_2.getInstance(getActivity()).postAuthCar(params, handler, getActivity());
    }

    private static final int PHOTO_CAPTURE = 17;
    /**
     * The file the camera app writes into. It is set in takePic and read back in onActivityResult,
     * so it must outlive activity recreation.
     */
    private File mOutputFile;

    private void startCapture() {
        /* Ted 权限管理 */
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                takePic();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                Toast.makeText(getActivity(), "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT)
                        .show();
            }

        };
        // After storage access is granted, takePic asks again for write access and the camera, so
        // the user may see two permission rounds.
        new TedPermission(getActivity()).setPermissionListener(permissionlistener).setPermissions(Manifest.permission
                .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).check();
    }

    private void pickFromGallery() {
        String sdcardState = android.os.Environment.getExternalStorageState();
        // The gallery flow runs only while external storage is mounted; otherwise a toast is shown
        // and nothing starts.
        if (android.os.Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            /* Ted 权限管理 */
            PermissionListener permissionlistener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)),
                            REQUEST_SELECT_PICTURE);
                }

                @Override
                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    Toast.makeText(getActivity(), "Permission Denied\n" + deniedPermissions.toString(), Toast
                            .LENGTH_SHORT).show();
                }

            };
            new TedPermission(getActivity()).setPermissionListener(permissionlistener).setPermissions(Manifest
                    .permission.READ_EXTERNAL_STORAGE).check();
        } else {
            Toast.makeText(getActivity(), "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
        }
    }

    private void takePic() {
        String sdcardState = android.os.Environment.getExternalStorageState();
        if (android.os.Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            /* Ted 权限管理 */
            PermissionListener permissionlistener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    File sdDirectory = Environment.getExternalStorageDirectory();
                    String sdPath = sdDirectory.getAbsolutePath();
                    // Each capture gets a new file named from the wall-clock time, e.g.
                    // "1700000000000.tmp", in the external storage root.
                    mOutputFile = new File(sdPath, System.currentTimeMillis() + ".tmp");
                    Uri uri = Uri.fromFile(mOutputFile);
                    Intent newIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    newIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(newIntent, PHOTO_CAPTURE);
                }

                @Override
                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    Toast.makeText(getActivity(), "Permission Denied\n" + deniedPermissions.toString(), Toast
                            .LENGTH_SHORT).show();
                }

            };
            new TedPermission(getActivity()).setPermissionListener(permissionlistener).setPermissions(Manifest
                    .permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).check();
        } else {
            Toast.makeText(getActivity(), "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Model, camera, gallery and crop results are handled only on RESULT_OK. A cancelled pick
        // leaves the previous state, which for a photo pick is a null protraitPath.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 140) {
                parentId = data.getStringExtra("upid");
                childId = data.getStringExtra("id");
                tvMycarModel.setText(data.getStringExtra("choose_car"));
            } else if (requestCode == PHOTO_CAPTURE) {
                Uri imageCaptureUri = Uri.fromFile(mOutputFile);
                if (imageCaptureUri != null) {
                    startCropActivity(Uri.fromFile(mOutputFile));
                } else {
                    Toast.makeText(getActivity(), R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == REQUEST_SELECT_PICTURE) {
                final Uri selectedUri = data.getData();
                if (selectedUri != null) {
                    startCropActivity(data.getData());
                } else {
                    Toast.makeText(getActivity(), R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        }
        // UCrop reports failure with its own result code rather than RESULT_OK, so it is checked
        // separately.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            // This path inside the cache directory is what post_book checks and what doPostData
            // uploads.
            protraitPath = resultUri.getPath();
            ivDriveBook.setImageURI(resultUri);
        } else {
            Toast.makeText(getActivity(), R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            // A crop error is only logged; protraitPath stays null and the user sees no message.
            Log.e("ee", "handleCropError: ", cropError);
        }
    }

    private void startCropActivity(@NonNull Uri uri) {
        // The name is the prefix plus the thread's time in milliseconds plus ".jpg", e.g.
        // "PdcCropImage1234.jpg", written in the app cache directory.
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME + SystemClock.currentThreadTimeMillis();

        destinationFileName += ".jpg";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getActivity().getCacheDir(), destinationFileName)));

        uCrop = advancedConfig(uCrop);

        // Passing this fragment makes the crop result arrive in this onActivityResult under
        // UCrop.REQUEST_CROP.
        uCrop.start(getActivity(), this);
    }

    /**
     * Sometimes you want to adjust more options, it's done via {@link com.yalantis.ucrop.UCrop.Options} class.
     *
     * @param uCrop - ucrop builder instance
     * @return - ucrop builder instance
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        // The output is JPEG at quality 90, the bottom controls stay visible, and free-style
        // cropping lets the user drag the crop frame to any aspect ratio.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);
        return uCrop.withOptions(options);
    }
}
