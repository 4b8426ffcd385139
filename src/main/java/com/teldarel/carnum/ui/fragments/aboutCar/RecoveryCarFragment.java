/*
 * Shows a car's claim details for editing and submits them with photos. layoutInit copies the
 * ClaimCarInfo argument into the labels and ids, starts the color request and sets up the photo
 * grid. onClick opens the car-type screen, a gender dialog or a color dialog, or sends the form.
 * onActivityResult stores what the car-type screen and image picker return, and network replies
 * come back through the shared handler. The ids, gender code, color label and selectedImgs are the
 * shared state read at submit time.
 */
package com.teldarel.carnum.ui.fragments.aboutCar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selvidex.okhttp.RequestParams;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.GriPicAdapter;
import com.teldarel.carnum.model.ClaimCarInfo;
import com.teldarel.carnum.model.Colors;
import com.teldarel.carnum.model.PostBookResult;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.ui.activity.aboutCar.CarActivity;
import com.teldarel.carnum.ui.activity.picture.ChoosePicAct;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;
import com.teldarel.carnum.ui.widgt.CroutonUtil;
import com.teldarel.carnum.ui.widgt.FancyButton;
import com.teldarel.carnum.utils.SysTools;

import java.util.ArrayList;

/**
 * Description: 认领车辆页面
 */
public class RecoveryCarFragment extends BaseFragment {

    // Request code for picking images
    private static final int REQUEST_IMAGE = 2;
    /**
     * These view fields are filled by the generated ViewBinder and are cleared again on unbind.
     */
    @Bind(R.id.tv_mycar_model)
    TextView tvMycarModel;
    @Bind(R.id.tv_mycar_gender)
    TextView tvMycarGender;
    @Bind(R.id.tv_mycar_color_model)
    TextView tvMycarColorModel;
    @Bind(R.id.gv_edit_car_imgs)
    GridView gvEditCarImgs;
    @Bind(R.id.btn_submit_edit)
    FancyButton btnSubmitEdit;

    /**
     * Car type id and brand id, sent at submit as chexinhao and chepinpai, and replaced by the
     * upid and id extras from the car-type screen.
     */
    private String childId;
    private String parentId;
    // 0: not set, 1: male, 2: female
    private int gender = 0;

