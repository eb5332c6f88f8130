/*
 * Backs a list of leave requests that a teacher can approve or reject. Each row shows the
 * applicant's description, name, submit time, major with student number, an avatar and up to three
 * attached photos; tapping a photo opens it full width in a zoomable dialog. The approve and
 * reject buttons write the row's leave id, a level and a result message into shared fields, then
 * call istongyi(). istongyi() reads those fields, posts them as a form to the server and, on code
 * 1, shows the message and calls ActivityCollector.finishAll().
 */
package com.fenvivex.kj.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.king.photo.zoom.PhotoViewAttacher;
import com.fenvivex.kj.tools.ActivityCollector;
import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.ImageLoaderUtil;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class QjsqAdapter extends BaseAdapter {
	/**
	 * qian is the server base address; istongyi() appends the leave API path to it.
	 */
	Context context;
	ArrayList<HashMap<String, String>> arrayData;
	/**
	 * leaveId2, level and istongyi form shared state: a button listener writes all three, then
	 * istongyi() reads them, so they always reflect the last button pressed.
	 */
	String leaveId2;
	String courseId;
	String qian, tea_id, verification;
	String istongyi;
	/**
	 * Level "1" is sent for approve and "2" for reject; "0" stays only until a button is pressed.
	 */
	String level = "0";
	String qishen;

	/**
	 * Stores the caller's list reference, so later changes to that list appear after the adapter
	 * is notified.
	 */
	public QjsqAdapter(Context context,
			ArrayList<HashMap<String, String>> arrayData, String qian,
			String tea_id, String verification, String courseId) {
		this.context = context;
		this.arrayData = arrayData;
		this.courseId = courseId;
		this.qian = qian;
		this.qishen = qishen;
		this.tea_id = tea_id;
		this.verification = verification;
	}

	@Override
	public int getCount() {
		return arrayData.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayData.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The row position doubles as the item id.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		// Inflates and looks up the child views only for a new row and caches them in the tag;
		// recycled rows reuse the cached holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.qjqsq_list_item, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);// 姓名
			viewHolder.name_name = (TextView) convertView
					.findViewById(R.id.name_name);// 请假
			viewHolder.data_text = (TextView) convertView
					.findViewById(R.id.data_text);// 信息
			viewHolder.zhuanye = (TextView) convertView
					.findViewById(R.id.zhuanye);// 专业班级
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);// 时间
			viewHolder.img1 = (ImageView) convertView.findViewById(R.id.img1);// 学生图片
			viewHolder.img2 = (ImageView) convertView.findViewById(R.id.img2);// 学生图片
			viewHolder.img3 = (ImageView) convertView.findViewById(R.id.img3);// 学生图片
			viewHolder.jujieButton = (Button) convertView
					.findViewById(R.id.jujieButton);// 拒接
			viewHolder.tongyiButton = (Button) convertView
					.findViewById(R.id.tongyiButton);// 同意
			viewHolder.img_tougxiang = (CircularImage) convertView
					.findViewById(R.id.img_tougxiang);// 头像

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each row map is read by key: leaveId, miaosu, user_name, addtime, major, xuehao, filepic
		// and userpic.
		final HashMap<String, String> map = arrayData.get(position);
		final String leaveId = map.get("leaveId");

		viewHolder.name_name.setText(map.get("miaosu"));// 请假
		viewHolder.name.setText(map.get("user_name"));// 姓名
		viewHolder.data_text.setText(map.get("addtime"));// 信息
		// For example, major "Math" and xuehao "1001" display as "Math(1001)".
		viewHolder.zhuanye.setText(map.get("major") + "(" + map.get("xuehao")
				+ ")");// 专业班级
		// These loaders are recreated on every row bind and replace the fields, which viewIMG()
		// also uses; viewIMG() is reached only from thumbnail clicks set up here, so a loader
		// already exists when it runs.
		imageLoader = new ImageLoader(context);
		imageLoaderST = new ImageLoaderST(context);
		// filepic is a comma-separated list of image paths. "a.jpg,b.jpg" splits into 2 entries,
		// so img1 and img2 are shown and img3 is hidden. An empty string still splits into one
		// empty entry and takes the one-image branch; four or more entries take the final branch.
		final String[] userfaces = map.get("filepic").split(",");// 学生图片
		String userface2 = map.get("userpic");// 头像
		if (userfaces.length == 3) {
			viewHolder.img1.setVisibility(View.VISIBLE);
			viewHolder.img2.setVisibility(View.VISIBLE);
			viewHolder.img3.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(tools.chkimgurl(userfaces[0]),
					viewHolder.img1);
			imageLoader.DisplayImage(tools.chkimgurl(userfaces[1]),
					viewHolder.img2);
			imageLoader.DisplayImage(tools.chkimgurl(userfaces[2]),
					viewHolder.img3);
			// Each listener captures this row's final userfaces array, so a tap opens that row's
			// image even after the holder is reused.
			viewHolder.img1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					viewIMG(tools.chkimgurl(userfaces[0].toString()));
				}
			});
			viewHolder.img2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					viewIMG(tools.chkimgurl(userfaces[1].toString()));
				}
			});
			viewHolder.img3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					viewIMG(tools.chkimgurl(userfaces[2].toString()));
				}
			});
		} else if (userfaces.length == 2) {
			viewHolder.img1.setVisibility(View.VISIBLE);
			viewHolder.img2.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the unused slot's space so the shown thumbnails stay in place; the
			// final branch uses GONE to collapse all three.
			viewHolder.img3.setVisibility(View.INVISIBLE);
			imageLoader.DisplayImage(tools.chkimgurl(userfaces[0]),
					viewHolder.img1);
			imageLoader.DisplayImage(tools.chkimgurl(userfaces[1]),
					viewHolder.img2);
			viewHolder.img1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					viewIMG(tools.chkimgurl(userfaces[0].toString()));
				}
			});
			viewHolder.img2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					viewIMG(tools.chkimgurl(userfaces[1].toString()));
				}
			});
		} else if (userfaces.length == 1) {
			viewHolder.img1.setVisibility(View.VISIBLE);
			viewHolder.img2.setVisibility(View.INVISIBLE);
			viewHolder.img3.setVisibility(View.INVISIBLE);
			imageLoader.DisplayImage(tools.chkimgurl(userfaces[0]),
					viewHolder.img1);
			viewHolder.img1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					viewIMG(tools.chkimgurl(userfaces[0].toString()));
				}
			});
		} else {
			// Any count other than 1 to 3 hides every thumbnail.
			viewHolder.img1.setVisibility(View.GONE);
			viewHolder.img2.setVisibility(View.GONE);
			viewHolder.img3.setVisibility(View.GONE);
		}
		imageLoaderST.DisplayImage(tools.chkimgurl(userface2),
				viewHolder.img_tougxiang);
		// leaveId2 is copied from this row's captured leaveId before the request, because
		// istongyi() reads the field, not a parameter.
		viewHolder.jujieButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				level = "2";
				istongyi = "老师已经拒接";
				Log.i("lzy", "拒绝=" + leaveId);
				leaveId2 = leaveId;
				// The request runs directly inside the click handler, and its result is reported
				// by a toast from istongyi().
				istongyi();
			}
		});
		viewHolder.tongyiButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("lzy", "同意=" + leaveId);
				leaveId2 = leaveId;
				istongyi = "老师已经同意";
				level = "1";
				istongyi();

			}
		});

		return convertView;
	}

	private ImageLoaderUtil imageUtil;

	PhotoViewAttacher mAttacher;

	/**
	 * Caches a row's child views so getView can skip findViewById on recycled rows.
	 */
	public static class ViewHolder {
		TextView name; // 名称
		TextView name_name; // 请假
		TextView data_text; // 信息
		TextView zhuanye; // 专业班级
		TextView time; // 时间
		ImageView img1; // 学生图片
		ImageView img2; // 学生图片
		ImageView img3; // 学生图片
		Button jujieButton; // 拒接
		Button tongyiButton; // 同意
		CircularImage img_tougxiang;
	}

	/**
	 * Sends the decision as a urlencoded form, e.g.
	 * teacherId=T&verification=V&courseId=C&leaveId=L&level=1, built from fields set by the
	 * constructor and the last button click. Any exception, including I/O, JSON parsing or a
	 * missing code key, ends in the same failure toast.
	 */
	public void istongyi() {
		OutputStreamWriter out = null;
		InputStream in = null;
		try {
			// 访问HTTP
			String URL1 = qian + "/api/teacher/course/leavePost";
			URL url1 = new URL(URL1);
			URLConnection con = url1.openConnection();
			con.setDoOutput(true);
			con.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			out = new OutputStreamWriter(
					con.getOutputStream());
			out.write("teacherId=" + tea_id);
			out.write("&verification="
					+ MD5.md5(tea_id + "<VERIFICATION_SALT>").toLowerCase());
			out.write("&courseId=" + courseId);
			out.write("&leaveId=" + leaveId2);
			out.write("&level=" + level);
			// The body is flushed and closed before getInputStream() so the whole form has been
			// written before the response is read.
			out.flush();
			out.close();
			in = con.getInputStream();
			// 读取返回信息
			String inStr1 = IOUtils.toString(in, "UTF-8");

			// 转化为JSON对象
			JSONObject json = new JSONObject(inStr1);
			System.out.println("请假审批------------------状态======" + inStr1);
			Log.i("lzy", "xxxx待批" + inStr1);
			// 状态标识
			int code = json.getInt("code");
			// Only code 1 counts as success; any other code shows the failure message without
			// closing anything.
			if (1 == code) {
				Toast.makeText(context, istongyi, 2000).show();
				ActivityCollector.finishAll();
			} else {
				Toast.makeText(context, "提交失败，网络通讯故障！", 2000).show();
			}
		} catch (Exception e) {
			Toast.makeText(context, "提交失败，网络通讯故障！", 2000).show();
		} finally {
			// closeQuietly accepts null, covering a failure before a stream was opened, and
			// ignores errors from streams already closed.
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(in);
		}
	}

	ImageLoader imageLoader;
	ImageLoaderST imageLoaderST;

	/**
	 * Shows one image in a cancelable dialog that also closes on an outside touch or on a tap on
	 * the photo.
	 */
	public void viewIMG(String url) {
		final Dialog dialog = new Dialog(context, R.style.popdialog);
		dialog.setContentView(R.layout.im_view_img);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		ImageView img_view = (ImageView) dialog.findViewById(R.id.iv_view_img);
		imageLoader.DisplayImage(url, img_view);
		// Attaches zoom and pan handling to the dialog's image; mAttacher keeps only the attacher
		// of the most recent dialog.
		mAttacher = new PhotoViewAttacher(img_view);

		mAttacher
				.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

					@Override
					public void onPhotoTap(View view, float x, float y) {
						if (dialog != null && dialog.isShowing())
							dialog.dismiss();
					}
				});

		// The width is changed after show(), and set to the full width of the default display.
		dialog.show();

		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = (int) (display.getWidth()); // 设置宽度
		dialog.getWindow().setAttributes(lp);

	}

	private WindowManager getWindowManager() {
		return null;
	}

}
