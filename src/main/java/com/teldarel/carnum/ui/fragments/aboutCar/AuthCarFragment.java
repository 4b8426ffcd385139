/*
 * Collects a car model, a plate built from two picked parts plus typed text, and an optional
 * cropped photo, then posts them as a form. The model comes back from CarActivity through
 * onActivityResult; the photo passes a permission check, the camera or gallery, then a uCrop step
 * whose output path lands in protraitPath. post_book validates the inputs and hands the form to
 * HttpUtils_2, which answers through handler with message code 10007 or 10008. fromTag, read from
 * arguments or saved state, decides which sections show, whether the photo is mandatory and where
 * the user goes after success.
 */
package com.teldarel.carnum.ui.fragments.aboutCar;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import com.teldarel.carnum.MainActivity;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.PlaceShortAdapter;
import com.teldarel.carnum.model.PostBookResult;
import com.teldarel.carnum.support.common.Constants;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.support.lib.LiveViewManager;
import com.teldarel.carnum.support.lib.PdcPreference;
import com.teldarel.carnum.support.theme.ThemeManager;
import com.teldarel.carnum.ui.activity.aboutCar.CarActivity;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;
import com.teldarel.carnum.ui.widgt.FancyButton;
import com.teldarel.carnum.ui.widgt.PDCImageView;
import com.teldarel.carnum.utils.KeyboardUtils;
import com.teldarel.carnum.utils.SysTools;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;

public class AuthCarFragment extends BaseFragment {
    /**
     * Filled from the "upid" extra when the model picker returns, with childId from "id"; both
     * stay null until a model is chosen.
     */
    private String parentId;
    private String childId;
    /**
     * Choices for the first plate part from R.array.p_short; cityItems holds the second part's
     * choices from R.array.p_str. Both are loaded in layoutInit.
     */
    private String[] items;
    private String[] cityItems;
    /**
     * Mode flag: 0 shows only the return button, 1 and 2 show the add section, and 2 also prefills
     * the plate from a "carId" argument.
     */
    int fromTag;
    private static final int REQUEST_SELECT_PICTURE = 1;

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

