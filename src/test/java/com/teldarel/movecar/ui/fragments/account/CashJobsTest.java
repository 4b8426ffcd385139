/*
 * Robolectric tests of the cash account: the balance and records screen, setting a withdrawal
 * account and withdrawing, and the withdrawal form's checks. A balance is built through the server
 * API in earnReward, using three tokens. A second user posts a paid order, the tested user replies
 * to it, and the admin token awards the reply. Screens are opened from the intents that the
 * previous screen starts, found with next, and anything loaded asynchronously is awaited with
 * waitFor.
 */
package com.teldarel.movecar.ui.fragments.account;

import android.os.Looper;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.TestSupport;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.ui.activity.aboutCar.CarActivity;
import com.teldarel.movecar.ui.activity.account.AccountActivity;
import com.teldarel.movecar.ui.activity.account.PreCashSetAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.teldarel.movecar.TestSupport.api;
import static com.teldarel.movecar.ui.fragments.account.AccountScreens.click;
import static com.teldarel.movecar.ui.fragments.account.AccountScreens.meTab;
import static com.teldarel.movecar.ui.fragments.account.AccountScreens.next;
import static com.teldarel.movecar.ui.fragments.account.AccountScreens.open;
import static com.teldarel.movecar.ui.fragments.account.AccountScreens.screen;
import static com.teldarel.movecar.TestSupport.shows;
import static com.teldarel.movecar.ui.fragments.account.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashJobsTest {

    /**
     * Set-up: the user answers another user's paid find-the-owner order and the admin awards it,
     * so the user's balance holds the 5 yuan reward.
     */
    private static void earnReward(String token) {
        // A second, fresh user acts as the customer who pays, so the reward passes from one
        // account to the other.
        String customer = TestSupport.token(TestSupport.newUser());
        // The plate is 京A followed by the tail of a new phone number from index 6, so it changes
        // from run to run. paymoney 5 plus fee 0 gives the totalmoney of 5.
        api(NetConfig.SUBMIT_POST_FIND_CAR, "access_token", customer, "tonickname", "京A" + TestSupport.newPhone().substring(6),
                "content", "挡住出口", "paymoney", "5", "fee", "0", "totalmoney", "5");
        // The customer is new, so the order just posted is the only topic, at index 0. Its tid is
        // what the reply refers to.
        String order = api(NetConfig.GET_ORDER_LIST, "access_token", customer).getAsJsonObject("data")
                .getAsJsonArray("topics").get(0).getAsJsonObject().get("tid").getAsString();
        String reply = api(NetConfig.SEND_WEIBO, "access_token", token, "type", "reply", "totid", order,
                "content", "车主在楼上").getAsJsonObject("data").get("tid").getAsString();
        // The admin token sets the reply's status to 3, the award step in this set-up, which
        // credits the 5 yuan to the replier.
        api(NetConfig.POST_BID_TOPIC, "access_token", TestSupport.adminToken(), "tid", reply, "status", "3");
    }

    /** An owner with an approved car and a reward, signed in, on the me tab. */
    private static MainActivity rewardedOwner() {
        String phone = TestSupport.newUser();
        String token = TestSupport.token(phone);
        // The car must be approved first. Without an approved car, the cash tab opens CarActivity
        // instead, as balanceAndCashRecords checks.
        TestSupport.approveCar(token);
        earnReward(token);
        TestSupport.signIn(phone);
        return meTab();
    }

    /** The cash records screen, opened from the me tab. */
    private static AccountActivity cashAccount(MainActivity main) {
        click(main, R.id.tab_my_cash_account);
        AccountActivity cash = open(AccountActivity.class, next(main));
        ListView list = cash.findViewById(R.id.list_cash_record);
        // The records load after the screen opens, so the wait holds until the adapter has at
        // least one row.
        TestSupport.waitFor("records", () -> list.getAdapter().getCount() > 0);
        return cash;
    }

    private static List<String> records(AccountActivity cash) {
        ListView list = cash.findViewById(R.id.list_cash_record);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built through the adapter with no recycled view, so rows that would be
            // off screen are read as well.
            out.addAll(TestSupport.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    @Test
    public void balanceAndCashRecords() {
        String phone = TestSupport.newUser();
        TestSupport.signIn(phone);
        MainActivity main = meTab();
        click(main, R.id.tab_my_cash_account);
        // A user without an approved car is sent to CarActivity rather than the cash screen.
        assertEquals(CarActivity.class.getName(), next(main).getComponent().getClassName());

        String token = PdcSpHelper.getString("access_token", null);
        TestSupport.approveCar(token);
        earnReward(token);
        // A new me tab is built so that it loads after the reward exists.
        AccountActivity cash = cashAccount(meTab());
        shows(cash, "账户余额:￥5.00");
        // records is read again on every poll, and both the reward label and the +5.00 amount must
        // appear.
        TestSupport.waitFor("the records", () -> records(cash).contains("找车主赏金") && records(cash).contains("+5.00"));
    }

    @Test
    public void setWithdrawalAccountThenWithdraw() {
        MainActivity main = rewardedOwner();
        AccountActivity cash = cashAccount(main);
        click(cash, R.id.btn_withdraw_cash);
        PreCashSetAct set = open(PreCashSetAct.class, next(cash));
        click(set, R.id.checkBox_alipay);
        type(set, R.id.editAccount, "pay@example.com");
        click(set, R.id.btn_login);
        AccountActivity supply = open(AccountActivity.class, next(set));
        // Saving the account stores it in preferences under cashaccount and opens the withdrawal
        // form.
        assertEquals("pay@example.com", PdcSpHelper.getString("cashaccount", null));
        shows(supply, "收款方式:支付宝   收款帐号:pay@example.com");
        // An amount of 2 fits within the 5.00 balance.
        type(supply, R.id.editAccount, "2");
        click(supply, R.id.btn_login);
        // The check of the dialog's type guards the cast, and the content text confirms it is the
        // dialog for the submitted request.
        TestSupport.waitFor("dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "提现申请已提交，等待处理".equals(String.valueOf(((MaterialDialog) ShadowDialog.getLatestDialog())
                .getContentView().getText())));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Idling lets the dialog's button handler finish before the me tab is used again.
        shadowOf(Looper.getMainLooper()).idle();
        AccountActivity cash2 = cashAccount(main);
        // The withdrawal shows in the records as -2.00, next to the earlier +5.00.
        TestSupport.waitFor("the withdrawal record", () -> records(cash2).contains("-2.00"));
    }

    @Test
    public void withdrawChecks() {
        TestSupport.signIn(TestSupport.newUser());
        // Turning the phone rebuilds the screen around the one form it had.
        AccountActivity supply = Robolectric.buildActivity(AccountActivity.class, screen(5).getIntent()).setup().recreate().get();
        // Exactly one fragment in account_container shows that recreating the screen did not stack
        // a second form over the restored one.
        assertEquals(1, supply.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.account_container).count());
        click(supply, R.id.btn_login);
        shows(supply, "请输入提现金额");
        // A zero amount fails the amount check, and a lone dot fails the same check later on.
        type(supply, R.id.editAccount, "0");
        click(supply, R.id.btn_login);
        shows(supply, "请正确输入提现金额");
        type(supply, R.id.editAccount, "1");
        click(supply, R.id.btn_login);
        // An amount of 1 passes the amount check and reaches the account check, which fails
        // because this user has set no account.
        shows(supply, "请先设置提现账户");
        type(supply, R.id.editAccount, ".");
        click(supply, R.id.btn_login);
        shows(supply, "请正确输入提现金额");
    }
}
