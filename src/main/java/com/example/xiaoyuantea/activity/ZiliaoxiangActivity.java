/*
 * Displays one shared item: a name and body text from intent extras and up to three images from
 * the comma-separated "pic" extra, each tappable to open a full-width zoomable dialog. xianshi
 * fills the texts and hands the picture list to tupian, which loads images through ImageLoader;
 * subclasses override xianshi to read other extras while reusing tupian and viewIMG.
 */
package com.example.xiaoyuantea.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

/**
 * 章节的分享资料: 标题, 内容, 最多三张图片 (点击放大)
 */
public class ZiliaoxiangActivity extends BaseActivity {
	/**
	 * Protected so subclasses can fill them; txt_ziliao_leixing and txt_ziliao_xuanxiang are not
	 * set by this class itself.
	 */
	protected TextView txt_ziliao_name, txt_ziliao_leixing, txt_ziliao_neirong, txt_ziliao_xuanxiang;
	/**
	 * Three fixed slots, so pictures after the third entry are never shown.
	 */
	private ImageView[] iv_files;
	public ImageLoader imageLoader;
	PhotoViewAttacher mAttacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ziliaoxiang);
		imageLoader = new ImageLoader(this);
		txt_ziliao_name = (TextView) findViewById(R.id.txt_ziliao_name);
		txt_ziliao_leixing = (TextView) findViewById(R.id.txt_ziliao_leixing);
		txt_ziliao_neirong = (TextView) findViewById(R.id.txt_ziliao_neirong);
		txt_ziliao_xuanxiang = (TextView) findViewById(R.id.txt_ziliao_xuanxiang);
		iv_files = new ImageView[] { (ImageView) findViewById(R.id.iv_file),
				(ImageView) findViewById(R.id.iv_file2), (ImageView) findViewById(R.id.iv_file3) };
		findViewById(R.id.img_ziliao_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		xianshi(getIntent());
	}

	protected void xianshi(Intent intent) {
		txt_ziliao_name.setText(intent.getStringExtra("name"));
		txt_ziliao_neirong.setText(intent.getStringExtra("neirong"));
		tupian(intent.getStringExtra("pic"));
	}

	/** 逗号分开的图片, 最多三张 */
	protected void tupian(String pic) {
		// A null pic yields no entries and all three slots are hidden; with "a.jpg,b.jpg" slots 1
		// and 2 go through chkimgurl and slot 3 is hidden.
		String[] pics = pic == null ? new String[0] : pic.split(",");
		for (int i = 0; i < iv_files.length; i++) {
			// url is a fresh final per iteration, so each click listener opens its own image.
			final String url = i < pics.length ? tools.chkimgurl(pics[i]) : "";
			// An empty result from chkimgurl hides the slot just like a missing entry.
			if ("".equals(url)) {
				iv_files[i].setVisibility(View.GONE);
				continue;
			}
			imageLoader.DisplayImage(url, iv_files[i]);
			iv_files[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewIMG(url);
				}
			});
		}
	}

	/** 查看大图, 点一下关闭 */
	public void viewIMG(String img) {
		final Dialog dialog = new Dialog(this, R.style.popdialog);
		dialog.setContentView(R.layout.im_view_img);
		dialog.setCanceledOnTouchOutside(true);
		ImageView img_view = (ImageView) dialog.findViewById(R.id.iv_view_img);
		imageLoader.DisplayImage(img, img_view);
		// PhotoViewAttacher adds pinch zoom to the image; a single tap on the photo closes the
		// dialog, and a touch outside it closes it as well.
		mAttacher = new PhotoViewAttacher(img_view);
		mAttacher.setOnPhotoTapListener(new OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				dialog.dismiss();
			}
		});
		dialog.show();
		// The window width is changed after show(), stretching the dialog across the full display
		// width.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = getWindowManager().getDefaultDisplay().getWidth();
		dialog.getWindow().setAttributes(lp);
	}
}
