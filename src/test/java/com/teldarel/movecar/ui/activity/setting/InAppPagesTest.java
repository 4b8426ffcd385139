/*
 * Checks four in-app links: the registration agreement, the find-the-owner rules menu item, the
 * settings about entry and the first home banner. Each must open the shared browser screen with a
 * set title and URL. assertPage takes the next activity started from the given screen and compares
 * its title and the WebView's last loaded URL. One fresh signed-in user is used throughout, and
 * the home screen is built once and reused for both the find-the-owner menu and the banner.
 */
package com.teldarel.movecar.ui.activity.setting;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.TestSupport;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.ui.activity.account.AccountActivity;
import com.teldarel.movecar.ui.activity.base.BrowserActivity;
import com.teldarel.movecar.ui.activity.findMaster.FindMasterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.teldarel.movecar.TestSupport.click;
import static com.teldarel.movecar.TestSupport.next;
import static com.teldarel.movecar.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InAppPagesTest {

    private static void assertPage(Activity from, String title, String url) {
        // next is given the screen that made the start, so each check reads that screen's own
        // started intent.
        BrowserActivity page = next(from, BrowserActivity.class);
        assertEquals(title, page.getTitle().toString());
        WebView web = (WebView) page.findViewById(R.id.web_browser);
        // Robolectric records the URL passed to the WebView, so the check needs no network page.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void agreementRulesAboutAndBannerOpenInTheBrowserScreen() {
        TestSupport.signIn(TestSupport.newUser());
        AccountActivity login = Robolectric.buildActivity(AccountActivity.class).setup().get();
        click(login.findViewById(R.id.tv_action_speed_registe));
        // The register screen is a second AccountActivity, started from the login one.
        AccountActivity register = next(login, AccountActivity.class);
        click(register.findViewById(R.id.tv_regist_deal));
        assertPage(register, "挪车用户协议", "http://www.carmove-service.example/user_agreement.html");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_find_master));
        FindMasterActivity order = next(main, FindMasterActivity.class);
        shadowOf(order).clickMenuItem(R.id.public_find_master);
        assertPage(order, "找车主用户使用原则", "http://www.company.example/zczprivace.html");

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.tv_about_running));
        assertPage(settings, "关于挪车", "http://www.app.example/chepaihaoprivace.html");

        ViewPager banner = (ViewPager) main.findViewById(R.id.home_banner_viewpager);
        // The banner pages arrive from the server, so the pager has no children until they do.
        waitFor("banner", () -> banner.getChildCount() > 0);
        click(banner.getChildAt(0));
        // The expected banner URL is the API base with its "/api" segment replaced by the guide
        // page path.
        assertPage(main, "文明挪车倡议", NetConfig.BASE.replace("/api", "/page/guide"));
    }
}
