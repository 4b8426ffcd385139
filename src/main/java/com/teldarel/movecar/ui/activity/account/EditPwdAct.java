/*
 * Shows an EditPwdFragment in editpwd_content, with a fixed title and the back button enabled.
 */
package com.teldarel.movecar.ui.activity.account;

import android.os.Bundle;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.activity.base.BaseActivity;
import com.teldarel.movecar.ui.fragments.account.EditPwdFragment;

/**
 * 修改密码
 */
public class EditPwdAct extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_pwd;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        setTitle("修改密码");
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager brings back the existing one and a second add would stack a copy.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.editpwd_content, new EditPwdFragment()).commit();
    }

}
