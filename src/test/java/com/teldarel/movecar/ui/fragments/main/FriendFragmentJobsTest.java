/*
 * A Robolectric test of the contacts tab. It seeds users, a car model, a fan and a nearby position
 * on the server through TestSupport calls, fakes the phone's GPS fix, signs in and selects the
 * main screen's second tab. Each helper clicks a view and then takes the next started Intent off
 * the activity shadow's queue, so every click must be followed by exactly one such read, in order.
 * The test follows the recommended row, then the same-car, interested and nearby lists, and checks
 * that each opens the expected user's profile.
 */
package com.teldarel.movecar.ui.fragments.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.TestSupport;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.ui.activity.account.UserCenterAct;
import com.teldarel.movecar.ui.activity.base.PublicAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.teldarel.movecar.TestSupport.api;
import static com.teldarel.movecar.TestSupport.texts;
import static com.teldarel.movecar.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 29: the contacts tab finds people (recommended, same car model, interested, nearby). */
@RunWith(RobolectricTestRunner.class)
public class FriendFragmentJobsTest {

    /** Clicks the entry, opens the list it starts and waits for the text in it. */
    private static PublicAct openList(Activity main, int entry, int pos, String text) {
        // The click only records the Intent on the shadow; Robolectric does not start the next
        // activity by itself.
        main.findViewById(entry).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The default of -1 makes a missing "pos" extra fail the check instead of passing as 0.
        assertEquals(pos, next.getIntExtra("pos", -1));
        // The list screen is built by hand from the captured Intent, so it gets exactly the extras
        // the entry sent.
        PublicAct list = Robolectric.buildActivity(PublicAct.class, next).setup().get();
        // Rows come from the server after setup, so this polls until the wanted text appears among
        // the row texts.
        waitFor(text, () -> texts(list.findViewById(R.id.list_user)).contains(text));
        return list;
    }

    /** Taps the list row showing the name; returns the uid of the profile it opens. */
    private static String tapUser(Activity act, String name) {
        ListView list = act.findViewById(R.id.list_user);
        // Only rows currently attached as children are searched, so a row scrolled out of view is
        // reported as not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                // Both the position and the id are passed as the row index.
                list.performItemClick(list.getChildAt(i), i, i);
                return profileOpened(act);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Taps the recommended row showing the name; returns the uid of the profile it opens. */
    private static String tapRecommended(Activity main, ViewGroup group, String name) {
        // Depth-first search: a clickable view whose texts include the name is clicked; a
        // non-clickable group that contains the name is searched in turn, and its result is
        // returned without checking later siblings.
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v.hasOnClickListeners() && texts(v).contains(name)) {
                v.performClick();
                return profileOpened(main);
            } else if (v instanceof ViewGroup && texts(v).contains(name)) {
                return tapRecommended(main, (ViewGroup) v, name);
            }
        }
        throw new AssertionError(name + " not recommended");
    }

    /**
     * Reads the Intent the last tap started, requires it to target UserCenterAct, and returns its
     * "uid" extra.
     */
    private static String profileOpened(Activity act) {
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(UserCenterAct.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("uid");
    }

    @Test
    public void contactsTabFindsPeopleAndOpensTheirProfiles() {
        // The key from newUser is what both login and signIn take; only this user's session drives
        // the UI.
        String me = TestSupport.newUser();
        JsonObject mine = TestSupport.login(me), mate = TestSupport.login(TestSupport.newUser());
        JsonObject friend = TestSupport.login(TestSupport.newUser());
        String name = friend.get("nickname").getAsString(), uid = friend.get("uid").getAsString();
        // The car mate drives my car model; the friend has a fan, which puts them ahead of the
        // newer users without fans in "interested", and was last seen 111 m north of my phone.
        for (JsonObject u : new JsonObject[]{mine, mate}) {
            // Both users get the same "chepinpai" and "chexinhao" values. Each plate is built from
            // the user's uid without its first character, so the plates differ.
            api(NetConfig.POST_CAR_DETAIL, "access_token", u.get("access_token").getAsString(), "chepinpai", "5",
                    "chexinhao", "503", "chepaihao", "京T" + u.get("uid").getAsString().substring(1) + "Z");
        }
        // A throwaway user follows the friend, giving the friend exactly one fan.
        api(NetConfig.ADD_ATTENTION_POST, "access_token", TestSupport.login(TestSupport.newUser())
                .get("access_token").getAsString(), "uid", uid);
        // The friend reports a position 0.001 degrees of latitude north of the fake fix. At about
        // 111 km per degree, that is the 111 m the nearby list is expected to show.
        api(NetConfig.GET_NEAR_BY_LIST, "access_token", friend.get("access_token").getAsString(),
                "lat", "30.001", "lng", "120.0");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.0);
        here.setLongitude(120.0);
        // The fix is stamped with the current time.
        here.setTime(System.currentTimeMillis());
        // The location permission and last known fix are set before MainActivity is built, so the
        // screen can read them when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Signing in comes after the other logins, so the session the screen reads belongs to this
        // user.
        TestSupport.signIn(me);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(1).select();
        // Tab index 1 is the contacts tab; its recommended block fills in after a load, hence the
        // wait for the friend's name.
        waitFor("recommended people", () -> texts(main.findViewById(R.id.ll_professor)).contains(name));
        assertEquals(uid, tapRecommended(main, main.findViewById(R.id.ll_professor), name));

        String mateName = mate.get("nickname").getAsString();
        PublicAct sameCar = openList(main, R.id.tv_common_car, 3, mateName);
        // One user row plus the footer: the mate is the only other driver of this car model, and
        // the signed-in user is not listed.
        assertEquals(1 + 1, ((ListView) sameCar.findViewById(R.id.list_user)).getAdapter().getCount()); // + footer
        assertEquals(mate.get("uid").getAsString(), tapUser(sameCar, mateName));
        // Entries pass positions 3, 4 and 5 to the shared list screen, which picks its content
        // from "pos".
        PublicAct interested = openList(main, R.id.tv_intrested_person, 4, name);
        assertEquals("感兴趣的人", interested.getTitle().toString());
        assertEquals(uid, tapUser(interested, name));
        // The nearby list is awaited by its distance label rather than the name, which also checks
        // the distance computed from the two positions.
        PublicAct nearby = openList(main, R.id.tv_near_by_person, 5, "111m");
        assertEquals(uid, tapUser(nearby, name));
    }
}
