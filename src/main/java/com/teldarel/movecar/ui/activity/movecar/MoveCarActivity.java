/*
 * Lets the user send a move-your-car request: a plate built from two grid-picked prefixes and a
 * typed tail, an optional message that can be picked from preset texts in a popup, and an optional
 * cropped photo. init restores the camera output file, loads the two prefix arrays, asks the
 * server for the ranking count and builds the popup. A photo goes from btn_choose_pic to the
 * camera or the gallery, then through onActivityResult into a UCrop crop, and handleCropResult
 * stores its path in protraitPath. postMoveCar checks the plate and posts the form through
 * HttpUtils_2. Every server reply comes back to handler, keyed by msg.what.
 */
package com.teldarel.movecar.ui.activity.movecar;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.OptionsAdapter;
import com.teldarel.movecar.adapter.PlaceShortAdapter;
import com.teldarel.movecar.app.PdcApplication;
import com.teldarel.movecar.model.MoveCarRankInfo;
import com.teldarel.movecar.model.MoveCarShareInfo;
import com.teldarel.movecar.support.common.Constants;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.ui.activity.base.BaseActivity;
import com.teldarel.movecar.ui.activity.findMaster.FindMasterActivity;
import com.teldarel.movecar.ui.widgt.CroutonUtil;
import com.teldarel.movecar.ui.widgt.FancyButton;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;

public class MoveCarActivity extends BaseActivity {

    @Bind(R.id.tv_choose_car_place)
    TextView tvChooseCarPlace;

    @Bind(R.id.tv_choose_car_city)
    TextView tvChooseCarCity;

    @Bind(R.id.et_car_last_number)
    EditText etCarLastNumber;

    @Bind(R.id.et_move_car_extra)
    EditText etMoveCarExtra;

    @Bind(R.id.btn_select)
    ImageView btnSelect;

    @Bind(R.id.iv_move_car_pic)
    ImageView ivMoveCarPic;

    @Bind(R.id.iv_delete_movecar_pic)
    ImageView ivDeleteMovecarPic;

    @Bind(R.id.btn_choose_pic)
    ImageView btnChoosePic;

    @Bind(R.id.tv_move_car_ranking)
    TextView tvMoveCarRanking;

    /**
     * Labels for the first plate-prefix picker, loaded in init; the grid position a user taps
     * indexes straight into this array.
     */
    private String[] items;
    /**
     * Labels for the second plate-prefix picker, used in the same way as items.
     */
    private String[] cityItems;

    @Bind(R.id.rl_parent)
    RelativeLayout rl_parent;

    /**
     * Built once in initPopuWindow and then only shown or dismissed; it holds the list of preset
     * messages.
     */
    private PopupWindow selectPopupWindow = null;
    /**
     * Preset messages shared by optionsAdapter and the item-click lambda, so the tapped position
     * picks the same string that the list shows.
     */
    private ArrayList<String> datas = new ArrayList<String>();
    private OptionsAdapter optionsAdapter = null;
    private ListView listView = null;

    /**
     * Request code for the camera intent; it must differ from REQUEST_SELECT_PICTURE and
     * UCrop.REQUEST_CROP so that onActivityResult can tell the results apart.
     */
    private static final int PHOTO_CAPTURE = 17;

    /**
     * Prefix of the cropped file name; startCropActivity appends a time value and ".jpg".
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "PdcCropImage";

    /**
     * Path of the cropped image uploaded as pic0; null means no photo is sent. It is cleared by
     * the delete button, by choosing a new photo and when the user acknowledges a 10920 error.
     */
    String protraitPath = null;
    private static final int REQUEST_SELECT_PICTURE = 0x01;
    /**
     * File the camera app writes into; onActivityResult needs it after the camera returns, so it
     * is saved across activity recreation.
     */
    private File mOutputFile;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_move_car;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The "output" key must match the one read back in init, or a photo taken while the
        // activity was recreated is lost.
        outState.putSerializable("output", mOutputFile);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A bundle exists only when the activity is being recreated, so the file is restored only
        // in that case.
        if (savedInstanceState != null) {
            mOutputFile = (File) savedInstanceState.getSerializable("output");
        }
        hideSoftKeyboard(etCarLastNumber);
        setTitle("免费挪车");
        showBackButton(true);
        items = getResources().getStringArray(R.array.p_short);
        cityItems = getResources().getStringArray(R.array.p_str);
        // The ranking reply arrives on handler as message 10000 and fills tvMoveCarRanking.
        HttpUtils_2.getInstance(MoveCarActivity.this).DoGetRanking(handler);

