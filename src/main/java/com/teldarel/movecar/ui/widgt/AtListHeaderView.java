/*
 * Lets the user build a plate-style string from two dialog-picked prefixes plus typed text, and
 * hands it back to the hosting activity. onFinishInflate looks up the child views. setData must
 * run after that: it loads both string arrays and wires the click handlers. The two pickers write
 * into text views that the confirm button later joins and checks against pa_tel.
 */
package com.teldarel.movecar.ui.widgt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.PlaceShortAdapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtListHeaderView extends FrameLayout{
	/**
	 * Matches exactly seven characters: one CJK ideograph, one ASCII letter, four letters, digits
	 * or underscores, then one letter, digit, underscore or CJK ideograph. For example, any
	 * six-character combination fails.
	 */
	Pattern pa_tel = Pattern.compile("^[\\u4e00-\\u9fa5]{1}[a-zA-Z]{1}[a-zA-Z_0-9]{4}[a-zA-Z_0-9_\\u4e00-\\u9fa5]$");
	private TextView tv_at_car_place,tv_at_car_city;
	private EditText et_at_last_number;
	private FancyButton btn_sure_at;

	/**
	 * Filled by setData. The place picker shows items and the city picker shows cityItems, and a
	 * tapped grid position indexes straight into the same array.
	 */
	private String[] items;
	private String[] cityItems;
	
	public AtListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public AtListHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AtListHeaderView(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
        tv_at_car_place = (TextView) findViewById(R.id.tv_at_car_place);
        tv_at_car_city = (TextView) findViewById(R.id.tv_at_car_city);
        btn_sure_at = (FancyButton) findViewById(R.id.btn_sure_at);
        et_at_last_number = (EditText) findViewById(R.id.et_at_last_number);
    }
	
	
	/**
	 * Relies on onFinishInflate having assigned the views; if called before inflation, the
	 * listener setup dereferences null fields.
	 */
	public void setData(Activity from){
		items = from.getResources().getStringArray(R.array.p_short);
		cityItems = from.getResources().getStringArray(R.array.p_str);

		tv_at_car_city.setOnClickListener(view -> {
            // A new dialog and adapter are built on each click, reading cityItems at click time,
            // so the grid reflects the latest setData call.
            MaterialDialog dialog = new MaterialDialog.Builder(from)
                    .title(R.string.dialog_move_city)
                    .customView(R.layout.dialog_cusview, true).build();
            GridView gvPlace = (GridView) dialog.getCustomView().findViewById(R.id.gv_car_p);
            PlaceShortAdapter adapter = new PlaceShortAdapter(from, cityItems);
            gvPlace.setAdapter(adapter);
            gvPlace.setSelector(android.R.color.transparent);
            gvPlace.setOnItemClickListener((parent, view1, position, id) -> {
                tv_at_car_city.setText(cityItems[position]);
                dialog.dismiss();
            });
            dialog.show();
        });
		
		tv_at_car_place.setOnClickListener(view -> {
            MaterialDialog dialog = new MaterialDialog.Builder(from)
                    .title(R.string.dialog_move_place)
                    .customView(R.layout.dialog_cusview, true).build();
            GridView gvPlace = (GridView) dialog.getCustomView().findViewById(R.id.gv_car_p);
            PlaceShortAdapter adapter = new PlaceShortAdapter(from, items);
            gvPlace.setAdapter(adapter);
            gvPlace.setSelector(android.R.color.transparent);
            gvPlace.setOnItemClickListener((parent, view1, position, id) -> {
                tv_at_car_place.setText(items[position]);
                dialog.dismiss();
            });
            dialog.show();
        });

		btn_sure_at.setOnClickListener(view -> {
            // Order matters because pa_tel checks by position: the place text comes first, so
            // whatever leads it must be the ideograph the pattern expects at index 0.
            String str_car_num = tv_at_car_place.getText().toString() + tv_at_car_city.getText().toString() + et_at_last_number.getText().toString();
            Matcher matcher_tel = pa_tel.matcher(str_car_num);
            Boolean b_tel = matcher_tel.matches();
            if (str_car_num.length() == 0 || !b_tel) {
                Toast.makeText(from, "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
            } else {
                // On a match, the string goes back to the caller as the "name" extra with
                // RESULT_OK and the activity finishes. On failure, the activity stays open and
                // only the toast is shown.
                Intent intent = new Intent();
                intent.putExtra("name", str_car_num);
                from.setResult(Activity.RESULT_OK, intent);
                from.finish();
            }
        });
	}
}
