/*
 * Lets the user build a plate number from two prefixes picked in dialogs plus a typed tail, then
 * hands it back to the calling activity. onFinishInflate binds the child views, so setData must
 * run after inflation. setData loads two string arrays from the activity's resources and wires
 * three click handlers. Tapping either label opens a grid dialog whose chosen item replaces that
 * label's text. The confirm button joins place, city and tail text and checks it against pa_tel: a
 * match finishes the activity with the result, a mismatch shows a toast.
 */
package com.teldarel.carnum.ui.widgt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.PlaceShortAdapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtListHeaderView extends FrameLayout {
	private TextView tv_at_car_place;
	private TextView tv_at_car_city;
	private FancyButton btn_sure_at;
	private EditText et_at_last_number;
	private String[] items;
	private String[] cityItems;
	Pattern pa_tel = Pattern
			.compile("^[\u4e00-\u9fa5]{1}[a-zA-Z]{1}[a-zA-Z_0-9]{4}[a-zA-Z_0-9_\u4e00-\u9fa5]$");
	public AtListHeaderView(Context context) {
		super(context);
	}

	public AtListHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AtListHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Lookups happen here rather than in the constructors because the children exist only once
		// inflation finishes; until then every view field is null.
		tv_at_car_place = (TextView) findViewById(R.id.tv_at_car_place);
		tv_at_car_city = (TextView) findViewById(R.id.tv_at_car_city);
		btn_sure_at = (FancyButton) findViewById(R.id.btn_sure_at);
		et_at_last_number = (EditText) findViewById(R.id.et_at_last_number);
	}

	/**
	 * Both arrays are read on each call and captured by the listeners below; calling again
	 * replaces the arrays and the listeners.
	 */
	public void setData(final Activity from) {
		items = from.getResources().getStringArray(R.array.p_short);
		cityItems = from.getResources().getStringArray(R.array.p_str);
		tv_at_car_city.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog and adapter are built on every tap, so nothing carries over between
				// openings.
				final MaterialDialog dialog = new MaterialDialog.Builder(from)
						.title(R.string.dialog_move_city)
						.customView(R.layout.dialog_cusview, true)
						.build();
				GridView gvPlace = (GridView) dialog.getCustomView()
						.findViewById(R.id.gv_car_p);
				PlaceShortAdapter adapter = new PlaceShortAdapter(from,
						cityItems);
				gvPlace.setAdapter(adapter);
				gvPlace.setSelector(android.R.color.transparent);
				gvPlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView parent, View view,
							int position, long id) {
						// position indexes cityItems, the same array handed to the adapter.
						tv_at_car_city.setText(cityItems[position]);
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});

		tv_at_car_place.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final MaterialDialog dialog = new MaterialDialog.Builder(from)
						.title(R.string.dialog_move_place)
						.customView(R.layout.dialog_cusview, true)
						.build();
				GridView gvPlace = (GridView) dialog.getCustomView()
						.findViewById(R.id.gv_car_p);
				PlaceShortAdapter adapter = new PlaceShortAdapter(from, items);
				gvPlace.setAdapter(adapter);
				gvPlace.setSelector(android.R.color.transparent);
				gvPlace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView parent, View view,
							int position, long id) {
						tv_at_car_place.setText(items[position]);
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});

		btn_sure_at.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Place text comes first, so the pattern's leading CJK character must come from
				// tv_at_car_place. If each label holds one character, the typed tail must be
				// exactly five characters.
				String str_car_num = tv_at_car_place.getText().toString()
						+ tv_at_car_city.getText().toString()
						+ et_at_last_number.getText().toString();
				Matcher matcher_tel = pa_tel.matcher(str_car_num);
				Boolean b_tel = matcher_tel.matches();
				if (str_car_num.length() != 0 && b_tel) {
					Intent intent = new Intent();
					intent.putExtra("name", str_car_num);
					// The joined number goes back under the "name" extra with RESULT_OK, and
					// finish() returns control to the activity that started this one for a result.
					from.setResult(from.RESULT_OK, intent);
					from.finish();
				}else{
					// On any mismatch the activity stays open, and the user can correct the input
					// and press again.
					Toast.makeText(from, "请输入正确的车牌号", 0).show();
				}
			}

		});

	}
}
