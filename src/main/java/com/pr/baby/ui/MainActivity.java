/*
 * Home screen of the app: it marks in the shared session that the main screen has been entered,
 * starts the house animation, and routes button clicks to the event, weight, film and more
 * screens. Back does not close it directly but asks for confirmation first, and the options menu
 * is filled with four fixed entries.
 */
package com.pr.baby.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.pr.baby.R;
import com.pr.baby.app.AppSession;
import com.pr.baby.factory.AnimFactory;
import com.pr.baby.ui.event.EventListActivity;
import com.pr.baby.ui.wheight.WheightListActivity;
import com.pr.baby.util.MyLog;

public class MainActivity extends BaseMenuActivity {

	private final String TAG = MainActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_main);
		MyLog.d(TAG, "onCreate");

		init();
	}

	private void init() {
		mContext = this;
		mHandler = new ActivityHandler();

		// ProfileActivity reads this flag after saving; once it is true, a save only closes the
		// profile instead of opening another main screen.
		AppSession.isEnterInMain = true;
		AnimFactory.getInstance().mainHouse(findViewById(R.id.main_house_img));
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour, so leaving from here goes through the confirm
		// dialog.
		exitAppWarning();
	}

	protected void exitAppWarning() {

		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

		alert.setTitle(R.string.txt_sure_to_exit);
		alert.setPositiveButton(R.string.txt_activity_sure,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						finish();
					}
				});

		alert.setNegativeButton(R.string.txt_activity_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// DO NOTHING
					}
				});
		alert.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0 to 3 identify the entries; only the about entry is in group 1, the rest are
		// in group 0, and all share order 0.
		menu.add(1, 0, 0, R.string.txt_activity_about);
		menu.add(0, 3, 0, R.string.txt_activity_update);
		menu.add(0, 2, 0, R.string.txt_activity_babyinfo);
		menu.add(0, 1, 0, R.string.txt_activity_sms);
		return true;
	}

	public void onClickGoBabyEvent(View view) {
        Intent intent = new Intent(mContext, EventListActivity.class);
        startActivity(intent);
	}

	public void onClickGoBabyWheight(View view) {
		Intent intent = new Intent(mContext, WheightListActivity.class);
        startActivity(intent);
	}

	public void onClickGoBabyFilm(View view) {
		Intent intent = new Intent(mContext, FilmActivity.class);
        startActivity(intent);
	}

    public void onClickGoBabyMore(View v) {
		Intent intent = new Intent(mContext, MoreActivity.class);
        startActivity(intent);
    }
}
