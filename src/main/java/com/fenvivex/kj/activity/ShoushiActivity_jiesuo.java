/*
 * Gesture unlock screen: a drawn pattern equal to the one stored under PreferenceConstants.SHOUSHI
 * opens MainActivity and closes this screen. Wrong draws are counted in num. Once the allowance is
 * used up the screen locks: it saves the lock start in seconds under SUOTIME and runs a MyCount
 * countdown that shows the minutes left and clears the lock when it ends. onCreate reads that
 * saved time, so a lock outlives reopening the screen; after more than 300 seconds it is cleared,
 * otherwise the countdown resumes for the time left. DISOUT stops a finishing countdown from
 * resetting state after onDestroy.
 */
package com.fenvivex.kj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xiaoyuantea.activity.MainActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.utils.MaterialLockView;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.List;

// 手势解锁界面
public class ShoushiActivity_jiesuo extends Activity {
	private MaterialLockView materialLockView;
	private String CorrectPattern = "";
	private TextView tv_tishi;
	private int num = 0;
	private int WNUM = 5;
	private boolean SUODING = false; // 是否锁定
	private boolean TIMESTICK = false; // 计时器是否开启
	/**
	 * 301 seconds in milliseconds, one more than the 300 seconds onCreate allows before it clears
	 * a stored lock.
	 */
	long SUOTIME = 301 * 1000; // 锁定5分钟
	private boolean DISOUT=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoushi_jiesuo);
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		long suotime = PreferenceUtils.getPrefLong(this,
				PreferenceConstants.SUOTIME, 0);
		long nowtime = System.currentTimeMillis() / 1000;
		Log.i("suotime", "suotime=" + suotime);
		Log.i("nowtime", "nowtime=" + nowtime);
		// A stored 0 means no lock; any other value is the lock start in seconds.
		if (suotime > 1) {
			// 判断是否为五次后，五分钟，锁定，;判断是否大于300秒
			if ((nowtime - suotime) > 300) {
				SUODING = false;
				tv_tishi.setText("请绘制手势密码");
				PreferenceUtils.setSettingLong(ShoushiActivity_jiesuo.this,
						PreferenceConstants.SUOTIME, 0);
				// 未达到300s
			} else {
				// Remaining lock time in milliseconds. Locked 100 s ago gives 301000 - 100000 =
				// 201000, shown as 201000 / 60000 = 3 minutes because the division rounds down;
				// below one minute the text is fixed at 1 minute.
				long lsuo = SUOTIME - (nowtime - suotime) * 1000;
				if (lsuo < 60000) {
					tv_tishi.setText("请1分钟后再次尝试");
				} else {
					tv_tishi.setText("请" + lsuo / 60000 + "分钟后再次尝试");
				}
				// 启动计时器
				if (!TIMESTICK) {
					// TIMESTICK is still false in onCreate, so this countdown always starts here.
					mc = new MyCount(lsuo, 1000);
					mc.start();
				}
				SUODING = true;
			}
		} else {
			SUODING = false;
			tv_tishi.setText("请绘制手势密码");
			PreferenceUtils.setSettingLong(ShoushiActivity_jiesuo.this,
					PreferenceConstants.SUOTIME, 0);
		}
		Log.i("SUODING", "SUODING=" + SUODING);
		// Empty when no gesture has been saved.
		CorrectPattern = PreferenceUtils.getPrefString(this,
				PreferenceConstants.SHOUSHI, "");
		materialLockView = (MaterialLockView) findViewById(R.id.pattern);
		materialLockView
				.setOnPatternListener(new MaterialLockView.OnPatternListener() {

					@Override
					public void onPatternDetected(
							List<MaterialLockView.Cell> pattern,
							String SimplePattern) {
						if (!SUODING) {
							if (SimplePattern.equals(CorrectPattern)) {
								materialLockView
										.setDisplayMode(MaterialLockView.DisplayMode.Correct);
								Log.i("ddd", "muidBangdingActivity");
								Intent intent = new Intent();
								intent.setClass(ShoushiActivity_jiesuo.this,
										MainActivity.class);
								startActivity(intent);
								finish();
							} else {
								materialLockView
										.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
								// 输入5次后，启动5分钟计时器
								if (!SUODING) {
									// wn is the number of draws shown as left. With WNUM 5 the
									// first wrong draw shows 5 and the fifth shows 1; the sixth,
									// with num at 5, locks.
									if (num < WNUM) {
										int wn = WNUM - num;
										tv_tishi.setText("输入" + wn + "次锁定");
										num++;
									} else {
										SUODING = true;
										tv_tishi.setText("请5分钟后再次尝试");
										// Saved in seconds so onCreate can compare it with a later
										// System.currentTimeMillis() / 1000.
										PreferenceUtils
												.setSettingLong(
														ShoushiActivity_jiesuo.this,
														PreferenceConstants.SUOTIME,
														System.currentTimeMillis() / 1000);
										// 启动计时器
										if (!TIMESTICK) {
											mc = new MyCount(SUOTIME, 1000);
											mc.start();
										}
									}
								}
							}
						}
						super.onPatternDetected(pattern, SimplePattern);
					}
				});
	}

	// TODO 忘记密码
	public void forgetpass(View v) {

	}

	// TODO 换个帐户
	public void btn_zhanghu(View v) {

	}

	MyCount mc;

	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Ends the lock: re-enables checks, restores the full allowance of wrong draws and
			// clears the stored time; skipped once the activity is destroyed.
			if(!DISOUT){
			SUODING = false;
			TIMESTICK = false;
			num = 0;
			tv_tishi.setText("请绘制手势密码");
			PreferenceUtils.setSettingLong(ShoushiActivity_jiesuo.this,
					PreferenceConstants.SUOTIME, 0);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Same minute text as onCreate; each tick also marks the timer as running so onDestroy
			// knows to cancel it.
			if (millisUntilFinished < 60000) {
				tv_tishi.setText("请1分钟后再次尝试");
			} else {
				tv_tishi.setText("请" + millisUntilFinished / 60000 + "分钟后再次尝试");
			}
			Log.i("onTick", "请" + millisUntilFinished + "分钟后再次尝试");
			TIMESTICK = true;
			SUODING = true;
		}
	}

	@Override
	protected void onDestroy() {
		DISOUT=true;
		// mc is cancelled only after a tick has set TIMESTICK; DISOUT still keeps a timer that has
		// not ticked from resetting state.
		if (TIMESTICK) {
			mc.cancel();
		}
		super.onDestroy();
	}

	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The first back press, or one more than 2000 ms after the last, only shows a toast
			// and records its time; a second press within 2000 ms finishes. The key is consumed
			// either way.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
