package com.teldarel.movecar.ui.fragments.aboutCar;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.activity.aboutCar.CarActivity;
import com.yalantis.ucrop.UCrop;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.teldarel.movecar.TestSupport.texts;
import static com.teldarel.movecar.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the car screens share in the tests: the me tab, the series picker, a row of a list or of
 * a dialog's list by its text, and a picture picked and cropped as the framework returns them.
 */
final class CarSteps {
    private CarSteps() {
    }

    static void meTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(2).select();
        waitFor("me tab", () -> main.findViewById(R.id.list_mycar) != null);
    }

    /**
     * Clicks the row of the list whose views show the text, once the list holds it.
     */
    static void clickRow(AdapterView<?> list, String text) {
        waitFor(text, () -> row(list, text) >= 0);
        int i = row(list, text);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    private static int row(AdapterView<?> list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    static void clickDialogItem(String text) {
        clickRow(((MaterialDialog) ShadowDialog.getLatestDialog()).getListView(), text);
    }

    /**
     * From a screen with the series row (id tv_mycar_model or rl_choose_car_type): the series
     * picker, a brand, a series, and the picker's result handed back.
     */
    static void chooseSeries(Activity screen, int row, String brand, String series) {
        screen.findViewById(row).performClick();
        IntentForResult toList = shadowOf(screen).getNextStartedActivityForResult();
        CarActivity list = Robolectric.buildActivity(CarActivity.class, toList.intent).setup().get();
        clickRow((ListView) list.findViewById(R.id.list_main_car), brand);
        clickRow((ListView) list.findViewById(R.id.list_detail_car), series);
        answer(screen, toList, list);
    }

    /**
     * Hands the result the answering screen set back to the screen that asked for it.
     */
    static void answer(Activity screen, IntentForResult request, Activity answering) {
        shadowOf(screen).callOnActivityResult(request.requestCode, shadowOf(answering).getResultCode(),
                shadowOf(answering).getResultIntent());
    }

    /**
     * A small picture file, as the gallery or camera leaves one.
     */
    static File picture(Activity activity, String name) {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /**
     * The licence row: "from the gallery", the picked file, then uCrop writing its output where
     * it was asked to and returning it.
     */
    static void pickLicence(Activity screen) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.rl_take_pic_drive_book).performClick();
        clickDialogItem(screen.getResources().getStringArray(R.array.take_pics)[1]);
        int gallery = shadowOf(screen).getNextStartedActivityForResult().requestCode;
        File picked = picture(screen, "licence.png");
        shadowOf(screen).callOnActivityResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        picked.renameTo(new File(out.getPath()));
        shadowOf(screen).callOnActivityResult(crop.requestCode, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
