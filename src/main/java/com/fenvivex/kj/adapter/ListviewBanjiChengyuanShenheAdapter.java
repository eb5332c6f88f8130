/*
 * Lists students waiting to join a class, each row with approve and reject buttons that call a
 * server endpoint. Tapping approve opens a confirmation dialog whose positive button calls
 * shenqing and then finishes the host activity. Tapping reject calls shenqing_jujue directly. Both
 * methods POST a form body to Url plus "/api/teacher/classes/membershenhe", sending the teacher
 * id, an MD5 check value, the row's studentId and a level (2 to approve, 3 to reject). A JSON
 * "code" of 1 counts as success, and each method reports its outcome with a Toast.
 */
package com.fenvivex.kj.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xiaoyuantea.activity.BanjiXiangqingActivity;
import com.example.xiaoyuantea.activity.MainActivity;
import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoaderST;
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

public class ListviewBanjiChengyuanShenheAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	private ImageLoaderST imageLoader;
	private String Muid;
	private String Classid;
	private String Url;
	/**
	 * url is the server base that the endpoint path is appended to, and uid is sent as teacherId
	 * and is also the input to the verification hash.
	 */
	public ListviewBanjiChengyuanShenheAdapter(Activity a,
			ArrayList<HashMap<String, String>> d, String url, String uid,
			String classid) {
		activity = a;
		data = d;
		Url = url;
		Muid = uid;
		Classid = classid;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// For an empty list the outer else branch runs and no buttons are wired.
		if (position <= data.size() && data.size() != 0) {
			if (convertView == null) {
				vi = inflater
						.inflate(R.layout.item_list_banji_shenhe, null);
			}
			TextView txt_chengyuan_name = (TextView) vi
					.findViewById(R.id.txt_chengyuan_name);
			ImageView img_sex = (ImageView) vi.findViewById(R.id.img_sex);
			CircularImage img_tougxiang = (CircularImage) vi
					.findViewById(R.id.img_tougxiang);
			TextView txt_chengyuan_zhuanye = (TextView) vi
					.findViewById(R.id.txt_chengyuan_zhuanye);
			TextView txt_jujue = (TextView) vi
					.findViewById(R.id.txt_jujue);
			TextView txt_tongyi = (TextView) vi
					.findViewById(R.id.txt_tongyi);
			HashMap<String, String> song = new HashMap<String, String>();
			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);
				txt_chengyuan_name.setText(song.get("studentName"));
				// The major and number are shown as "major(number)" with no special case, so a
				// missing value appears as the text null.
				txt_chengyuan_zhuanye
				.setText(song.get("zhuanye") + "(" + song.get("xuehao") + ")");
				imageLoader = new ImageLoaderST(activity);
				imageLoader.DisplayImage(
						tools.chkimgurl(song.get("studentPic").toString()),
						img_tougxiang);
				String gender = song.get("gender");
				// 每行的按钮使用本行学生的ID
				final String rowStudentId = song.get("studentId");
				// Any gender other than "2" falls back to the nan1 drawable, so "1" and unknown
				// values look the same.
				if (gender.equals("1")) {
					img_sex.setImageResource(R.drawable.nan1);
				} else if (gender.equals("2")) {
					img_sex.setImageResource(R.drawable.nv1);
				}else {
					img_sex.setImageResource(R.drawable.nan1);
				}
				// The listener is replaced on every bind. A recycled row therefore acts on the
				// student now bound to it, captured in rowStudentId, and not on the student it
				// showed before.
				txt_tongyi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						shouDialog(rowStudentId);
					}
				});
				
				// Reject sends the request at once, without a confirmation dialog.
				txt_jujue.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						shenqing_jujue(rowStudentId);
					}
				});
			} else {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		} else {
			vi = convertView;
			if (convertView == null) {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		}
		return vi;
	}
	/**
	 * Sends the approval request and blocks until the whole response has been read. The output
	 * stream is written, flushed and closed before getInputStream, so the full form body is sent
	 * before the reply is awaited. A success code sets the static flags
	 * BanjiXiangqingActivity.isclasschange and MainActivity.isclass to true. Any exception shows
	 * the same failure toast as a non-1 code, including a connection error, a body that isn't JSON
	 * or a missing "code" key.
	 */
	public void shenqing(String studentId) {
		System.out.println("申请加入班级信息--------------shenqing()");
		OutputStreamWriter out = null;
		InputStream inputStream = null;
		try {
			String URL = Url + "/api/teacher/classes/membershenhe";
			URL url = new URL(URL);
			URLConnection urlConnection = url.openConnection();
			// Enabling output makes an HTTP URLConnection send the request as a POST with the
			// written body.
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");

			out = new OutputStreamWriter(
					urlConnection.getOutputStream());

			// The body is plain concatenation: teacherId=…&verification=…&studentId=…&level=2.
			out.write("teacherId=" + Muid);
			// The verification value is the lowercase MD5 of the teacher id followed by a fixed
			// suffix string, recomputed on each request.
			out.write("&verification="
					+ MD5.md5(Muid + "YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&studentId=" + studentId);// 通过操作的学生ID号
			out.write("&level=" + 2);// 同意
			System.out.println("teacherId=" + Muid);
			System.out.println("studentId=" + studentId);
			System.out.println("level=" + 2);
			out.flush();
			out.close();
			inputStream = urlConnection.getInputStream();
			String retStr = IOUtils.toString(inputStream, "UTF-8");
			JSONObject jsonObject;
			jsonObject = new JSONObject(retStr);
			System.out.println("班级成员-----同意---------" + retStr + "***" + url);

			// getInt throws when "code" is absent or not numeric, and that lands in the catch
			// block.
			int retCode = jsonObject.getInt("code");

			if (1 == retCode) {
				BanjiXiangqingActivity.isclasschange = true;
				MainActivity.isclass=true;
				Toast.makeText(activity, "已同意此成员申请", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "提交失败，网络通讯故障！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println("22222222222222Exception"
					+ e.getMessage());
			e.printStackTrace();
			Toast.makeText(activity, "提交失败，网络通讯故障！", Toast.LENGTH_SHORT).show();
		} finally {
			// closeQuietly ignores null and already-closed streams, so this cleanup is harmless
			// after the explicit close above or after an early exception.
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(inputStream);
		}
	}
	/**
	 * Same request as shenqing but with level 3. On success it finishes the host activity instead
	 * of setting the static flags.
	 */
	public  void shenqing_jujue(String studentId) {
		System.out.println("申请加入班级信息--------------shenqing()");
		OutputStreamWriter out = null;
		InputStream inputStream = null;
		try {
			String URL1 = Url + "/api/teacher/classes/membershenhe";
			System.out.println("zzzzzzzzz=URL=" + URL1);
			URL url = new URL(URL1);
			URLConnection urlConnection = url.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");

			out = new OutputStreamWriter(
					urlConnection.getOutputStream());

			out.write("teacherId=" + Muid);
			out.write("&verification="
					+ MD5.md5(Muid + "YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&studentId=" + studentId);// 通过操作的学生ID号
			out.write("&level=" + 3);// 拒绝
			System.out.println("teacherId=" + Muid + "&studentId="
					+ studentId + "&level=" + 3);
			System.out.println("班级成员审核+++++++++++拒绝     studentid" + studentId);
			out.flush();
			out.close();
			inputStream = urlConnection.getInputStream();
			String retStr = IOUtils.toString(inputStream, "UTF-8");
			JSONObject jsonObject;
			jsonObject = new JSONObject(retStr);
			System.out.println("班级成员-----拒绝---------" + retStr + "***" + url);

			int retCode = jsonObject.getInt("code");

			if (1 == retCode) {
				// The activity is finished before the toast is shown, and the toast is built with
				// that activity as its context.
				activity.finish();
				Toast.makeText(activity, "已拒绝此成员申请", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "提交失败，网络通讯故障！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println("22222222222222Exception"
					+ e.getMessage());
			e.printStackTrace();
			Toast.makeText(activity, "提交失败，网络通讯故障！", Toast.LENGTH_SHORT).show();
		} finally {
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(inputStream);
		}
	}
	/**
	 * Shows a confirmation dialog for one applicant. Confirming runs shenqing synchronously, then
	 * dismisses the dialog and finishes the host activity, whatever result shenqing reported.
	 * Cancelling only dismisses the dialog.
	 */
	private void shouDialog(final String studentId) {
		new AlertDialog.Builder(activity)
				.setTitle("请审核学生信息")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							    shenqing(studentId);
								
								dialog.dismiss();
								activity.finish();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();

	}
}
