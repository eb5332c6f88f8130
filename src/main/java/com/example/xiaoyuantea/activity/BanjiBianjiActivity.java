/*
 * Edits an existing class: values arrive from the launching intent, the user may change the name,
 * cover image and college, and bianjiKecheng posts the result to the teacher class-edit API. A new
 * cover goes from a list dialog to the camera (request 2) or gallery (request 1), then to the crop
 * activity (request 3), whose returned bitmap is saved, shown, and uploaded through UpFile2 to set
 * fengmianurl. The chosen college comes back as a broadcast on the same action this activity sends
 * after a successful save, so the receiver registered in onCreate and unregistered in onDestroy
 * filters on the "mudi" extra.
 */
package com.example.xiaoyuantea.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.config.BaseConfig;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.kj.utils.SimpleListDialog;
import com.fenvivex.kj.utils.SimpleListDialog.onSimpleListItemClickListener;
import com.fenvivex.kj.utils.SimpleListDialogAdapter;
import com.fenvivex.kj.utils.UpFile2;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改班级
 */
public class BanjiBianjiActivity extends BaseActivity implements OnClickListener,onSimpleListItemClickListener{
	private TextView  txt_banji_jiaru,txt_kecheng_shengcheng,txt_xueyuan_name;
	private EditText edit_banji_name,edit_banji_yaoqingma,edit_banji_time;
	private ImageView img_xinzeng_back,img_touxiang;
	private RelativeLayout relayout_geren_name;
	/**
	 * Values passed in by the launching intent; each is null if its extra was absent. imgurl is
	 * the fallback cover when no new image was uploaded.
	 */
	private String name,yaoqingma,time,xueyuan,imgurl,classid;
	/**
	 * URL of a newly uploaded cover; the empty string means unchanged, in which case bianjiKecheng
	 * sends imgurl instead.
	 */
	public String fengmianurl="";
	/**
	 * Starts as the intent's college and is replaced by each collegeName broadcast; it is what
	 * gets posted as xueyuan.
	 */
	public String collegeName="";
	
	private SimpleListDialog mDialog;
    /**
     * Last cropped bitmap returned under request code 3.
     */
    private Bitmap head;// 头像Bitmap
    private String fileName;
    public ImageLoaderST imageLoader;
    private MyBroadcastReciver myBroadcastReciver;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  //隐藏标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banji_bianji);
		img_xinzeng_back=(ImageView) findViewById(R.id.img_xinzeng_back);
		img_touxiang=(ImageView) findViewById(R.id.img_touxiang);
		txt_kecheng_shengcheng=(TextView) findViewById(R.id.txt_kecheng_shengcheng);
		txt_banji_jiaru=(TextView) findViewById(R.id.txt_banji_jiaru);
		txt_xueyuan_name=(TextView) findViewById(R.id.txt_xueyuan_name);
		edit_banji_name=(EditText) findViewById(R.id.edit_banji_name);
		edit_banji_yaoqingma=(EditText) findViewById(R.id.edit_banji_yaoqingma);
		edit_banji_time=(EditText) findViewById(R.id.edit_banji_time);
		relayout_geren_name=(RelativeLayout) findViewById(R.id.relayout_geren_name);
		
		Intent intent = getIntent();
		name = intent.getStringExtra("name");   //班级名称
		yaoqingma= intent.getStringExtra("yaoqingma"); //班级邀请码
		time = intent.getStringExtra("time");    //开始时间
		xueyuan = intent.getStringExtra("xueyuan");     // 学院名
		collegeName = xueyuan;
		imgurl = intent.getStringExtra("imgurl");       // 班级头像
		classid=intent.getStringExtra("classid");      //班级id
		txt_xueyuan_name.setText(xueyuan);
		
		
		IntentFilter intentFilter1 = new IntentFilter();
		// This action carries both incoming college choices and the outgoing success broadcast
		// from bianjiKecheng, so the receiver sees both.
		intentFilter1.addAction("com.fenvivex.hurong");
		myBroadcastReciver = new MyBroadcastReciver();
		registerReceiver(myBroadcastReciver, intentFilter1);
				
		// The old name is set only as a hint, so the field starts empty and the edit button
		// rejects it until a name is typed.
		edit_banji_name.setHint(name);
		edit_banji_yaoqingma.setText(yaoqingma);
		edit_banji_time.setText(time);
		imageLoader=new ImageLoaderST(BanjiBianjiActivity.this);
		imageLoader.DisplayImage(tools.chkimgurl(imgurl),img_touxiang);
				
