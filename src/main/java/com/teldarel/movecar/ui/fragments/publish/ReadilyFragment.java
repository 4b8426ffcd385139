/*
 * Lets the user write a text post with optional pictures and emoji and sends it to the server, in
 * one of three modes taken from the "from" argument. Mode 0 starts a new topic with up to 9
 * pictures, mode 1 is text only, and mode 2 replies to a given Topic with up to 3 pictures.
 * layoutInit restores the mode, picture list and topic from the arguments or the saved state, then
 * wires up the picture grid, the character counter and the emoji panel. The send menu item runs
 * postDetail, which builds the form and hands it to HttpUtils_2 along with handler. handler gets
 * the outcome as message 10007 or 10008 and, for a new topic, may post 10002 to itself to open the
 * share dialog. The picture and mention pickers report back through onActivityResult.
 */
package com.teldarel.movecar.ui.fragments.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.selvidex.okhttp.RequestParams;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase;
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.GriPicAdapter;
import com.teldarel.movecar.app.PdcApplication;
import com.teldarel.movecar.model.MoveCarShareInfo;
import com.teldarel.movecar.model.ShareInfo;
import com.teldarel.movecar.model.Topic;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.support.lib.ShareKit;
import com.teldarel.movecar.support.lib.SimpleTextWatcher;
import com.teldarel.movecar.ui.activity.base.PublicAct;
import com.teldarel.movecar.ui.activity.picture.ChoosePicAct;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;
import com.teldarel.movecar.ui.widgt.CroutonUtil;
import com.teldarel.movecar.ui.widgt.FancyButton;
import com.teldarel.movecar.utils.DisplayUtil;
import com.teldarel.movecar.utils.SysTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Also acts as the emoji menu's listener, so picked emoji and the delete key land in editContent
 * through onExpressionClicked and onDeleteImageClicked.
 */
