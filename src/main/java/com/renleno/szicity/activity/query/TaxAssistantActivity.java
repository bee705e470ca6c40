/*
 * Runs the tax assistant screen, which sends invoice verification and recharge requests as SMS
 * text messages. It can also read a number from a photo by text recognition. Each form is checked
 * field by field, and its values are joined with '#' and sent. A broadcast receiver gets the send
 * results; it is registered in onCreate and unregistered in onDestroy. The camera path goes
 * through two activity results: the photo is cropped, then the cropped file is decoded, rotated
 * and passed to a background OCR thread.
 */
package com.renleno.szicity.activity.query;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.util.ImageUtils;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;
import com.renleno.szicity.view.transact.KeyboardHelper;

import java.io.File;

public class TaxAssistantActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Tells the photo result apart from the crop result in onActivityResult.
	 */
	private final int REQUEST_TAKE_PHOTO = 17;
	private final int REQUEST_CROP = 18;
	public Handler handler;
	Bitmap croppedBitmap;
	private final String TAG = "TaxAssistantActivity";
	private final String emptyString = "";

	private TextView homeButton;
	EditText counterfeitCodeEdit;
	EditText counterfeitNumberEdit;
	private EditText counterfeitPasswordEdit;
	EditText rechargeCodeEdit;
	EditText rechargeNumberEdit;
	private EditText rechargePasswordEdit;
	private EditText rechargePhoneEdit;
	private Button counterfeitSearchButton;
	private Button counterfeitCommitButton;
	private LinearLayout noticeLayout;
	private Button cameraButton;
	private Button cameraButton2;
	/**
	 * Action string shared by the PendingIntent in sendSms and the receiver's IntentFilter; both
	 * must use the same value, or send results never reach smsReceiver.
	 */
	private String SMS_ACTION = "SEND_SMS_ACTION";
	private String userPhone;
	/**
	 * Directory where temp.jpg and temp_cropped.jpg are written and read back.
	 */
	String imageDir = emptyString;
	private String tessDataPath = emptyString;
	/**
	 * Records which button opened the capture dialog: "1" for the first camera button, "2" for the
	 * second.
	 */
	String cameraType = "1";
	private BroadcastReceiver smsReceiver;
	
	/**
	 * The handler and the receiver are built with the activity itself, so both exist before
	 * onCreate registers the receiver.
	 */
	public TaxAssistantActivity() {
		super();
		handler = new TaxAssistantHandler(this);
		smsReceiver = new SmsResultReceiver(this);
	}

	/**
	 * Fills the phone field with the masked form of the stored phone, then starts listening for
	 * SMS send results.
	 */
	private void restorePhoneAndRegister() {

		// When the stored phone equals emptyString, the phone field is left untouched.
		if (!emptyString.equals(userPhone)) {
			rechargePhoneEdit.setText(DialogUtil.maskPhone(userPhone));
		}

		this.registerReceiver(smsReceiver, new IntentFilter(SMS_ACTION)); // 注册接收器
	}

	/**
	 * Sends the whole request as one text message. The PendingIntent broadcasts SMS_ACTION when
	 * sending finishes, and that broadcast is what smsReceiver listens for.
	 */
	private void sendSms(String sms) {

		SmsManager smsManager = SmsManager.getDefault();
		PendingIntent piSend = PendingIntent.getBroadcast(this, 0, new Intent(
				SMS_ACTION), 0);
		smsManager.sendTextMessage("", null, sms, piSend, null);
	}

	/**
	 * Decodes an image file at reduced size and turns it upright using the EXIF rotation read from
	 * the same file.
	 */
	private Bitmap decodeRotatedBitmap(Uri imgPath) {

		int rotation = ImageUtils.readExifRotation(imgPath.getPath());
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A sample size of 2 halves each side. For example, a 3264x2448 photo decodes as
		// 1632x1224, a quarter of the pixels, which cuts memory before the OCR step.
		opts.inSampleSize = 2;
		Bitmap source = BitmapFactory.decodeFile(imgPath.getPath(), opts);
		return ImageUtils.rotate(rotation, source);
	}

	/**
	 * Binds the views, hooks all seven input fields to the custom keyboard, and routes clicks to
	 * onClick. The home button instead gets its own listener that finishes the screen.
	 */
	private void initViews() {

		homeButton = (TextView) findViewById(R.id.public_secondpage_title_btn_home);
		TextView title = (TextView) findViewById(R.id.public_secondpage_title_tv);
		noticeLayout = (LinearLayout) findViewById(R.id.txt_assistant_notice_ll);
		counterfeitCodeEdit = (EditText) findViewById(R.id.txt_assistant_counterfeit_code_et);
		counterfeitNumberEdit = (EditText) findViewById(R.id.txt_assistant_counterfeit_number_et);
		counterfeitPasswordEdit = (EditText) findViewById(R.id.txt_assistant_counterfeit_password_et);
		rechargeCodeEdit = (EditText) findViewById(R.id.txt_assistant_recharge_code_et);
		rechargeNumberEdit = (EditText) findViewById(R.id.txt_assistant_recharge_number_et);
		rechargePasswordEdit = (EditText) findViewById(R.id.txt_assistant_recharge_password_et);
		rechargePhoneEdit = (EditText) findViewById(R.id.txt_assistant_recharge_phone_et);
		counterfeitSearchButton = (Button) findViewById(R.id.txt_assistant_counterfeit_search_bt);
		counterfeitCommitButton = (Button) findViewById(R.id.txt_assistant_counterfeit_commit_bt);
		cameraButton = (Button) findViewById(R.id.camera_btn);
		cameraButton2 = (Button) findViewById(R.id.camera_btn1);

		title.setText(emptyString);
		counterfeitCodeEdit.requestFocus();

		KeyboardView keyboardView = (KeyboardView) findViewById(R.id.my_keyboard);
		// mKeyboardUtil is declared outside this file; each field listed below is handed to this
		// helper for input on the KeyboardView.
		mKeyboardUtil = new KeyboardHelper(this, keyboardView);
		mKeyboardUtil.addEditTexts(new EditText[] { counterfeitCodeEdit,
				counterfeitNumberEdit, counterfeitPasswordEdit,
				rechargeCodeEdit, rechargeNumberEdit, rechargePasswordEdit,
				rechargePhoneEdit });

		noticeLayout.setOnClickListener(this);
		homeButton.setOnClickListener(new FinishClickListener(this));
		counterfeitSearchButton.setOnClickListener(this);
		counterfeitCommitButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		cameraButton2.setOnClickListener(this);

	}

	/**
	 * Runs Tesseract OCR on one bitmap and returns the recognized text. A new engine is made and
	 * released on every call, so no OCR state carries over between calls.
	 */
	public String recognizeText(Bitmap bitmap, String lang) {

		TessBaseAPI baseApi = new TessBaseAPI();
		baseApi.init(this.tessDataPath, lang);
		// Passes the engine a mutable ARGB_8888 copy, so the caller's bitmap keeps its own pixel
		// format.
		baseApi.setImage(bitmap.copy(Bitmap.Config.ARGB_8888, true));
		String s = baseApi.getUTF8Text();
		baseApi.clear();
		// end() releases the engine's native resources; leaving it out would leak them on every
		// recognition.
		baseApi.end();

		return s;
	}

	/**
	 * Asks the system crop activity to write the crop to temp_cropped.jpg in imageDir instead of
	 * returning bitmap data. The REQUEST_CROP result then reads that file back.
	 */
	public void cropImage(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("output", Uri.fromFile(new File(imageDir,
				"temp_cropped.jpg")));
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * Chains the camera flow. The photo result starts a crop of temp.jpg, and the crop result
	 * decodes temp_cropped.jpg and starts OCR.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		// A result code of 0 is RESULT_CANCELED, so a cancelled photo or crop ends the flow here.
		if (resultCode != 0) {

			if (requestCode == REQUEST_TAKE_PHOTO) {
				cropImage(Uri.fromFile(new File(this.imageDir, "temp.jpg")));
			} else if (requestCode == REQUEST_CROP) {

				Bitmap croppedBitmap = this.decodeRotatedBitmap(Uri
						.fromFile(new File(this.imageDir, "temp_cropped.jpg")));
				// OCR runs on its own thread so that Tesseract does not block the UI thread.
				new Thread(new OcrRunnable(this, croppedBitmap)).start();
			}

			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	/**
	 * Handles both forms and both camera buttons. Each form is checked top to bottom; the first
	 * empty field gets focus and an error dialog, and nothing is sent.
	 */
	@Override
	public void onClick(View view) {

		// One builder per click, so each message holds only the fields of the form that was
		// tapped.
		StringBuilder sb = new StringBuilder();
		if (view.equals(counterfeitSearchButton)) {
			String counterfeitCode = counterfeitCodeEdit.getText().toString()
					.trim();
			String counterfeitNumber = counterfeitNumberEdit.getText()
					.toString().trim();
			String counterfeitPassword = counterfeitPasswordEdit.getText()
					.toString().trim();

			if (counterfeitCode.equals(emptyString)) {
				counterfeitCodeEdit.requestFocus();
				DialogUtil.showMessage(this, getResources().getString(
						R.string.dsfp_code_error), false);
			} else if (counterfeitNumber.equals(emptyString)) {
				counterfeitNumberEdit.requestFocus();
				DialogUtil.showMessage(this, getResources().getString(
						R.string.dsfp_number_error), false);
			} else if (counterfeitPassword.equals(emptyString)) {
				counterfeitPasswordEdit.requestFocus();
				DialogUtil.showMessage(this, getResources().getString(
						R.string.dsfp_password_error), false);
			} else {
				// Joins the three fields with '#' after the emptyString prefix. For example, code
				// 144031, number 00123456 and password abc give 144031#00123456#abc.
				sb.append(emptyString).append(counterfeitCode).append("#")
						.append(counterfeitNumber).append("#")
						.append(counterfeitPassword);
				Log.d(TAG, "发票查询请求：" + counterfeitCode + "#" + counterfeitNumber);
				sendSms(sb.toString());
				DialogUtil.showMessage(this, emptyString, false);
				// After sending, the fields are cleared and focus returns to the first field,
				// ready for the next entry.
				counterfeitCodeEdit.setText(emptyString);
				counterfeitNumberEdit.setText(emptyString);
				counterfeitPasswordEdit.setText(emptyString);
				counterfeitCodeEdit.requestFocus();
			}
		} else if (view.equals(counterfeitCommitButton)) {
			String rechargeCode = rechargeCodeEdit.getText().toString().trim();
			String rechargeNumber = rechargeNumberEdit.getText().toString()
					.trim();
			String rechargePassword = rechargePasswordEdit.getText().toString()
					.trim();
			String rechargePhone = rechargePhoneEdit.getText().toString().trim();
			// When the field still shows the masked phone put in by restorePhoneAndRegister, or
			// any '*', the real stored phone is used instead. Otherwise a masked value would be
			// sent.
			if (rechargePhone.equals(DialogUtil.maskPhone(userPhone))||rechargePhone.contains("*")) {
				rechargePhone=userPhone;
			}
			
			if (rechargeCode.equals(emptyString)) {
				rechargeCodeEdit.requestFocus();
				DialogUtil.showMessage(this, getResources().getString(
						R.string.dsfp_code_error), false);
			} else if (rechargeNumber.equals(emptyString)) {
				rechargeNumberEdit.requestFocus();
				DialogUtil.showMessage(this, getResources().getString(
						R.string.dsfp_number_error), false);
			} else if (rechargePassword.equals(emptyString)) {
				rechargePasswordEdit.requestFocus();
				DialogUtil.showMessage(this, getResources().getString(
						R.string.dsfp_password_error), false);
			} else if (rechargePhone.equals(emptyString)) {
				rechargePhoneEdit.requestFocus();
				DialogUtil.showMessage(this, getResources().getString(
						R.string.dsfp_phone_error), false);
			} else {
				
				// Same format as the invoice request, with the phone added as a fourth
				// '#'-separated field.
				sb.append(emptyString).append(rechargeCode).append("#")
						.append(rechargeNumber).append("#")
						.append(rechargePassword).append("#")
						.append(rechargePhone);
				Log.d(TAG, "" + rechargeCode + "#" + rechargeNumber + "#" + rechargePhone);
				sendSms(sb.toString());
				DialogUtil.showMessage(this, emptyString, false);
				rechargeCodeEdit.setText(emptyString);
				rechargeNumberEdit.setText(emptyString);
				rechargePasswordEdit.setText(emptyString);
				rechargeCodeEdit.requestFocus();
				Log.d(TAG, "the current phone is：" + rechargePhone);
			}
		} else if (view.equals(noticeLayout)) {
			// clicks on the notice layout do nothing
		} else if (view.equals(cameraButton)) {
			// Sets the type before the dialog opens, so it is already in place whichever confirm
			// listener runs next.
			cameraType = "1";
			AlertDialog.Builder builder = new AlertDialog.Builder(
					TaxAssistantActivity.this);

			String message = "1.拍照时请把手机放正\n2.请裁剪到只保留号码";
			builder.setTitle("").setMessage(message);
			builder.setPositiveButton("", new CameraDialogConfirmListener(this)).show();
		} else if (view.equals(cameraButton2)) {
			cameraType = "2";
			AlertDialog.Builder builder = new AlertDialog.Builder(
					TaxAssistantActivity.this);

			String message = "1.拍照时请把手机放正\n2.请裁剪到只保留号码";
			builder.setTitle("").setMessage(message);
			builder.setPositiveButton("", new GalleryDialogConfirmListener(this))
					.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstance) {

		super.onCreate(savedInstance);
		setContentView(R.layout.txt_assistant_layout);

		// The stored phone has to be read before restorePhoneAndRegister, which masks it into the
		// phone field.
		userPhone = SessionUtils.getPhone((Context) this);

		initViews();
		restorePhoneAndRegister();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in restorePhoneAndRegister.
		this.unregisterReceiver(smsReceiver);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