    /**
     * Index preselected when the gender dialog opens, so the dialog shows the last choice.
     */
    private int which = 0;
    /**
     * File paths of the chosen photos, and the grid's data once the picker returns.
     */
    private ArrayList<String> selectedImgs = new ArrayList<>();
    private GriPicAdapter gridAdapter;
    private ClaimCarInfo claimCarInfo;
    /**
     * Stays null until the handler receives a non-empty color list, and until then tapping the
     * color row does nothing.
     */
    CharSequence[] carColors;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_recovery;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);

        // Precondition: the arguments must hold a ClaimCarInfo under "carInfo", or the field reads
        // below fail.
        claimCarInfo = (ClaimCarInfo) getArguments().getSerializable("carInfo");

        parentId = claimCarInfo.carbrand_id;
        childId = claimCarInfo.cartype_id;

        tvMycarModel.setText(claimCarInfo.cartype);
        tvMycarGender.setText(claimCarInfo.carowner);
        tvMycarColorModel.setText(claimCarInfo.carcolor);


        // The color list is fetched asynchronously and arrives on the handler as message 10007.
        HttpUtils_2.getInstance(getActivity()).getColors(handler);

        // Only an exact match on the stored owner text gives gender 1 with dialog index 0; any
        // other value, including null, gives gender 2 with index 1.
        if ("男".equals(claimCarInfo.carowner)) {
            gender = 1;
            which = 0;
        } else {
            gender = 2;
            which = 1;
        }



        // The same 3 is sent to the picker as its size extra.
        gridAdapter = new GriPicAdapter(getActivity(), 3);
        gvEditCarImgs.setAdapter(gridAdapter);
        gvEditCarImgs.setOnItemClickListener((parent1, view, position, id) -> {

            // Only a tap on the position just past the chosen photos opens the picker; for
            // example, with two photos chosen, position 2 does. Taps on earlier positions do
            // nothing here.
            if (position == selectedImgs.size()) {
                // 动态申请权限
                PermissionListener permissionlistener = new PermissionListener() {

                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(getActivity(), ChoosePicAct.class);
                        intent.putExtra("from", 1);
                        intent.putExtra("size", 3 );

                        // Passing the current list lets the picker start from the existing
                        // selection.
                        if (selectedImgs != null && selectedImgs.size() > 0) {
                            intent.putExtra("selected", selectedImgs);
                        }

                        startActivityForResult(intent, REQUEST_IMAGE);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        Toast.makeText(getActivity(), "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                    }

                };
                // The listener runs only after READ_EXTERNAL_STORAGE is checked: a grant opens the
                // picker, and a denial shows a toast naming the missing permissions.
                new TedPermission(getActivity())
                        .setPermissionListener(permissionlistener)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .check();
            }
        });
    }

    @OnClick({R.id.rl_choose_car_type, R.id.rl_choose_gender, R.id.rl_choose_color, R.id.btn_submit_edit})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.rl_choose_car_type:// 选择车型
                Intent in = new Intent(getActivity(), CarActivity.class);
                in.putExtra("pos", 5);
                // Request code 140 is matched in onActivityResult to read the chosen brand and
                // type.
                startActivityForResult(in, 140);
                break;
            case R.id.rl_choose_gender:// 选择性别

                new MaterialDialog.Builder(getActivity())
                        .title(R.string.action_choose_gender)
                        .items(R.array.gender)
                        .itemsCallbackSingleChoice(
                                which, // 默认选中项的索引
                                (dialog, itemView, which, text) -> {

                                    // The lambda's which shadows the field, so this is needed to
                                    // save the index for next time. Index 0 maps to gender 1, and
                                    // any other index maps to 2.
                                    this.which = which;
                                    if (which == 0) {
                                        gender = 1;
                                    } else {
                                        gender = 2;
                                    }

                                    tvMycarGender.setText(text.toString());
                                    return true;
                                })
                        .positiveText(R.string.confirm)
                        .show();
                break;
            case R.id.rl_choose_color:// 选择颜色
                if (carColors != null)
                    new MaterialDialog.Builder(getActivity())
                            .title("选择车身颜色")
                            .items(carColors)
                            .itemsCallback((MaterialDialog dialog, View itemView, int position, CharSequence text) -> {

                                tvMycarColorModel.setText(text);

                            })
                            .positiveText(android.R.string.cancel)
                            .show();
                break;
            case R.id.btn_submit_edit:// 提交上传
                // Submission is blocked only when both ids are empty, or when no photo is chosen.
                if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(childId)) {
                    CroutonUtil.showWarningCrouton(getActivity(), "请选择车系");
                    return;
                }
                if (selectedImgs.size() == 0) {
                    CroutonUtil.showWarningCrouton(getActivity(), "请上传图片");
                    return;
                }

                RequestParams params = new RequestParams();
                params.addFormDataPart("chepinpai", parentId);
                params.addFormDataPart("chexinhao", childId);
                params.addFormDataPart("chepaihao", claimCarInfo.nickname);

                // The color is sent only when its label is non-blank after trimming.
                if (!TextUtils.isEmpty(tvMycarColorModel.getText().toString().trim())) {
                    params.addFormDataPart("cheyanse", tvMycarColorModel.getText().toString().trim());
                }
                if (gender != 0) {
                    params.addFormDataPart("chesiji", gender + "");
                }

                if (selectedImgs.size() > 0) {
                    // Each photo goes through SysTools.scal under an indexed name. For example,
                    // three photos send piccount 3 with parts pic0, pic1 and pic2.
                    params.addFormDataPart("piccount", selectedImgs.size() + "");

                    for (int i = 0; i < selectedImgs.size(); i++) {
                        params.addFormDataPart("pic" + i, SysTools.scal(selectedImgs.get(i)));
                    }
                }

                // The reply comes back on the handler as 10000 on success or 10001 with an error
                // text.
                HttpUtils_2.getInstance(getActivity()).updateCar(params, handler, getActivity());

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored and leaves the current state unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 140) {
                parentId = data.getStringExtra("upid");
                childId = data.getStringExtra("id");
                tvMycarModel.setText(data.getStringExtra("choose_car"));
            } else if (requestCode == REQUEST_IMAGE) {
                selectedImgs.clear();
                // The list is replaced by the picker's selectedImg extra, and the adapter is set
                // again so the grid redraws with it.
                selectedImgs = (ArrayList<String>) data.getSerializableExtra("selectedImg");
                gridAdapter.setData(selectedImgs);
                gvEditCarImgs.setAdapter(gridAdapter);
            }
        }


    }

    // Handles update result (10000), request failure (10001) and color list (10007)
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10000:
                    // The reply can arrive after the fragment has left its activity, and building
                    // a dialog then would have no context.
                    if (getActivity() == null) {
                        break;
                    }
                    PostBookResult bookCarInfo = (PostBookResult) msg.obj;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(bookCarInfo.msg_info);
                    builder.setTitle("提示");
                    // Confirming the dialog closes the host activity.
                    builder.setPositiveButton("我知道了", (dialog, which) -> {
                        getActivity().finish();
                    });
                    builder.create().show();
                    break;
                case 10001:
                    String errorMsg = (String) msg.obj;
                    CroutonUtil.showCustomViewCrouton(getActivity(), errorMsg);
                    break;
                case 10007:
                    Colors colors = (Colors) msg.obj;
                    // An empty color list leaves carColors as it was.
                    if(colors.carcolor.size() > 0){
                        carColors = colors.carcolor.toArray(new CharSequence[colors.carcolor.size()]);
                    }


                    break;

                default:
                    break;
            }
        }
    };

}
