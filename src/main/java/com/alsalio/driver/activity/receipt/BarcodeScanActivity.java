/*
 * Scans a receipt barcode with the ZXing camera classes, or an express tracking number when
 * "isExpressScan" is set. onCreate checks the camera feature and permission, the preview starts
 * once a surface exists, and CaptureActivityHandler reports results through CaptureMessageListener
 * into handleDecode. An accepted envelope barcode is uploaded at once; an accepted express number
 * is stored on the entity and passed to ConfirmationActivity. The pendingFinish flag is cleared
 * whenever this screen starts the next one itself, and it decides whether onPause closes the
 * screen and, for express scans, reopens DeliveryTypeActivity.
 */
package com.alsalio.driver.activity.receipt;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.decoding.CaptureActivityHandler;
import com.jiananda.driver.R;
import com.alsalio.android.user.entity.DriverReceiptEntity;
import com.alsalio.normandie.activity.base.BaseActivity;
import com.alsalio.normandie.biz.AppContext;
import com.alsalio.normandie.ui.dialog.ConfirmDialog;
import com.ralretia.common.bridge.callback.BridgeCallback;
import com.ralretia.common.bridge.listener.UmbraListenerHolder;

import java.io.IOException;
import java.util.Vector;

public class BarcodeScanActivity extends BaseActivity implements SurfaceHolder.Callback {

	DriverReceiptEntity receiptEntity;
	boolean expressScan;

	private CaptureActivityHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed, so onResume can open the camera directly
	 * instead of waiting for the surface callback.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private com.google.zxing.client.android.decoding.InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;

