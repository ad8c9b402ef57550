/*
 * Base activity that the app's screens extend. It applies the stored language before the window
 * exists, styles the status and navigation bars, registers with EventBus, and offers shared
 * toasts, title bars, a loading dialog, permission checks and animated navigation. onCreate
 * relaunches MainActivity when ConstantInstance reports a forced kill, and each onResume offers to
 * upload option coins and pairs cached while logged out. Requests made through httpRequest go to a
 * DialogCallback that forwards results to the overridable onSuccess, onError and onAfter hooks; on
 * response code 60002 it also refreshes the account token and then calls reLoad. Update handling
 * either opens a store or browser page, or downloads an APK with notification progress and
 * launches the installer. Customer-service chat is set up through a Udesk builder kept in
 * ConstantInstance.
 */
package com.qm.bitdata.pro.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import cn.jpush.android.api.JPushInterface;
import cn.udesk.UdeskSDKManager;
import cn.udesk.callback.ITxtMessageWebonCliclk;
import cn.udesk.callback.IUdeskStructMessageCallBack;
import cn.udesk.config.UdeskConfig;

import com.blankj.utilcode.util.BarUtils;
import com.bradebex.autolayout.AutoLayoutActivity;
import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.OkHttpUtils;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.Quotation.modle.LocalOptionModle;
import com.qm.bitdata.pro.business.Quotation.modle.OptionBatchModle;
import com.qm.bitdata.pro.business.home.activity.CommonWebActivity;
import com.qm.bitdata.pro.business.information.activity.ShareActivity;
import com.qm.bitdata.pro.business.information.modle.AlertsModle;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountUserLoginBean;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.gesture.util.ACache;
import com.qm.bitdata.pro.http.NoHttpUtils;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.request.OptionRequest;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.FileUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.NetUtils;
import com.qm.bitdata.pro.utils.SDCardUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.utils.ThreadUtils;
import com.qm.bitdata.pro.view.NetworkDialog;
import com.qm.bitdata.pro.view.SelectCustomDialog;
import com.yanzhenjie.nohttp.Headers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses get lifecycle wiring from here: EventBus registration, the state flag and the
 * system-bar setup. They override hooks such as translucentStatusBar, setStatusBarColor, leftBack,
 * rightButton, reLoad and the request callbacks.
 */
public class BaseAcyivity extends AutoLayoutActivity {

	/**
	 * Subclasses must assign this before calling initCustomToolBar; while it is null that method
	 * only logs and returns.
	 */
	protected Toolbar mToolBar;
	/**
	 * Notified by the boolean and no-argument getAccountUserLogin overloads after a new token has
	 * been stored; a null listener is skipped.
	 */
	private OnUserTokenListener mOnUserTokenListener;

