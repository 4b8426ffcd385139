/*
 * Shows a claimed car's stored details and lets the user change its series, driver type, colour
 * and photos, then posts the changes as a multipart form. layoutInit reads a ClaimCarInfo from the
 * arguments, fills the text views, seeds parentId, childId, gender and which from it, and starts
 * an asynchronous colour-list request. Picks come back through onActivityResult: request 140
 * replaces the series ids and REQUEST_IMAGE replaces selectedImgs. Submit turns that state into
 * RequestParams, and the shared handler receives both network replies: it stores colours, shows
 * errors, or shows the server message and closes the activity after an update.
 */
package com.teldarel.movecar.ui.fragments.aboutCar;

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
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.GriPicAdapter;
import com.teldarel.movecar.model.Colors;
import com.teldarel.movecar.model.PostBookResult;
import com.teldarel.movecar.model.ClaimCarInfo;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.ui.activity.aboutCar.CarActivity;
import com.teldarel.movecar.ui.activity.picture.ChoosePicAct;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;
import com.teldarel.movecar.ui.widgt.CroutonUtil;
import com.teldarel.movecar.ui.widgt.FancyButton;
import com.teldarel.movecar.utils.SysTools;

import java.util.ArrayList;

/**
 * The layout comes from inflateContentView, and the generated binder fills the annotated fields
 * before they are used.
 */
public class RecoveryCarFragment extends BaseFragment {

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
     * Holds the record passed in the arguments; its nickname is always sent as the chepaihao form
     * field.
     */
    private ClaimCarInfo claimCarInfo;

