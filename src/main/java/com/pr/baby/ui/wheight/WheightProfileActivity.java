/*
 * Creates a new growth record or edits one passed in the "babywheight" extra, taking height,
 * weight and an optional camera photo. The photo flow spans several calls: onClickImage reserves a
 * new file path and starts the camera, onActivityResult writes the returned picture there and
 * shows it, and onClickSave attaches it to the record. A captured file not saved with a record is
 * deleted in onDestroy. Only a successful save returns RESULT_OK to the caller.
 */
package com.pr.baby.ui.wheight;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pr.baby.R;
import com.pr.baby.app.AppSession;
import com.pr.baby.exception.BabyException;
import com.pr.baby.factory.AnimFactory;
import com.pr.baby.factory.DatabaseFactory;
import com.pr.baby.modle.BabyWheight;
import com.pr.baby.ui.BaseActivity;
import com.pr.baby.ui.BaseMenuActivity;
import com.pr.baby.util.DateTimeUtil;
import com.pr.baby.util.FileXUtil;
import com.pr.baby.util.ImageUtil;

public class WheightProfileActivity extends BaseMenuActivity {
	private ImageView mImgView;
	private EditText mBabyHeightEt;
	private EditText mBabyWeightEt;

	/** 当前数据 */
	private BabyWheight mBabyWheight;
	/**
	 * Set only after a successful save; until then onDestroy treats mPicPath as a discarded
	 * capture and deletes it.
	 */
	private boolean mIsSave;
	private String mPicPath;// 头像文件路径，可能为空
	private String mOldPicPath;// 已有头像文件路径，可能为空

	/** 要保存的头像图片的路径 */
	private String mCurPicPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_wheight_profile);

		init();
	}

	@Override
	public void onDestroy() {
		if (mPicPath != null && !mIsSave) {
			FileXUtil.delFile(mPicPath);
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		Intent intent = new Intent();
		// RESULT_CANCELED tells the list screen to skip its reread.
		setResult(RESULT_CANCELED, intent);

		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (2 == requestCode) {
			if (resultCode == RESULT_CANCELED) {
				return;
			} else {
				// Request code 2 is the camera started in onClickImage; its reserved path becomes
				// the photo to save.
				mPicPath = mCurPicPath;
			}
		}

		if (mPicPath != null) {// 覆盖旧文件
			// Each new capture deletes the file of the previous capture made on this screen, so
			// retakes leave a single file.
			if (mOldPicPath != null) {
				FileXUtil.delFile(mOldPicPath);
			}

			// The camera was given no output location, so its picture arrives only as the small
			// bitmap in the result's "data" extra.
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			ImageUtil.saveBitmapAsJPG(bitmap, mCurPicPath);
			mOldPicPath = mCurPicPath;

			setImage(mPicPath);
		}
	}

	private void setImage(String picPath) {
		if (picPath != null) {
			int width = mImgView.getWidth();
			// Before layout the view reports 0 by 0, so a 180 pixel square is used instead.
			if (width == 0) {
				width = 180;
			}
			int height = mImgView.getHeight();
			if (height == 0) {
				height = 180;
			}
			Bitmap bm = ImageUtil.getBitmapByPath(picPath);
			if (bm != null) {
				Bitmap bmp = ImageUtil.resizeBitmap(bm, width, height);
				bmp = ImageUtil.toRoundCorner(bmp, 50);
				if (bm != null) {
					mImgView.setImageBitmap(bmp);
				}
			}
		}
	}

	private void init() {
		mContext = this;
		mHandler = new BaseActivity.ActivityHandler();
		mIsSave = false;

		mImgView = (ImageView) findViewById(R.id.head_img);

		mBabyHeightEt = (EditText) findViewById(R.id.height_profile_et);
		mBabyWeightEt = (EditText) findViewById(R.id.weight_profile_et);

		AnimFactory.getInstance().profileHouse(
				findViewById(R.id.profile_house_iv));

		Bundle bundle = getIntent().getExtras();
		// No extras means a new record, as when the list screen opens this screen with no bundle.
		if (bundle != null) {
			Object obj = bundle.getSerializable("babywheight");
			if (obj != null) {
				mBabyWheight = (BabyWheight) obj;
			}
		}

		if (mBabyWheight != null) {
			mBabyHeightEt.setText(mBabyWheight.getHeight().toString());
			mBabyWeightEt.setText(mBabyWheight.getWeight().toString());

			setImage(mBabyWheight.getPicPath());
		}
	}

	public void onClickImage(View view) {
		mCurPicPath = AppSession.createWheightPic(mContext);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		startActivityForResult(intent, 2);
	}

	public void onClickSave(View view) {
		if (mBabyHeightEt.getText() == null
				|| mBabyHeightEt.getText().toString().equals("")) {
			toastMsg(R.string.toast_height_must, Toast.LENGTH_LONG);
			return;
		}
		if (mBabyWeightEt.getText() == null
				|| mBabyWeightEt.getText().toString().equals("")) {
			toastMsg(R.string.toast_weight_must, Toast.LENGTH_LONG);
			return;
		}

		// 完成，保存
		if (mBabyWheight == null) {
			mBabyWheight = new BabyWheight();
		}

		String weight = mBabyWeightEt.getText().toString();
		String height = mBabyHeightEt.getText().toString();
		// A lone "." would make Float.parseFloat throw, so it is saved as 0.0.
		if (weight.equals(".")) {
			weight = "0.0";
		}
		if (height.equals(".")) {
			height = "0.0";
		}
		mBabyWheight.setWeight(Float.parseFloat(weight));
		mBabyWheight.setHeight(Float.parseFloat(height));

		try {
			// A BabyException is only logged, and the save still goes ahead.
			// The date is set only on first save, so edits keep the original date. It is set
			// before the name, so a name that fails validation does not leave it unset.
			if (mBabyWheight.getDate() == null) {
				mBabyWheight.setDate(DateTimeUtil.getNowDateTime());
			}
			mBabyWheight.setBabyName(AppSession.babyInfo.getName());
		} catch (BabyException e) {
			e.printStackTrace();
		}

		// 头像图片，若有修改,修改
		if (mPicPath != null) {
			// The new photo replaces the record's old file on disk; after a failed save the record
			// already holds the new photo, which is kept.
			if (mBabyWheight.getPicPath() != null && !mBabyWheight.getPicPath().equals(mPicPath)) {
				FileXUtil.delFile(mBabyWheight.getPicPath());
			}
			mBabyWheight.setPicPath(mPicPath);
		}

		if (DatabaseFactory.getInstance().saveBabyWheight(mContext,
				mBabyWheight)) {
			toastMsg(R.string.toast_save_success, Toast.LENGTH_SHORT);
			// Marking the record saved keeps onDestroy from deleting the photo the record now
			// refers to.
			mIsSave = true;

			Intent intent = new Intent();
			setResult(RESULT_OK, intent);

			finish();
		} else {
			toastMsg(R.string.toast_save_failed, Toast.LENGTH_LONG);
		}

	}

	/**
	 * finish without setResult returns RESULT_CANCELED, so the list does not reread.
	 */
	public void onClickBack(View v) {
		finish();
	}

}
