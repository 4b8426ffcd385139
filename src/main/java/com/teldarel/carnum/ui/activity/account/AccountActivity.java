/*
 * Hosts one of seven account screens in account_container, picked by a pos value taken from the
 * launch intent or from saved state. init settles pos first and subscribes root to
 * background-color changes. It then adds the matching fragment through switchContent, unless the
 * container already holds a restored one. onSaveInstanceState stores pos so recreation picks the
 * same screen and title.
 */
package com.teldarel.carnum.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.teldarel.carnum.R;
import com.teldarel.carnum.support.lib.LiveViewManager;
import com.teldarel.carnum.support.lib.PdcPreference;
import com.teldarel.carnum.support.theme.ThemeManager;
import com.teldarel.carnum.ui.activity.base.BaseActivity;
import com.teldarel.carnum.ui.fragments.account.BindPhoneFragment;
import com.teldarel.carnum.ui.fragments.account.EditUserCenterFragment;
import com.teldarel.carnum.ui.fragments.account.ForgetPwdFragment;
import com.teldarel.carnum.ui.fragments.account.LoginFragment;
import com.teldarel.carnum.ui.fragments.account.MyCashAccoutFragment;
import com.teldarel.carnum.ui.fragments.account.RegistFragment;
import com.teldarel.carnum.ui.fragments.account.SupplyFragment;
import com.teldarel.carnum.utils.KeyboardUtils;

public class AccountActivity extends BaseActivity {
    @Bind(R.id.root) LinearLayout root;
    /**
     * Defaults to 0, the login screen, when neither the intent nor the saved state supplies a pos.
     */
    private int fromPos=0;
    /**
     * Starts AccountActivity rather than returning an instance; pos picks the screen in
     * switchContent, and values outside 0 to 6 leave the container empty.
     */
    public static void newInstance(Activity from, int pos) {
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
        KeyboardUtils.hide(this, getCurrentFocus()); //打开页面 键盘不跳起来
        if (savedInstanceState == null) {
            fromPos = getIntent().getIntExtra("pos", 0);
        } else {
            fromPos = savedInstanceState.getInt("pos");
        }
        showBackButton(true);
        // The listener runs whenever the BACKGROUND preference changes; the null check covers
        // calls made while root is not bound.
        LiveViewManager.registerView(PdcPreference.BACKGROUND, this, key -> {
            if (root != null) {
                root.setBackgroundColor(ThemeManager.getBackgroundColor());
            }
        });

        // Called after fromPos is settled so the fragment matches the restored or requested
        // screen. A fragment restored by the fragment manager is kept, and only the title is set.
        if (getSupportFragmentManager().findFragmentById(R.id.account_container) == null) {
            switchContent(fromPos);
        } else {
            // Only position 3 has a visible title, so the restored path repeats that choice
            // instead of running switchContent again.
            setTitle(fromPos == 3 ? "编辑资料" : "");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // init reads this back through savedInstanceState.getInt, which gives 0 if the key is
        // absent.
        outState.putInt("pos", fromPos);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        savedInstanceState.putInt("pos", fromPos);
    }

    private void switchContent(int p) {
        // Each case sets the title and then adds a new fragment; using add rather than replace
        // relies on init calling this only when the container is empty.
        switch (p) {
            case 0:
                setTitle("");//登陆
                getSupportFragmentManager().beginTransaction().add(R.id.account_container, LoginFragment.newInstance()).commit();
                break;
            case 1:
                setTitle("");//注册
                getSupportFragmentManager().beginTransaction().add(R.id.account_container, RegistFragment.newInstance()).commit();
                break;
            case 2:
                setTitle("");//忘记密码
                getSupportFragmentManager().beginTransaction().add(R.id.account_container, ForgetPwdFragment.newInstance()).commit();
                break;
            case 3:
                setTitle("编辑资料");
                // Cases 3 to 6 construct their fragments directly, while cases 0 to 2 use each
                // fragment's newInstance factory.
                getSupportFragmentManager().beginTransaction().add(R.id.account_container, new EditUserCenterFragment()).commit();
                break;
            case 4:
                setTitle("");//我的账户
                getSupportFragmentManager().beginTransaction().add(R.id.account_container, new MyCashAccoutFragment()).commit();
                break;
            case 5:
                setTitle("");//补充资料
                getSupportFragmentManager().beginTransaction().add(R.id.account_container, new SupplyFragment()).commit();
                break;
            case 6:
                setTitle("");//绑定手机
                getSupportFragmentManager().beginTransaction().add(R.id.account_container, new BindPhoneFragment()).commit();
                break;

        }
    }
}
