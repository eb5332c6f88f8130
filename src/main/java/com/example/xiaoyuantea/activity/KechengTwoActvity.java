/*
 * Shows one course record whose name, description, time and image reference arrive as extras of
 * the launching Intent, loading the image into a thumbnail. Tapping the thumbnail opens it
 * full-width in a zoomable dialog, and the edit text passes the same five extras on to
 * KechengBianjiActivity. A broadcast receiver registered in onCreate and unregistered in onDestroy
 * rewrites the name, description and image fields and refreshes their views. Later taps and edit
 * launches therefore use those updated values.
 */
package com.example.xiaoyuantea.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.photo.zoom.PhotoViewAttacher;
import com.king.photo.zoom.PhotoViewAttacher.OnPhotoTapListener;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.ImageLoaderUtil;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

public class KechengTwoActvity extends BaseActivity implements OnClickListener {
	private TextView txt_name,txt_jianjie,txt_kecheng_bianji;
	private ImageView img_banji_back,img_shuming;
	public ImageLoader imageLoader;
	/**
	 * These five values are forwarded unchanged by onClick. The receiver later overwrites only the
	 * name, description and image, so CUID and CT keep their launch values.
	 */
	private String KEY_KC_CUID,KEY_KC_NAME,KEY_KC_DESC,KEY_KC_IMG,KEY_KC_CT;
	private TextView txt_xiang_time;
	PhotoViewAttacher mAttacher;
	private ImageLoaderUtil imageUtil;
	private MyBroadcastReciver myBroadcastReciver;
	
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or Android throws, so it comes
		// first here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kecheng_xiangtwo);
		imageLoader = new ImageLoader(this);
		img_banji_back = (ImageView) findViewById(R.id.img_banji_back);
		txt_kecheng_bianji = (TextView) findViewById(R.id.txt_kecheng_bianji);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_jianjie = (TextView) findViewById(R.id.txt_jianjie);
		txt_xiang_time = (TextView) findViewById(R.id.txt_xiang_time);
		img_shuming = (ImageView) findViewById(R.id.img_shuming);
		Intent intent = getIntent();
		// A missing extra leaves its field null. The casts hold only if each extra is a String or
		// absent.
		KEY_KC_CUID = (String) intent.getSerializableExtra("KEY_KC_CUID");
		KEY_KC_NAME = (String) intent.getSerializableExtra("KEY_KC_NAME");
		KEY_KC_DESC = (String) intent.getSerializableExtra("KEY_KC_DESC");
		KEY_KC_IMG = (String) intent.getSerializableExtra("KEY_KC_IMG");
		KEY_KC_CT = (String) intent.getSerializableExtra("KEY_KC_CT");
		txt_name.setText(KEY_KC_NAME);
		txt_jianjie.setText(KEY_KC_DESC);
		txt_xiang_time.setText(KEY_KC_CT);
		System.out.println(KEY_KC_IMG);
		// chkimgurl is applied both here and on each tap, so KEY_KC_IMG itself keeps the
		// unconverted value.
		imageLoader.DisplayImage(tools.chkimgurl(KEY_KC_IMG),img_shuming);

