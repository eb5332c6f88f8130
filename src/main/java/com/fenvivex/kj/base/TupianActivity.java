/*
 * Runs a picture flow for subclasses. A list-dialog click starts either the camera, which writes
 * head.jpg at the external storage root, or the gallery picker. Either result goes to the system
 * crop activity, and the cropped bitmap it returns inline is uploaded with the user id and passed
 * to onTupian. Request codes 2, 1 and 3 link each result back to its step, so they must stay
 * distinct and match between the start and result methods.
 */
package com.fenvivex.kj.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.utils.SimpleListDialog.onSimpleListItemClickListener;
import com.fenvivex.kj.utils.UpFile2;

import java.io.File;

/**
 * 拍照或从相册选图 (SimpleListDialog 的第 0, 1 项), 裁剪后上传的页面
 */
public abstract class TupianActivity extends BaseActivity implements onSimpleListItemClickListener {

	/** 裁剪好的图片已上传: url 为上传后的地址, 上传失败为 "0" */
	protected abstract void onTupian(Bitmap head, String url);

	@Override
	public void onItemClick(int position) {
		if (position == 0) { // 拍照
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg")));
			startActivityForResult(intent, 2);
		} else if (position == 1) { // 相册
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2 && resultCode == RESULT_OK) {
			// This is the same head.jpg the camera was told to write in onItemClick.
			cropPhoto(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/head.jpg")));
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			cropPhoto(data.getData());
		} else if (requestCode == 3 && data != null && data.getExtras() != null) {
			Bitmap head = data.getExtras().getParcelable("data");
			if (head != null) {
				onTupian(head, UpFile2.uploadHead(muid, MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase(), head, this,
						muid + ".jpg", "222", "1"));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 剪切图片 */
	public void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// The 1:1 aspect ratio and 120x120 output keep the inline bitmap small.
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}
}
