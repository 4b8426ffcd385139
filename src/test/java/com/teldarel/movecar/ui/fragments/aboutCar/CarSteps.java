package com.teldarel.movecar.ui.fragments.aboutCar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.TestSupport;
import com.teldarel.movecar.ui.activity.aboutCar.CarActivity;
import com.teldarel.movecar.ui.activity.aboutCar.CarCenterAct;
import com.teldarel.movecar.ui.activity.aboutCar.ChooseCityAct;
import com.teldarel.movecar.ui.activity.serach.SerachAct;
import com.yalantis.ucrop.UCrop;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static com.teldarel.movecar.TestSupport.api;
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
        waitFor(text, () -> index(list, text) >= 0);
        int i = index(list, text);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    private static int index(AdapterView<?> list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The shown row of the recycler view with the text, once there is one.
     */
    static View row(RecyclerView rows, String text) {
        View[] found = new View[1];
        waitFor(text, () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (texts(rows.getChildAt(i)).contains(text)) {
                    found[0] = rows.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * The city row (id tv_check_city): the city picker, a province, a city, the result handed back.
     */
    static void chooseCity(Activity screen, String province, String city) {
        screen.findViewById(R.id.tv_check_city).performClick();
        IntentForResult toCities = shadowOf(screen).getNextStartedActivityForResult();
        ChooseCityAct cities = Robolectric.buildActivity(ChooseCityAct.class, toCities.intent).setup().get();
        clickRow((ListView) cities.findViewById(R.id.list_city_main_car), province);
        clickRow((ListView) cities.findViewById(R.id.list_city_detail_car), city);
        answer(screen, toCities, cities);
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

    /**
     * The picture grid's add cell, then the picker's answer: n picture files.
     */
    static void pickPictures(Activity screen, int n) {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView grid = screen.findViewById(R.id.gv_edit_car_imgs);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            paths.add(picture(screen, "car" + i + ".png").getPath());
        }
        shadowOf(screen).callOnActivityResult(chooser.requestCode, Activity.RESULT_OK, new Intent().putExtra("selectedImg", paths));
    }

    /**
     * Waits for the alert dialog (framework or support) with the message, and taps its positive
     * button.
     */
    static void acknowledge(String message) {
        waitFor(message, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A plate no other test has used.
     */
    static String newPlate() {
        return "京A" + TestSupport.newPhone().substring(6);
    }

    /**
     * The car's page as a search finds it: the plate searched, its row tapped.
     */
    static CarCenterAct carPage(String plate) {
        SerachAct search = Robolectric.buildActivity(SerachAct.class).setup().get();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery(plate, true);
        row((RecyclerView) search.findViewById(R.id.recyclerView), plate).performClick();
        Intent page = shadowOf(search).getNextStartedActivity();
        CarCenterAct car = Robolectric.buildActivity(CarCenterAct.class, page).setup().get();
        waitFor("the car's page", () -> plate.equals(String.valueOf(car.getTitle())));
        return car;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