    /**
     * Brand and type ids start from the stored record and are replaced by the CarActivity result;
     * they are sent as chepinpai and chexinhao.
     */
    private String parentId;
    private String childId;
    /**
     * 0 means unset and keeps chesiji out of the form; layoutInit and the dialog only ever store 1
     * or 2.
     */
    private int gender = 0;
    /**
     * Remains null until a colour reply with at least one entry arrives, and the colour dialog is
     * skipped while it is null.
     */
    CharSequence[] carColors;
    private GriPicAdapter gridAdapter;
    /**
     * Preselected index of the driver dialog, kept in step with gender: index 0 pairs with gender
     * 1, any other index with 2.
     */
    private int which = 0;
    /**
     * Paths of the chosen images; its size decides which grid cell opens the picker.
     */
    private ArrayList<String> selectedImgs = new ArrayList<>();
    private static final int REQUEST_IMAGE = 2;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_recovery;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // The arguments must carry a ClaimCarInfo under "carInfo", otherwise claimCarInfo is null
        // and the next line throws.
        claimCarInfo = (ClaimCarInfo) getArguments().getSerializable("carInfo");
        parentId = claimCarInfo.carbrand_id;
        childId = claimCarInfo.cartype_id;
        tvMycarModel.setText(claimCarInfo.cartype);
        tvMycarGender.setText(claimCarInfo.carowner);
        tvMycarColorModel.setText(claimCarInfo.carcolor);
        // The reply arrives later on the handler as message 10007.
        HttpUtils_2.getInstance(getActivity()).getColors(handler);
        // Calling equals on the literal means a null carowner goes to the else branch, giving
        // gender 2 and index 1.
        if ("男".equals(claimCarInfo.carowner)) {
            gender = 1;
            which = 0;
        } else {
            gender = 2;
            which = 1;
        }
        // Built with 3, the same count that is sent to the picker as its size extra.
        gridAdapter = new GriPicAdapter(getActivity(), 3);
        gvEditCarImgs.setAdapter(gridAdapter);
        gvEditCarImgs.setOnItemClickListener((parent, itemView, position, id) -> {
            // Only the cell at index selectedImgs.size() reacts; with 2 images, tapping position 2
            // opens the picker while positions 0 and 1 do nothing.
            if (position == selectedImgs.size()) {
                PermissionListener permissionlistener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(getActivity(), ChoosePicAct.class);
                        intent.putExtra("from", 1);
                        intent.putExtra("size", 3);
                        // Passes the current selection so the picker can start from it; an empty
                        // list is not sent.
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
                // The picker is launched only from onPermissionGranted, after storage read access
                // is confirmed.
                new TedPermission(getActivity())
                        .setPermissionListener(permissionlistener)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .check();

            }
        });

    }

    @OnClick({R.id.btn_submit_edit,
            R.id.rl_choose_gender, R.id.rl_choose_car_type, R.id.rl_choose_color})
    public void onClick(View view) {
        switch (view.getId()) {
            // 回收修改
            case R.id.btn_submit_edit:
                // Stops only when both ids are empty; a single missing id still lets the request
                // go ahead.
                if (TextUtils.isEmpty(parentId) && TextUtils.isEmpty(childId)) {
                    CroutonUtil.showWarningCrouton(getActivity(), "请选择车系");
                    return;
                }
                // At least one image is required before any form is built.
                if (selectedImgs.size() == 0) {
                    CroutonUtil.showWarningCrouton(getActivity(), "请上传图片");
                    return;
                }
                RequestParams params = new RequestParams();
                params.addFormDataPart("chepinpai", parentId);
                params.addFormDataPart("chexinhao", childId);
                params.addFormDataPart("chepaihao", claimCarInfo.nickname);
                // Colour text is trimmed, and blank text leaves cheyanse out of the form.
                if (!TextUtils.isEmpty(tvMycarColorModel.getText().toString().trim())) {
                    params.addFormDataPart("cheyanse", tvMycarColorModel.getText().toString().trim());
                }
                if (gender != 0) {
                    params.addFormDataPart("chesiji", gender + "");
                }
                if (selectedImgs.size() > 0) {
                    params.addFormDataPart("piccount", selectedImgs.size() + "");
                    // Each path is passed through SysTools.scal and sent under an indexed key;
                    // with 3 images the form has piccount "3" and pic0, pic1, pic2.
                    for (int i = 0; i < selectedImgs.size(); i++) {
                        params.addFormDataPart("pic" + i, SysTools.scal(selectedImgs.get(i)));
                    }
                }
                // The reply comes back on the handler as 10000 on success or 10001 with error
                // text.
                HttpUtils_2.getInstance(getActivity()).updateCar(params, handler, getActivity());
                break;
            case R.id.rl_choose_gender:
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.action_choose_gender)
                        .items(R.array.gender)
                        .itemsCallbackSingleChoice(which, (dialog, itemView, which, text) -> {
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
            case R.id.rl_choose_color:
                // If the colours have not loaded or came back empty, a tap on this row does
                // nothing.
                if (carColors != null) {
                    new MaterialDialog.Builder(getActivity())
                            .title("选择车身颜色")
                            .items(carColors)
                            .itemsCallback((dialog, itemView, position, text) -> {
                                tvMycarColorModel.setText(text);
                            })
                            .positiveText(android.R.string.cancel)
                            .show();
                }
                break;
            case R.id.rl_choose_car_type:
                Intent in = new Intent(getActivity(), CarActivity.class);
                in.putExtra("pos", 5);
                // 140 is the request code that onActivityResult matches to read the chosen series.
                startActivityForResult(in, 140);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; an OK result is expected to carry data.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 140) {
                parentId = data.getStringExtra("upid");
                childId = data.getStringExtra("id");
                tvMycarModel.setText(data.getStringExtra("choose_car"));
            } else if (requestCode == REQUEST_IMAGE) {
                selectedImgs.clear();
                // The picker's returned list replaces the old one, and the adapter is set again so
                // the grid redraws with it.
                selectedImgs = (ArrayList<String>) data.getSerializableExtra("selectedImg");
                gridAdapter.setData(selectedImgs);
                gvEditCarImgs.setAdapter(gridAdapter);
            }
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment, and network
     * replies reach it as messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // car updated
                case 10000:
                    // When the fragment is no longer attached to an activity, the reply is dropped
                    // and no dialog is built.
                    if (getActivity() == null) {
                        break;
                    }
                    PostBookResult postBookResult = (PostBookResult) msg.obj;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(postBookResult.msg_info);
                    builder.setTitle("提示");
                    builder.setPositiveButton(
                            "我知道了",
                            (dialog, which) -> {
                                // Acknowledging the server message closes the hosting activity.
                                getActivity().finish();
                            });
                    builder.create().show();
                    break;
                // colors loaded
                case 10007:
                    Colors colors = (Colors) msg.obj;
                    // An empty list leaves carColors as it was, so it stays null when this is the
                    // first reply.
                    if (colors.carcolor.size() > 0) {
                        carColors = colors.carcolor.toArray(new CharSequence[colors.carcolor.size()]);
                    }
                    break;
                // request failed, obj holds the error text
                case 10001:
                    String error = (String) msg.obj;
                    CroutonUtil.showCustomViewCrouton(getActivity(), error);
                    break;
            }
        }
    };

}