        initPopuWindow();
        // Upper-cases the typed plate tail as the user types, so "ab1" becomes "AB1" before it is
        // checked against the plate pattern.
        etCarLastNumber.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is empty or only whitespace is left as it is.
                if (s.toString().trim().length() > 0) {
                    // setText would fire afterTextChanged again and recurse without end, so the
                    // watcher detaches itself for the rewrite and attaches again afterwards.
                    etCarLastNumber.removeTextChangedListener(this);
                    // setText moves the cursor, so its position is saved and restored; with "ab|c"
                    // upper-cased, the cursor stays at index 2 in "ABC".
                    int index = etCarLastNumber.getSelectionStart();
                    etCarLastNumber.setText(s.toString().toUpperCase());
                    etCarLastNumber.setSelection(index);
                    etCarLastNumber.addTextChangedListener(this);
                }
            }

        });
    }

    /**
     * datas is cleared first, so calling this again refills the three presets instead of adding
     * copies. Dismissing the popup in any way sets the arrow icon on btnSelect back to down.
     */
    private void initPopuWindow() {
        datas.clear();
        datas.add("美女,你的车挡道了,过来挪一下,谢谢!");
        datas.add("帅哥,你的车挡道了,过来挪一下,谢谢!");
        datas.add("亲,你的车挡道了,过来挪一下,谢谢!");
        View loginwindow = this.getLayoutInflater().inflate(
                R.layout.options, null);
        // Passing true makes the popup focusable, so it takes key and touch input while shown.
        selectPopupWindow = new PopupWindow(loginwindow,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        selectPopupWindow.setOutsideTouchable(true);
        listView = (ListView) loginwindow.findViewById(R.id.list);
        optionsAdapter = new OptionsAdapter(MoveCarActivity.this, datas);
        listView.setAdapter(optionsAdapter);
        // The chosen preset is copied into etMoveCarExtra, where the user can still edit it before
        // sending.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            etMoveCarExtra.setText(datas.get(position));
            selectPopupWindow.dismiss();
        });
        selectPopupWindow.setOnDismissListener(() -> {
            btnSelect.setImageResource(R.mipmap.common_navigation_down);
        });
        // On older platform versions a popup needs a background for setOutsideTouchable to dismiss
        // it on an outside tap.
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // onPrepareOptionsMenu runs each time the menu is shown; clearing first stops the send
        // item from being added again on each call.
        menu.clear();
        inflater.inflate(R.menu.menu_send, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the save item sends the request; every item is still passed to super.
        if (item.getItemId() == R.id.save) {
            postMoveCar();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Joins the two picked prefixes and the typed tail, for example "A" + "B" + "12345" into
     * "AB12345". The whole string must match Constants.car_numer_pa, because matches() tests the
     * full text and not a substring. A plate that does not match only shows a crouton and sends
     * nothing.
     */
    private void postMoveCar() {
        String str_car_num = tvChooseCarPlace.getText().toString() + tvChooseCarCity.getText().toString() + etCarLastNumber.getText().toString();
        Matcher matcher_tel = Constants.car_numer_pa.matcher(str_car_num);
        Boolean b_tel = matcher_tel.matches();
        if (!b_tel) {
            CroutonUtil.showCustomViewCrouton(MoveCarActivity.this, "请输入正确的车牌号");
        } else {
            RequestParams params = new RequestParams();
            // The joined plate is sent as the tonickname field.
            params.addFormDataPart("tonickname", str_car_num);
            params.addFormDataPart("isverifychepai", "1");
            // The message is sent only when it holds more than whitespace, and it is sent
            // untrimmed.
            if (etMoveCarExtra.getText().toString().trim().length() != 0)
                params.addFormDataPart("content", etMoveCarExtra.getText().toString());
            // The photo part is added only after a crop has succeeded and has not been cleared
            // since.
            if (!TextUtils.isEmpty(protraitPath))
                params.addFormDataPart("pic0", new File(protraitPath));
            // Location comes from fields held by the application object, turned into strings by
            // concatenation.
            params.addFormDataPart("lat", "" + PdcApplication.getInstance().mLat);
            params.addFormDataPart("lng", "" + PdcApplication.getInstance().mLong);
            params.addFormDataPart("fromdevice", android.os.Build.MODEL);
            params.addFormDataPart("appversion", "1");
            // The reply reaches handler as message 10007 on success or 10008 with a "code|message"
            // string.
            HttpUtils_2.getInstance(MoveCarActivity.this).DoMoveCar(params, handler, this);
        }


    }

    /**
     * One handler for every bound click, picked by view ID; the rl_parent ID has no case and so
     * does nothing.
     */
    @OnClick({R.id.tv_choose_car_place, R.id.tv_choose_car_city, R.id.btn_select, R.id.iv_delete_movecar_pic, R.id.btn_choose_pic, R.id.rl_parent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_car_place:
                // Both prefix pickers inflate the same dialog_cusview layout, so both find their
                // grid under gv_car_p.
                MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .title(R.string.dialog_move_place).customView(R.layout.dialog_cusview, true).build();
                GridView gvPlace = (GridView) dialog.getCustomView().findViewById(R.id.gv_car_p);
                PlaceShortAdapter adapter = new PlaceShortAdapter(MoveCarActivity.this, items);
                gvPlace.setAdapter(adapter);
                gvPlace.setSelector(android.R.color.transparent);
                gvPlace.setOnItemClickListener(
                        (adapterView, view12, i, l) -> {
                            // The grid position indexes the same array the adapter was built from,
                            // so the shown label is the one written into the field.
                            tvChooseCarPlace.setText(items[i]);
                            dialog.dismiss();
                        }
                );
                dialog.show();
                break;
            case R.id.tv_choose_car_city:
                MaterialDialog cityDialog = new MaterialDialog.Builder(this)
                        .title(R.string.dialog_move_city).customView(R.layout.dialog_cusview, true).build();
                GridView gvCity = (GridView) cityDialog.getCustomView().findViewById(R.id.gv_car_p);
                PlaceShortAdapter placeShortAdapter = new PlaceShortAdapter(this, cityItems);
                gvCity.setAdapter(placeShortAdapter);
                gvCity.setSelector(android.R.color.transparent);
                gvCity.setOnItemClickListener(
                        (adapterView, view1, i, l) -> {
                            tvChooseCarCity.setText(cityItems[i]);
                            cityDialog.dismiss();
                        }
                );
                cityDialog.show();
                break;
            case R.id.btn_select:
                popupWindwShowing();
                break;
            case R.id.iv_delete_movecar_pic:
                // Removing the photo clears the upload path, puts back the placeholder image and
                // swaps the delete button back to the choose button.
                protraitPath = null;
                Bitmap bit = BitmapFactory.decodeResource(this.getResources(), R.mipmap.bg_move_var);
                ivMoveCarPic.setImageBitmap(bit);
                btnChoosePic.setVisibility(View.VISIBLE);
                ivDeleteMovecarPic.setVisibility(View.GONE);
                break;
            case R.id.btn_choose_pic:
                // The path is cleared before the new choice, so no photo is sent unless the new
                // capture or pick also finishes its crop.
                protraitPath = null;
                new MaterialDialog.Builder(this).
                        title(R.string.dialog_choose_pic_title).
                        items(R.array.take_pics).
                        itemsCallback((dialogx, view1, which, text) -> {
                            // Position 0 of R.array.take_pics starts the camera; any other
                            // position opens the gallery.
                            if (which == 0) {
                                startCapture();
                            } else {
                                pickFromGallery();
                            }
                        }).show();
            // The btn_choose_pic case has no break and continues into here, where it only breaks.
            default:
                break;
        }
    }

    /**
     * Asks for storage read and write first; takePic then asks for write storage and the camera,
     * so taking a photo can show two permission rounds.
     */
    private void startCapture() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                takePic();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                Toast.makeText(MoveCarActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }

        };

        new TedPermission(this)
                .setPermissionListener(permissionlistener)
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }


    /**
     * Shows the presets just below rl_parent, moved up by 3 pixels so it overlaps the row, and
     * points the arrow up until the popup is dismissed.
     */
    public void popupWindwShowing() {
        btnSelect.setImageResource(R.mipmap.common_navigation_up);
        selectPopupWindow.showAsDropDown(rl_parent, 0, -3);
    }

    /**
     * Only works while external storage is mounted; otherwise it shows a toast and launches
     * nothing.
     */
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
                    Toast.makeText(MoveCarActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                }
            };
            new TedPermission(this)
                    .setPermissionListener(permissionlistener)
                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .check();
        } else {
            Toast.makeText(this, "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera, gallery and crop results are used only on RESULT_OK; a cancelled step just
        // returns.
        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTO_CAPTURE) {
                // mOutputFile must have been set by takePic or restored from the saved state
                // before the camera result arrives.
                Uri imageUri = Uri.fromFile(mOutputFile);
                if (imageUri != null) {
                    startCropActivity(Uri.fromFile(mOutputFile));
                } else {
                    Toast.makeText(MoveCarActivity.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == REQUEST_SELECT_PICTURE) {

                // The gallery puts the chosen image's Uri in the result intent's data.
                final Uri selectedUri = data.getData();
                if (selectedUri != null) {
                    startCropActivity(data.getData());
                } else {
                    Toast.makeText(MoveCarActivity.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // A successful crop carries its output Uri in the result intent.
                handleCropResult(data);
            }
        }
        // UCrop reports a failure with its own result code, so this check sits outside the
        // RESULT_OK branch.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }


    /**
     * Only works while external storage is mounted; otherwise it shows a toast.
     */
    private void takePic() {
        String sdcardState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            PermissionListener permissionlistener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // The camera app writes the full image into this file through EXTRA_OUTPUT,
                    // named from the current time in milliseconds with a ".tmp" suffix, in the
                    // external storage root.
                    mOutputFile = new File(sdPath, System.currentTimeMillis() + ".tmp");
                    Uri uri = Uri.fromFile(mOutputFile);
                    Intent newIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    newIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(newIntent, PHOTO_CAPTURE);
                }

                @Override
                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    Toast.makeText(MoveCarActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                }
            };

            new TedPermission(this)
                    .setPermissionListener(permissionlistener)
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .check();
        } else {
            Toast.makeText(this, "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The output is a file Uri in the cache directory, so getPath gives a path that postMoveCar
     * can wrap in a File; the buttons swap so that only delete is shown.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            protraitPath = resultUri.getPath();
            ivMoveCarPic.setImageURI(resultUri);
            ivDeleteMovecarPic.setVisibility(View.VISIBLE);
            btnChoosePic.setVisibility(View.GONE);
        } else {
            Toast.makeText(MoveCarActivity.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * A crop error is only logged; the screen and protraitPath stay as they were.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("ee", "handleCropError: ", cropError);
        }
    }

    /**
     * Starts cropping the given image into a new JPEG file in the cache directory.
     *
     * @param uri Uri of the image to crop
     */
    private void startCropActivity(@NonNull Uri uri) {
        // The name becomes "PdcCropImage", then the running thread's CPU time in milliseconds,
        // then ".jpg"; a value of 1234 gives "PdcCropImage1234.jpg". This time counts only the
        // thread's own run time and is not wall-clock time.
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME;
        destinationFileName += SystemClock.currentThreadTimeMillis();

        destinationFileName += ".jpg";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));

        advancedConfig(uCrop).start(MoveCarActivity.this);
    }

    /**
     * Sometimes you want to adjust more options, it's done via {@link com.yalantis.ucrop.UCrop.Options} class.
     *
     * @param uCrop - ucrop builder instance
     * @return - ucrop builder instance
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        // The crop is saved as JPEG at quality 90, with the bottom controls shown and free-style
        // cropping enabled, so the user can resize the crop frame without a fixed ratio.
        UCrop.Options options = new UCrop.Options();

        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(90);

        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);
        return uCrop.withOptions(options);
    }

    /**
     * The handler is created with the activity on the main thread, so replies are handled on that
     * thread and may update views directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // Any exception while handling a reply, such as an error string with no "|" so that
            // tmp[1] is out of range, is caught here and that reply is dropped.
            try {
                switch (msg.what) {
                    // ranking loaded
                    case 10000:
                        MoveCarRankInfo moveCarRankInfo = (MoveCarRankInfo) msg.obj;
                        // The count is placed between two grey spans and shown in blue; a count of
                        // 42 shows 42 in blue.
                        tvMoveCarRanking.setText(Html.fromHtml("<font  color=\"#cccccc\">平台已完成</font><font color=\"#3d99fe\">" + moveCarRankInfo.movecarcount +
                                "</font><font color=\"#cccccc\">次挪车使命</font>"));

                        break;
                    // move-car request sent
                    case 10007:

                        MoveCarShareInfo info = (MoveCarShareInfo) msg.obj;

                        // The plate is rebuilt from the fields as they are now and stored under
                        // "moveCarNum" in the shared preferences helper.
                        String str_car_num = tvChooseCarPlace.getText().toString() + tvChooseCarCity.getText().toString() + etCarLastNumber.getText().toString();
                        PdcSpHelper.putString("moveCarNum", str_car_num);

                        // The dialog cannot be cancelled by back or by an outside tap, so the
                        // screen is left only through one of its two buttons.
                        MaterialDialog dialog = new MaterialDialog.Builder(MoveCarActivity.this)
                                .customView(R.layout.dialog_move_car_cusview, true)
                                .cancelable(false)
                                .canceledOnTouchOutside(false).build();
                        dialog.setCanceledOnTouchOutside(false);
                        TextView resultInfo = (TextView) dialog.getCustomView().findViewById(R.id.tv_result_info);
                        resultInfo.setText(info.msg);
                        FancyButton btn_cancle_share = (FancyButton) dialog.getCustomView().findViewById(R.id.btn_cancle_share);
                        FancyButton btn_sure_share = (FancyButton) dialog.getCustomView().findViewById(R.id.btn_sure_share);
                        // Both buttons broadcast com.teldarel.ACTION_REFRESH_HOME and finish this
                        // screen. Confirm also opens FindMasterActivity with 1.
                        btn_cancle_share.setOnClickListener(v -> {
                            Intent intent = new Intent("com.teldarel.ACTION_REFRESH_HOME");
                            sendBroadcast(intent);
                            dialog.dismiss();

                            MoveCarActivity.this.finish();

                        });

                        btn_sure_share.setOnClickListener(v -> {
                            dialog.dismiss();
                            Intent brod = new Intent("com.teldarel.ACTION_REFRESH_HOME");
                            sendBroadcast(brod);
                            Intent intent = new Intent(getContext(), FindMasterActivity.class).putExtra("fromPos", 1);
                            FindMasterActivity.newsInstance(MoveCarActivity.this, 1);
                            MoveCarActivity.this.finish();

                        });
                        dialog.show();
                        break;
                    // error reply in the form "code|message"
                    case 10008:
                        // "|" is escaped because split takes a regex; "10920|text" gives tmp[0]
                        // "10920" and tmp[1] "text".
                        String[] tmp = ((String) msg.obj).split("\\|");
                        // Code 10920 shows a modal prompt, and acknowledging it clears
                        // protraitPath so the photo is not sent again; any other code shows tmp[1]
                        // as a crouton.
                        if ("10920".equals(tmp[0])) {
                            new AlertDialogWrapper.Builder(MoveCarActivity.this)
                                    .setTitle(R.string.prompt)
                                    .setMessage(tmp[1])
                                    .setNegativeButton(R.string.action_know, (dialog1, which) -> {
                                        protraitPath = null;
                                    }).show();
                        } else
                            CroutonUtil.showCustomViewCrouton(MoveCarActivity.this, tmp[1]);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    };


}