		img_touxiang.setOnClickListener(this);
		img_xinzeng_back.setOnClickListener(this);
		txt_kecheng_shengcheng.setOnClickListener(this);
		relayout_geren_name.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(myBroadcastReciver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_xinzeng_back:  // 退出
			finish();
			break;
		case R.id.txt_kecheng_shengcheng:   //修改
			// Only the name is checked before sending; the other fields go as they are.
			if(TextUtils.isEmpty(edit_banji_name.getText())){
				showCustomToastTrueFalse("班级名称不能为空", false);
			}else{
				bianjiKecheng();
			}
			break;
			//班级头像
		case R.id.img_touxiang:  // 头像
			// Item 0 is camera and item 1 is gallery, matching the positions tested in
			// onItemClick.
			String[] codes = getResources().getStringArray(R.array.seltype_items);
			mDialog = new SimpleListDialog(this);
			mDialog.setTitle("图像来源");
			mDialog.setTitleLineVisibility(View.GONE);
			mDialog.setAdapter(new SimpleListDialogAdapter(this,codes));
			mDialog.setOnSimpleListItemClickListener(this);
			mDialog.show();
			break;
		case R.id.relayout_geren_name: // 学院
			// Started without a result; the chosen college returns through the
			// "com.fenvivex.hurong" broadcast.
			Intent intent = new Intent(this, CollegeListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private void bianjiKecheng() {
		// No new cover was uploaded in this session, so the existing image URL is sent again.
		if("".equals(fengmianurl)){  //头像
			fengmianurl=imgurl;
		}
		String url =mBaseApiUrl+"/api/teacher/classes/edit";
		RequestParams params = new RequestParams();
		params.addBodyParameter("teacherId", muid);                  //你的ID
		params.addBodyParameter("classId", classid);                  //班级id
		// The token is the lowercase MD5 of the teacher id joined with a fixed suffix; the upload
		// in onActivityResult builds the same token.
		params.addBodyParameter("verification",
				MD5.md5(muid + "SALT_PLACEHOLDER").toLowerCase());
		params.addBodyParameter("classname",edit_banji_name.getText().toString());   //班级名称
		params.addBodyParameter("classpic",fengmianurl);
		params.addBodyParameter("xueyuan",collegeName);
		
		Log.i("banji", muid+"---"+classid
				+"--"+edit_banji_name.getText().toString()+"--"+fengmianurl+"--"+collegeName);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToastTrueFalse("网络通讯故障！", false);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						Log.e("LoginActivity", response.result);
						System.out.println("课程添加==================" + response.result);
						try {
							JSONObject jsonObject = new JSONObject(response.result);
							int retCode = jsonObject.getInt("code");
							// Code 1 means success; any other code shows the server's msg text.
							if (1 == retCode) {
								//接收数据，主页面刷新
								Intent intent = new Intent();
								intent.putExtra("mudi", "bianjikecheng");
								intent.putExtra("KEY_KC_IMG", fengmianurl);
								intent.setAction("com.fenvivex.hurong");
								sendBroadcast(intent);
								
								showCustomToast("修改成功");
								finish();
							} else {
								showCustomToast(jsonObject.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToastTrueFalse("服务器返回数据异常！", false);
						}
						
					}
				});
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes: 1 gallery, 2 camera, 3 crop; both 1 and 2 hand the image to cropPhoto, whose
		// result comes back as 3.
		switch (requestCode) {
		// 拍照
		case 2:
			if (resultCode == RESULT_OK) {
				// Same file the camera was told to write through EXTRA_OUTPUT in onItemClick.
				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/head.jpg");
				cropPhoto(Uri.fromFile(temp));//裁剪照片
			}
			break;
		case 1:  // 从相册中选图
			if (resultCode == RESULT_OK) {
				cropPhoto(data.getData());// 裁剪照片
			}
			break;

		case 3:
			// A cancelled crop or one returning no extras skips everything; the result code is not
			// checked for this request.
			if (data != null && data.getExtras() != null) {
				Bundle extras = data.getExtras();
				head = extras.getParcelable("data");
				if (head != null) {
					/**
					 * 上传服务器代码
					 */
					setPicToView(head);
					img_touxiang.setImageBitmap(head);
					// The returned value becomes the cover URL that bianjiKecheng later posts as
					// classpic.
					fengmianurl = UpFile2.uploadHead(muid,
							MD5.md5(muid + "SALT_PLACEHOLDER").toLowerCase(), head,
							this, muid+".jpg","222","1");
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 剪切图片
	 */
	public void cropPhoto( Uri uri) {
		// Asks the system crop activity for a 1:1 crop scaled to 120x120 and returned inline
		// (return-data), which case 3 reads from the "data" extra.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 保存裁剪之后的图片数据
	 */
	private void setPicToView(Bitmap mBitmap) {
		// Skipped entirely when external storage is not mounted; the caller still displays and
		// uploads the bitmap.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {  //判断存储卡是否可以用，可用进行存储
			FileOutputStream b = null;
	        File file = new File(BaseConfig.headpath);
	        file.mkdirs();// 创建文件夹
			// 图片名字
			fileName = BaseConfig.headpath + "head.jpg";
			try {
				b = new FileOutputStream(fileName);
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					// 关闭流
					if (b != null) {
						b.flush();
						b.close();
					}
				} catch (IOException e) {  
					e.printStackTrace();
				}
			}
		}
	}

	// 自定义Dialog列表项被单击事件
	@Override
	public void onItemClick(int position) {
		// Any position other than 0 or 1 does nothing.
		if (position == 0) { // 拍照
			Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 指定调用相机拍照后照片的存储路径
			intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"head.jpg")));
			startActivityForResult(intent2, 2);// 采用ForResult打开
		} else if (position == 1) { // 相册
			// 调用图库
			Intent intent1 = new Intent(Intent.ACTION_PICK, null);
			intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
			startActivityForResult(intent1, 1);
		}
	}
	/**
	 *选择学院  接收
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.fenvivex.hurong")) {
				String mudi = intent.getStringExtra("mudi");
				//获取学院名称
				if (mudi.equals("collegeName")) {
					collegeName = intent.getStringExtra("collegeName");
					txt_xueyuan_name.setText(collegeName);
				}
				Log.i("vendor", "mudi" + mudi);
			}
		}
	}
}
