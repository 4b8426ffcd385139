/*
 * Serves several account screens from one activity by placing a single fragment in
 * account_container, chosen by an integer pos. On a fresh start pos comes from the starting
 * intent; after recreation it comes from the saved bundle. switchContent adds the matching
 * fragment only while the container is empty. The activity also registers with LiveViewManager
 * under the BACKGROUND key, so a callback can repaint root with the theme's background colour.
 */
package com.teldarel.movecar.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.teldarel.movecar.R;
import com.teldarel.movecar.support.lib.LiveViewManager;
import com.teldarel.movecar.support.lib.PdcPreference;
import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.ui.activity.base.BaseActivity;
import com.teldarel.movecar.ui.fragments.account.BindPhoneFragment;
import com.teldarel.movecar.ui.fragments.account.EditUserCenterFragment;
import com.teldarel.movecar.ui.fragments.account.ForgetPwdFragment;
import com.teldarel.movecar.ui.fragments.account.LoginFragment;
import com.teldarel.movecar.ui.fragments.account.MyCashAccoutFragment;
import com.teldarel.movecar.ui.fragments.account.RegistFragment;
import com.teldarel.movecar.ui.fragments.account.SupplyFragment;
import com.teldarel.movecar.utils.KeyboardUtils;

/**
 * 用户登录
 */
public class AccountActivity extends BaseActivity  {

    private int fromPos = 0;
    @Bind(R.id.root)
    LinearLayout root;

    /**
     * @param pos  0:登录； 1:注册； 2:找回密码； 3:编辑资料；
     */
    public static void newInstance(Activity from, int pos) {
        // Despite its name, this method starts AccountActivity instead of returning an instance.
        // switchContent accepts pos 0 through 6, not only the four values listed above.
        Intent in = new Intent(from, AccountActivity.class);
        in.putExtra("pos", pos);
        from.startActivity(in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_actvity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        KeyboardUtils.hide(this, getCurrentFocus());
        if (savedInstanceState == null) {
            fromPos = getIntent().getIntExtra("pos", 0);
        } else {
            fromPos = savedInstanceState.getInt("pos");
        }

        showBackButton(true);
        // The callback ignores the key it receives and reads the colour from ThemeManager. The
        // null check covers calls made while root is unset, since the binder's unbind sets root to
        // null.
        LiveViewManager.registerView(PdcPreference.BACKGROUND, this, key ->
        {
            if (root != null)
                root.setBackgroundColor(ThemeManager
                        .getBackgroundColor());
        });
        switchContent(fromPos);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pos", fromPos);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        savedInstanceState.putInt("pos", fromPos);
    }

    /**
     * 登录跟注册复用是一个activity
     */
    private void switchContent(int position) {

        // After recreation the fragment manager has already put the old fragment back in
        // account_container. This lookup, not savedInstanceState, decides whether to add one, and
        // a non-null result means adding would stack a duplicate.
        boolean restored = getSupportFragmentManager().findFragmentById(R.id.account_container) != null;
        // Only case 3 sets a visible title and the other cases set it to empty. A position outside
        // 0 to 6 adds nothing and leaves the title unchanged.
        switch (position) {
            case 0:
                setTitle("");
                if (!restored) getSupportFragmentManager().beginTransaction().add(R.id.
                        account_container, LoginFragment.newInstance()).commit();
                break;
            case 1:
                setTitle("");
                if (!restored) getSupportFragmentManager().beginTransaction().add(R.id.
                        account_container, RegistFragment.newInstance()).commit();
                break;
            case 2:
                setTitle("");
                if (!restored) getSupportFragmentManager().beginTransaction().add(R.id.
                        account_container, ForgetPwdFragment.newInstance()).commit();
                break;
            case 3:
                setTitle("编辑资料");
                if (!restored) getSupportFragmentManager().beginTransaction().add(R.id.
                        account_container, new EditUserCenterFragment()).commit();
                break;
            // Cases 4 to 6 construct their fragments directly with no arguments, while cases 0 to
            // 2 go through each fragment's newInstance factory.
            case 4:
                setTitle("");
                if (!restored) getSupportFragmentManager().beginTransaction().add(R.id.
                        account_container, new MyCashAccoutFragment()).commit();
                break;
            case 5:
                setTitle("");
                if (!restored) getSupportFragmentManager().beginTransaction().add(R.id.
                        account_container, new SupplyFragment()).commit();
                break;
            case 6:
                setTitle("");
                if (!restored) getSupportFragmentManager().beginTransaction().add(R.id.
                        account_container, new BindPhoneFragment()).commit();
                break;
        }
    }

}
