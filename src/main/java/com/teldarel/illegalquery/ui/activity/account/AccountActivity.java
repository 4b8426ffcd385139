/*
 * Hosts one account screen at a time as a fragment in the account container, chosen by an integer
 * position passed as the "pos" extra. newInstance starts the activity with that position. init
 * reads the position from the intent on a fresh start, or from saved state on re-creation, and
 * ties the root background to the theme colour. On a fresh start switchContent adds the chosen
 * fragment. On re-creation the fragment manager brings back its own fragments, so only the title
 * is set again. onSaveInstanceState writes the position out so the next re-creation can read it.
 */
package com.teldarel.illegalquery.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.support.lib.LiveViewManager;
import com.teldarel.illegalquery.support.lib.PdcPreference;
import com.teldarel.illegalquery.support.theme.ThemeManager;
import com.teldarel.illegalquery.ui.activity.base.BaseActivity;
import com.teldarel.illegalquery.ui.fragments.account.BindPhoneFragment;
import com.teldarel.illegalquery.ui.fragments.account.EditUserCenterFragment;
import com.teldarel.illegalquery.ui.fragments.account.ForgetPwdFragment;
import com.teldarel.illegalquery.ui.fragments.account.LoginFragment;
import com.teldarel.illegalquery.ui.fragments.account.MyCashAccoutFragment;
import com.teldarel.illegalquery.ui.fragments.account.RegistFragment;
import com.teldarel.illegalquery.ui.fragments.account.SupplyFragment;
import com.teldarel.illegalquery.utils.KeyboardUtils;

public class AccountActivity extends BaseActivity {
    @Bind(R.id.root)
    LinearLayout root;
    /**
     * Position of the screen to show: 0 to 6 pick a fragment in switchContent, and any other value
     * adds nothing.
     */
    private int fromPos = 0;

    /**
     * The pos value goes into the intent, and init reads it back under the same key with a default
     * of 0 (the login screen).
     */
    public static void newInstance(Activity from, int pos) {
        Intent intent = new Intent(from, AccountActivity.class);
        intent.putExtra("pos", pos);
        from.startActivity(intent);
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
        // The callback can run while the view is not bound, so root is checked for null before the
        // theme background colour is applied.
        LiveViewManager.registerView(PdcPreference.BACKGROUND, this, key -> {
            if (root != null) {
                root.setBackgroundColor(ThemeManager.getBackgroundColor());
            }
        });
        // A fragment is only added on a fresh start, because an add after re-creation would stack
        // a second copy over the one the fragment manager restored.
        if (savedInstanceState == null) {
            switchContent(fromPos);
        } else {
            // This gives the same title switchContent would set: the fixed text for position 3 and
            // an empty title for every other position.
            setTitle(fromPos == 3 ? "编辑资料" : "");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This stores the position under the same "pos" key that init reads from the saved bundle.
        outState.putInt("pos", fromPos);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        savedInstanceState.putInt("pos", fromPos);
    }

    /**
     * The method maps a position to one fragment and its title. For example, 1 adds RegistFragment
     * with an empty title and 3 adds EditUserCenterFragment with the fixed title. It uses add
     * rather than replace, so a second call would place a second fragment in the same container.
     */
    private void switchContent(int pos) {
        switch (pos) {
            case 0:
                setTitle("");
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.account_container, LoginFragment.newInstance())
                        .commit();
                break;
            case 1:
                setTitle("");
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.account_container, RegistFragment.newInstance())
                        .commit();
                break;
            case 2:
                setTitle("");
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.account_container, ForgetPwdFragment.newInstance())
                        .commit();
                break;
            case 3:
                setTitle("编辑资料");
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.account_container, new EditUserCenterFragment())
                        .commit();
                break;
            case 4:
                setTitle("");
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.account_container, new MyCashAccoutFragment())
                        .commit();
                break;
            case 5:
                setTitle("");
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.account_container, new SupplyFragment())
                        .commit();
                break;
            case 6:
                setTitle("");
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.account_container, new BindPhoneFragment())
                        .commit();
                break;
        }
    }
}
