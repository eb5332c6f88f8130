/*
 * Shows and edits a teacher's profile: name, phone, school, college and avatar. onCreate binds the
 * views and reads the stored login name, password and avatar URL from preferences. onResume calls
 * postLogin, which re-posts those credentials. A reply with code 1 refreshes the preferences and
 * text fields; any other code clears them and opens LoginActivity. Avatar edits run from onClick
 * to a SimpleListDialog, then onItemClick, the camera or gallery, cropPhoto, and onActivityResult,
 * which saves, shows and uploads the image before upface_task registers it. Successful name and
 * avatar changes are stored and broadcast with action "com.fenvivex.hurong" and a "mudi" extra.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.tools.ActivityCollector3;
import com.fenvivex.kj.tools.ActivityCollector4;
import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.CustomerDialog;
import com.fenvivex.kj.tools.CustomerPhoneDialog;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.kj.utils.SimpleListDialog;
import com.fenvivex.kj.utils.SimpleListDialogAdapter;
import com.fenvivex.kj.utils.UpFile2;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GerenActivity extends BaseActivity implements View.OnClickListener, SimpleListDialog.onSimpleListItemClickListener
{
	private ImageView img_set_back;
	private ImageView img_setting_geren;
	private TextView txt_geren_name;
	RelativeLayout relayout_geren_name;
	RelativeLayout relayout_geren_phone;
	RelativeLayout relayout_geren_xuexiao;
	RelativeLayout relayout_geren_xueyuan;
	CustomerDialog dialog;	
	private CustomerPhoneDialog dialog_phone;
	/**
	 * Read once in onCreate (default "0") and passed to the phone dialog; postLogin declares its
	 * own local mobile, so a refreshed number reaches the text view but not this field.
	 */
	private String mobile;	
	private TextView txt_geren_xuexiao;
	private TextView txt_geren_xueyuan;
	private TextView txt_geren_phone;
	private CircularImage img_touxiang;
	private ImageLoaderST imageLoader;

	/**
	 * Login name and password read once in onCreate and re-sent by postLogin on every onResume.
	 */
	String password;
	String loginname;
	/**
	 * Set to 1 just before the avatar source list is shown; onItemClick only reacts while it
	 * equals 1.
	 */
	private int uppic = 1;
	/**
	 * Cropped avatar bitmap taken from the request-3 result in onActivityResult.
	 */
	private Bitmap head;
	/**
	 * Set by setPicToView to BaseConfig.headpath followed by "head.jpg".
	 */
	private String fileName;
	
	private SimpleListDialog mDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// requestWindowFeature must run before setContentView, because window features cannot be
		// requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gerenxinxi);

		ActivityCollector3.addActivity(this);
		ActivityCollector4.addActivity(this);
		
		imageLoader = new ImageLoaderST(this);
		img_touxiang = (CircularImage) findViewById(R.id.img_geren_touxiang);
		img_set_back = (ImageView) findViewById(R.id.img_set_back);
		img_setting_geren = (ImageView) findViewById(R.id.img_setting_geren);
		relayout_geren_name = (RelativeLayout) findViewById(R.id.relayout_geren_name);
		relayout_geren_phone = (RelativeLayout) findViewById(R.id.relayout_geren_phone);
		relayout_geren_xuexiao = (RelativeLayout) findViewById(R.id.relayout_geren_xuexiao);
		relayout_geren_xueyuan = (RelativeLayout) findViewById(R.id.relayout_geren_xueyuan);

		mobile = PreferenceUtils.getPrefString(this, "mobile", "0");

		txt_geren_xuexiao = (TextView) findViewById(R.id.txt_geren_xuexiao);
		txt_geren_xueyuan = (TextView) findViewById(R.id.txt_geren_xueyuan);
		txt_geren_phone = (TextView) findViewById(R.id.txt_geren_phone);

        String userface = PreferenceUtils.getPrefString(GerenActivity.this, PreferenceConstants.USERPIC, "");
        
        loginname = PreferenceUtils.getPrefString(this, PreferenceConstants.LOGINNAME, "");
		password = PreferenceUtils.getPrefString(this, PreferenceConstants.PASSWORD, "");
        
        // Shows the stored avatar at once, before postLogin's reply arrives; the URL is passed
        // through tools.chkimgurl first.
        imageLoader.DisplayImage(tools.chkimgurl(userface), img_touxiang);
		
		img_set_back.setOnClickListener(this);
		img_setting_geren.setOnClickListener(this);
		img_touxiang.setOnClickListener(this);
		relayout_geren_name.setOnClickListener(this);
		relayout_geren_phone.setOnClickListener(this);
		relayout_geren_xueyuan.setOnClickListener(this);
		relayout_geren_xuexiao.setOnClickListener(this);

		// Found after the listeners are set, but still before onResume, so postLogin's callback
		// can fill it.
		txt_geren_name = (TextView) findViewById(R.id.txt_geren_name);

	}

	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
		case R.id.img_set_back:// 返回

			finish();
			break;
		case R.id.relayout_geren_name:// 真实姓名

			// A new dialog is built on each click; the listener reads the field dialog, which is
			// assigned before any of its buttons can be pressed.
			dialog = new CustomerDialog("姓名", GerenActivity.this, R.style.customDialog, R.layout.dialog, new CustomerDialog.LeaveMyDialogListener()
			{
				@Override
				public void onClick(View view)
				{
					switch (view.getId()) 
					{
					case R.id.btn2:
						dialog.dismiss();
						break;	
					case R.id.btn://确定修改		
						
						final EditText et_value = (EditText) dialog.findViewById(R.id.et_value);
						// An empty or whitespace-only name shows a toast and returns, leaving the
						// dialog open.
						if (TextUtils.isEmpty(et_value.getText().toString().trim())) 
						{
							showCustomToast("姓名不能为空");
							return;
						}						
						
						RequestParams params = new RequestParams();
						
						String userId = PreferenceUtils.getPrefString(GerenActivity.this, PreferenceConstants.UID, "0");
						
						params.addBodyParameter("teacherId",userId);
						// The verification value is the lowercase MD5 hex of the id followed by a
						// fixed suffix. upface_task uses the same scheme with muid, and postLogin
						// uses it with loginname.
						params.addBodyParameter("verification", MD5.md5(userId + "<VERIFICATION_SALT>").toLowerCase());
						params.addBodyParameter("username",et_value.getText().toString());
						String  url = mBaseApiUrl +"/api/teacher/center/editName";	
						
						HttpUtils http = new HttpUtils();
						// The send is asynchronous, and the callbacks run later. Meanwhile the
						// dialog is dismissed at once, but the callback still holds et_value and
						// reads its text on success.
						http.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() 
						{

							@Override
							public void onFailure(HttpException arg0, String arg1)
							{
								showCustomToastTrueFalse("修改失败！", false);
								
							}
	
							@Override
							public void onSuccess(ResponseInfo<String> arg0)
							{

								Log.i("name", arg0.result);
								try
								{
									JSONObject jsonObject = new JSONObject(arg0.result);
									// getInt throws JSONException when "code" is missing or not a
									// number, and that lands in the catch below; code 1 means
									// success, and any other value is shown as a failure.
									int retCode = jsonObject.getInt("code");
									
									if (1 == retCode) 
									{
										showCustomToastTrueFalse("修改成功！", true);
										txt_geren_name.setText(et_value.getText().toString());
										// The new name is stored locally and broadcast as
										// "changename", so receivers of this action can refresh.
										PreferenceUtils.setPrefString(GerenActivity.this, PreferenceConstants.USERNAME, et_value.getText().toString()); 
										Intent intent = new Intent();// 创建Intent对象  
										intent.putExtra("mudi", "changename");
										intent.setAction("com.fenvivex.hurong");
						                sendBroadcast(intent);
									}
									else 
									{
										showCustomToastTrueFalse("修改失败！", false);
									}
								}
								catch (JSONException e)
								{
									e.printStackTrace();
									showCustomToast("数据解析失败！");
								}
								
							}
						});
						
						
						dialog.dismiss();
						break;
						
					default:
						break;
					}

				}
			});
			dialog.show();
			break;
			
		case R.id.relayout_geren_phone:										
		//修改手机	
			dialog_phone = new CustomerPhoneDialog("变更手机号", mobile ,GerenActivity.this, R.style.customDialog, R.layout.dialog_phone, new CustomerPhoneDialog.LeaveMyDialogListener()
			{
				@Override
				public void onClick(View view)
				{
					switch (view.getId()) 
					{
					case R.id.btn2:
						dialog_phone.dismiss();
						break;
						
					case R.id.btn:						
						Intent	 intent_gai = new Intent(GerenActivity.this,GaihaomaActivity.class);				
						startActivity(intent_gai);
						dialog_phone.dismiss();
						break;
						
					default:
						break;
					}

				}
			});
			dialog_phone.show();
			break;		
			
		case R.id.img_setting_geren://账号设置
			
			Intent intent_setting = new Intent(GerenActivity.this, SettingActivity.class);
			startActivity(intent_setting);
			
			break;
			
		case R.id.img_geren_touxiang://修改头像
			uppic = 1;
			// The list items come from R.array.seltype_items; onItemClick maps position 0 to the
			// camera and position 1 to the gallery.
			String[] codes = getResources().getStringArray(R.array.seltype_items);
			mDialog = new SimpleListDialog(this);
			mDialog.setTitle("头像来源");
			mDialog.setTitleLineVisibility(View.GONE);
			mDialog.setAdapter(new SimpleListDialogAdapter(this, codes));
			mDialog.setOnSimpleListItemClickListener(this);
			mDialog.show();
			break;
			
		case R.id.relayout_geren_xuexiao://学校
			
			Intent intent_school = new Intent(GerenActivity.this,SchoolListActivity.class);
			// The school list always opens with region id "1" and name "北京".
			intent_school.putExtra("region_id","1");
			intent_school.putExtra("region_name","北京");
			startActivity(intent_school);		
			
			break;
		case R.id.relayout_geren_xueyuan://学院
			String schoolid = PreferenceUtils.getPrefString(this, PreferenceConstants.SCHOOLID, "");
			
			
			
			// If postLogin has not stored a SCHOOLID yet, the province list opens first; otherwise
			// the college list opens directly.
			if ("".equals(schoolid))
			{
				Intent intent_school2 = new Intent(GerenActivity.this,ProvinceListActivity.class);
				startActivity(intent_school2);
			}
			else 
			{				
				Intent intent1 = new Intent(this, CollegeListSetActivity.class);
	            startActivity(intent1);
			}
			
			break;
			
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// Request codes: 1 is a gallery pick, 2 is a camera capture and 3 is the crop result; both
		// 1 and 2 lead to cropPhoto, which comes back as 3.
		switch (requestCode)
		{
		case 1:
			if (resultCode == RESULT_OK)
			{
				// The gallery returns the chosen image's content URI in data.
				cropPhoto(data.getData());
			}

			break;
		case 2:
			if (resultCode == RESULT_OK)
			{
				// The camera wrote its image to the head.jpg file passed as EXTRA_OUTPUT in
				// onItemClick, so the file is read here rather than data.
				File temp = new File(Environment.getExternalStorageDirectory() + "/head.jpg");
				cropPhoto(Uri.fromFile(temp));
			}
			break;
		case 3:
			// A cancelled crop can return null data or no extras, which skips the save and upload.
			if (data != null && data.getExtras() != null)
			{
				Bundle extras = data.getExtras();
				// The bitmap is carried in the "data" extra because cropPhoto sets return-data to
				// true.
				head = extras.getParcelable("data");
				if (head != null)
				{
					setPicToView(head);

					img_touxiang.setImageBitmap(head);
					
					// UpFile2.uploadHead receives the bitmap under the name muid + ".jpg"; the
					// string it returns is then sent to editPic as the new picture path.
					String tpath = UpFile2.uploadHead(muid, MD5.md5(muid+"<VERIFICATION_SALT>").toLowerCase(), head, GerenActivity.this, muid+".jpg", "222", "1");
								
			        upface_task(tpath);

				}
			}

			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void cropPhoto(Uri uri)
	{
		// Asks for a square crop scaled to 120 by 120 pixels, returned as a bitmap in the result
		// intent; it comes back to onActivityResult as request 3.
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

	private void setPicToView(Bitmap mBitmap)
	{
		String sdStatus = Environment.getExternalStorageState();
		// When external storage is not mounted, nothing is written and no message is shown; the
		// avatar is still displayed and uploaded by the caller.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED))
		{
			return;
		}
		FileOutputStream b = null;
		File file = new File(BaseConfig.headpath);
		// mkdirs makes sure the directory exists; its return value is ignored because an existing
		// directory also returns false.
		file.mkdirs();
		fileName = BaseConfig.headpath + "head.jpg";

		try
		{
			b = new FileOutputStream(fileName);
			// Full-quality JPEG, overwriting the same file on each avatar change.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				// The null check covers a failed open, where the catch above ran and there is no
				// stream to close.
				if (b != null)
				{
					b.flush();
					b.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	// 修改头像
	
	public void upface_task(String picurl)
	{
		// Called after the upload with the returned path; on code 1 it stores that path as USERPIC
		// and broadcasts "changeface".
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("teacherId",muid);
		params.addBodyParameter("verification", MD5.md5(muid + "<VERIFICATION_SALT>").toLowerCase());
		params.addBodyParameter("userpic",picurl);
		String  url = mBaseApiUrl +"/api/teacher/center/editPic";	
		Log.i("params", ""+params);
		Log.i("upurl", url);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() 
		{

			@Override
			public void onFailure(HttpException arg0, String arg1)
			{
				showCustomToastTrueFalse("上传失败！", false);
				System.out.println("上传失败 -----111111");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0)
			{

				Log.i("upload", arg0.result);
				try
				{
					
					JSONObject jsonObject = new JSONObject(arg0.result);
					int retCode = jsonObject.getInt("code");
					
				 	if (1 == retCode) 
					{
						
				 		showCustomToast("上传成功！");
				 		
				 		PreferenceUtils.setPrefString(GerenActivity.this, PreferenceConstants.USERPIC, picurl);
				 		
				 		Intent intent = new Intent();// 创建Intent对象  
				 		intent.putExtra("mudi", "changeface");
				 		intent.setAction("com.fenvivex.hurong");
						sendBroadcast(intent);
				 		
					}
					else 
					{
						showCustomToastTrueFalse("上传失败！", false);
						System.out.println("上传失败 -----22222222");
					}
					
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					showCustomToast("数据解析失败！");
				}
				
			}
		});
	}

	@Override
	public void onItemClick(int position) {
	
		// Positions other than 0 and 1 do nothing.
		if (uppic == 1)
		{		
			if (position == 0)
			{
				//不出现照相直接照张片段				
				Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The full-size photo goes to head.jpg on external storage, which onActivityResult
				// case 2 reads back.
				intent2.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg")));
				startActivityForResult(intent2, 2);
			}
			else if (position == 1)
			{
				// 创建"选择图片"的Intent
				Intent intent1 = new Intent(Intent.ACTION_PICK, null);
				// Picks from external-storage images; the result arrives as request 1.
				intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent1, 1);
			}
		}
	
	}
	
	@Override
	protected void onResume()
	{
		   super.onResume();
		   
			// Running on every resume also refreshes the fields after returning from
			// SettingActivity, GaihaomaActivity or the school and college lists.
			postLogin();
	}
	
	/**
	 * Logs in again with the stored credentials, so the profile fields always come from the server
	 * reply rather than the cached preferences.
	 */
	private void postLogin()
	{
		String  url = mBaseApiUrl + "/api/teacher/login/postlogin"; 
		RequestParams params = new RequestParams();
		
		params.addBodyParameter("mobile",loginname);
		params.addBodyParameter("verification", MD5.md5(loginname + "<VERIFICATION_SALT>").toLowerCase());
		params.addBodyParameter("password",password);
		
		HttpUtils http = new HttpUtils(); 
		
		http.send(HttpRequest.HttpMethod.POST,url,params,new RequestCallBack<String>() 
		{
			
			@Override
			public void onFailure(HttpException arg0, String arg1)
			{
				
				showCustomToastTrueFalse("网络通讯故障！", false);
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0)
			{
				
				Log.e("LoginActivity", arg0.result);
				
				System.out.println("appstart"+arg0.result);
				try
				{
					JSONObject jsonObject = new JSONObject(arg0.result);
					
					int retCode = jsonObject.getInt("code");
					
					// On success, seven preference keys are written and four text views are
					// filled; schoolName is shown but not stored.
					if (1 == retCode) 
					{	
						
						JSONObject jo = jsonObject.getJSONObject("data");

						String teacherId = jo.getString("teacherId"); 
			
						String collegeName = jo.getString("collegeName");
						
						String username = jo.getString("username");
						
						String userpic = jo.getString("userpic");
						
						String mobile = jo.getString("mobile");
						
						String schoolName = jo.getString("schoolName");
						
						PreferenceUtils.setPrefString(GerenActivity.this, PreferenceConstants.UID, teacherId); 
						PreferenceUtils.setPrefString(GerenActivity.this, PreferenceConstants.USERNAME, username);
						PreferenceUtils.setPrefString(GerenActivity.this, PreferenceConstants.USERPIC, userpic);
						PreferenceUtils.setPrefString(GerenActivity.this, PreferenceConstants.MOBILE, mobile);
						PreferenceUtils.setPrefString(GerenActivity.this, PreferenceConstants.COLLEGENAME, collegeName);
						// collegeId and schoolId are read here, after the first five keys are
						// written. If either is missing, the JSONException leaves those earlier
						// writes in place.
						PreferenceUtils.setPrefString(GerenActivity.this, PreferenceConstants.COLLEGEID, jo.getString("collegeId"));
						PreferenceUtils.setPrefString(GerenActivity.this, PreferenceConstants.SCHOOLID, jo.getString("schoolId"));
						
						txt_geren_xuexiao.setText(schoolName);
						txt_geren_xueyuan.setText(collegeName);
						txt_geren_phone.setText(mobile);
						txt_geren_name.setText(username);
	
					}
					else 
					{					
						// For any code other than 1, the server's msg is shown, the same seven
						// keys are blanked, LoginActivity opens and this screen finishes.
						// LOGINNAME and PASSWORD are left as they were.
						showCustomToastTrueFalse(jsonObject.getString("msg"), false);				
							
						PreferenceUtils.setPrefString(GerenActivity.this, PreferenceConstants.UID, ""); 
						PreferenceUtils.setPrefString(GerenActivity.this, PreferenceConstants.USERNAME, "");
						PreferenceUtils.setPrefString(GerenActivity.this, PreferenceConstants.USERPIC, "");
						PreferenceUtils.setPrefString(GerenActivity.this, PreferenceConstants.MOBILE, "");
						PreferenceUtils.setPrefString(GerenActivity.this, PreferenceConstants.COLLEGENAME, "");
						PreferenceUtils.setPrefString(GerenActivity.this, PreferenceConstants.COLLEGEID, "");
						PreferenceUtils.setPrefString(GerenActivity.this, PreferenceConstants.SCHOOLID, "");
						
						Intent intent = new Intent(GerenActivity.this, LoginActivity.class);
						startActivity(intent);
						finish();
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					showCustomToast("数据解析失败！");
				}		
			}
		});	
	}

}
