/*
 * Edits the current baby's profile held in AppSession.babyInfo: birth date, birth height and
 * weight, sex and a head picture. A picture comes from the gallery or the camera, is cropped to a
 * 200 by 200 square, saved as a JPEG under a new header path and shown with rounded corners.
 * Picture files made in this screen are deleted again unless onClickOk saves the profile.
 * onClickOk also validates the inputs, writes the record to the database and, on first setup,
 * opens the main screen.
 */
package com.pr.baby.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.pr.baby.R;
import com.pr.baby.app.AppSession;
import com.pr.baby.exception.BabyException;
import com.pr.baby.factory.AnimFactory;
import com.pr.baby.factory.DatabaseFactory;
import com.pr.baby.util.DateTimeUtil;
import com.pr.baby.util.DialogUtil;
import com.pr.baby.util.FileXUtil;
import com.pr.baby.util.ImageUtil;
import com.pr.baby.util.MyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ProfileActivity extends BaseMenuActivity {

	private final String TAG = ProfileActivity.class.getSimpleName();

	private Button mSetBirthBtn;
	private EditText mBabyHeightEt;
	private EditText mBabyWeightEt;

    /**
     * Camera output file for request 2; the crop step reads it, and it is deleted once the crop
     * result arrives.
     */
    private Uri mImageCaptureUri;
    private ImageView mImgView;
    /**
     * Path of the latest cropped picture saved during this visit; null until a crop succeeds.
     */
    private String mHeaderPath;
    /**
     * mCurHeaderPath is where the next crop is written, and mOldHeaderPath remembers the previous
     * crop so a newer one can delete it.
     */
    private String mCurHeaderPath, mOldHeaderPath;
    /**
     * Set only after a successful save, so onDestroy keeps the new picture instead of deleting it.
     */
    private boolean mIsSave;
    private RadioButton mBoyRadioButton, mGirlRadioButton;
    private int mSex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_profile);

		MyLog.d(TAG, "create");

		init();
	}
	
	@Override
	public void onDestroy() {
	    // A cropped picture that was never saved is removed when the screen closes, so it does not
	    // stay on storage.
	    if (mHeaderPath != null && mIsSave == false) {
	        FileXUtil.delFile(mHeaderPath); 
	    }
	    super.onDestroy();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes chain the picture flow: 2 (camera) and 6 (gallery) both lead into the
        // crop, whose result arrives as 7.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                startPhotoZoom(mImageCaptureUri);
            } else if (requestCode == 6) {
                startPhotoZoom(data.getData());
            } else if (requestCode == 7) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
                    // The cropped bitmap comes back in the data extra because the crop was started
                    // with return-data set.
                    ImageUtil.saveBitmapAsJPG(photo, mCurHeaderPath);
                    mHeaderPath = mCurHeaderPath;
                }

                // Deletes the camera's temporary file, which is no longer needed once the crop
                // exists.
                try {
                    File f = new File(mImageCaptureUri.getPath());
                    if (f.exists()) 
                        f.delete();
                } catch (Exception e) {
                   e.printStackTrace();
                }
                if (mHeaderPath != null) {
                	// Within one visit each new crop deletes the one before it, so earlier unsaved
                	// crops do not pile up.
                	if(mOldHeaderPath != null && !mOldHeaderPath.equals(mHeaderPath))
                        FileXUtil.delFile(mOldHeaderPath);
                    mOldHeaderPath = mHeaderPath;
                	setImage(mHeaderPath);
                }
            }
        }
    }
	
    private void setImage(String picPath) {
        if (picPath != null) {
            // A view that is not laid out yet, as during init, reports 0; the image is then
            // decoded for 180 by 180 instead.
            int w = mImgView.getWidth() == 0 ? 180 : mImgView.getWidth();
            Bitmap bm = ImageUtil.getSimpleBitmapByPath(w, mImgView.getHeight() == 0 ? 180 : mImgView.getHeight(), picPath);
            Bitmap bmp = ImageUtil.toRoundCorner(bm, 100);
            if (bm != null)
                mImgView.setImageBitmap(bmp);
        }
    }

	private void init() {
		mContext = this;
		mHandler = new ActivityHandler();

		mIsSave = false;
		mBabyHeightEt = (EditText) findViewById(R.id.edit_baby_height);
		mBabyWeightEt = (EditText) findViewById(R.id.edit_baby_weight);
		mBabyWeightEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mSetBirthBtn = (Button) findViewById(R.id.dialog_birth);
		mImgView = (ImageView) findViewById(R.id.head_img);
		AnimFactory.getInstance().profileHouse(
				findViewById(R.id.profile_house_iv));

        mBoyRadioButton = (RadioButton) findViewById(R.id.boy_radio_btn);
        mGirlRadioButton = (RadioButton) findViewById(R.id.girl_radio_btn);
        // The stored sex preselects a radio button; an unknown value leaves both unchecked, and
        // onClickOk refuses to save until one is clicked.
        mSex = AppSession.babyInfo.getSex();
        if (mSex == SEX_BOY) {
        	mBoyRadioButton.setChecked(true);
        } else if (mSex == SEX_GIRL) {
        	mGirlRadioButton.setChecked(true);
        }
        
        if (AppSession.babyInfo.getPicPath() != null) {
            setImage(AppSession.babyInfo.getPicPath());
        }
        
        // Height and weight fill the fields only when stored and positive, so a fresh record shows
        // empty fields.
        if (AppSession.babyInfo.getBirthHeight() != null && AppSession.babyInfo.getBirthHeight() > 0) {
			mBabyHeightEt.setText(AppSession.babyInfo.getBirthHeight().toString());
		}
		
		if (AppSession.babyInfo.getBirthWeight() != null && AppSession.babyInfo.getBirthWeight() > 0) {
			mBabyWeightEt.setText(AppSession.babyInfo.getBirthWeight().toString());
		}
		
		if (AppSession.babyInfo.getBirth() != null) {
		    mSetBirthBtn.setText(AppSession.babyInfo.getBirth());
		}
	}
	
    private void getPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 6);  
    }
    
    public void startPhotoZoom(Uri uri) {
        // The crop is set to a 1:1 aspect and a 200 by 200 output, returned as a bitmap extra and
        // handled under request 7.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 7);
    }

    private void capturePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its full photo to a timestamped file on external storage, whose uri is
        // kept for the result.
        mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "tmp_contact_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        startActivityForResult(intent, 2);
    }
    
    private DialogInterface.OnClickListener selectListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            getPicture();
        }
    };
    
    private DialogInterface.OnClickListener captureListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            capturePicture();
        }
    };

	
    public void onClickImage(View view) {
        // A fresh header path is made on every tap, before the source is chosen, so each crop gets
        // its own file.
        mCurHeaderPath = AppSession.createNewHeader(mContext);
        Dialog dialog = new AlertDialog.Builder(this).setTitle(R.string.txt_activity_select_header)
                                .setPositiveButton(R.string.txt_activity_fromsd, selectListener)
                                .setNegativeButton(R.string.txt_activity_takepic, captureListener).create();
        dialog.show();
    }
	
	public void onClickSelDate(View view) {
	    // The button's current text, parsed as yyyy-MM-dd, is the date the picker starts from.
	    SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        Date date = DateTimeUtil.parse2Date(s, mSetBirthBtn.getText().toString());
		DialogUtil.selectDate(mContext, mSetBirthBtn, date);
	}
	
	public void onClickBoy(View view) {
		mSex = SEX_BOY;
	}
	
	public void onClickGirl(View view) {
		mSex = SEX_GIRL;
	}

    public void onClickBack(View v) {
        finish();
    }
    
    /**
	 * 获取系统时间
	 */
	private Date getNowDate() {
		// Calendar.MONTH counts from 0, hence the +1; rebuilding the date from its parts and
		// parsing it drops the time of day, so only whole days enter the birth-date check. For
		// example, month index 2 becomes the text 3, unpadded, which the parser still accepts.
		Calendar calendar = Calendar.getInstance();
		String year = String.valueOf(calendar.get(Calendar.YEAR));
		String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		String day = String.valueOf(calendar.get(Calendar.DATE));
		return DateTimeUtil.parse2Date(new SimpleDateFormat("yyyy-MM-dd"), year + "-" + month + "-" + day);
	}

	public void onClickOk(View view) {

		String pBabyHeight = mBabyHeightEt.getText().toString();
		String pBabyWeight = mBabyWeightEt.getText().toString();

		// 宝宝身高
		if (mBabyHeightEt.getText() == null || pBabyHeight.equals("")) {
			toastMsg(R.string.toast_birth_height_must, Toast.LENGTH_LONG);
			return;
		}
		// A lone decimal point in either field is turned into 0.0 so it parses as a number.
		if (pBabyHeight.equals(".")) {
            pBabyHeight = "0.0";
        }
		if (pBabyWeight.equals(".")) {
            pBabyWeight = "0.0";
        }
		// 体重
		if (mBabyWeightEt.getText() == null || pBabyWeight.equals("") || pBabyWeight.equals(".")) {
			toastMsg(R.string.toast_birth_weight_must, Toast.LENGTH_LONG);
			return;
		}
		// 出生日期
		if (mSetBirthBtn.getText() == null || mSetBirthBtn.getText().toString().equals("")) {
			toastMsg(R.string.toast_birth_must, Toast.LENGTH_LONG);
			return;
		} else {
			// A negative count of days between today and the entered birth date is rejected.
			Long days = DateTimeUtil.getDaysAfterBirth(getNowDate(), mSetBirthBtn.getText().toString());
			if (days < 0) {
				toastMsg("输入的出生日期不合理 ", Toast.LENGTH_SHORT);
				return;
			}
		}
		
		// 性别
		if(mSex == SEX_UNKNOWN) {
            toastMsg(R.string.toast_sex_must, Toast.LENGTH_LONG);
            return;
        }
	
		try {
            AppSession.babyInfo.setBirth(mSetBirthBtn.getText().toString());
			AppSession.babyInfo.setBirthHeight(Float.parseFloat(pBabyHeight));
			AppSession.babyInfo.setBirthWeight(Float.parseFloat(pBabyWeight));
            // Changing the sex flags the standard weight list in the session for reloading.
            if (AppSession.babyInfo.getSex() != mSex) {
            	AppSession.isNeedReadStdWheightList = true;
                AppSession.babyInfo.setSex(mSex);
            }
            // A newly cropped picture replaces the stored one, and the old file is deleted once saved.
            String oldPicPath = AppSession.babyInfo.getPicPath();
            if (mHeaderPath != null) {
	            AppSession.babyInfo.setPicPath(mHeaderPath);
	        }

	        DatabaseFactory.getInstance().saveBabyInfo(mContext, AppSession.babyInfo);
	        if (mHeaderPath != null && oldPicPath != null) {
	            FileXUtil.delFile(oldPicPath);
	        }

		} catch (BabyException e) {
			e.printStackTrace();
			toastMsg(R.string.toast_save_failed, Toast.LENGTH_LONG);
			return;
		}
        
        // Set before finish so onDestroy keeps the new picture.
        mIsSave = true;
		finish();
		MyLog.d(TAG, AppSession.isEnterInMain);
		// False while the main screen has not been entered yet, as when SelectBabyActivity sends a
		// baby without a birth date here; saving then continues to the main screen.
		if (AppSession.isEnterInMain == false) {
			Intent intent = new Intent(mContext, MainActivity.class);
			startActivity(intent);
		}
	}
}
