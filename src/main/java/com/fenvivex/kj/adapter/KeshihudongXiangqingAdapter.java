/*
 * Binds each map of a student's answer record into a list row and lets the teacher grade rows that
 * have no comment yet. Each row shows the question and the student's answer, up to three answer
 * images, and either the existing comment and score or an input box. Tapping submit copies the
 * row's rId and the typed comment into fields that all rows share. If no score has been chosen, a
 * wheel popup opens, and its confirm button stores the chosen label in score; a later tap then
 * calls pingjia. pingjia posts the review as a form, and on any parsed reply it shows a toast and
 * finishes the activity.
 */
package com.fenvivex.kj.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.byl.testdate.widget.OnWheelScrollListener;
import com.byl.testdate.widget.WheelAdapter;
import com.byl.testdate.widget.WheelView;
import com.example.xiaoyuantea.activity.KeShiXiangActivity;
import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/**
 * Rows are HashMap<String, String> records whose keys are read directly in getView, and a missing
 * key gives null.
 */
public class KeshihudongXiangqingAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	ImageLoader imageLoader;
	ImageLoaderST imageLoaderST;

	/**
	 * courseId is sent with every review, and muid is sent as teacherId and also hashed into the
	 * verification field.
	 */
	String courseId;
	private String aId;
	private String urls;
	private String muid;
	private String zyid;
	/**
	 * Holds a wheel label such as "3分". It stays empty until a wheel pick, and it is never cleared
	 * afterwards, so every later submit posts at once with the same score.
	 */
	private String score="";
	/**
	 * rId and pinglun are written by the row click handler just before pingjia reads them, so they
	 * always describe the last tapped row.
	 */
	private String rId;
	private String pinglun;
	private LayoutInflater inflaters = null;
	/**
	 * Points at the open score popup and is set back to null by its dismiss listener.
	 */
	private PopupWindow menuWindow;
	private WheelView wheelView;
	
	/**
	 * urls is the server base, and pingjia appends the API path to it.
	 */
	public KeshihudongXiangqingAdapter(Activity a,ArrayList<HashMap<String, String>> d,String urls,String muid,String courseId,String zyid) {

		activity = a;
		data = d;
		this.urls=urls;
		this.muid=muid;
		this.courseId=courseId;
		this.zyid=zyid;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView when the list passes one. Otherwise it inflates the placeholder layout
	 * when position is past the end or the list is empty, and the answer layout for any other
	 * position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (position > data.size() || data.size() == 0) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		} else {

			if (convertView == null)
				vi = inflater.inflate(R.layout.hudong_item, null);

			TextView name_text=(TextView) vi.findViewById(R.id.name_text);
			TextView fenshu=(TextView) vi.findViewById(R.id.fenshu);
			LinearLayout layout=(LinearLayout) vi.findViewById(R.id.neirong_linear);
			final EditText pinglun_edit=(EditText) vi.findViewById(R.id.pinglun_edit);
			TextView tijiaoT=(TextView) vi.findViewById(R.id.tijiaoT);
			TextView xueyuqan_text=(TextView) vi.findViewById(R.id.xueyuqan_text);
			LinearLayout pinglun_linear=(LinearLayout) vi.findViewById(R.id.pinglun_linear);
			TextView timu=(TextView) vi.findViewById(R.id.timu);
			TextView danxuan=(TextView) vi.findViewById(R.id.danxuan);
			TextView miaoshu=(TextView) vi.findViewById(R.id.miaoshu);
			TextView danxuan_daan=(TextView) vi.findViewById(R.id.danxuan_daan);
			TextView jianda_daan=(TextView) vi.findViewById(R.id.jianda_daan);
			TextView laoshi_miaoshu=(TextView) vi.findViewById(R.id.laoshi_miaoshu);
			TextView laoshi_pinglun=(TextView) vi.findViewById(R.id.laoshi_pinglun);
			CircularImage touxiang_pic = (CircularImage) vi.findViewById(R.id.touxiang_pic);
			ImageView ans_img1=(ImageView)vi.findViewById(R.id.ans_img1);
			ImageView ans_img2=(ImageView)vi.findViewById(R.id.ans_img2);
			ImageView ans_img3=(ImageView)vi.findViewById(R.id.ans_img3);
			LinearLayout ans_img_layout=(LinearLayout)vi.findViewById(R.id.ans_img_layout);
 
			HashMap<String, String> song = new HashMap<String, String>();
			if (position > data.size() || data.size() == 0) {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			} else {

				song = data.get(position);

				// Both image loaders are created again on every bind, and they replace the fields
				// each time.
				imageLoader = new ImageLoader(activity);
				imageLoaderST = new ImageLoaderST(activity);

				
				// Type "1" marks a single-choice answer, shown as id and text joined by four
				// spaces, such as "2    Text". The line is blanked if either value is "0". Any
				// other type shows the mymiaosu text instead.
				String type = song.get("type");
				if (type.equals("1")) {
					danxuan_daan.setText(song.get("myanswerId") + "    " + song.get("myanswernr"));
					if (song.get("myanswerId").equals("0") || song.get("myanswernr").equals("0")) {
						danxuan_daan.setText("");
					}

				} else {
					danxuan_daan.setText(song.get("mymiaosu"));
				}

				// Captured as a final local so the click handler below can copy this row's id into
				// rId.
				final String id = song.get("rId");
				name_text.setText(song.get("studentName"));
				// For example, major "Math" and gender "3" give "Math(3班)".
				xueyuqan_text.setText(song.get("major")+"("+song.get("gender")+"班)");
				
				timu.setText("题目："+song.get("title"));
				danxuan.setText("单选选项："+song.get("answer"));
				miaoshu.setText("描述："+song.get("miaosu"));
				jianda_daan.setText("简答答案："+song.get("myanswernr"));
				// An empty mycomment means the answer is not reviewed yet, so the comment and
				// score are hidden and the input row is shown. Otherwise the reverse happens.
				if (song.get("mycomment").equals("")) {
					laoshi_pinglun.setVisibility(View.GONE);
					fenshu.setVisibility(View.GONE);
					pinglun_linear.setVisibility(View.VISIBLE);
					
				}else{
					laoshi_pinglun.setVisibility(View.VISIBLE);
					fenshu.setVisibility(View.VISIBLE);
					laoshi_pinglun.setText("评论："+song.get("mycomment"));
					fenshu.setText(song.get("score") + "分");
					pinglun_linear.setVisibility(View.GONE);
					
				}
				
				String userface = song.get("studentPic");
				
				String filepic = song.get("filepic");
				String userface3=song.get("myfilepic");
				imageLoaderST.DisplayImage(tools.chkimgurl(userface), touxiang_pic);
				 // A blank, null or literal "null" value hides the whole image area. Values of
				 // five characters or fewer are also treated as having no image.
				 if(!("".equals(userface3)||"null".equals(userface3)||userface3==null)){
		         	if(userface3.length()>5){
		         		// When tools.chkpower(userface3, ",") holds, the value is split on commas.
		         		// Two parts fill the first two images and three parts fill all three. Any
		         		// other count leaves the image visibility untouched.
		         		if(tools.chkpower(userface3, ",")){
		         			String F_V[]=userface3.split(",");
		         			if(F_V.length==2)
		         			{
		         				ans_img1.setVisibility(View.VISIBLE);
		         				ans_img2.setVisibility(View.VISIBLE);
		         				ans_img3.setVisibility(View.GONE);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[0]), ans_img1);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[1]), ans_img2);
		         			}else if(F_V.length==3)
		         			{
		         				ans_img1.setVisibility(View.VISIBLE);
		         				ans_img2.setVisibility(View.VISIBLE);
		         				ans_img3.setVisibility(View.VISIBLE);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[0]), ans_img1);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[1]), ans_img2);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[2]), ans_img3);
		         			}

		         		}else{
		         			// Without a comma the whole value is one image path, shown in the
		         			// first slot only.
		         			ans_img1.setVisibility(View.VISIBLE);
		         			imageLoader.DisplayImage(tools.chkimgurl(userface3), ans_img1);
		         			ans_img2.setVisibility(View.GONE);
		         			ans_img3.setVisibility(View.GONE);
		         		}
		         		ans_img_layout.setVisibility(View.VISIBLE);
		        	}else{
		        		ans_img1.setVisibility(View.GONE);
			         	ans_img2.setVisibility(View.GONE);
			         	ans_img3.setVisibility(View.GONE);
			         	ans_img_layout.setVisibility(View.GONE);
		        	}
				 }else{
					 ans_img1.setVisibility(View.GONE);
		         	ans_img2.setVisibility(View.GONE);
		         	ans_img3.setVisibility(View.GONE);
		         	ans_img_layout.setVisibility(View.GONE);
				 }
				
				tijiaoT.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.i("lzy", "提交1111111111111"+aId);
						// The row's id and text are copied into shared fields because pingjia
						// takes no arguments.
						rId=id; 
						pinglun=pinglun_edit.getText().toString();
						if (!pinglun.equals("")) {
							if (!score.equals("")) {
								pingjia();
							} else {
								// These five labels become wheel items 0 to 4. pingjia later sends
								// only their first character.
								String[] week = {"1分","2分","3分","4分","5分" };
								showPopwindow(getDataPick(week));
							}
						}else{
							// The toast is shown only for an empty comment. Whitespace-only text
							// passes this check.
							Toast.makeText(activity, "评论不能为空", 2).show();
						}
						
					}
				});

			}
		}
		return vi;
	}
	
	/**
	 * Builds the form body from teacherId, verification, courseId, rId, comment and score. Only
	 * the comment is URL-encoded. The verification value is the lowercase MD5 of muid followed by
	 * a fixed suffix.
	 */
	public  void pingjia() {

		OutputStreamWriter out = null;
		InputStream ips = null;
		try {
			String URL1 =  urls
					+ "/api/teacher/course/zyshenhe";
			System.out.println("URL=" + URL1);
			URL url = new URL(URL1);
			URLConnection para = url.openConnection();
			para.setDoOutput(true);
			para.setRequestProperty("content-type", "application/x-www-form-urlencoded");
			out = new OutputStreamWriter(para.getOutputStream());
			out.write("teacherId=" + muid);
			out.write("&verification=" + MD5.md5(muid + "VERIFICATION_SALT_PLACEHOLDER").toLowerCase());
			out.write("&courseId=" + courseId);
			out.write("&rId=" + rId);
			out.write("&comment=" + URLEncoder.encode(String.valueOf(pinglun), "UTF-8"));
			// The label "3分" is sent as "3". This relies on every label starting with a single
			// digit.
			out.write("&score=" + score.substring(0, 1));
			System.out.println("teacherId=" + muid);
			System.out.println("courseId=" + courseId);
			System.out.println("rId=" + rId);
			System.out.println("comment=" + pinglun);
			System.out.println("score=" + score.substring(0, 1));
			// The body must be flushed and closed before getInputStream, which sends the request
			// and waits for the reply.
			out.flush();
			out.close();
			ips = para.getInputStream();

			String retStr = IOUtils.toString(ips, "UTF-8");
			Log.i("lzy", "我的互动互动="+retStr);
			JSONObject json = new JSONObject(retStr);
			System.out.println("----------------------------" + json);

			// A code of 1 sets KeShiXiangActivity.isshuahudong and finishes the activity. Any
			// other code also finishes it, but with a failure toast. Exceptions keep the activity
			// open.
			int retCode = json.getInt("code");
			if (1 == retCode) {
				KeShiXiangActivity.isshuahudong=true;
				Toast.makeText(activity, "评论成功", 2).show();
				activity.finish();
			} else {
				Toast.makeText(activity, "评论失败", 2).show();
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("22222222222222Exception" + e.getMessage());
			Toast.makeText(activity, "提交失败，网络通讯故障！", 2).show();
		} finally {
			// closeQuietly ignores null and already-closed streams, so this is harmless after the
			// explicit close above.
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(ips);
		}

	}
	
	/**
	 * Opens the picker full-screen and anchored to the bottom of the activity's R.id.all view. It
	 * is focusable so the popup receives touches and the back key.
	 */
	private void showPopwindow(View view) {

		menuWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		menuWindow.setFocusable(true);

		menuWindow.showAtLocation((View) activity.findViewById(R.id.all), Gravity.BOTTOM, 0, 0);

		OnDismissListener listener=new PopupWindow.OnDismissListener() { 
	         @Override 
	         public void onDismiss() { 
	             menuWindow=null; 
	         } 
	     };
	     menuWindow.setOnDismissListener(listener);

	}
	
	/**
	 * Both callbacks are empty, so scrolling itself changes nothing. Only the confirm button reads
	 * the wheel.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {

		}
	};
	/**
	 * Builds the picker view. The adapter range 0 to length-1 makes each wheel index equal the
	 * items index. 0xb0000000 is ARGB black with alpha 0xb0.
	 */
	private View getDataPick(final String[] items) {
		int days = items.length;
		View view = inflater.inflate(R.layout.datapick2, null);
		TextView textColor = (TextView) view.findViewById(R.id.textColor);
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		textColor.setBackgroundDrawable(cd);
		wheelView = (WheelView) view.findViewById(R.id.wheel);
		wheelView.setAdapter(new NumericWheelAdapter5(0, days - 1, items));
		wheelView.setCyclic(false);
		wheelView.addScrollingListener(scrollListener);
		wheelView.setCurrentItem(days + 0);

		Button bt = (Button) view.findViewById(R.id.set);

		bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirm only stores the label and closes the popup. It does not call pingjia, so
				// the teacher taps submit again to send.
				String item = items[wheelView.getCurrentItem()];
				score=item;
				menuWindow.dismiss();
				
			}
		});

		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		return view;
	}

	
	/**
	 * Maps wheel index i to values[minValue + i] and reports maxValue - minValue + 1 items. For
	 * (0, 4, labels) that is 5 items, and index 2 gives "3分".
	 */
	public class NumericWheelAdapter5 implements WheelAdapter {

		public static final int DEFAULT_MAX_VALUE = 9;
		private static final int DEFAULT_MIN_VALUE = 0;

		private int minValue;
		private int maxValue;

		private String format;
		private String[] values;

		public NumericWheelAdapter5() {
			this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE, null);
		}

		public NumericWheelAdapter5(int minValue, int maxValue, String[] s) {
			this(minValue, maxValue, null, s);
		}

		public NumericWheelAdapter5(int minValue, int maxValue, String format, String[] s) {
			this.minValue = minValue;
			this.maxValue = maxValue;
			this.format = format;
			this.values = s;
		}

		@Override
		public String getItem(int index) {
			// Indexes outside 0 to count-1 return null instead of reading the array.
			if (index >= 0 && index < getItemsCount()) {
				String item = null;
				int item_index = minValue + index;
				item = values[item_index];
				return item;
			}
			return null;
		}

		@Override
		public int getItemsCount() {
			return maxValue - minValue + 1;
		}

		@Override
		public int getMaximumLength() {
			int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
			int maxLen = Integer.toString(max).length();
			if (minValue < 0) {
				maxLen++;
			}

			return maxLen;
		}
	}
}
