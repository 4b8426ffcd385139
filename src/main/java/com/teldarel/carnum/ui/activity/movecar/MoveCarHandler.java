/*
 * Receives reply messages for MoveCarActivity on the looper of the thread that created it, and
 * switches on msg.what. Code 10000 carries ranking info and writes the completed count into
 * tvMoveCarRanking. Code 10007 carries share info, saves the plate and shows a blocking dialog
 * that ends the screen. Code 10008 carries a "code|text" string, shown as a prompt or a notice.
 * Every case reads or writes the activity's package-visible fields, so the handler needs a live
 * activity with bound views.
 */
package com.teldarel.carnum.ui.activity.movecar;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.MoveCarRankInfo;
import com.teldarel.carnum.model.MoveCarShareInfo;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.ui.activity.findMaster.FindMasterActivity;
import com.teldarel.carnum.ui.widgt.CroutonUtil;
import com.teldarel.carnum.ui.widgt.FancyButton;

class MoveCarHandler extends Handler  {
    /**
     * Held for the handler's whole lifetime; every case works on this activity's views.
     */
    final MoveCarActivity activity;

    MoveCarHandler(MoveCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch (msg.what) {
                case 10000:
                    MoveCarRankInfo  moveCarRankInfo= (MoveCarRankInfo) msg.obj;
                    // Grey text, then the count in blue, then more grey text; a count of 42
                    // renders "平台已完成" in grey, "42" in blue, and the closing words in grey.
                    activity.tvMoveCarRanking.setText
                            (Html.fromHtml("<font  color=\"#cccccc\">"+"平台已完成"
                                    +"</font><font color=\"#3d99fe\">"+moveCarRankInfo.movecarcount+"</font>"
                                    +"<font color=\"#cccccc\">次挪车使命</font>"));

                    break;
                case 10007:
                    MoveCarShareInfo info= (MoveCarShareInfo) msg.obj;

                    // The plate is rebuilt from the activity's current fields rather than taken
                    // from the reply, then saved under "moveCarNum".
                    String str_car_num=activity.tvChooseCarPlace.getText().toString()
                            +activity.tvChooseCarCity.getText().toString()+activity.etCarLastNumber.getText().toString();
                    PdcSpHelper.putString("moveCarNum",str_car_num);
                    // Neither back nor an outside touch closes this dialog; only its two buttons
                    // do.
                    final MaterialDialog dialog = new MaterialDialog.Builder(activity)
                            .customView(R.layout.dialog_move_car_cusview, true).cancelable(false).canceledOnTouchOutside(false)
                            .build();
                    dialog.setCanceledOnTouchOutside(false);
                    TextView resultInfo = (TextView) dialog.getCustomView().findViewById(R.id.tv_result_info);
                    resultInfo.setText(info.msg);
                    FancyButton btn_cancle_share = (FancyButton) dialog.getCustomView().findViewById(R.id.btn_cancle_share);
                    FancyButton btn_sure_share = (FancyButton) dialog.getCustomView().findViewById(R.id.btn_sure_share);
                    // Both buttons broadcast the home refresh action and finish this screen; the
                    // cancel button stops there.
                    btn_cancle_share.setOnClickListener(v -> {
                        Intent intent = new Intent("com.teldarel.ACTION_REFRESH_HOME");
                        activity.sendBroadcast(intent);
                        dialog.dismiss();
                        activity.finish();
                    });

                    btn_sure_share.setOnClickListener(v -> {
                        dialog.dismiss();
                        Intent brod = new Intent("com.teldarel.ACTION_REFRESH_HOME");
                        activity.sendBroadcast(brod);
                        Intent  intent = new Intent(activity.getContext(), FindMasterActivity.class);
                        intent.putExtra("fromPos",1);

                        // The confirm button also opens FindMasterActivity with the value 1 before
                        // finishing.
                        FindMasterActivity.newsInstance(activity,1);

                        activity.finish();
                    });
                    dialog.show();
                    break;
                case 10008:
                    // The text is split on '|': the first part is a reply code and the second a
                    // message. Code "10920" gets a modal prompt whose button also drops the chosen
                    // photo path; for example, "10920|text" shows a dialog with "text". Any other
                    // code shows the message as a crouton.
                    String [] tmp = ((String) msg.obj).split("\\|");
                    if("10920".equals(tmp[0])){
                        new AlertDialogWrapper.Builder(activity)
                                .setTitle(R.string.prompt)
                                .setMessage(tmp[1])
                                .setNegativeButton(R.string.action_know, (dialog1, which) -> {
                                    activity.protraitPath=null;
                                })
                                .show();

                    }else{
                        CroutonUtil.showCustomViewCrouton(activity,tmp[1]);
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }

}
