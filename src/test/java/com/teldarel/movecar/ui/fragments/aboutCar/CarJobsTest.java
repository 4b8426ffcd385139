package com.teldarel.movecar.ui.fragments.aboutCar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.activity.aboutCar.CarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.teldarel.movecar.TestSupport.newUser;
import static com.teldarel.movecar.TestSupport.signIn;
import static com.teldarel.movecar.TestSupport.texts;
import static com.teldarel.movecar.TestSupport.waitFor;
import static com.teldarel.movecar.ui.fragments.aboutCar.CarSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarJobsTest {

    @Test
    public void authenticateACarFromTheMeTabWithALicence() {
        signIn(newUser());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        meTab(main);
        main.findViewById(R.id.iv_check_selected).performClick();
        IntentForResult toAuth = shadowOf(main).getNextStartedActivityForResult();
        CarActivity auth = Robolectric.buildActivity(CarActivity.class, toAuth.intent).setup().get();
        chooseSeries(auth, R.id.tv_mycar_model, "丰田", "凯美瑞");
        ((EditText) auth.findViewById(R.id.et_mycar_num)).setText("b7m21");
        pickLicence(auth);
        auth.findViewById(R.id.btn_add_drive_book).performClick();
        waitFor("reply", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("添加成功，等待审核", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("closed", auth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        answer(main, toAuth, auth);
        waitFor("my car", () -> texts(main.findViewById(R.id.list_mycar)).contains("京AB7M21"));
        assertTrue(texts(main.findViewById(R.id.list_mycar)).contains("审核中"));
    }
}