		img_shuming.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// KEY_KC_IMG is read at tap time, so an image replaced by the receiver is the one
				// shown.
				viewIMG(tools.chkimgurl(KEY_KC_IMG));
			}
		});
		img_banji_back.setOnClickListener(this);
		txt_kecheng_bianji.setOnClickListener(this);
		IntentFilter intentFilter1 = new IntentFilter();
		intentFilter1.addAction("com.fenvivex.hurong");
		myBroadcastReciver = new MyBroadcastReciver();
		// This registration is paired with the unregisterReceiver call in onDestroy.
		registerReceiver(myBroadcastReciver, intentFilter1);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(myBroadcastReciver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only the back image and the edit text route here, because the thumbnail has its own
		// listener.
		switch (v.getId()) {
		case R.id.img_banji_back:
			finish();
			break;
		case R.id.txt_kecheng_bianji:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// These keys match the ones read in onCreate, so the edit screen can read them the
			// same way.
			bundle.putSerializable("KEY_KC_CUID", KEY_KC_CUID);
			bundle.putSerializable("KEY_KC_NAME", KEY_KC_NAME);
			bundle.putSerializable("KEY_KC_DESC", KEY_KC_DESC);
			bundle.putSerializable("KEY_KC_IMG", KEY_KC_IMG);
			bundle.putSerializable("KEY_KC_CT", KEY_KC_CT);
			intent.putExtras(bundle);
			intent.setClass(this, KechengBianjiActivity.class);
			startActivity(intent);
			
			break;

		}
	}
	/**
	 * 查看图片
	 * @param img 图片路径
	 */
	public void viewIMG(String img){
			// The dialog closes on a touch outside it, on back, or on a tap on the photo.
			final Dialog dialog = new Dialog(this,R.style.popdialog);
			dialog.setContentView(R.layout.im_view_img);
			dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
			dialog.setCancelable(true);
			ImageView img_view = (ImageView) dialog.findViewById(R.id.iv_view_img);
			imageLoader.DisplayImage(img,img_view);
			mAttacher = new PhotoViewAttacher(img_view);
			mAttacher.setOnPhotoTapListener(new OnPhotoTapListener() {
				
				@Override
				public void onPhotoTap(View view, float x, float y) {
					// The isShowing check skips dismissing a dialog that is already closed.
					if (dialog != null && dialog.isShowing()) {  
						dialog.dismiss();  
			        }  
				}
			});
			dialog.show();
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// The width is set after show() and stretches the dialog to the default display's
			// width, leaving its height as it is.
			lp.width = (int) (display.getWidth()); // 宽度设置为屏幕宽度
			dialog.getWindow().setAttributes(lp);
	}
		/**
		 * Passes the image reference to ImageDisplayPage under the extra "url".
		 */
		public void viewIMG2(String img){
			imageUtil = new ImageLoaderUtil(this);  

			Intent i = new Intent(this, ImageDisplayPage.class);  
			i.putExtra("url", img);  
			this.startActivity(i);  
		}
		/**
		 * Launches ImageDisplayPage with the reference and also shows the same popdialog here.
		 * That dialog closes on a plain click on the image view rather than a photo tap.
		 */
		public void viewIMG3(String img){
			Intent i = new Intent(this, ImageDisplayPage.class);  
			i.putExtra("url", img);  
			this.startActivity(i);
			final Dialog dialog = new Dialog(this,R.style.popdialog);
			dialog.setContentView(R.layout.im_view_img);
			ImageView img_view = (ImageView) dialog.findViewById(R.id.iv_view_img);
			imageLoader.DisplayImage(img,img_view);
			mAttacher = new PhotoViewAttacher(img_view);
			
			dialog.show();

			WindowManager windowManager = getWindowManager();

			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = (int) (display.getWidth()); // 宽度设置为屏幕宽度
			dialog.getWindow().setAttributes(lp);
			img_view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialog != null && dialog.isShowing()) {  
						dialog.dismiss();  
			        }  
				}
			});
	}
		/**
		 * MyBroadcastReciver自定义广播接收者，用来接收外部通知类发来的广播之用
		 *
		 */
		private class MyBroadcastReciver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("com.fenvivex.hurong")) {
					String mudi = intent.getStringExtra("mudi");
					// Only the mudi value "bianjikecheng" updates the screen, while every value
					// that arrives is logged afterwards.
					if(mudi.equals("bianjikecheng")){
						// Updating the fields as well as the views lets a later edit launch
						// forward the new text.
						KEY_KC_NAME = intent.getStringExtra("KEY_KC_NAME");
						KEY_KC_DESC = intent.getStringExtra("KEY_KC_DESC");
						txt_name.setText(intent.getStringExtra("KEY_KC_NAME"));
						txt_jianjie.setText(intent.getStringExtra("KEY_KC_DESC"));
						KEY_KC_IMG = intent.getStringExtra("KEY_KC_IMG");
						System.out.println(KEY_KC_IMG);
						// The thumbnail is reloaded through chkimgurl, as in onCreate.
						imageLoader.DisplayImage(tools.chkimgurl(KEY_KC_IMG),img_shuming);
					}
					Log.i("fenvivex","mudi"+mudi);
					
				}
			}
		} 

}
