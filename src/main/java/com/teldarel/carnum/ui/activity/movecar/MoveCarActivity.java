/*
 * A form screen for sending a move-car request. The user builds a plate from a province short
 * name, a city letter and the remaining typed characters, may add a message from a drop-down of
 * canned texts, and may attach a photo. A photo comes from the camera or the gallery after
 * permission checks and always passes through a crop step, whose output path is kept in
 * protraitPath. Choosing the send menu item validates the plate and posts a form through
 * HttpUtils_2 with the shared MoveCarHandler, which also receives the ranking requested in init
 * and reads this activity's package-visible fields.
 */
package com.teldarel.carnum.ui.activity.movecar;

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

import com.afollestad.materialdialogs.MaterialDialog;
import com.selvidex.okhttp.RequestParams;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.OptionsAdapter;
import com.teldarel.carnum.adapter.PlaceShortAdapter;
import com.teldarel.carnum.app.PdcApplication;
import com.teldarel.carnum.support.common.Constants;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.ui.activity.base.BaseActivity;
import com.teldarel.carnum.ui.widgt.CroutonUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;

public class MoveCarActivity extends BaseActivity{
    /**
     * Request codes tell onActivityResult which flow a result belongs to; this one, PHOTO_CAPTURE
     * and UCrop.REQUEST_CROP must stay distinct.
     */
    private static final int REQUEST_SELECT_PICTURE = 0x01;
    /**
     * Prefix of the crop output file name; startCropActivity appends a time value and ".jpg".
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "PdcCropImage";

    @Bind(R.id.tv_choose_car_place)    TextView tvChooseCarPlace;
    @Bind(R.id.tv_choose_car_city)    TextView  tvChooseCarCity;
    @Bind(R.id.et_car_last_number)    EditText  etCarLastNumber;
    @Bind(R.id.et_move_car_extra)    EditText  etMoveCarExtra;
    @Bind(R.id.btn_select)    ImageView btnSelect;
    @Bind(R.id.iv_move_car_pic)    ImageView ivMoveCarPic;
    @Bind(R.id.iv_delete_movecar_pic)    ImageView ivDeleteMovecarPic;
    @Bind(R.id.btn_choose_pic)    ImageView btnChoosePic;
    @Bind(R.id.tv_move_car_ranking)
    TextView tvMoveCarRanking;

    /**
     * Province short names for the first plate part, loaded in init from R.array.p_short and shown
     * in a grid dialog.
     */
    private String[] items;
    /**
     * City letters for the second plate part, loaded in init from R.array.p_str.
     */
    private String[] cityItems;

    private OptionsAdapter optionsAdapter;
    private PopupWindow selectPopupWindow = null;
    /**
     * Canned messages for the drop-down; a tap copies the chosen entry into etMoveCarExtra.
     */
    private ArrayList<String> datas = new ArrayList<>();
    private ListView listView = null;

    /**
     * Local path of the cropped photo to upload; null or empty means no photo. It is cleared on
     * delete, when a new pick starts, and when a 10920 reply is acknowledged in MoveCarHandler.
     */
    String protraitPath = null;

    @Bind(R.id.rl_parent)
    RelativeLayout rl_parent;
    private static final int PHOTO_CAPTURE = 17;
    /**
     * Camera output file, set just before the camera is launched; onActivityResult reads the shot
     * from here rather than from the result intent.
     */
    private File mOutputFile;