    /**
     * Only "tag" is put into the arguments, so mode 2 needs a "carId" string argument added
     * elsewhere before layoutInit runs.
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
        // A fresh start reads the mode from arguments; after recreation both the mode and the
        // pending camera file path come from saved state, which onSaveInstanceState writes.
        if (savedInstanceSate == null) {
            fromTag = getArguments().getInt("tag", 0);
        } else {
            fromTag = savedInstanceSate.getInt("tag");
            String outputPath = savedInstanceSate.getString("output_file");
            if (outputPath != null) {
                mOutputFile = new File(outputPath);
            }
        }
        items = getResources().getStringArray(R.array.p_short);
        cityItems = getResources().getStringArray(R.array.p_str);
        // A tag outside 0 to 2 matches no branch and leaves both views at their layout visibility.
        if (fromTag == 1) {
            ll_add_drive_car.setVisibility(View.VISIBLE);
            btn_return.setVisibility(View.GONE);
        } else if (fromTag == 0) {
            ll_add_drive_car.setVisibility(View.GONE);
            btn_return.setVisibility(View.VISIBLE);
        } else if (fromTag == 2) {
            ll_add_drive_car.setVisibility(View.VISIBLE);
            btn_return.setVisibility(View.GONE);
            // carId must hold at least two characters; for "ABCDE" the place view gets "A", the
            // second part gets "B" and the text field gets "CDE".
            String carNum = getArguments().getString("carId");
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
                if (s.toString().trim().length() > 0) {
                    // setText would fire afterTextChanged again, so the watcher detaches itself
                    // first to avoid endless recursion, then reattaches.
                    etMycarNum.removeTextChangedListener(this);
                    // Uppercasing keeps the length, so the cursor index saved before setText is
                    // still valid afterwards and the caret does not jump to the start.
                    int index = etMycarNum.getSelectionStart();
                    etMycarNum.setText(s.toString().toUpperCase());
                    etMycarNum.setSelection(index);
                    etMycarNum.addTextChangedListener(this);
                }
            }
        });
        //主题变化时刷新返回按钮的边框颜色
        LiveViewManager.registerView(PdcPreference.THEME, this, key -> {
            // The view may already be unbound when a theme change arrives, so the null check keeps
            // the callback from failing.
            if (btn_return != null) {
                btn_return.setBorderColor(ThemeManager.getThemeColor());
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the camera file path matters because the fragment can be recreated while the
        // camera app is open, and onActivityResult needs that file to start cropping.
        outState.putInt("tag", fromTag);
        if (mOutputFile != null) {
            outState.putString("output_file", mOutputFile.getAbsolutePath());
        }
    }

    @OnClick({R.id.tv_mycar_model, R.id.tv_car_place, R.id.tv_choose_number_str, R.id.btn_add_drive_book, R.id.rl_take_pic_drive_book, R.id.btn_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_take_pic_drive_book:
                // Clearing the path first means a cancelled or failed pick leaves no photo, so
                // post_book rejects mode 1 until a new crop succeeds.
                protraitPath = null;
                new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                        .title(R.string.dialog_choose_pic_title)
                        .items(R.array.take_pics)
                        .itemsCallback((materialDialog, view1, i, charSequence) -> {
                            // Item 0 of R.array.take_pics starts the camera path; any other index
                            // opens the gallery.
                            if (i == 0) {
                                startCapture();
                            } else {
                                pickFromGallery();
                            }
                        })
                        .show();

                break;

            case R.id.tv_car_place:
                // The dialog is built rather than shown so its custom GridView can be filled
                // before display; picking a cell copies that entry into the view and closes the
                // dialog.
                MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).title(R.string.dialog_move_place).customView(R.layout.dialog_cusview, true).build();
                GridView gvPlace = (GridView) dialog.getCustomView().findViewById(R.id.gv_car_p);
                PlaceShortAdapter adapter = new PlaceShortAdapter(getActivity(), items);
                gvPlace.setAdapter(adapter);
                gvPlace.setSelector(android.R.color.transparent);
                gvPlace.setOnItemClickListener((parent, view1, position, id) -> {
                    tvCarPlace.setText(items[position]);
                    dialog.dismiss();
                });

                dialog.show();
                break;
            case R.id.tv_mycar_model:
                // Request code 140 is what onActivityResult matches to read the chosen model's ids
                // and label.
                Intent in = new Intent(getActivity(), CarActivity.class);
                in.putExtra("pos", 5);
                startActivityForResult(in, 140);
                break;
            case R.id.tv_choose_number_str:
                MaterialDialog cityDialog = new MaterialDialog.Builder(getActivity()).title(R.string.dialog_move_city).customView(R.layout.dialog_cusview, true).build();
                GridView gvCity = (GridView) cityDialog.getCustomView().findViewById(R.id.gv_car_p);
                PlaceShortAdapter placeShortAdapter = new PlaceShortAdapter(getActivity(), cityItems);
                gvCity.setAdapter(placeShortAdapter);
                gvCity.setSelector(android.R.color.transparent);
                gvCity.setOnItemClickListener((parent, view1, position, id) -> {
                    tvChooseNumberStr.setText(cityItems[position]);
                    cityDialog.dismiss();
                });
                cityDialog.show();
                break;

            case R.id.btn_add_drive_book:
                post_book();
                break;

            case R.id.btn_return:
                // Opens the main screen and closes this activity so the user does not return here
                // with Back.
                MainActivity.launchMain(getActivity());
                getActivity().finish();
                break;
        }
    }

    public void post_book() {
        // The plate is checked as one string: picked part, second picked part, then the typed
        // text, e.g. "A" + "B" + "123" gives "AB123".
        String tmpNum = tvCarPlace.getText().toString() + tvChooseNumberStr.getText().toString() + etMycarNum.getText().toString();
        Matcher matcher_tel = Constants.car_numer_pa.matcher(tmpNum);
        Boolean b_tel = matcher_tel.matches();
        // Checks run in a fixed order (model chosen, plate pattern, photo in mode 1) and the first
        // failure shows its snackbar and stops without a request.
        if (tvMycarModel.getText().length() == 0) {
            Snackbar.make(getActivity().findViewById(android.R.id.content), "请选择车系", Snackbar.LENGTH_SHORT).show();
            return;
        }

        if (!b_tel) {
            Snackbar.make(getActivity().findViewById(android.R.id.content), "请输入正确的车牌号", Snackbar.LENGTH_SHORT).show();
            return;
        }

        // Only mode 1 requires a photo; mode 2 sends one if present, and mode 0 never sends it.
        if (fromTag == 1 && protraitPath == null) {
            Snackbar.make(getActivity().findViewById(android.R.id.content), "请上传行驶证", Snackbar.LENGTH_SHORT).show();
            return;
        }

        doPostData(tmpNum);
    }

    private void doPostData(String number) {
        RequestParams params = new RequestParams();
        // The model label is checked non-empty in post_book, and parentId and childId are set
        // together with it from the picker result.
        params.addFormDataPart("chepinpai", parentId);
        params.addFormDataPart("chexinhao", childId);
        params.addFormDataPart("chepaihao", number);
        // SysTools.scal receives the cropped file path, and its result becomes the "pic" part; an
        // empty or null path skips the part.
        if ((fromTag == 1 || fromTag == 2) && !TextUtils.isEmpty(protraitPath)) {
            params.addFormDataPart("pic", SysTools.scal(protraitPath));
        }
        // The reply comes back asynchronously as a message on handler, not as a return value.
        HttpUtils_2.getInstance(getActivity()).postAuthCar(params, handler, getActivity());
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Any exception while handling a message, such as a cast of obj to the wrong type, is
            // caught and ignored with no visible effect.
            try {
                switch (msg.what) {
                    case 10007:
                        // 10007 carries a PostBookResult; the dialog appears only when msg_info
                        // matches the expected text exactly after trimming, otherwise nothing is
                        // shown.
                        if ("申请成功，等待审核".equals(((PostBookResult) msg.obj).msg_info.toString().trim())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("添加成功，等待审核");
                            builder.setTitle("提示");
                            builder.setPositiveButton("我知道了", (dialog, which) -> {
                                if (fromTag == 0) {
                                    MainActivity.launchMain(getActivity());
                                    getActivity().finish();
                                } else {
                                    // -1 equals Activity.RESULT_OK, so in modes 1 and 2 the
                                    // calling activity sees a successful result.
                                    getActivity().setResult(-1);
                                    getActivity().finish();
                                }
                            });
                            builder.create().show();
                        }
                        break;
                    case 10008:
                        // 10008 carries a "|" separated string and the second field is shown; a
                        // string without "|" makes tmp[1] throw, and the catch below swallows it.
                        String[] tmp = ((String) msg.obj).split("\\|");
                        new AlertDialogWrapper.Builder(getActivity())
                                .setTitle(R.string.prompt)
                                .setMessage(tmp[1])
                                .setNegativeButton(R.string.action_know, (dialog, which) -> {
                                    // Dropping the photo path forces a new pick before the next
                                    // submission in mode 1.
                                    protraitPath = null;
                                })
                                .show();

                        break;
                }


            } catch (Exception e) {

            }
        }
    };

    /**
     * Target file for the camera shot; set in takePic, restored from saved state, and read back in
     * onActivityResult.
     */
    private File mOutputFile;
    /**
     * Path of the last successful crop, written only by handleCropResult and cleared on a new pick
     * or a 10008 reply; post_book and doPostData read it.
     */
    String protraitPath = null;
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "PdcCropImage";
    private static final int PHOTO_CAPTURE = 0x11;