	/**
	 * 初始化自定义 Toolbar
	 */
	protected void initCustomToolBar(boolean isdarkText) {
		// Takes over the toolbar as the action bar with an empty title. It lays the window out
		// under a transparent status bar and pushes the toolbar's content below it. Any exception
		// is caught and logged, so a failure leaves the toolbar partly styled rather than crashing
		// the screen.
		try {
			if (mToolBar == null) {
				L.e("BaseActivity", "mToolBar is null");
				return;
			}
			// The getSupportActionBar() calls that follow depend on this line having installed the
			// toolbar first.
			setSupportActionBar(mToolBar);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("");

			int statusBarHeight = BarUtils.getStatusBarHeight();

			openAndroidSystemLStyle();
			// The snapshot is taken after openAndroidSystemLStyle and before the light-status-bar
			// flag is added. resetStatusBar therefore restores the layout flags without the
			// dark-text flag.
			oldSystemUiType = getWindow().getDecorView().getSystemUiVisibility();

			if (isdarkText) {
				// 设置状态栏深色文字
				getWindow()
						.getDecorView()
						.setSystemUiVisibility(
								View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
										| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			}


			// From API 35 the decor view is padded at the bottom by the navigation bar inset,
			// which stops content from being drawn under the navigation bar. The top is left at 0
			// because the toolbar padding below handles the status bar.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
				getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
					@Override
					public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
						Insets statueInsets = insets.getInsets(WindowInsets.Type.statusBars());
						Insets systemInsets = insets.getInsets(WindowInsets.Type.navigationBars());
						v.setPadding(0, 0, 0, systemInsets.bottom);
						return insets;
					}
				});
			}
			// The padding and the taller height work as a pair. For example, with a 72 px status
			// bar the toolbar gets 72 px of top padding, and its height becomes 72 plus the pixel
			// value of 46 dp, so the 46 dp content row sits below the bar.
			mToolBar.setPadding(0,statusBarHeight,0,0);
			ViewGroup.LayoutParams params = mToolBar.getLayoutParams();
			params.height = statusBarHeight + ScreenUtils.dp2px(this, 46);

		} catch (Exception e) {
			e.printStackTrace();
			L.e("BaseActivity", "initCustomToolBar exception:" + e.getMessage());
		}
	}
	/**
	 * Puts back whichever system UI flags were last stored in oldSystemUiType, either by onCreate
	 * or by initCustomToolBar. onDestroy calls it.
	 */
	protected void resetStatusBar() {
		getWindow().getDecorView().setSystemUiVisibility(oldSystemUiType);
	}
	
	/**
	 * Self-reference that onCreate sets and onDestroy clears. Several helpers (isTradingVersion,
	 * initSystemBarTint(boolean,int), the request callbacks, entryUdeskIm) read it, so they need
	 * it to be non-null.
	 */
	public BaseAcyivity context;
	private Uri mUri;
	private Notification mNotification;
	private NotificationManager mNotificationManager;
	private NotificationCompat.Builder mBuilder;
	private NetworkDialog dialog;
	/**
	 * Set true in onCreate and onResume, and false in onSaveInstanceState and onStop.
	 * isStateEnable exposes it.
	 */
	private boolean mStateEnable;// activity的Bundle是否保存
	private Dialog mDialogFinger;
	private ACache aCache;
	/**
	 * True only when the package name is exactly the string checked in isTradingVersion().
	 */
	protected boolean isTradingVersion;
	private String mVersion = "";
	/**
	 * Both toasts are built lazily on first use and reused afterwards.
	 */
	private Toast netToast;
	private Toast imageToast;
	// 帮助类
	protected  WindowManager wm;
	protected  WindowManager.LayoutParams params;
	/**
	 * Holds the decor view's system UI flags as they were last captured. It is read back by
	 * resetStatusBar.
	 */
	private int oldSystemUiType = 0;// 记录原来的 systemUi

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a forced kill, MainActivity is started with the restart action. This activity
		// still continues its own setup below.
		if(ConstantInstance.getInstance().getAppStatus()==ConstantInstance.STATUS_FORCE_KILLED){
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra(ConstantInstance.KEY_HOME_ACTION, ConstantInstance.ACTION_RESTART_APP);
			startActivity(intent);
		}
		// Runs during the base onCreate, so subclass overrides of translucentStatusBar and
		// setStatusBarColor are already dispatched here. They must not depend on fields that the
		// subclass sets later in its own onCreate.
		initSystemBarTint();
		// The guard avoids registering twice, which EventBus rejects. Registration needs the Event
		// method marked @Subscribe below.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		mStateEnable = true;
		// Must be assigned before the isTradingVersion() call, which reads
		// context.getPackageName() through this field.
		context = this;
		oldSystemUiType  = getWindow().getDecorView().getSystemUiVisibility();

		isTradingVersion = isTradingVersion();
	}

	/**
	 * Clears translucent-status mode and asks to draw behind a transparent status bar with stable,
	 * fullscreen layout. Content then extends under the status bar.
	 */
	protected void openAndroidSystemLStyle(){
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		window.setStatusBarColor(Color.TRANSPARENT);
	}
 

	@Override
	protected void onResume() {
		// The flag is restored before super.onResume so it is already true while the resumed
		// screen runs.
		mStateEnable = true;
		super.onResume();
		// Runs on every resume, so the prompt keeps coming back until one of its buttons clears
		// the cached lists.
		showLocalOptionDialog();
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Compares the running package name with one fixed id; any flavour with a different
	 * applicationId gets false.
	 */
	private boolean isTradingVersion() {
		if (context.getPackageName().equals("com.qm.bitdata.pro")) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Cleared before the superclass saves state, so isStateEnable() reports false from this
		// point on.
		mStateEnable = false;
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onStop() {
		// Also cleared in onStop, so isStateEnable() stays false until the next onResume.
		mStateEnable = false;
		super.onStop();
	}


	/**
	 * Reads the option coins and pairs cached while logged out. It prompts only when at least one
	 * list is non-empty and the user is now logged in; otherwise it does nothing.
	 */
	private void showLocalOptionDialog() {
		final List<LocalOptionModle> coin = CacheUtil.getLocalOptionCoin(context);
		final List<LocalOptionModle> pair = CacheUtil.getLocalOptionPair(context);

		if (coin.size() == 0 && pair.size() == 0) {
			return;
		} else {
			if (AppConstantUtils.isLogin(context)) {
				final SelectCustomDialog dialog = new SelectCustomDialog(context, getResources().getString(R.string.Retain_pre_login_selections), "", true);
				dialog.show();
				dialog.setBottonText(getResources().getString(R.string.no_option), getResources().getString(R.string.yes_option));
				dialog.setCilckListener(new SelectCustomDialog.SelectOnclikLisener() {
					@Override
					public void leftClick() {
						// "No" discards both cached lists by writing empty strings to their
						// preference keys.
						SPUtils.put(BaseAcyivity.this, "LocalOptionCoin", "");
						SPUtils.put(BaseAcyivity.this, "LocalOptionPair", "");
						dialog.dismiss();
					}

					@Override
					protected void rightClick() {
						dialog.dismiss();
						// "Yes" merges both lists into one batch. For example, 2 cached coins and
						// 1 cached pair give 3 entries: two carrying only a coinbase id, and one
						// carrying exchange, base and quote ids.
						List<OptionBatchModle> datas = new ArrayList<>();

						for (int i = 0; i < coin.size(); i++) {
							datas.add(new OptionBatchModle(StringUtils.convertToInt(coin.get(i).getCoinbase_id())));
						}
						for (int i = 0; i < pair.size(); i++) {
							int exchange_id = StringUtils.convertToInt(pair.get(i).getExchange_id());
							int coinbase_id = StringUtils.convertToInt(pair.get(i).getCoinbase_id());
							int coinquote_id = StringUtils.convertToInt(pair.get(i).getCoinquote_id());
							datas.add(new OptionBatchModle(exchange_id, coinbase_id, coinquote_id));
						}
						// The cache is cleared before the upload result is known, so a failed
						// upload does not bring the prompt back on the next resume.
						SPUtils.put(BaseAcyivity.this, "LocalOptionCoin", "");
						SPUtils.put(BaseAcyivity.this, "LocalOptionPair", "");

						putOptionData(datas);
					}
				});
			}
		}
	}



	/**
	 * Uploads the batch as JSON under "batch_json". On success it shows the server message and
	 * posts two EventBus refresh events, which option screens can listen for.
	 */
	private void putOptionData(List<OptionBatchModle> data) {
		final DialogCallback callback = new DialogCallback<BaseResponse<Object>>(context, true) {
			@Override
			public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
				BaseAcyivity.this.showToast(objectBaseResponse.message);
				EventBus.getDefault().post(new MessageEvent("refresh_option_coin"));
				EventBus.getDefault().post(new MessageEvent("refresh_option_pair"));

			}
		};

		HttpParams params = new HttpParams();
		params.put("batch_json", GsonConvertUtil.toJson(data));

		// Writes the stored token as the Authorization entry in OkHttpUtils' common headers just
		// before this request is sent.
		OkHttpUtils.getInstance().getCommonHeaders().put("Authorization", SPUtils.getTokenId(context));
		OptionRequest.getInstance().putOptionData(context, params, callback);

	}
	/**
	 * Lets callers check whether the activity is between onResume and onSaveInstanceState or
	 * onStop before changing UI state.
	 */
	public boolean isStateEnable() {
		return mStateEnable;
	}

	/**
	 * Hook used by the no-argument initSystemBarTint when the status bar is not translucent;
	 * subclasses return a different colour value here.
	 */
	protected int setStatusBarColor() { // 覆盖此方法可设置不同的状态栏颜色
		return getColorPrimary();
	}

	/**
	 * 获取colorPrimary值
	 *
	 * @return
	 */
	public int getColorPrimary() {
		return getResources().getColor(R.color.textColor1);
	}

	/**
	 * 初始化沉浸式状态栏
	 */
	protected void initSystemBarTint(){
		// Two modes, chosen by translucentStatusBar(). In translucent mode the layout extends
		// under a transparent status bar. Otherwise the layout stays normal and the bar is filled
		// with setStatusBarColor().
		Window window = getWindow();

		if (translucentStatusBar()) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			return;
		}
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(setStatusBarColor());
	}

	/**
	 * statusColor is a colour resource id, resolved through the context field. The method
	 * therefore needs onCreate to have run.
	 */
	public void initSystemBarTint(boolean isdarkText,int statusColor) {
		Window window = getWindow();
		// This branch does not return. The statements after it run in both modes, so the bar
		// always ends up with statusColor; the branch only changes the visibility flags it sets
		// first.
		if (translucentStatusBar()) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			if (isdarkText) {
				window.getDecorView()
						.setSystemUiVisibility(
								View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			} else {
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			}
		}
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(ContextCompat.getColor(context, statusColor));

		// On API 30 and above the mask limits the change to APPEARANCE_LIGHT_STATUS_BARS. flags 0
		// clears that bit, which gives light icons; isdarkText sets it, which gives dark icons.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			int flags = 0; // 默认状态
			if (isdarkText) {
				flags = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
			}
			WindowInsetsController controller = getWindow().getInsetsController();
			if (controller != null) {
				controller.setSystemBarsAppearance(flags, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
			}
		}

		// On API 35 and above the decor view takes the status colour as its background and is
		// padded by the status and navigation insets. This makes the colour show behind the
		// edge-to-edge status bar area.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			window.getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
				@Override
				public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
					Insets statueInsets = insets.getInsets(WindowInsets.Type.statusBars());
					Insets systemInsets = insets.getInsets(WindowInsets.Type.navigationBars());
					v.setBackgroundColor(ContextCompat.getColor(BaseAcyivity.this, statusColor));
					v.setPadding(0, statueInsets.top, 0, systemInsets.bottom);
					return insets;
				}
			});
		}
	}
	/**
	 * colorRes is a colour resource and isDark means dark status-bar icons. On API 30 and above
	 * the platform insets controller is used; below that the compat controller is taken from the
	 * given view.
	 */
	protected void setStatusBarAndTextColor(View view, @ColorRes int colorRes, boolean isDark) {
		getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			int flags = 0; // 默认状态
			if (isDark) {
				flags = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
			}
			WindowInsetsController controller = getWindow().getInsetsController();
			if (controller != null) {
				controller.setSystemBarsAppearance(flags, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
			}

			// Same API 35 inset handling as initSystemBarTint(boolean,int): the decor background
			// is painted with colorRes and padded so content stays clear of both system bars.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
				getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
					@Override
					public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
						Insets statueInsets = insets.getInsets(WindowInsets.Type.statusBars());
						Insets systemInsets = insets.getInsets(WindowInsets.Type.navigationBars());
						v.setBackgroundColor(ContextCompat.getColor(BaseAcyivity.this, colorRes));
						v.setPadding(0, statueInsets.top, 0, systemInsets.bottom);
						return insets;
					}
				});
			}

		} else {
			// 兼容低版本
			WindowInsetsControllerCompat controllerCompat = ViewCompat.getWindowInsetsController(view);
			if (controllerCompat != null) {
				controllerCompat.setAppearanceLightStatusBars(isDark);
			}
		}
	}
	/**
	 * Default false, so initSystemBarTint uses a solid colour. Subclasses return true for a
	 * transparent bar with content drawn underneath.
	 */
	protected  boolean translucentStatusBar(){
		return false;
	}

	/**
	 * A null or empty message is ignored. Each call builds a new custom-layout toast, centred on
	 * screen, with the text at 68% opacity.
	 */
	public void showToast(String message) {
		if (TextUtils.isEmpty(message)) {
			return;
		}
		Toast toast = new Toast(this);
		View view = LayoutInflater.from(this).inflate(R.layout.normal_toast_layout, null);
		TextView text = view.findViewById(R.id.text);
		text.setText(message);
		text.setAlpha(0.68f);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	/**
	 * Same as showToast but inflates the white toast layout and keeps the text fully opaque.
	 */
	public void showToastWhite(String message) {
		if (TextUtils.isEmpty(message)) {
			return;
		}
		Toast toast = new Toast(this);
		View view = LayoutInflater.from(this).inflate(R.layout.white_toast_layout, null);
		TextView text = view.findViewById(R.id.text);
		text.setText(message);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	/**
	 * Requests only the permissions findDeniedPermissions returns, always with request code 0.
	 * Subclasses handle the result in onRequestPermissionsResult under that code.
	 */
	public void checkPermissions(String... permissions) {
		List<String> needRequestPermissonList = findDeniedPermissions(permissions);
		if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
			ActivityCompat.requestPermissions(this,
					needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]), 0);
		}
	}

	/**
	 * A permission is listed when it is not granted, and also when the system says a rationale
	 * should be shown.
	 */
	protected List<String> findDeniedPermissions(String[] permissions) {
		List<String> needRequestPermissonList = new ArrayList<String>();
		for (String perm : permissions) {
			if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED
					|| ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
				needRequestPermissonList.add(perm);
			}
		}
		return needRequestPermissonList;
	}

	/**
	 * Returns true only if no result is denied; an empty grantResults array therefore also returns
	 * true.
	 */
	protected boolean verifyPermissions(int[] grantResults) {
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The dialog cannot be cancelled, so the user must either leave (the activity finishes) or
	 * open this app's settings page.
	 */
	protected void showMissingPermissionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.notifyTitle);
		builder.setMessage(R.string.notifyMsg);

		// 拒绝, 退出应用
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				startAppSettings();
			}
		});

		builder.setCancelable(false);

		builder.show();
	}

	/**
	 * 自定义的toast
	 */
	public void showCusomtoast() {
		// The no-network toast is inflated once and reused. Repeated calls show the same Toast
		// instance instead of stacking new ones.
		if (netToast == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.toast_no_network_layout, null);
			netToast = new Toast(this);
			netToast.setGravity(Gravity.CENTER, 0, 0);
			netToast.setDuration(Toast.LENGTH_SHORT);
			View contentView = view.findViewById(R.id.parent_layout);
			contentView.setAlpha(0.5f);
			netToast.setView(view);
		}
		netToast.show();

	}

	protected void showImageToast(int imgRes, String des) {
		// The first call builds the toast. Every call, including the first, then writes the image
		// and text again, so a reused toast shows the latest arguments.
		if (imageToast == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.toast_image_layout, null);
			ImageView imageView = view.findViewById(R.id.iv_res);
			TextView textView = view.findViewById(R.id.tv_des);
			imageView.setImageResource(imgRes);
			textView.setText(des);
			imageToast = new Toast(this);
			imageToast.setGravity(Gravity.CENTER, 0, 0);
			imageToast.setDuration(Toast.LENGTH_SHORT);
			View contentView = view.findViewById(R.id.parent_layout);
			contentView.setAlpha(0.5f);
			imageToast.setView(view);
		}
		View toastView = imageToast.getView();
		((ImageView) toastView.findViewById(R.id.iv_res)).setImageResource(imgRes);
		((TextView) toastView.findViewById(R.id.tv_des)).setText(des);
		imageToast.show();
	}

	/**
	 * Opens the system details screen for this package, identified by a "package:" URI.
	 */
	protected void startAppSettings() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse("package:" + getPackageName()));
		startActivity(intent);
	}

	/**
	 * Runs before onCreate and wraps the base context with the chosen language. Resources loaded
	 * later use that locale.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		String language = SPUtils.get(newBase, "language", java.util.Locale.getDefault().getLanguage()).toString();
		String country = SPUtils.get(newBase, "country", java.util.Locale.getDefault().getCountry()).toString();

		// Saved values win over the device locale. For example, "zh" with "TW" becomes "TW", a
		// bare "TW" also becomes "TW", "zh" with "CN" stays "zh", and anything else, such as "fr",
		// becomes "en".
		if ((language.equals("zh") && country.equals("TW")) || language.equals("TW")) {
			language = "TW";
		} else if (language.equals("zh")) {
			language = "zh";
		} else {
			language = "en";
		}

		Context context = MyContextWrapper.wrap(newBase, language);

		super.attachBaseContext(context);
	}

	/**
	 * 获取多语言环境的自定义context Wrapper.
	 * @param context
	 * @return
	 */
	private ContextWrapper getCustomContext(Context context) {
		String language = SPUtils.get(context, "language", java.util.Locale.getDefault().getLanguage()).toString();
		String country = SPUtils.get(context, "country", java.util.Locale.getDefault().getCountry()).toString();

		if ((language.equals("zh") && country.equals("TW")) || language.equals("TW")) {
			language = "TW";
		} else if (language.equals("zh")) {
			language = "zh";
		} else {
			language = "en";
		}
		Context customContext = MyContextWrapper.wrap(context, language);
		return (ContextWrapper) customContext;
	}

	/**
	 * Sets the title and can hide the back area. It does no null checks, so the layout must
	 * contain title_tv and back_layout.
	 */
	protected void setCustomTitle(String title, boolean hideBack) {
		((TextView) findViewById(R.id.title_tv)).setText(title);
		if (hideBack) {
			findViewById(R.id.back_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * Also links back_layout to leftBack(). Both title_tv and back_layout must be present.
	 */
	protected void setCustomTitle(int titleId) {
		((TextView) findViewById(R.id.title_tv)).setText(titleId);
		findViewById(R.id.back_layout).setOnClickListener(new OnClickFastListener() {

			@Override
			public void onFastClick(View v) {
				leftBack();
			}
		});
	}

	/**
	 * Each view is checked for null, so this overload also works with layouts that lack some
	 * title-bar views. It hides the auto-sell icon, the right image and the right text, then wires
	 * back to leftBack().
	 */
	protected void setCustomTitle(String title) {
		TextView tv = (TextView) findViewById(R.id.title_tv);

		ImageView iv = (ImageView) findViewById(R.id.iv_auto_sell);
		if(iv!=null) {
			iv.setVisibility(View.INVISIBLE);
		}
		if(tv!=null) {
			tv.setText(title);
		}

		if(findViewById(R.id.right_title_tv)!=null) {
			findViewById(R.id.right_title_tv).setVisibility(View.INVISIBLE);
		}
		if(findViewById(R.id.iv_right)!=null) {
			findViewById(R.id.iv_right).setVisibility(View.GONE);
		}
		if(findViewById(R.id.right_title_tv)!=null) {
			findViewById(R.id.right_title_tv).setVisibility(View.GONE);
		}
		if(findViewById(R.id.back_layout)!=null) {
			findViewById(R.id.back_layout).setOnClickListener(new OnClickFastListener() {

				@Override
				public void onFastClick(View v) {
					leftBack();
				}
			});
		}
	}

	/**
	 * Shows the right-hand text only when rightTitle is non-empty, and links rl_right to
	 * rightButton(). title_tv, back_layout and rl_right are required in the layout.
	 */
	protected void setCustomTitle(String title, String rightTitle) {
		((TextView) findViewById(R.id.title_tv)).setText(title);
		if (!TextUtils.isEmpty(rightTitle)) {
			((TextView) findViewById(R.id.right_title_tv)).setText(rightTitle);
			findViewById(R.id.right_title_tv).setVisibility(View.VISIBLE);
		}


		ImageView iv =   (ImageView) findViewById(R.id.iv_auto_sell);
		if(iv!=null) {
			iv.setVisibility(View.INVISIBLE);
		}

		findViewById(R.id.back_layout).setOnClickListener(new OnClickFastListener() {

			@Override
			public void onFastClick(View v) {
				leftBack();
			}
		});
		findViewById(R.id.rl_right).setOnClickListener(new OnClickFastListener() {

			@Override
			public void onFastClick(View v) {
				rightButton();
			}
		});
	}

	/**
	 * Makes iv_auto_sell visible with rightImg, so the layout must contain it along with title_tv,
	 * back_layout and rl_right.
	 */
	protected void setCustomTitle(String title, String rightTitle, int rightImg) {
		((TextView) findViewById(R.id.title_tv)).setText(title);
		findViewById(R.id.iv_auto_sell).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.iv_auto_sell)).setImageResource(rightImg);

		if (!TextUtils.isEmpty(rightTitle)) {
			((TextView) findViewById(R.id.right_title_tv)).setText(rightTitle);
			findViewById(R.id.right_title_tv).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.back_layout).setOnClickListener(new OnClickFastListener() {

			@Override
			public void onFastClick(View v) {
				leftBack();
			}
		});
		findViewById(R.id.rl_right).setOnClickListener(new OnClickFastListener() {

			@Override
			public void onFastClick(View v) {
				rightButton();
			}
		});
			}

	/**
	 * Shows right_img in iv_right and hides the auto-sell icon if present. The back and right
	 * areas are linked to leftBack() and rightButton().
	 */
	protected void setCustomTitle(String title, int right_img) {
		((TextView) findViewById(R.id.title_tv)).setText(title);

		((ImageView) findViewById(R.id.iv_right)).setImageResource(right_img);
		if(((ImageView) findViewById(R.id.iv_auto_sell))!=null){
			((ImageView) findViewById(R.id.iv_auto_sell)).setVisibility(View.INVISIBLE);
		}
		findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
		findViewById(R.id.back_layout).setOnClickListener(new OnClickFastListener() {

			@Override
			public void onFastClick(View v) {
				leftBack();
			}
		});

		findViewById(R.id.rl_right).setOnClickListener(new OnClickFastListener() {

			@Override
			public void onFastClick(View v) {
				rightButton();
			}
		});
	}

	/**
	 * 处理返回事件
	 */
	protected void leftBack(){
		// Default back action for the title bar; subclasses override it to intercept back.
		finish();
	}

	/**
	 * 处理右边点击事件
	 */
	protected void rightButton() {

	}
	/**
	 * Does nothing when NetUtils reports no connection. Otherwise it reuses one lazily created
	 * NetworkDialog and shows it only if it is not already showing.
	 */
	public void showLoading() {
		if (!NetUtils.isConnected(this)) {
			return;
		}
		if (dialog == null) {
			dialog = new NetworkDialog(this);
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Returns without action when no dialog was ever created or it is already hidden.
	 */
	public void dismissLoading() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

	}

	/**
	 * Delivered on the main thread. It sets ConstantInstance's gesture/fingerprint-check flag to
	 * true on "creat_gesture_super_success" and back to false on "login_out"; other messages are
	 * ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(MessageEvent event) {
		if ("creat_gesture_super_success".equals(event.getMessage())) {
			ConstantInstance.getInstance().setHaveCheckGestureOrPrinter(true);
		} else if ("login_out".equals(event.getMessage())) {
			ConstantInstance.getInstance().setHaveCheckGestureOrPrinter(false);
		}

	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy: system UI flags are restored, the context field is cleared,
		// the EventBus registration from onCreate is removed, and any loading dialog is dismissed.
		resetStatusBar();
		context = null;
		EventBus.getDefault().unregister(this);
		dismissLoading();
		super.onDestroy();
	}


	protected void getNewsDetail(String id) {

		// Only status 200 opens ShareActivity. The title, summary, publish time, style, share URL
		// and CSS (serialised to JSON) are passed as extras.
		DialogCallback callback = new DialogCallback<BaseResponse<AlertsModle.ModleData>>(this, false) {
			@Override
			public void onSuccess(BaseResponse<AlertsModle.ModleData> modleDataBaseResponse, Call call, Response response) {

				if (modleDataBaseResponse.status == 200) {
					Intent intent = new Intent(BaseAcyivity.this, ShareActivity.class);
					intent.putExtra("title", modleDataBaseResponse.data.getTitle());
					intent.putExtra("content", modleDataBaseResponse.data.getSummary());
					intent.putExtra("time", modleDataBaseResponse.data.getPublish_ts());
					intent.putExtra("style", modleDataBaseResponse.data.getStyle());
					intent.putExtra("share_url", modleDataBaseResponse.data.getShare().getUrl());
					intent.putExtra("css", GsonConvertUtil.toJson(modleDataBaseResponse.data.getCss()));
					startActivity(intent);
				}
			}
		};

		HttpParams params = new HttpParams();
		params.put("id", id);

		UserRequest.getInstance().getNewsDetail(this, params, callback);
	}

	public void googleUpdate(){

		try {
			L.e("context.getPackageName()====="+context.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id="+ getPackageName()));
			intent.setPackage("com.android.vending");
			intent.resolveActivity(getPackageManager());
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivity(intent);
			} else {
				Intent intent2 = new Intent(Intent.ACTION_VIEW);
				intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id="
						+ getPackageName()));
				intent2.setPackage("com.android.chrome");
				if (intent2.resolveActivity(getPackageManager()) != null) {
					startActivity(intent2);
				} else {
					showToast("GoogleMarket Intent not found");
				}
			}
		} catch (ActivityNotFoundException e) {
			showToast("GoogleMarket Intent not found");
		}
	}

	/**
	 * 下载更新包安装
	 */
	public void downLaodApkAndInstall(String version, String url) {
		// mUrl and mVersion are stored here for later use by initNotification and downLoad. This
		// method itself only opens a URL.
		mUrl = url;
		mVersion = version;
		// When AppConstant.APP_ID equals the literal compared here, the store route is used and no
		// download URL is opened.
		if ("YOUR_WECHAT_APP_ID".equals(AppConstant.APP_ID)) {
			googleUpdate();
			return;
		}
		String downloadUrl = AppConstantUtils.getAvailableDownloadUrl(this);
		if (!TextUtils.isEmpty(downloadUrl)) {
			// Normalises the configured URL. For example, ".../apk/" loses its trailing slash and
			// becomes ".../apk?pkg=pro". A URL that already has a query is kept as it is, apart
			// from the slash removal.
			if (downloadUrl.endsWith("/")) {
				downloadUrl = downloadUrl.substring(0, downloadUrl.length() - 1);
			}
			if (!downloadUrl.contains("?")) {
				downloadUrl = downloadUrl + "?pkg=pro";
			}
		} else {
			// With no configured URL, the url argument is opened unchanged in whatever app handles
			// ACTION_VIEW.
			downloadUrl = url;
		}
		Uri uri = Uri.parse(downloadUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * Set by httpRequest from its showProcess argument before the callback is built.
	 */
	private boolean mIsShowProcess;
	private String mUrl = "";
	private boolean mIsHaveGooglePlay = false;
	private boolean mIsHaveChrome = false;

	/**
	 * Needs mUrl set by an earlier downLaodApkAndInstall; with an empty mUrl no download starts.
	 * On API 26 and above it creates the "update" channel that the builder below names.
	 */
	protected void initNotification() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = "update";

			NotificationChannel notificationChannel = new NotificationChannel(channelId, getResources().getString(R.string.update),
					NotificationManager.IMPORTANCE_HIGH);// 必须
			notificationChannel.enableVibration(false);
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
		}
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(this, "update");
		mBuilder.setContentTitle(getResources().getString(R.string.update_loading))
				.setSmallIcon(R.mipmap.ic_launcher)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
				.setDefaults(Notification.DEFAULT_LIGHTS)
				.setPriority(Notification.PRIORITY_HIGH)
				.setAutoCancel(false)
				.setContentText(getResources().getString(R.string.update_loading_process)+"0%")
				.setProgress(100, 0, false);

		// Without permission to install unknown apps, it opens that settings screen with request
		// code 22 and does not start the download. A subclass has to handle the result.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
			if (!hasInstallPermission) {
				Uri packageURI = Uri.parse("package:" + getPackageName());
				Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
				startActivityForResult(intent, 22);
			} else {
				if (!TextUtils.isEmpty(mUrl)) {
					downLoad();
				}
			}
		} else {
			if (!TextUtils.isEmpty(mUrl)) {
				downLoad();
			}
		}
	}

	/**
	 * Guards downLoad, so a second call during an active download is ignored. It is cleared on
	 * finish, on error and on an exception.
	 */
	private boolean mIsDownloading = false;

	private void downLoad() {
		try {
			if (!mIsDownloading) {
				mIsDownloading = true;
				showToast(context.getString(R.string.update_start));
				// Saves to the download directory as "bitData" + version + ".apk". For version
				// "2.1.0" the file is bitData2.1.0.apk, and onFinish rebuilds the same path to
				// install it.
				NoHttpUtils.httpDownloadOneFile(mUrl, SDCardUtils.getDownloadDir().getAbsolutePath(), "bitData" + mVersion + ".apk"
						, true, false, new NoHttpUtils.OnFileDownloadListener() {
							@Override
							public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
							}

							@Override
							public void onDownloadError(int what, Exception exception) {
								L.e("downLoad exception" + exception.toString());
								mIsDownloading = false;
								EventBus.getDefault().post(new MessageEvent("DOWN_LOAD_FAILED_TO_WEB"));
							}

							@Override
							public void onProgress(int what, int progress, long fileCount) {
								mIsDownloading = true;
								// Notification id 2 is updated with each percentage; onFinish
								// cancels the same id.
								mBuilder.setProgress(100, progress, false);
								mBuilder.setContentText(getResources().getString(R.string.update_loading_process)+progress + "%");
								mNotificationManager.notify(2, mBuilder.build());
								L.e(progress + "===========");
							}

							@Override
							public void onFinish(int what, String filePath) {
								mIsDownloading = false;
								Intent intent = new Intent();
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setAction(Intent.ACTION_VIEW);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									mUri = FileProvider.getUriForFile(BaseAcyivity.this, "com.qm.bitdata.pro.fileProvider",
											FileUtils.getFile(SDCardUtils.getDownloadDir().getAbsolutePath(), "bitData" + mVersion + ".apk"));
								} else {
									mUri = Uri.fromFile(FileUtils.getFile(SDCardUtils.getDownloadDir().getAbsolutePath(), "bitData" + mVersion + ".apk"));
								}
								intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								intent.setDataAndType(mUri, "application/vnd.android.package-archive");
								startActivity(intent);
								mNotificationManager.cancel(2);
							}

							@Override
							public void onCancel(int what) {
							}
						});
			}
		} catch (Exception e) {
			mIsDownloading = false;
			EventBus.getDefault().post(new MessageEvent("DOWN_LOAD_FAILED_TO_WEB"));
			L.e("==============androidx" + e.toString());
		}
	}

	// 重新获取 token，成功后刷新
	public void getAccountUserLogin(final int what) {

		// Runs only when logged in. Status 200 with data stores the new token and calls
		// reLoad(what), so the subclass can repeat the request that failed. Code 20106 opens the
		// login screen, and exceptions are swallowed.
		DialogCallback callback = new DialogCallback<BaseResponse<AccountUserLoginBean>>(context, false) {
			@Override
			public void onSuccess(BaseResponse<AccountUserLoginBean> beanBaseResponse, Call call, Response response) {
				try {
					if (beanBaseResponse.status == 200) {
						if (beanBaseResponse.data != null) {
							ConstantInstance.getInstance().setAccountUserLogin(beanBaseResponse.data.getToken());
							reLoad(what);
						}
					} else if ((beanBaseResponse.code == 20106)) {
						startActivity(new Intent(BaseAcyivity.this.context,LoginRegistActivity.class));
					}
				} catch (Exception e) {

				}
			}
		};

		if (AppConstantUtils.isLogin(context)) {
			HomeRequest.getInstance().getAccountUserLogin(context, null, callback);
		}
	}
	/**
	 * Refreshes the token without a login check, optionally showing progress. On success the token
	 * is stored and the registered OnUserTokenListener is notified.
	 */
	public void getAccountUserLogin(boolean isShowProcess){

		DialogCallback callback = new DialogCallback<BaseResponse<AccountUserLoginBean>>(context,isShowProcess) {
			@Override
			public void onSuccess(BaseResponse<AccountUserLoginBean> beanBaseResponse, Call call, Response response) {

				try {
					if (beanBaseResponse.status == 200) {
						if (beanBaseResponse.data != null) {
							ConstantInstance.getInstance().setAccountUserLogin(beanBaseResponse.data.getToken());
							if (mOnUserTokenListener!=null){
								mOnUserTokenListener.UserTokenListener();
							}

						}
					}
				} catch (Exception e) {

				}
			}

		};
		HomeRequest.getInstance().getAccountUserLogin(context, null, callback);

	}
	/**
	 * Same as the boolean overload, but never shows the progress dialog.
	 */
	public void getAccountUserLogin(){

		DialogCallback callback = new DialogCallback<BaseResponse<AccountUserLoginBean>>(context,false) {
			@Override
			public void onSuccess(BaseResponse<AccountUserLoginBean> beanBaseResponse, Call call, Response response) {

				try {
					if (beanBaseResponse.status == 200) {
						if (beanBaseResponse.data != null) {
							ConstantInstance.getInstance().setAccountUserLogin(beanBaseResponse.data.getToken());
							if (mOnUserTokenListener!=null){
								mOnUserTokenListener.UserTokenListener();
							}

						}
					}
				} catch (Exception e) {

				}
			}

		};
		HomeRequest.getInstance().getAccountUserLogin(context, null, callback);

	}
	public void setOnUserTokenListener(OnUserTokenListener onUserTokenListener) {
		this.mOnUserTokenListener = onUserTokenListener;
	}

	public interface OnUserTokenListener{
		void UserTokenListener();
	}

	/**
	 * 子类刷新页面
	 *
	 * @param what
	 */
	protected void reLoad(int what) {

	}

	/**
	 * Sends the request through GenericRequestManager and routes every outcome to this activity's
	 * hooks, passing the same what value back. Subclasses tell responses apart by what.
	 */
	protected void httpRequest(Activity appCompatActivity, String tag, String url, HttpParams params, final int what, boolean showProcess) {
		mIsShowProcess = showProcess;
		DialogCallback callback = new DialogCallback<BaseResponse<Object>>(context, mIsShowProcess) {

			@Override
			public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response, int what) {
				try {

					// Code 60002 starts a token refresh that later calls reLoad(what). The
					// response is still passed to both onSuccess hooks below, so subclasses see
					// the 60002 response as well.
					if (60002 == objectBaseResponse.code) {

						//重新获取token并刷新
						getAccountUserLogin(what);
					}

					BaseAcyivity.this.onSuccess(objectBaseResponse, what);

					BaseAcyivity.this.onSuccess(objectBaseResponse, response, what);
				} catch (Exception e) {
					L.e(e.toString());
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e, int what) {
				super.onError(call, response, e, what);
				BaseAcyivity.this.onError(e, what);
				// After the error hook, a socket timeout starts a connectivity check that may show
				// the no-network toast.
				if (e instanceof SocketTimeoutException) {
					L.e("SocketTimeoutException====what" + e.toString());
					timeOutCheckNet();
				}
			}

			@Override
			public void onAfter(BaseResponse<Object> objectBaseResponse, Exception e, int what) {
				super.onAfter(objectBaseResponse, e, what);
				BaseAcyivity.this.onAfter(objectBaseResponse, e, what);
			}

			// Required override left empty; results come through the overload that carries what.
			@Override
			public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {

			}
		};

		GenericRequestManager.getInstance().dataRequestByParamsOrNull(url, appCompatActivity, tag, params, callback, what);
	}

	/**
	 * The ping runs on a new thread and the result is handed to the UI thread. The toast is shown
	 * only if the ping fails and both ConstantInstance checks pass; exceptions while starting the
	 * thread are only logged.
	 */
	protected void timeOutCheckNet() {
		try {
			ThreadUtils.newThread(new Runnable() {
				@Override
				public void run() {
					final boolean ping = NetUtils.ping();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!ping) {

								if (ConstantInstance.getInstance().isNotTimeClick(2000)
										&& ConstantInstance.getInstance().isForeOrBack()) {
									showToast(getResources()
											.getString(R.string.no_intent));
								}

							}
						}
					});
				}
			});


		} catch (Exception e) {
			L.e("baseactivity timeOutCheckNet" + e.toString());
		}

	}

	/**
	 * Empty hooks that httpRequest calls; subclasses override the ones they need.
	 */
	public void onSuccess(BaseResponse<Object> response, int what) {

	}

	public void onSuccess(BaseResponse<Object> response, Response resp, int what) {

	}

	public void onError(Exception e, int what) {

	}

	public void onAfter(BaseResponse<Object> response, Exception e, int what) {

	}

	/**
	 * Looks at the top activity of the first running task and compares its class name with
	 * MainActivity's. An empty task list makes get(0) throw.
	 */
	public boolean isMainActivityTop(){
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> recentTasks = am.getRunningTasks(1);
		ActivityManager.RunningTaskInfo lastTaskInfo = recentTasks.get(0);
		ComponentName lastComponentName = lastTaskInfo.topActivity;
		return lastComponentName.getClassName().equals(MainActivity.class.getName());
	}
	/**
	 * Finishes with the scale-in and slide-out-to-right transition, the reverse of the
	 * startActivity helpers.
	 */
	protected void finishActivity() {
		finish();
		overridePendingTransition(R.anim.comm_scale_in, R.anim.comm_slide_out_to_right);
	}

	/**
	 * Every startActivity helper is skipped when isNotFastClick() rejects the call. When it
	 * passes, the helper starts the target with the slide-in animation and, if finish is true,
	 * closes this activity afterwards.
	 */
	public void startActivity(Class<? extends Activity> activity, Bundle bundle, boolean finish) {
		if (ConstantInstance.getInstance().isNotFastClick()) {
			Intent intent = new Intent(this, activity);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			startActivity(intent);
			overridePendingTransition(R.anim.comm_slide_in_from_right, R.anim.comm_scale_out);
			if (finish) {
				finish();
			}
		}
	}

	public  void startActivity(Class<? extends Activity> activity, String k,String value,boolean finish) {
		if (ConstantInstance.getInstance().isNotFastClick()) {
			Intent intent = new Intent(this, activity);
			// The extra is added only when both key and value are non-null.
			if (k!=null&&value!=null) {
				intent.putExtra(k,value);
			}
			startActivity(intent);
			overridePendingTransition(R.anim.comm_slide_in_from_right, R.anim.comm_scale_out);
			if (finish) {
				finish();
			}
		}
	}
	public void startActivity(Class<? extends Activity> activity, String k, boolean value, boolean finish) {
		if (ConstantInstance.getInstance().isNotFastClick()) {
			Intent intent = new Intent(this, activity);
			// Only the key is checked, since a boolean value cannot be null.
			if (k != null) {
				intent.putExtra(k, value);
			}
			startActivity(intent);
			overridePendingTransition(R.anim.comm_slide_in_from_right, R.anim.comm_scale_out);
			if (finish) {
				finish();
			}
		}
	}
	public void startActivity(Class<? extends Activity> activity, String k,ArrayList<String> value,boolean finish) {
		if (ConstantInstance.getInstance().isNotFastClick()) {
			Intent intent = new Intent(this, activity);
			// Only the key is checked; a null list is still put as the extra.
			if (k!=null) {
				intent.putStringArrayListExtra(k,value);
			}
			startActivity(intent);
			overridePendingTransition(R.anim.comm_slide_in_from_right, R.anim.comm_scale_out);
			if (finish) {
				finish();
			}
		}
	}

	/**
	 * Same fast-click gate and animation as startActivity, but this activity is not finished, so
	 * it can receive the result under requestCode.
	 */
	public void startActivityForResult(Class<? extends Activity> activity, int requestCode, Bundle bundle) {
		if (ConstantInstance.getInstance().isNotFastClick()) {
			Intent intent = new Intent(this, activity);

			if (bundle != null) {
				intent.putExtras(bundle);
			}
			startActivityForResult(intent, requestCode);
			overridePendingTransition(R.anim.comm_slide_in_from_right, R.anim.comm_scale_out);

		}
	}

	/**
	 * Builds the chat SDK configuration: colours, enabled features, a locale-wrapped context,
	 * default user form data and a link handler that opens CommonWebActivity. The builder is
	 * stored in ConstantInstance, where entryUdeskIm reads it, so this must run before entering
	 * chat.
	 */
	public UdeskConfig.Builder makeBuilder(Context context, LoginModle userInfo) {
		UdeskConfig.Builder builder = new UdeskConfig.Builder();
		builder
				.setUdeskTitlebarBgResId(R.color.udesk_titlebar_bg1) // 设置标题栏背景颜色
				.setUdeskTitlebarMiddleTextResId(R.color.udesk_color_middle_text) // 设置标题栏中间文字颜色
				.setUdeskTitlebarRightTextResId(R.color.udesk_color_right_text) // 设置标题栏右侧文字颜色
				.setUdeskIMLeftTextColorResId(R.color.udesk_color_im_text_left1) // 设置消息界面左侧消息文字颜色
				.setUdeskIMRightTextColorResId(R.color.udesk_color_im_text_right1) // 设置消息界面右侧消息文字颜色
				.setUdeskIMAgentNickNameColorResId(R.color.udesk_color_im_left_nickname1) // 设置消息界面坐席昵称颜色
				.setUdeskIMCustomerNickNameColorResId(R.color.udesk_color_im_right_nickname1)// 设置消息界面右侧昵称文字颜色
				.setUdeskIMTimeTextColorResId(R.color.udesk_color_im_time_text1) // 设置消息界面时间文字颜色
				.setUdeskIMTipTextColorResId(R.color.udesk_color_im_tip_text1) // 设置消息界面系统提示文字颜色
				.setUdeskbackArrowIconResId(R.drawable.udesk_titlebar_back) // 设置标题栏返回图标
				.setUdeskCommityBgResId(R.color.udesk_color_im_commondity_bg1) // 设置消息界面商品卡片背景颜色
				.setUdeskCommityTitleColorResId(R.color.udesk_color_im_commondity_title1) // 设置消息界面商品卡片标题颜色
				.setUdeskCommitysubtitleColorResId(R.color.udesk_color_im_commondity_subtitle1) // 设置消息界面商品卡片子标题颜色
				.setUdeskCommityLinkColorResId(R.color.udesk_color_im_commondity_link1) // 设置消息界面商品卡片链接颜色
				.setUdeskProductLeftBgResId(R.drawable.udesk_im_txt_left_default) // 设置商品点击模式左侧消息提示背景
				.setUdeskProductRightBgResId(R.drawable.udesk_im_item_bg_right) // 设置商品点击模式右侧消息提示背景
				.setUdeskProductMaxLines(2) // 设置商品点击模式消息提示最大行数
				.setUserSDkPush(true) // 设置是否接受推送消息
				.setOnlyUseRobot(false) // 设置是否只使用机器人
				.setUdeskQuenuMode("mark")// 设置排队模式
				.setUseVoice(true) // 设置是否包含语音
				.setUsephoto(true) // 设置是否包含图片
				.setUsecamera(true) // 设置是否包含拍照
				.setUsefile(true) // 设置是否包含文件传输
				.setUseMap(false) // 设置是否包含位置
				.setContextWrapper(getCustomContext(context)) // 设置自定义 context 多语言环境
				.setUseEmotion(true) // 设置是否包含表情
				.setUseMore(true) // 设置是否包含更多
				.setUseNavigationSurvy(true) // 设置是否开启转人工按钮
				.setUseSmallVideo(false) // 录制视频
				.setScaleImg(true) // 设置是否压缩图片
				.setScaleMax(1024) // 压缩图片像素大小
				.setOrientation("portrait") // 设置竖屏
				.setUserForm(true) // 设置是否一直显示表单
				.setDefaultUserInfo(getdefaultUserInfo(context, userInfo)) // 设置系统默认表单
				.setCustomerUrl(userInfo != null ? userInfo.getAvatar() : "") // 设置客户默认头像
				.setTxtMessageClick(new ITxtMessageWebonCliclk() {

					@Override
					public void txtMsgOnclick(String link) {
						Intent intent = new Intent(BaseAcyivity.this, CommonWebActivity.class);
						intent.putExtra("type", "normal");
						intent.putExtra("url", link);
						startActivity(intent);

					}
				}).setStructMessageCallBack(new IUdeskStructMessageCallBack() {

					@Override
					public void structMsgCallBack(Context context, String structCode) {
						// 处理 sdk 自定义消息的回调
					}
				}).setChannel("") // 渠道号
				.isShowCustomerNickname(false) // 设置是否显示用户昵称文字
				.isShowCustomerHead(true);// 设置是否显示用户头像

		ConstantInstance.getInstance().setBuilder(builder);
		return builder;
	}

	/**
	 * Form data for the chat SDK. Logged-in users send id, phone and email, plus a customer_token
	 * made of the stored "id" followed by "2" (for example "123" gives "1232"). Logged-out users
	 * get an id derived from the device's Android ID. A null userInfo leaves the logged-in fields
	 * as empty strings.
	 */
	public static Map<String, String> getdefaultUserInfo(Context context, LoginModle userInfo) {

		Map<String, String> info = new HashMap<String, String>();
		if (AppConstantUtils.isLogin(context)) {
			String nick_name = "";
			String phone = "";
			String email = "";
			if (userInfo != null) {
				nick_name = userInfo.getId() + "";
				phone = userInfo.getPhone();
				email = userInfo.getEmail();
			}
			info.put("nick_name", nick_name); // 设置用户昵称
			info.put("cellphone", phone); // 设置用户电话
			info.put("email", email); // 设置用户 email
			info.put("customer_token", (String) SPUtils.get(context, "id", "") + "2"); // 设置唯一用户标识
		} else {

			String nick_name = HeaderUtils.fillMD5(StringUtils.md5(HeaderUtils.getAndroidId(context)));
			info.put("nick_name", nick_name); // 设置用户昵称
			// For logged-out users the push alias is the lower-cased MD5 of that derived nickname,
			// set with sequence 1.
			JPushInterface.setAlias(context, 1, StringUtils.md5(nick_name).toLowerCase());
		}
		return info;
	}


	/**
	 * Enters chat with the builder stored by makeBuilder, routed to a specific agent when argentId
	 * is non-empty. The customer id is the stored "id" plus "2" when logged in, otherwise the
	 * device-derived hash plus "2".
	 */
	protected void entryUdeskIm(String argentId) {

		if (!TextUtils.isEmpty(argentId)) {
			if (AppConstantUtils.isLogin(this)) {
				UdeskSDKManager.getInstance()
						.entryChat(getApplicationContext(),
								ConstantInstance.getInstance().getBuilder().setAgentId(argentId, true).build(),
								(String) SPUtils.get(this, "id", "") + "2");
			} else {
				UdeskSDKManager
						.getInstance()
						.entryChat(
								getApplicationContext(),
								ConstantInstance.getInstance().getBuilder().setAgentId(argentId, true).build(),
								HeaderUtils.fillMD5(StringUtils.md5(HeaderUtils.getAndroidId(context)))
										+ "2");
			}
		} else {
			if (AppConstantUtils.isLogin(this)) {
				UdeskSDKManager
						.getInstance()
						.entryChat(getApplicationContext(), ConstantInstance.getInstance().getBuilder().build(),
								(String) SPUtils.get(this, "id", "") + "2");
			} else {
				UdeskSDKManager
						.getInstance()
						.entryChat(
								getApplicationContext(),
								ConstantInstance.getInstance().getBuilder().build(),
								HeaderUtils.fillMD5(StringUtils.md5(HeaderUtils.getAndroidId(context)))
										+ "2");
			}
		}
	}
	
}