    /**
     * Created with this activity so reply messages can update its views; the same handler goes to
     * both network calls in this class.
     */
    private Handler handler = new MoveCarHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_move_car;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        hideSoftKeyboard(etCarLastNumber);
        setTitle("免费挪车");
        showBackButton(true);
        items = getResources().getStringArray(R.array.p_short);
        cityItems = getResources().getStringArray(R.array.p_str);
        // The ranking request is sent on every init; MoveCarHandler writes its 10000 reply into
        // tvMoveCarRanking.
        HttpUtils_2.getInstance(this).DoGetRanking(handler);
        // The popup is built once here and afterwards only shown or dismissed.
        initPopuWindow();
        etCarLastNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Upper-case the input without re-triggering this watcher
                if (s.toString().trim().length() > 0) {
                    etCarLastNumber.removeTextChangedListener(this);
                    // The cursor position is saved because setText replaces the text and moves the
                    // cursor; restoring it keeps mid-text typing in place.
                    int index = etCarLastNumber.getSelectionStart();
                    etCarLastNumber.setText(s.toString().toUpperCase());
                    etCarLastNumber.setSelection(index);
                    etCarLastNumber.addTextChangedListener(this);

                }
            }
        });

    }


    /**
     * Builds the drop-down of canned messages once. The window is focusable (the last constructor
     * argument) and may be closed by a touch outside it; a tap on an entry fills the extra-text
     * field and closes the window.
     */
    private void initPopuWindow() {
        datas.clear();
        datas.add("美女,你的车挡道了,过来挪一下,谢谢!");
        datas.add("帅哥,你的车挡道了,过来挪一下,谢谢!");
        datas.add("亲,你的车挡道了,过来挪一下,谢谢!");

        View loginwindow = this.getLayoutInflater().inflate(R.layout.options, null);
        selectPopupWindow = new PopupWindow(loginwindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        selectPopupWindow.setOutsideTouchable(true);
        listView = (ListView) loginwindow.findViewById(R.id.list);
        optionsAdapter=new OptionsAdapter(this,datas);
        listView.setAdapter(optionsAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            etMoveCarExtra.setText(datas.get(position));
            selectPopupWindow.dismiss();
        });
        // Any dismissal, whether from a list tap or an outside touch, resets the arrow icon to
        // down; popupWindwShowing sets it to up.
        selectPopupWindow.setOnDismissListener(() -> btnSelect.setImageResource(R.mipmap.common_navigation_down));
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Clearing first keeps the send item from being added again each time the menu is
        // prepared.
        menu.clear();
        inflater.inflate(R.menu.menu_send, menu);
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() ==R.id.save)
        {
            // The event still goes on to super afterwards, so the item is not reported as handled
            // here.
            postMoveCar();
        }
        return super.onOptionsItemSelected(item);
    }

    private void postMoveCar() {
        // Example: place "粤", city "B" and typed "12345" give "粤B12345"; the watcher has already
        // upper-cased the typed part.
        String str_car_num=tvChooseCarPlace.getText().toString()+tvChooseCarCity.getText().toString()+etCarLastNumber.getText().toString();
        Matcher matcher_tel = Constants.car_numer_pa.matcher(str_car_num);
        Boolean b_tel = matcher_tel.matches();
        // An invalid plate only shows a notice; nothing is sent.
        if (!b_tel) {
            CroutonUtil.showCustomViewCrouton(this,"请输入正确的车牌号");
        } else {
            RequestParams params = new RequestParams();
            params.addFormDataPart("tonickname", str_car_num);
            params.addFormDataPart("isverifychepai", "1");
            // Whitespace-only extra text is left out of the form, but non-blank text is sent
            // untrimmed.
            if (etMoveCarExtra.getText().toString().trim().length() != 0) {
                params.addFormDataPart("content", etMoveCarExtra.getText().toString());
            }
            if (!TextUtils.isEmpty(protraitPath)) {
                // The photo is attached only when a crop result path is set.
                params.addFormDataPart("pic0", new File(protraitPath));
            }
            // Coordinates come from the application object and become text through the
            // empty-string concatenation.
            params.addFormDataPart("lat", "" + PdcApplication.getInstance().mLat);
            params.addFormDataPart("lng", "" + PdcApplication.getInstance().mLong);
            params.addFormDataPart("fromdevice",android.os.Build.MODEL);
            params.addFormDataPart("appversion", "1");

            // MoveCarHandler handles the reply codes 10007 and 10008; 10007 rebuilds the plate
            // from these same three fields, so they are read again at reply time.
            HttpUtils_2.getInstance(this).DoMoveCar(params, handler,this);


        }



    }
    /**
     * A single click entry for every view listed here and in the binder; cases are matched on view
     * id.
     */
    @OnClick({R.id.tv_choose_car_place, R.id.tv_choose_car_city,R.id.btn_select,R.id.iv_delete_movecar_pic,R.id.btn_choose_pic,R.id.rl_parent})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.tv_choose_car_place:
                // Both plate-part dialogs reuse dialog_cusview and its grid; only the title and
                // the source array differ.
                final MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .title(R.string.dialog_move_place)
                        .customView(R.layout.dialog_cusview, true)
                        .build();
                GridView gvPlace = (GridView) dialog.getCustomView().findViewById(R.id.gv_car_p);

                PlaceShortAdapter adapter = new PlaceShortAdapter(this, items);
                gvPlace.setAdapter(adapter);
                gvPlace.setSelector(android.R.color.transparent);

                // A grid tap writes the chosen entry into the field and closes the dialog, which
                // is final so the lambda can reach it.
                gvPlace.setOnItemClickListener((parent, itemView, position, id) -> {
                    tvChooseCarPlace.setText(items[position]);
                    dialog.dismiss();
                });
                dialog.show();
                break;
            case R.id.tv_choose_car_city:
                final MaterialDialog cityDialog = new MaterialDialog.Builder(this)
                        .title(R.string.dialog_move_city)
                        .customView(R.layout.dialog_cusview, true)
                        .build();
                GridView gvCity = (GridView) cityDialog.getCustomView().findViewById(R.id.gv_car_p);
                PlaceShortAdapter placeShortAdapter=new PlaceShortAdapter(this,cityItems);
                gvCity.setAdapter(placeShortAdapter);
                gvCity.setSelector(android.R.color.transparent);

                gvCity.setOnItemClickListener((parent, itemView, position, id) -> {
                    tvChooseCarCity.setText(cityItems[position]);
                    cityDialog.dismiss();
                });
                cityDialog.show();
                break;
            case R.id.btn_select:
                popupWindwShowing();
                break;
            case R.id.iv_delete_movecar_pic:
                // Removing the photo clears the upload path, restores the placeholder image and
                // swaps the buttons back. This is the reverse of handleCropResult, so only one of
                // the two buttons is visible at a time.
                protraitPath=null;
                Bitmap bit=BitmapFactory.decodeResource(getResources(),R.mipmap.bg_move_var);
                ivMoveCarPic.setImageBitmap(bit);
                btnChoosePic.setVisibility(View.VISIBLE);
                ivDeleteMovecarPic.setVisibility(View.GONE);
                break;
            case R.id.btn_choose_pic:
                // The path is cleared as soon as a new pick starts, so a cancelled or failed pick
                // leaves no photo to upload, even if an earlier crop succeeded.
                protraitPath=null;
                new MaterialDialog.Builder(this)
                        .title(R.string.dialog_choose_pic_title)
                        .items(R.array.take_pics)
                        .itemsCallback((dialog1, itemView, which, text) -> {
                            // Index 0 of R.array.take_pics starts the camera; any other index
                            // opens the gallery.
                            if (which == 0) {
                                startCapture();
                            } else {
                                pickFromGallery();
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }
    /**
     * Asks for storage read and write first. On grant, takePic runs its own check for storage
     * write and camera, so the camera opens only after both checks pass.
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
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }
    /**
     * Flips the arrow to up and shows the popup under rl_parent, shifted 3 pixels up.
     */
    public void popupWindwShowing() {
        btnSelect.setImageResource(R.mipmap.common_navigation_up);
        selectPopupWindow.showAsDropDown(rl_parent,0,-3);
    }


    private void pickFromGallery() {
        // Without mounted external storage, the flow stops with a notice before any permission
        // prompt.
        String sdcardState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            PermissionListener permissionlistener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    // Opens a chooser for any openable image; the reply returns under
                    // REQUEST_SELECT_PICTURE.
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent,getString(R.string.label_select_picture)),REQUEST_SELECT_PICTURE);
                }

                @Override
                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    Toast.makeText(MoveCarActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                }
            };

            new TedPermission(this)
                    .setPermissionListener(permissionlistener)
                    .setPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    .check();
        } else {
            Toast.makeText(this, "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Capture and gallery results both lead into the crop step, whose own result then sets the
        // photo.
        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTO_CAPTURE) {
                if (mOutputFile != null) {
                    startCropActivity(Uri.fromFile(mOutputFile));
                } else {
                    Toast.makeText(MoveCarActivity.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == REQUEST_SELECT_PICTURE) {
                final Uri selectedUri = data.getData();
                if (selectedUri != null) {
                    startCropActivity(data.getData());
                } else {
                    Toast.makeText(MoveCarActivity.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        }
        // Checked apart from RESULT_OK because the crop screen reports failure through its own
        // result code.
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
                    // The shot is written to the storage root, named with the current time in
                    // milliseconds plus ".tmp".
                    String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    mOutputFile = new File(sdPath, (System.currentTimeMillis()) + ".tmp");
                    Uri uri = Uri.fromFile(mOutputFile);
                    Intent newIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    newIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(newIntent,PHOTO_CAPTURE);
                }

                @Override
                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    Toast.makeText(MoveCarActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                }
            };

            new TedPermission(this)
                    .setPermissionListener(permissionlistener)
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                    .check();
        } else {
            Toast.makeText(this, "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
        }
    }

        /**
         * Stores the crop output path for upload, shows the image and swaps the choose button for
         * the delete button.
         */
        private void handleCropResult(@NonNull Intent result) {
            final Uri resultUri = UCrop.getOutput(result);
            if (resultUri != null) {
                protraitPath=resultUri.getPath();
                ivMoveCarPic.setImageURI(resultUri);
                ivDeleteMovecarPic.setVisibility(View.VISIBLE);
                btnChoosePic.setVisibility(View.GONE);
            } else {
                Toast.makeText(MoveCarActivity.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Crop errors are only logged; protraitPath stays null, because it was cleared when the
         * pick started.
         */
        private void handleCropError(@NonNull Intent result) {
            final Throwable cropError = UCrop.getError(result);
            if (cropError != null) {
                Log.e("ee", "handleCropError: ", cropError);
            }
        }

        private void startCropActivity(@NonNull Uri uri) {
            // The name is the prefix plus the current thread's CPU time in milliseconds; a value
            // of 250 gives "PdcCropImage250.jpg" in the cache directory.
            String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME + SystemClock.currentThreadTimeMillis();
            destinationFileName += ".jpg";
            UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
            uCrop = advancedConfig(uCrop);
            uCrop.start(MoveCarActivity.this);
        }

        /**
         * Crop output is JPEG at quality 90, the bottom controls stay visible, and the crop frame
         * can be resized freely rather than held to a fixed ratio.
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