	String scannedCode;
	ConfirmDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_capture);
		receiptEntity = (DriverReceiptEntity) getIntent().getSerializableExtra("driverReceiptEntity");
		expressScan = getIntent().getBooleanExtra("isExpressScan", false);
		if (expressScan) {
			setTitleText("扫描快递单号");
		} else {
			setTitleText("扫描条码");
		}
		findViewById(R.id.manual_input_btn).setOnClickListener(new BarcodeScanToInputClickListener(this));

		// Only envelope scans get the skip button; express scans arrive here from the
		// delivery-type choice.
		if (!expressScan) {
			getRightButton().setButtonText("跳过");
			getRightButton().setVisibility(View.VISIBLE);
			getRightButton().setOnClickListener(new BarcodeScanToDeliveryClickListener(this));
		}
		// The return value is ignored. With no camera feature the screen has already started
		// manual input and finished; a missing permission only builds the dialog, and setup below
		// still runs.
		checkCamera();
		com.google.zxing.client.android.camera.CameraManager.init(getApplication());

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new com.google.zxing.client.android.decoding.InactivityTimer(this);
		getLeftButton().setOnClickListener(new BarcodeScanCloseClickListener(this));
	}

	/**
	 * Stays true unless this screen starts the next screen itself. returnToDelivery reads it on
	 * every onPause, so it must be cleared before finish() to stop a second screen from being
	 * opened.
	 */
	boolean pendingFinish = true;

	/**
	 * 检测相机能否使用
	 */
	private boolean checkCamera() {

		PackageManager pm = getPackageManager();
		// With no camera hardware, the same entity and express flag are forwarded to manual input.
		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) == false) {
			Intent intent = new Intent();
			intent.setClass(this, BarcodeInputActivity.class);
			intent.putExtra("driverReceiptEntity", receiptEntity);
			intent.putExtra("isExpressScan", expressScan);
			startActivity(intent);
			pendingFinish = false;
			showTips("您的相机无法使用，请手动输入");
			finish();
			return false;
		} else {
			// This checks the CAMERA permission for this package only. The dialog's button
			// listener is the only exit this branch sets up.
			int permissionMark = pm.checkPermission(Manifest.permission.CAMERA, getPackageName());
			if (permissionMark != PackageManager.PERMISSION_GRANTED) {

				dialog = new ConfirmDialog(this, false);
				dialog.setDialogTitle("扫描暂不可用");
				dialog.setDialogMessage("畅途使用相机的权限被关闭，请到系统“设置”界面开启。");
				dialog.setPositiveButton("确定", new BarcodeScanStopClickListener(this));

				return false;
			} else {
				return true;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep plays only in normal ringer mode. In silent or vibrate mode playBeep stays
		// false, so initBeepSound creates no player.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(dialog != null){
			dialog.dismissDialog();
		}
		if (captureHandler != null) {
			// Decoding is stopped before the camera driver is closed on the next line. Nulling the
			// handler lets initCamera build a fresh one after resume.
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		com.google.zxing.client.android.camera.CameraManager.get().closeDriver();
		// Every pause, including the user leaving the app, closes this screen unless pendingFinish
		// was cleared first.
		returnToDelivery();
	}

	@Override
	protected void onDestroy() {
		if (inactivityTimer != null) {
			inactivityTimer.shutdown();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Rejects empty text and lengths outside 8..16. Envelope codes must also be only ASCII letters
	 * and digits, while express numbers may contain other characters. For example, "AB12345678"
	 * (10 characters) passes either way, but "AB-1234567" passes only for an express scan. Each
	 * call beeps, vibrates and resets the inactivity timer before the text is checked.
	 */
	void handleDecode(Result rawResult, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String resultString = rawResult.getText();
		if (resultString.equals("")) {
			showTips("扫码失败，请再试一次");
			finish();
		} else {
			scannedCode = resultString;
			// The pattern also matches the empty string, but that case has already been handled
			// above.
			boolean illegalMatches = !scannedCode.matches("^[\\da-zA-Z]*$");
			if (scannedCode.length() < 8 || scannedCode.length() > 16 || (illegalMatches && !expressScan)) {
				// pendingFinish stays true here, so for an express scan the onPause that follows
				// opens DeliveryTypeActivity.
				showTips("条形码异常，请再试一次");
				finish();
			} else {
				if (expressScan) {
					Intent intent = new Intent();
					// The express number travels on the entity itself; ConfirmationActivity shows
					// it and sends it as the remark.
					receiptEntity.expressNum = scannedCode;
					intent.setClass(this, ConfirmationActivity.class);
					intent.putExtra("driverReceiptEntity", receiptEntity);
					startActivity(intent);
					pendingFinish = false;
					finish();
				} else {
					submitBarcode();
				}
			}
		}
	}

	/**
	 * Express scans go back to the delivery-type choice, and envelope scans just close.
	 */
	private void returnToDelivery() {
		if (pendingFinish) {
			if (expressScan) {
				Intent intent = new Intent();
				intent.putExtra("driverReceiptEntity", receiptEntity);
				intent.setClass(this, DeliveryTypeActivity.class);
				startActivity(intent);
			}
			finish();
		}
	}

	private void submitBarcode() {

		showLoading("正在上传", 5000L);
		AppContext.getInstance().getReceiptModule().addReceipt(receiptEntity.orderId, scannedCode, new BarcodeScanResponseListener(this), new BarcodeScanErrorListener(this));
	}

	/**
	 * If openDriver throws an IOException or RuntimeException, the method returns silently with no
	 * capture handler. Only a failure to build the handler falls back to manual input.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			com.google.zxing.client.android.camera.CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// A handler is built at most once per resume, because onPause nulls it.
		if (captureHandler == null) {
			try {
				captureHandler = new CaptureActivityHandler(viewfinderView, decodeFormats, characterSet, new CaptureMessageListener(this));
			} catch (Exception e) {
				Intent intent = new Intent();
				intent.setClass(this, BarcodeInputActivity.class);
				intent.putExtra("driverReceiptEntity", receiptEntity);
				intent.putExtra("isExpressScan", expressScan);
				startActivity(intent);
				pendingFinish = false;
				showTips("您的相机无法使用，请手动输入");
				finish();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against a repeated callback for the same surface opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// After this, the next onResume registers the callback again and waits for surfaceCreated.
		hasSurface = false;
	}

	private void initBeepSound() {
		// The player is created once and reused across resumes. If the raw resource fails to load,
		// the reference is dropped, so playBeepAndVibrate plays nothing.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepCompletionListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				// The left and right channels are both set to 0.1 of full volume.
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		// onResume always sets vibrate to true, so every accepted decode callback vibrates.
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	private final MediaPlayer.OnCompletionListener beepCompletionListener = new BarcodeScanBeepCompletionListener(this);

	/**
	 * Keeps the activity through UmbraListenerHolder and gets it back with getUmbraListener; when
	 * that returns null, the message is dropped.
	 */
	private static class CaptureMessageListener extends UmbraListenerHolder implements CaptureActivityHandler.OnCaptureListener {

		public CaptureMessageListener(BridgeCallback<?> listener) {
			super(listener);
		}

		@Override
		public void onCaptureMessage(int what, Object... params) {

			BarcodeScanActivity lis = (BarcodeScanActivity) getUmbraListener();
			if (lis != null) {
				// Code 1 must carry a Result and a Bitmap and goes to handleDecode. Code 4 must
				// carry an Intent, which becomes the RESULT_OK result before finishing. Code 5
				// must carry a string that is opened with ACTION_VIEW. Each case checks the params
				// length before casting, and any other code is ignored.
				switch (what) {
				case 1:
					if (params != null && params.length > 1) {
						lis.handleDecode((Result) params[0], (Bitmap) params[1]);
					}
					break;
				case 4:
					if (params != null && params.length > 0) {
						lis.setResult(Activity.RESULT_OK, (Intent) params[0]);
						lis.finish();
					}
					break;
				case 5:
					if (params != null && params.length > 0) {
						String href = (String) params[0];
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(href));
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
						lis.startActivity(intent);
					}
					break;
				default:
					break;
				}
			}
		}
	}
}