    private void startCapture() {
        // Storage permissions are checked here and takePic checks storage and camera again, so the
        // camera opens only after both checks pass.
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
        // Without mounted external storage no permission is asked and only a toast appears.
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

    private void takePic() {
        String sdcardState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            PermissionListener permissionlistener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    String sdPath = Environment.getExternalStorageDirectory()
                            .getAbsolutePath();
                    // A millisecond timestamp names the file on external storage, and its file Uri
                    // is passed as EXTRA_OUTPUT so the camera writes the full image there.
                    mOutputFile = new File(sdPath, System.currentTimeMillis() + ".tmp");

                    Uri uri = Uri.fromFile(mOutputFile);

                    Intent newIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    newIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                    // The photo itself is not in the result Intent; onActivityResult reads it back
                    // from mOutputFile.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used; a cancelled camera, gallery or picker leaves the form
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 140) {
                parentId = data.getStringExtra("upid");
                childId = data.getStringExtra("id");
                tvMycarModel.setText(data.getStringExtra("choose_car"));
            } else if (requestCode == PHOTO_CAPTURE) {
                // Uses the stored file rather than data, because the camera was told where to
                // write.
                Uri uri = Uri.fromFile(mOutputFile);
                if (uri != null) {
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
        // A crop error arrives with its own result code, so it is checked outside the RESULT_OK
        // block.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            // Storing the path here is what lets post_book accept the photo and doPostData send
            // it; the preview updates from the same Uri.
            protraitPath =resultUri.getPath();
            ivDriveBook.setImageURI(resultUri);
        } else {
            Toast.makeText(getActivity(), R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            // The error is only logged; the form keeps whatever photo path it had.
            Log.e("ee", "handleCropError: ", cropError);
        }
    }

    private void startCropActivity(@NonNull Uri uri) {
        // The suffix comes from SystemClock.currentThreadTimeMillis, so each crop gets its own
        // ".jpg" name in the app cache directory.
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME + SystemClock.currentThreadTimeMillis();
        destinationFileName += ".jpg";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getActivity().getCacheDir(), destinationFileName)));
        uCrop = advancedConfig(uCrop);
        // Passing this fragment routes the crop result to this fragment's onActivityResult under
        // UCrop.REQUEST_CROP.
        uCrop.start(getActivity(), this);
    }

    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();

        // Crops are saved as JPEG at quality 90 with the bottom controls shown and a free aspect
        // ratio allowed.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);

        return uCrop.withOptions(options);
    }
}
