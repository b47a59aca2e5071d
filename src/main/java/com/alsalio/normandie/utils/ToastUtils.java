/*
 * Shows short user tips as a custom toast, a Snackbar or a TipPopup. Every path is skipped while
 * the application reports that its network is not ready. Static flags drop new tips while one is
 * showing. toastShowing is set before a toast or Snackbar appears, and a task posted on the shared
 * Handler clears it 3000 ms later. dialogShowing guards the popup, with a 2000 ms delayed task.
 * The Toast and the TipPopup are each created once and then reused.
 */
package com.alsalio.normandie.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alsalio.android.user.R;
import com.alsalio.normandie.AbsApplication;
import com.alsalio.normandie.ui.widget.TipPopup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ToastUtils {
    private static TipPopup tipDialog;
    private static Toast toast;
	static boolean toastShowing;
	static boolean dialogShowing;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that initializes this class, so
	 * reset tasks run on that thread.
	 */
	private static Handler handler = new Handler();
	
	public static void showTips(String message) {
		AbsApplication app = AbsApplication.instance;
		if(!app.isNetworkReady()) {
			return;
		}
		View toastView;
		// The toast and its inflated layout are built on first use; later calls only replace the
		// message text.
		if(toast == null) {
			LayoutInflater inflater = LayoutInflater.from(app);
			toastView = inflater.inflate(R.layout.my_toast2, null);
			toast = new Toast(app);
			toast.setView(toastView);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
		} else {
			toastView = toast.getView();
		}
		
		// While the flag is set, new messages are dropped rather than queued.
		if(!toastShowing) {
			toastShowing = true;
			((TextView)toastView.findViewById(R.id.message)).setText(message);
			toast.show();
			handler.postDelayed(new ToastResetTask(), 3000L);
		}
	}
	
	public static void showTips(View anchor, String tips) {
		AbsApplication app = AbsApplication.instance;
		// On API 19 and above, when notifications are allowed, the custom toast is used. Otherwise
		// a Snackbar anchored to the given view is shown, and it shares the toast flag.
		if (Build.VERSION.SDK_INT >= 19 && isNotificationEnabled(app)) {
			showTips(tips);
		} else {
			if (!app.isNetworkReady()) {
				return;
			}
			if (!toastShowing) {
				toastShowing = true;
				Snackbar snackbar = Snackbar.make(anchor, tips, Snackbar.LENGTH_SHORT);
				TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
				textView.setTextColor(Color.WHITE);
				snackbar.show();
				handler.postDelayed(new SnackbarResetTask(), 3000L);
			}
		}
	}
	
	public static void showTipDialog(String tips) {
		AbsApplication app = AbsApplication.instance;
		if (!app.isNetworkReady()) {
			return;
		}
		if (tipDialog == null) {
			tipDialog = new TipPopup(app);
		}
		if (!dialogShowing) {
			dialogShowing = true;
			tipDialog.setText(tips);
			tipDialog.show();
			handler.postDelayed(new FlagResetTask(), 2000L);
		}
	}

	/**
	 * 通过反射检查应用是否允许发送通知
	 */
	public static boolean isNotificationEnabled(Context context) {
		// Looks up checkOpNoThrow and OP_POST_NOTIFICATION by reflection and compares the result
		// with MODE_ALLOWED. Any reflection failure is printed and returns false, which sends
		// showTips to the Snackbar path.
		AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		ApplicationInfo appInfo = context.getApplicationInfo();
		String pkg = context.getApplicationContext().getPackageName();
		int uid = appInfo.uid;
		Class<?> appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
		return false;
	}
}
