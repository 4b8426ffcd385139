/*
 * Composes a text post with optional pictures and emoji and sends it to the server. The integer
 * under "from" selects the mode: 0 shows a grid of up to nine pictures and sends type "first", 2
 * shows a grid of up to three and replies to a Topic, and 1 hides the grid. layoutInit reads the
 * mode and pictures from the arguments or saved state, then wires the grid, the length counter and
 * the emoji panel. The send menu item calls postDetail, whose server reply comes back to handler,
 * which shows the result and share dialogs, while the picture and mention pickers return through
 * onActivityResult.
 */
package com.teldarel.carnum.ui.fragments.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.GriPicAdapter;
import com.teldarel.carnum.app.PdcApplication;
import com.teldarel.carnum.model.MoveCarShareInfo;
import com.teldarel.carnum.model.ShareInfo;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.support.lib.ShareKit;
import com.teldarel.carnum.support.lib.SimpleTextWatcher;
import com.teldarel.carnum.ui.activity.base.PublicAct;
import com.teldarel.carnum.ui.activity.picture.ChoosePicAct;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;
import com.teldarel.carnum.ui.widgt.CroutonUtil;
import com.teldarel.carnum.ui.widgt.FancyButton;
import com.teldarel.carnum.utils.DisplayUtil;
import com.teldarel.carnum.utils.SysTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
     * Total that the counter in tvClear counts down from.
     */
    private static final int MAX_TEXT_LENGTH = 300;
    private static final int REQUEST_IMAGE = 2;
    /**
     * True while layEmotion is shown; onClick keeps it in step with every change to the panel's
     * visibility.
     */
    private boolean isExpand = false;
    private GriPicAdapter gridAdapter;
    /**
     * Paths of the chosen pictures, in the order they are uploaded as pic0, pic1 and so on.
     */
    private ArrayList<String> selectedImgs = new ArrayList<String>();
    /**
     * Mode read in layoutInit, 0, 1 or 2, which decides the grid limit, the picker size and the
     * post type.
     */
    int fromPos = 0;
    private Topic topic;
    private InputMethodManager manager;
    protected EaseEmojiconMenuBase emojiconMenu;
    private List<EaseEmojiconGroupEntity> emojiconGroupList;

    /**
     * Builds a fragment with a mode and an initial picture list; layoutInit reads the list back
     * only when the mode is 0.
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
     * Builds a fragment with a mode and a Topic; layoutInit reads the topic back only when the
     * mode is 2, and postDetail sends its tid as totid.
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

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // Needed so the send menu from onCreateOptionsMenu appears and onOptionsItemSelected is
        // called.
        setHasOptionsMenu(true);
        manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A fresh start reads the factory arguments, while after recreation the values saved by
        // onSaveInstanceState are used instead. On a fresh start in mode 2 the picture list stays
        // the empty list made at construction.
        if (savedInstanceSate == null) {
            fromPos = getArguments().getInt("from");
            if (fromPos == 0) {
                selectedImgs = (ArrayList<String>) getArguments().getSerializable("path");
            } else if (fromPos == 2) {
                topic = (Topic) getArguments().getSerializable("topic");
            }
        } else {
            fromPos = savedInstanceSate.getInt("from");
            if (fromPos == 0) {
                selectedImgs = (ArrayList<String>) savedInstanceSate.getSerializable("path");
            } else if (fromPos == 2) {
                selectedImgs = (ArrayList<String>) savedInstanceSate.getSerializable("path");
                topic = (Topic) savedInstanceSate.getSerializable("topic");
            }
        }
        // The limit passed to the adapter matches the size sent to the picker below: nine for mode
        // 0 and three for mode 2.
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
        gvEditUserImgs.setOnItemClickListener((parent, view, position, id) -> {
            // Only the position equal to the list size, one past the last picture, opens the
            // picker: with two pictures a tap on position 2 does, and taps on 0 or 1 do nothing
            // here. Storage read permission is requested first, and the picker starts only once it
            // is granted.
            if (position == selectedImgs.size()) {
                PermissionListener permissionlistener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(getActivity(), ChoosePicAct.class);
                        intent.putExtra("from", 1);
                        if (fromPos == 0) {
                            intent.putExtra("size", 9);
                            // Mode 0 passes the current pictures so the picker starts with them
                            // marked; mode 2 passes none.
                            if (null != selectedImgs && selectedImgs.size() > 0) {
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
                new TedPermission(getActivity())
                        .setPermissionListener(permissionlistener)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .check();
            }
        });
        editContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the characters left out of MAX_TEXT_LENGTH: after 120 typed characters it
                // reads "180/300".
                tvClear.setText((MAX_TEXT_LENGTH - s.length()) + "/" + MAX_TEXT_LENGTH);
            }
        });
        // The menu and its group list are built only while the field is still null. The menu is
        // then added to layEmotion, and its listener points back to this fragment, which receives
        // onExpressionClicked and onDeleteImageClicked.
        if (emojiconMenu == null) {
            emojiconMenu = (EaseEmojiconMenu) LayoutInflater.from(getActivity()).inflate(R.layout.ease_layout_emojicon_menu, null);
            if (emojiconGroupList == null) {
                emojiconGroupList = new ArrayList<>();
                emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.d_han, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
            }
            ((EaseEmojiconMenu) emojiconMenu).init(emojiconGroupList);
        }
        layEmotion.addView(emojiconMenu);
        emojiconMenu.setEmojiconMenuListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_send, menu);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker leaves the pictures and text
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                // The list from the picker replaces the old one entirely, and the adapter is set
                // again so the grid redraws with it.
                selectedImgs.clear();
                selectedImgs = (ArrayList<String>) data.getSerializableExtra("selectedImg");
                gridAdapter.setData(selectedImgs);
                gvEditUserImgs.setAdapter(gridAdapter);
            } else if (requestCode == 120) {//mention at
                // The chosen name is appended at the end of the text rather than at the cursor,
                // and the cursor is then moved to the end: "hi" plus the name "bob" becomes
                // "hi@bob ". Without data the text is rewritten unchanged.
                StringBuffer editC = new StringBuffer();
                editC.append(editContent.getText().toString());
                if (null != data) {
                    String name = data.getStringExtra("name");
                    editC.append("@" + name + " ");
                }
                editContent.setText(editC.toString());
                editContent.setSelection(editContent.getText().toString().length());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                postDetail();
                break;
        }
        // Returns true for every item, so the event counts as consumed even for items other than
        // save.
        return true;
    }

    private void postDetail() {
        // Text that is only whitespace counts as empty: a warning crouton is shown and nothing is
        // sent.
        if (editContent.getText().toString().trim().length() == 0) {
            CroutonUtil.showWarningCrouton(getActivity(), "还是说点什么吧~~~~");
        } else {
            RequestParams params = new RequestParams();
            params.addFormDataPart("content", editContent.getText().toString().trim());
            params.addFormDataPart("fromdevice", android.os.Build.MODEL);
            // Coordinates are read from the application singleton at send time and sent as
            // strings.
            params.addFormDataPart("lat", "" + PdcApplication.getInstance().mLat);
            params.addFormDataPart("lng", "" + PdcApplication.getInstance().mLong);
            // Mode 0 marks a new post and mode 2 a reply to the topic's tid; mode 1 adds neither
            // field.
            if ((fromPos == 0)) {
                params.addFormDataPart("type", "first");
            } else if (fromPos == 2) {
                params.addFormDataPart("totid", topic.tid);
                params.addFormDataPart("type", "reply");
            }

            // picCount advances only when SysTools.scal succeeds for a path, so the names stay
            // contiguous and piccount matches what was added: if the second of three paths throws,
            // pic0 and pic1 are sent with piccount 2. With no pictures, neither field is sent.
            if (selectedImgs.size() > 0) {
                int picCount = 0;
                for (int i = 0; i < selectedImgs.size(); i++) {
                    try {
                        params.addFormDataPart("pic" + picCount, SysTools.scal(selectedImgs.get(i)));
                        picCount++;
                    } catch (Exception e) {
                    }
                }
                params.addFormDataPart("piccount", "" + picCount);
            }
            // The reply is delivered to handler, whose cases decide which dialog appears and
            // whether the activity finishes.
            HttpUtils_2.getInstance(getActivity()).sendTopic(params, handler, getActivity());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("from", fromPos);
        // A copy is saved so the stored list stays separate from selectedImgs, which onDestroy
        // clears.
        outState.putSerializable("path", selectedImgs == null ? null : new ArrayList<String>(selectedImgs));
        outState.putSerializable("topic", topic);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (selectedImgs != null)
            selectedImgs.clear();
    }

    /**
     * Receives the send result and the share request. Every case runs inside one try, so any
     * exception while handling a message is dropped without feedback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 10007:
                        // After a new post in mode 0, a dialog that an outside touch cannot close
                        // shows the server message and offers sharing. In other modes a toast is
                        // shown and the activity finishes with RESULT_OK.
                        if (fromPos == 0) {
                            MoveCarShareInfo info = (MoveCarShareInfo) msg.obj;
                            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                    .customView(R.layout.dialog_send_topic_cusview, true)
                                    .build();
                            dialog.setCanceledOnTouchOutside(false);

                            TextView resultInfo = (TextView) dialog.getCustomView().findViewById(R.id.tv_result_info);
                            resultInfo.setText(info.msg);

                            FancyButton btn_cancle_share = (FancyButton) dialog.getCustomView().findViewById(R.id.btn_cancle_share);
                            FancyButton btn_sure_share = (FancyButton) dialog.getCustomView().findViewById(R.id.btn_sure_share);

                            // Declining sends the home-refresh broadcast and closes the activity.
                            btn_cancle_share.setOnClickListener(v -> {
                                dialog.dismiss();
                                Intent intent = new Intent("com.teldarel.ACTION_REFRESH_HOME");
                                getActivity().sendBroadcast(intent);
                                getActivity().finish();
                            });

                            // Accepting copies the share fields from the reply into a ShareInfo
                            // and hands it, with 10002 and this handler, to DisplayUtil.sendMsg;
                            // the 10002 case below reads it back from msg.obj.
                            btn_sure_share.setOnClickListener(v -> {
                                dialog.dismiss();
                                ShareInfo shareInfo = new ShareInfo();
                                shareInfo.shareContent = info.sharecontent;
                                shareInfo.sharepic = info.sharepic;
                                shareInfo.shareUrl = info.shareurl;
                                shareInfo.title = info.sharetitle;
                                //分享
                                DisplayUtil.sendMsg(10002, shareInfo, handler);
                            });
                            dialog.show();
                        } else {
                            Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                        break;
                    case 10008:
                        // msg.obj is expected to hold the error text.
                        String error = (String) msg.obj;
                        CroutonUtil.showCustomViewCrouton(getActivity(), error);
                        break;
                    case 10002:
                        final ShareInfo shareInfo = (ShareInfo) msg.obj;
                        MaterialDialog shareDialog = new MaterialDialog.Builder(getActivity())
                                .title("分享到")
                                .customView(R.layout.dialog_share_cusview, true)
                                .negativeText(android.R.string.cancel)
                                .onNegative((dialog, which) -> {
                                    Intent intent = new Intent("com.teldarel.ACTION_REFRESH_HOME");
                                    getActivity().sendBroadcast(intent);
                                    getActivity().finish();
                                }).build();
                        // Neither back nor an outside touch closes this dialog; the negative
                        // button's handler above broadcasts the refresh and finishes the activity.
                        shareDialog.setCancelable(false);
                        shareDialog.setCanceledOnTouchOutside(false);

                        TextView wetchat = (TextView) shareDialog.getCustomView().findViewById(R.id.tv_share_wetchat);
                        TextView tv_share_wetchat_friend = (TextView) shareDialog.getCustomView().findViewById(R.id.tv_share_wetchat_friend);
                        TextView tv_share_qq = (TextView) shareDialog.getCustomView().findViewById(R.id.tv_share_qq);
                        TextView tv_share_qzone = (TextView) shareDialog.getCustomView().findViewById(R.id.tv_share_qzone);

                        // The four options pass positions 0 to 3, in this order, to
                        // ShareClickLinster, which hands the position on to ShareKit.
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

    @OnClick({R.id.layRoot, R.id.editContent, R.id.tv_to_at_list, R.id.btnEmotion})
    public void onClick(View view) {
        // tv_to_at_list opens PublicAct with request 120, whose result onActivityResult appends as
        // a mention. btnEmotion toggles the emoji panel, while layRoot and editContent only
        // collapse it when it is open.
        switch (view.getId()) {
            case R.id.tv_to_at_list:
                Intent intent = new Intent(getActivity(), PublicAct.class);
                intent.putExtra("pos", 0);
                startActivityForResult(intent, 120);
                break;
            case R.id.btnEmotion:
                // Opening the panel hides the soft keyboard, and closing it leaves the keyboard
                // hidden.
                if (!isExpand) {
                    layEmotion.setVisibility(View.VISIBLE);
                    hideKeyboard();
                    isExpand = true;
                } else {
                    layEmotion.setVisibility(View.GONE);
                    isExpand = false;
                }
                break;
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

        }
    }


    private void hideKeyboard() {
        // Skipped when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or when nothing has
        // focus, since the hide call needs a focused view's window token.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onExpressionClicked(EaseEmojicon emojicon) {
        if (emojicon.getType() != EaseEmojicon.Type.BIG_EXPRESSION) {
            if (emojicon.getEmojiText() != null) {
                // A cursor inside the text inserts the emoji there, and a cursor at the end or no
                // selection (-1) appends it. With "abc" and the cursor at 1, the emoji lands after
                // "a". Big expressions and emoji without text are ignored.
                int index = editContent.getSelectionStart();
                Editable edit = editContent.getEditableText();
                if (index < 0 || index >= edit.length()) {
                    edit.append(EaseSmileUtils.getSmiledText(getActivity(), emojicon.getEmojiText()));
                } else {
                    edit.insert(index, EaseSmileUtils.getSmiledText(getActivity(), emojicon.getEmojiText()));
                }
            }
        }
    }

    @Override
    public void onDeleteImageClicked() {
        if (!TextUtils.isEmpty(editContent.getText())) {
            // A synthetic KEYCODE_DEL event lets the EditText remove text before the cursor as a
            // delete key press would; it is sent only when there is text.
            KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
            editContent.dispatchKeyEvent(event);
        }
    }

    /**
     * 分享条目点击事件
     */
    class ShareClickLinster implements View.OnClickListener {
        /**
         * Share content and the option position given at construction, both passed unchanged to
         * ShareKit.sharePos on each click.
         */
        private ShareInfo shareInfo;
        private int pos;

        ShareClickLinster(ShareInfo si, int p) {
            this.shareInfo = si;
            this.pos = p;
        }

        @Override
        public void onClick(View v) {
            ShareKit.getInstance().sharePos(getActivity(), shareInfo, pos);
        }
    }


}