public class ReadilyFragment extends BaseFragment implements EaseEmojiconMenuBase.EaseEmojiconMenuListener {
    @Bind(R.id.editContent)
    EditText editContent;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.gv_edit_user_imgs)
    GridView gvEditUserImgs;
    @Bind(R.id.tv_to_at_list)
    TextView tvToAtList;
    @Bind(R.id.btnEmotion)
    LinearLayout btnEmotion;
    @Bind(R.id.layEmotion)
    LinearLayout layEmotion;
    /**
     * Request code for the picture picker. Mention picks use the literal 120 instead.
     */
    private static final int REQUEST_IMAGE = 2;
    private GriPicAdapter gridAdapter;
    /**
     * Used only for the remaining-characters label. The code here does not enforce it as a limit
     * on the text.
     */
    private static final int MAX_TEXT_LENGTH = 300;
    private InputMethodManager manager;

    /**
     * Factory for modes that bring pictures: pos is stored under "from" and the list under "path".
     * layoutInit reads "path" only when pos is 0.
     */
    public static ReadilyFragment newInstance(int pos, ArrayList<String> imgPathes) {
        ReadilyFragment readilyFragment = new ReadilyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", pos);
        bundle.putSerializable("path", imgPathes);
        readilyFragment.setArguments(bundle);
        return readilyFragment;
    }

    /**
     * Factory for replying to a topic, stored under "topic". layoutInit reads it only when pos is
     * 2.
     */
    public static ReadilyFragment newInstance(int pos, Topic topic) {
        ReadilyFragment readilyFragment = new ReadilyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", pos);
        bundle.putSerializable("topic", topic);
        readilyFragment.setArguments(bundle);
        return readilyFragment;
    }


    @Override
    protected int inflateContentView() {
        return R.layout.fragment_readily;
    }

    /**
     * Runs once the views are bound, so the fields used below are already set.
     */
    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        setHasOptionsMenu(true);
        manager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // A fresh start reads the arguments. In mode 2 this leaves selectedImgs as the initial
        // empty list, because the arguments carry no pictures for that mode.
        if (savedInstanceSate == null) {
            fromPos = getArguments().getInt("from");
            if (fromPos == 0) {
                selectedImgs = (ArrayList<String>) getArguments().getSerializable("path");
            } else if (fromPos == 2) {
                topic = (Topic) getArguments().getSerializable("topic");
            }
        } else {
            // A restore reads the keys written by onSaveInstanceState. For mode 2 it also brings
            // back the pictures picked before the restart.
            fromPos = savedInstanceSate.getInt("from");
            if (fromPos == 0) {
                selectedImgs = (ArrayList<String>) savedInstanceSate.getSerializable("path");
            } else if (fromPos == 2) {
                selectedImgs = (ArrayList<String>) savedInstanceSate.getSerializable("path");
                topic = (Topic) savedInstanceSate.getSerializable("topic");
            }
        }
        // The number passed to GriPicAdapter is the picture limit for the mode: 9 for a new topic,
        // 3 for a reply. Mode 1 hides the grid and creates no adapter.
        if (fromPos == 1) {
            gvEditUserImgs.setVisibility(View.GONE);
        } else if (fromPos == 0) {
            gvEditUserImgs.setVisibility(View.VISIBLE);
            gridAdapter = new GriPicAdapter(getActivity(), 9);
            gridAdapter.setData(selectedImgs);
            gvEditUserImgs.setAdapter(gridAdapter);
        } else if (fromPos == 2) {
            gvEditUserImgs.setVisibility(View.VISIBLE);
            gridAdapter = new GriPicAdapter(getActivity(), 3);
            gridAdapter.setData(selectedImgs);
            gvEditUserImgs.setAdapter(gridAdapter);
        }
        gvEditUserImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The cell after the last image opens the picture picker
                if (position == selectedImgs.size()) {
                    // Picking pictures needs READ_EXTERNAL_STORAGE. TedPermission asks for it and
                    // calls back into this listener with the outcome.
                    PermissionListener permissionlistener = new PermissionListener() {

                        @Override
                        public void onPermissionGranted() {
                            Intent intent = new Intent(getActivity(), ChoosePicAct.class);
                            // The picker gets the mode's limit under "size". Only mode 0 passes
                            // the current selection, and only when it is non-empty, so the picker
                            // can start from it.
                            intent.putExtra("from", 1);
                            if (fromPos == 0) {
                                intent.putExtra("size", 9);
                                if (selectedImgs != null && selectedImgs.size() > 0) {
                                    intent.putExtra("selected", selectedImgs);
                                }
                            } else if (fromPos == 2) {
                                intent.putExtra("size", 3);
                            }

                            startActivityForResult(intent, REQUEST_IMAGE);
                        }

                        @Override
                        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                            Toast.makeText(getActivity(), "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();

                        }

                    };
                    // The check is asynchronous. The picker opens from onPermissionGranted, and
                    // its result arrives in onActivityResult under REQUEST_IMAGE.
                    new TedPermission(getActivity())
                            .setPermissionListener(permissionlistener)
                            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .check();

                }
            }
        });
        editContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many characters remain. For example, 20 characters give "280/300", and
                // text longer than 300 gives a negative count.
                tvClear.setText((MAX_TEXT_LENGTH - s.length()) + "/300");
            }
        });

        // The emoji menu and its single group of default emoji are built only when not already
        // present, so a second layoutInit on the same instance reuses them.
        if (emojiconMenu == null) {
            emojiconMenu = (EaseEmojiconMenu) LayoutInflater.from(getActivity()).inflate(
                    R.layout.ease_layout_emojicon_menu, null);
            if (emojiconGroupList == null) {
                emojiconGroupList = new ArrayList<EaseEmojiconGroupEntity>();
                emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.d_han,  Arrays.asList(EaseDefaultEmojiconDatas.getData())));
            }
            ((EaseEmojiconMenu) emojiconMenu).init(emojiconGroupList);
        }
        // The panel starts with whatever visibility the layout sets. onClick toggles it and tracks
        // the state in isExpand.
        layEmotion.addView(emojiconMenu);
        emojiconMenu.setEmojiconMenuListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_send, menu);
    }

    /**
     * Only RESULT_OK results are handled. A cancelled picker leaves the text and pictures
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                // The new selection from the picker's "selectedImg" extra replaces the old list
                // entirely. The adapter is then reset so the grid redraws with it.
                selectedImgs.clear();
                selectedImgs = (ArrayList<String>) data.getSerializableExtra("selectedImg");
                gridAdapter.setData(selectedImgs);
                gvEditUserImgs.setAdapter(gridAdapter);
            } else if (requestCode == 120) {
                StringBuffer editC = new StringBuffer();
                editC.append(editContent.getText().toString());
                if (data != null) {
                    String name = data.getStringExtra("name");
                    editC.append("@" + name + " ");
                }

                editContent.setText(editC.toString());
                editContent.setSelection(editContent.getText().toString().length());
            }
        }
    }


    /**
     * Only the save item sends. The method returns true for every item, including ones it does not
     * handle.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                postDetail();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Builds a multipart form and sends it. The reply comes back on handler, not as a return
     * value.
     */
    private void postDetail() {
        // Whitespace-only text counts as empty, shows a warning and sends nothing. The content
        // sent is the trimmed text.
        if (editContent.getText().toString().trim().length() == 0) {
            CroutonUtil.showWarningCrouton(getActivity(), "还是说点什么吧~~~~");
        } else {
            RequestParams params = new RequestParams();
            params.addFormDataPart("content", editContent.getText().toString().trim());
            params.addFormDataPart("fromdevice", android.os.Build.MODEL);
            params.addFormDataPart("lat", PdcApplication.getInstance().mLat + "");
            params.addFormDataPart("lng", PdcApplication.getInstance().mLong + "");
            // Mode 0 sends type "first". Mode 2 sends type "reply" and the topic's tid as "totid".
            // Mode 1 sends neither field.
            if (fromPos == 0) {
                params.addFormDataPart("type", "first");
            } else if (fromPos == 2) {
                params.addFormDataPart("totid", topic.tid);
                params.addFormDataPart("type", "reply");
            }
            // piccount is the list size. If scaling any picture throws, a warning is shown and
            // nothing is sent.
            if (selectedImgs.size() > 0) {
                params.addFormDataPart("piccount", selectedImgs.size() + "");
                for (int i = 0; i < selectedImgs.size(); i++) {
                    try {
                        // Pictures are sent as pic0, pic1 and so on, in list order, each passed
                        // through SysTools.scal first.
                        params.addFormDataPart("pic" + i, SysTools.scal(selectedImgs.get(i)));
                    } catch (Exception e) {
                        CroutonUtil.showWarningCrouton(getActivity(), "图片处理失败");
                        return;
                    }
                }
            }
            // handler must outlive this call, since the result is posted to it as 10007 on success
            // or 10008 with an error text.
            HttpUtils_2.getInstance(getActivity()).sendTopic(params, handler, getActivity());

        }
    }

    /**
     * The mode: 0 is a new topic with pictures, 1 is text only, and 2 is a reply to topic. It
     * decides the grid limit, the form fields and what happens after a successful send.
     */
    int fromPos = 0;
    /**
     * Paths of the chosen pictures, in the order they are sent. The grid's extra cell sits at
     * index size().
     */
    private ArrayList<String> selectedImgs = new ArrayList<>();
    private Topic topic;

    /**
     * Saves all three values whatever the mode. layoutInit reads back only the ones its mode uses.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("from", fromPos);
        // A copy is saved, so clearing selectedImgs in onDestroy does not also empty the list held
        // by the saved bundle.
        outState.putSerializable("path", selectedImgs == null ? null : new ArrayList<>(selectedImgs));
        outState.putSerializable("topic", topic);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (selectedImgs != null) {
            selectedImgs.clear();
        }
    }

    /**
     * Tapping the root or the text field closes an open emoji panel. The mention link opens
     * PublicAct with pos 0 and waits for request 120.
     */
    @OnClick({R.id.layRoot, R.id.editContent, R.id.tv_to_at_list, R.id.btnEmotion})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layRoot:
                if (isExpand) {
                    layEmotion.setVisibility(View.GONE);
                    isExpand = false;
                }
                break;
            case R.id.editContent:
                if (isExpand) {
                    layEmotion.setVisibility(View.GONE);
                    isExpand = false;
                }
                break;
            case R.id.tv_to_at_list:
                Intent intent = new Intent(getActivity(), PublicAct.class);
                intent.putExtra("pos", 0);
                startActivityForResult(intent, 120);
                break;
            // Opening the panel also hides the soft keyboard, so the two do not stack. A second
            // tap closes the panel without bringing the keyboard back.
            case R.id.btnEmotion:
                if (!isExpand) {
                    layEmotion.setVisibility(View.VISIBLE);
                    hideKeyboard();
                    isExpand = true;
                } else {
                    layEmotion.setVisibility(View.GONE);
                    isExpand = false;
                }
                break;
        }
    }

    /**
     * Runs on the thread that created the fragment. Message codes come from HttpUtils_2 (10007,
     * 10008) and from the share button below (10002).
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Any exception while handling a message is caught and dropped, so a failing message
            // leaves the screen as it was.
            try {
                switch (msg.what) {
                    // Sending failed, obj is the error text
                    case 10008:
                        String error = (String) msg.obj;
                        CroutonUtil.showCustomViewCrouton(getActivity(), error);
                        break;
                    // Topic sent
                    case 10007:
                        // After a new topic, msg.obj is a MoveCarShareInfo whose msg text fills
                        // the result dialog. After a reply, the screen simply closes with
                        // RESULT_OK.
                        if (fromPos == 0) {
                            final MoveCarShareInfo info = (MoveCarShareInfo) msg.obj;

                            // Tapping outside does not dismiss the result dialog, so one of its
                            // two buttons decides what happens next.
                            final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                    .customView(R.layout.dialog_send_topic_cusview, true)
                                    .build();

                            dialog.setCanceledOnTouchOutside(false);
                            TextView tv_result_info = (TextView) dialog.getCustomView().findViewById(R.id.tv_result_info);
                            tv_result_info.setText(info.msg);
                            FancyButton btn_cancle_share = (FancyButton) dialog.getCustomView().findViewById(R.id.btn_cancle_share);
                            FancyButton btn_sure_share = (FancyButton) dialog.getCustomView().findViewById(R.id.btn_sure_share);
                            // Declining to share broadcasts the home refresh action and closes the
                            // activity.
                            btn_cancle_share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    Intent intent = new Intent("com.teldarel.ACTION_REFRESH_HOME");
                                    getActivity().sendBroadcast(intent);
                                    getActivity().finish();
                                }
                            });
                            // Accepting copies the share fields into a ShareInfo and sends it back
                            // to this same handler as 10002, which opens the share dialog.
                            btn_sure_share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    ShareInfo shareInfo = new ShareInfo();
                                    shareInfo.shareContent = info.sharecontent;
                                    shareInfo.sharepic = info.sharepic;
                                    shareInfo.shareUrl = info.shareurl;
                                    shareInfo.title = info.sharetitle;
                                    DisplayUtil.sendMsg(10002, shareInfo, handler);
                                }
                            });

                            dialog.show();
                        } else {
                            Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                        break;
                    // Show the share dialog
                    case 10002:
                        // The share dialog can be left neither by back nor by tapping outside.
                        // Only its cancel button, which refreshes home and finishes like the
                        // decline path, or a share target leads away.
                        final ShareInfo shareInfo = (ShareInfo) msg.obj;

                        final MaterialDialog shareDialog = new MaterialDialog.Builder(getActivity())
                                .title("分享到")
                                .customView(R.layout.dialog_share_cusview, true)
                                .negativeText(android.R.string.cancel)
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent intent = new Intent("com.teldarel.ACTION_REFRESH_HOME");
                                        getActivity().sendBroadcast(intent);
                                        getActivity().finish();
                                    }
                                })
                                .build();

                        shareDialog.setCancelable(false);
                        shareDialog.setCanceledOnTouchOutside(false);

                        TextView wetchat = (TextView) shareDialog.getCustomView().findViewById(R.id.tv_share_wetchat);
                        TextView tv_share_wetchat_friend = (TextView) shareDialog.getCustomView().findViewById(R.id.tv_share_wetchat_friend);
                        TextView tv_share_qq = (TextView) shareDialog.getCustomView().findViewById(R.id.tv_share_qq);
                        TextView tv_share_qzone = (TextView) shareDialog.getCustomView().findViewById(R.id.tv_share_qzone);
                        // Each target gets its own listener carrying index 0 to 3.
                        // ShareKit.sharePos chooses the target from that index.
                        wetchat.setOnClickListener(new ShareClickLinster(shareInfo, 0));
                        tv_share_wetchat_friend.setOnClickListener(new ShareClickLinster(shareInfo, 1));
                        tv_share_qq.setOnClickListener(new ShareClickLinster(shareInfo, 2));
                        tv_share_qzone.setOnClickListener(new ShareClickLinster(shareInfo, 3));
                        shareDialog.show();

                        break;
                }

            } catch (Exception e) {

            }

        }
    };

    /**
     * Hides the keyboard only when the window's soft input mode is not exactly
     * SOFT_INPUT_STATE_HIDDEN and some view holds focus, since the window token comes from the
     * focused view.
     */
    private void hideKeyboard() {
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Mirrors whether layEmotion is shown. It is kept in step only by onClick, so changing the
     * panel's visibility elsewhere must update it too.
     */
    private boolean isExpand = false;
    private List<EaseEmojiconGroupEntity> emojiconGroupList;
    protected EaseEmojiconMenuBase emojiconMenu;

    /**
     * Big expressions are ignored. Only emoji with a text form are inserted.
     */
    @Override
    public void onExpressionClicked(EaseEmojicon emojicon) {
        if (emojicon.getType() != EaseEmojicon.Type.BIG_EXPRESSION) {
            if (emojicon.getEmojiText() != null) {
                int index = editContent.getSelectionStart();
                Editable edit = editContent.getEditableText();
                // A cursor at the end or missing appends, and otherwise the emoji is inserted at
                // the cursor. For example, with "abc", a cursor at 3 appends, and a cursor at 1
                // inserts between "a" and "b".
                if (index < 0 || index >= edit.length()) {
                    edit.append(EaseSmileUtils.getSmiledText(getActivity(), emojicon.getEmojiText()));
                } else {
                    edit.insert(index, EaseSmileUtils.getSmiledText(getActivity(), emojicon.getEmojiText()));
                }

            }
        }
    }

    /**
     * Sends a key-down DEL event to the field, as a backspace press would, so it deletes before
     * the cursor. Empty text is skipped.
     */
    @Override
    public void onDeleteImageClicked() {
        if (!TextUtils.isEmpty(editContent.getText())) {
            KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0,
                    0, KeyEvent.KEYCODE_ENDCALL);
            editContent.dispatchKeyEvent(event);
        }
    }


    /**
     * Holds the share data and a target index for one share entry in the 10002 dialog.
     */
    class ShareClickLinster implements View.OnClickListener {
        private ShareInfo shareInfo;
        private int pos;

        ShareClickLinster(ShareInfo shareInfo, int pos) {
            this.shareInfo = shareInfo;
            this.pos = pos;
        }

        /**
         * The share dialog is not dismissed here, so it stays open after a target is chosen.
         */
        @Override
        public void onClick(View v) {
            ShareKit.getInstance().sharePos(getActivity(), shareInfo, pos);
        }
    }
}
