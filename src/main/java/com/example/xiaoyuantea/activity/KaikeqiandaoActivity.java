package com.example.xiaoyuantea.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvivex.kj.adapter.ListviewQuanbuChengyuanAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.kj.zrc.SimpleFooter;
import com.fenvivex.kj.zrc.SimpleHeader;
import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks itself for the back image and the make-up sign-in text. Each of the four lists
 * owns one ZrcListView, one empty-state view, one data list, one adapter, one page counter and one
 * busy flag, all held in the fields below.
 */
public class KaikeqiandaoActivity extends BaseActivity implements View.OnClickListener{
		private ImageView img_set_back;
		private RadioGroup rg_kecheng_three;
		private RadioButton rb_kejian,rb_shipin,rb_ziliao,rb_zuoye_three;
		private ViewPager view_kecheng_three;
		private TextView textview_xian_hudong,textview_xian_qiandao,textview_xian_zuoye,textview_xian_fenxiang,txt_kecheng_buqian;
		private TextView classname_xiang,headmaster_xiang,ct_xiang,ct,txt_kechng_name;
		/**
		 * Both ids come from the intent extras. They are written into every list request and
		 * passed on to the make-up sign-in screen.
		 */
		private String courseId,qId;
		public static final String KEY_ZUOYE_ZYID = "zyId";
		public static final String KEY_ZUOYE_TITLE = "title";
		public static final String KEY_ZUOYE_TIJIAO = "level";
		public static final String KEY_ZUOYE_STARTTIME = "ct";
		
		public static final String KEY_HUDONG_ZYID = "zyId";
		public static final String KEY_HUDONG_TITLE = "title";
		public static final String KEY_HUDONG_TIJIAO = "level";
		public static final String KEY_HUDONG_STARTTIME = "ct";
		
		public static final String KEY_QIANDAO_LEVEL = "level";
		public static final String KEY_QIANDAO_QID = "qId";
		public static final String KEY_QIANDAO_NAME = "name";
		public static final String KEY_QIANDAO_TIME_END = "end";
		public static final String KEY_QIANDAO_START = "start";
		public static final String KEY_QIANDAO_SCORE = "score";
		
		/**
		 * These keys hold the same strings as the JSON fields they are copied from, so one row map
		 * mirrors one element of data.lists.
		 */
		public static final String KEY_STUDENT_PIC = "studentPic";
		public static final String KEY_PING_NAME = "studentName";
		public static final String KEY_LEVEL = "level";
		public static final String KEY_XUEHAO = "xuehao";
		public static final String KEY_GENDER = "gender";
		public static final String KEY_MAJOR = "major";
		
		/**
		 * Holds the four page views in ViewPager order. Index 0 to 3 must match the RadioGroup's
		 * child order, because onPageSelected checks the radio child at the page index.
		 */
		public ArrayList<View> list_kecheng_viewpager_three;
		/**
		 * Status codes returned by the get*Data methods: the first three come from a refresh
		 * (firstTimes true), the last three from a load-more. Which one is returned depends on
		 * whether data.lists was non-empty, was empty, or the request failed or answered with a
		 * code other than 1.
		 */
		private final int RESUCCESS = 0, MORESUCCESS = 1, NONEWS = 2,
				NOMORENEWS = 3, REERROR = 4, MOREERROR = 5;
		/**
		 * Each page is inflated once in onCreate and kept for the pager's whole life; the pager
		 * adapter adds and removes these same instances.
		 */
		private View page_quanbu, page_zaiqin, page_queqin, page_chidao;
		
		/**
		 * One empty-state view per page. All four are found by the same id, wujilu_img, but each
		 * lookup runs inside a different page view, so each field points at its own page's view.
		 */
		LinearLayout wujilu_img,qiandao_img,hudong_img,zuoye_img;
		
		private ZrcListView list_xueyuan;
		private ListviewQuanbuChengyuanAdapter adapter_qiandao,adapter_zuoye,adapter_hudong;
		private ListviewQuanbuChengqianAdapter adapter_xueyuan;
		private ArrayList<HashMap<String, String>> data_xueyuan;
		/**
		 * Counter passed as startnid to the first list's load-more. A refresh sets it back to 2,
		 * and each finished load-more adds one whatever its result, so after a refresh and two
		 * load-mores it is 4.
		 */
		private int CY_PAGE = 2;
		/**
		 * Busy flag for the first list. The start listeners launch a task only while it is true
		 * and set it to false first, and onPostExecute sets it back to true, so a refresh and a
		 * load-more never overlap on one list. It is unboxed in those if tests, so it must never
		 * be null.
		 */
		private Boolean CY_LOADOVER = true;
		/**
		 * QD_*, HD_* and ZY_* play the same roles for the second, third and fourth pages.
		 */
		private ZrcListView list_qiandao;
		private ArrayList<HashMap<String, String>> data_qiandao;
		private int QD_PAGE = 2;
		private Boolean QD_LOADOVER = true;
		private ZrcListView list_hudong;
		private ArrayList<HashMap<String, String>> data_hudong;
		private int HD_PAGE = 2;
		private Boolean HD_LOADOVER = true;
		private ZrcListView list_zuoye;
		private ArrayList<HashMap<String, String>> data_zuoye;
		private int ZY_PAGE = 2;
		private Boolean ZY_LOADOVER = true;


		
		/**
		 * Order matters here. requestWindowFeature must run before setContentView, or Android
		 * throws. The four oncreat_* calls come after the pages are inflated, because they look up
		 * their lists inside those page views.
		 */
		protected void onCreate(Bundle savedInstanceState) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_kaikeqiandao);
			
			img_set_back=(ImageView)findViewById(R.id.img_set_back);
			img_set_back.setOnClickListener(this);
			view_kecheng_three=(ViewPager)findViewById(R.id.viewpager_kecheng_two);
			rg_kecheng_three=(RadioGroup)findViewById(R.id.radiogroup_kecheng_three);
			rb_kejian=(RadioButton)findViewById(R.id.radiobutton_kecheng_kejian);
			rb_shipin=(RadioButton)findViewById(R.id.radiobutton_kecheng_shipin);
			rb_ziliao=(RadioButton)findViewById(R.id.radiobutton_kecheng_ziliao);
			rb_zuoye_three=(RadioButton)findViewById(R.id.radiobutton_kecheng_zuoye_three);
			
			textview_xian_hudong=(TextView)findViewById(R.id.textview_xian_hudong);
			textview_xian_qiandao=(TextView)findViewById(R.id.textview_xian_qiandao);
			textview_xian_zuoye=(TextView)findViewById(R.id.textview_xian_zuoye);
			txt_kecheng_buqian=(TextView)findViewById(R.id.txt_kecheng_buqian);
			textview_xian_fenxiang=(TextView)findViewById(R.id.textview_xian_fenxiang);
			classname_xiang=(TextView) findViewById(R.id.classname_xiang);
			headmaster_xiang=(TextView) findViewById(R.id.headmaster_xiang);
			ct_xiang=(TextView) findViewById(R.id.ct_xiang);
			ct=(TextView) findViewById(R.id.ct);
		
			
			Intent intent = getIntent();
			// getExtras returns null when the intent carries no extras, so the launcher must
			// supply them. A missing key gives null, which the concatenations below print as the
			// text null.
			Bundle bundle=intent.getExtras();
			// Extras are looked up by these literal key strings, not by the class's KEY_QIANDAO_*
			// constants, whose values differ.
			classname_xiang.setText(bundle.getString("KEY_QIANDAO_NAME"));
			// Builds the validity line as 有效期:begin--end from two separate extras.
			headmaster_xiang.setText("有效期:"+bundle.getString("KEY_QIANDAO_TIME_BEGIN")+"--"+bundle.getString("KEY_QIANDAO_TIME_END"));
			ct_xiang.setText("签到:"+bundle.getString("KEY_QIANDAO_ZCOUNTS"));
			ct.setText("有效:"+bundle.getString("KEY_QIANDAO_YQIAN"));
			
			
			// Both ids stay strings and are written into request bodies as they are.
			courseId = bundle.getString("courseId");
			qId =bundle.getString("qId");
			System.out.println("qId2222222222222222"+qId);

			
			// The button is checked before the RadioGroup listener is attached, so this first
			// check does not run onCheckedChanged; the first underline colours come from the
			// layout.
			rb_kejian.setChecked(true);
			LayoutInflater inflater = LayoutInflater.from(this);
			page_quanbu = inflater.inflate(R.layout.page_qiandao_quanbu, null);
			page_zaiqin = inflater.inflate(R.layout.page_qiandao_zaiqin, null);
			page_queqin = inflater.inflate(R.layout.page_qiandao_queqin, null);
			page_chidao = inflater.inflate(R.layout.page_qiandao_chidao, null);

			list_kecheng_viewpager_three = new ArrayList<View>();
			list_kecheng_viewpager_three.add(page_quanbu);
			list_kecheng_viewpager_three.add(page_zaiqin);
			list_kecheng_viewpager_three.add(page_queqin);
			list_kecheng_viewpager_three.add(page_chidao);

			// pageadapter is a field initializer, so it already exists here even though it is
			// declared further down.
			view_kecheng_three.setAdapter(pageadapter);

			// Tapping a tab moves the pager to the matching page and marks exactly one underline
			// with radio_xian_puss and the other three with radio_xian_null.
			rg_kecheng_three.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(RadioGroup group, int checkedId) {
									// Button-to-page mapping: kejian is page 0, shipin 1, ziliao 2
									// and zuoye_three 3. The underlines follow in the order
									// hudong, qiandao, zuoye, fenxiang.
									switch (checkedId) {
									case R.id.radiobutton_kecheng_kejian:
										view_kecheng_three.setCurrentItem(0);
										textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
										textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
										textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
										textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
										break;
									case R.id.radiobutton_kecheng_shipin:
										view_kecheng_three.setCurrentItem(1);
										textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
										textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
										textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
										textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
										
										

										break;
									case R.id.radiobutton_kecheng_ziliao:
										view_kecheng_three.setCurrentItem(2);
										textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
										textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
										textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
										textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));

										break;
									case R.id.radiobutton_kecheng_zuoye_three:
										view_kecheng_three.setCurrentItem(3);
										textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
										textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
										textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
										textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));

										break;
									default:
										break;
									}
								}
							});
			// Swiping keeps the tabs in step. Selecting page n checks radio child n, and that in
			// turn fires onCheckedChanged for the same page.
			view_kecheng_three.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

								@Override
								public void onPageScrollStateChanged(int index) {
								}

								@Override
								public void onPageScrolled(int arg0, float arg1, int arg2) {
								}

								@Override
								public void onPageSelected(int position) {
									((RadioButton) rg_kecheng_three.getChildAt(position)).setChecked(true);
									// The per-position blocks check the named button again and
									// repaint the underlines, ending in the same state as the tab
									// listener for positions 0 to 3.
									if (position == 0) {
										rb_kejian.setChecked(true);
										textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
										textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
										textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
										textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
									}
									if (position == 1) {
										rb_shipin.setChecked(true);
										textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
										textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
										textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
										textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
									}
									if (position == 2) {
										rb_ziliao.setChecked(true);
										textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
										textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
										textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
										textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
									}
									if (position == 3) {
										rb_zuoye_three.setChecked(true);
										textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
										textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
										textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
										textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
									}
								}
							});
			// Each call wires up one page's list and calls refresh() on it, so all four lists ask
			// for data as the screen opens.
			oncreat_chengyuan();
			oncreat_qiandao();
			oncreat_hudong();
			oncreat_zuoye();
			txt_kecheng_buqian.setOnClickListener(this);
		}
		/**
		 * The back image closes the screen. The make-up sign-in text opens Keshi_buqianActivity
		 * with this session's qId under QDID and the course id under KEY_KT_CRID.
		 */
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.img_set_back:
				finish();
				break;
			case R.id.txt_kecheng_buqian:
				Intent intent_shoushi = new Intent(KaikeqiandaoActivity.this,
						Keshi_buqianActivity.class);
				intent_shoushi.putExtra("QDID", qId);

				intent_shoushi.putExtra("KEY_KT_CRID", courseId);
				startActivity(intent_shoushi);
				break;
			default:
				break;
			}
		}
		/**
		 * Serves the four pre-inflated pages. instantiateItem attaches the stored view and returns
		 * it as the page key, isViewFromObject compares by identity, and destroyItem detaches that
		 * same view. A page therefore keeps its list and loaded rows while it is off screen.
		 */
		PagerAdapter pageadapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return list_kecheng_viewpager_three.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView(list_kecheng_viewpager_three.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = list_kecheng_viewpager_three.get(position);
				container.addView(view);
				return view;
			}
		};

		/**
		 * Sets up the first page's list with the inner status-showing adapter over data_xueyuan.
		 * The adapter keeps a reference to this list, so later tasks must change data_xueyuan in
		 * place with clear and addAll, not replace it, and then call notifyDataSetChanged.
		 */
		public void oncreat_chengyuan() {
			list_xueyuan = (ZrcListView) page_quanbu
					.findViewById(R.id.listview_kecheng_xueyuan);
			wujilu_img = (LinearLayout) page_quanbu.findViewById(R.id.wujilu_img);

			data_xueyuan = new ArrayList<HashMap<String, String>>();
			adapter_xueyuan = new ListviewQuanbuChengqianAdapter(KaikeqiandaoActivity.this,data_xueyuan);
			list_xueyuan.setAdapter(adapter_xueyuan);
			float density = getResources().getDisplayMetrics().density; 
			// density times 0 is 0, so the first item starts with no top offset on any screen.
			list_xueyuan.setFirstTopOffset((int) (0 * density));
			SimpleHeader header = new SimpleHeader(KaikeqiandaoActivity.this);
			header.setTextColor(getResources().getColor(R.color.zrc1));
			header.setCircleColor(getResources().getColor(R.color.zrc2));
			list_xueyuan.setHeadable(header);
			SimpleFooter footer = new SimpleFooter(KaikeqiandaoActivity.this);
			footer.setCircleColor(getResources().getColor(R.color.zrc2));
			list_xueyuan.setFootable(footer);
			// A pull-down refresh starts only when no other task for this list is running. The
			// flag is cleared here, before the task is built, so a second gesture in the meantime
			// is ignored.
			list_xueyuan.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
				@Override
				public void onStart() {
					Log.i("sampleco", "refresh()");
					if (CY_LOADOVER) {
						CY_LOADOVER = false;
						refresh_xueyuan();
					}
				}
			});

			// Load-more shares the same flag, so it is ignored while a refresh is running, and the
			// other way round.
			list_xueyuan.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
				@Override
				public void onStart() {
					Log.i("sampleco", "loadMore()");
					if (CY_LOADOVER) {
						CY_LOADOVER = false;
						loadMore_xueyuan();
					}
				}
			});

			// Sets the same adapter again, then calls refresh() once both start listeners are
			// registered.
			list_xueyuan.setAdapter(adapter_xueyuan);
			list_xueyuan.refresh();

			// 点击listview中item的处理
			list_xueyuan.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
				@Override
				public void onItemClick(ZrcListView parent, View view,
						int position, long id) {
				}
			});
		
		}
		/**
		 * Reloads the first list from scratch. doInBackground fills the task's own fetched list
		 * with the startnid 1 request. onPostExecute, on the main thread, then replaces
		 * data_xueyuan with it, so the adapter's list is never touched from the worker thread.
		 */
		public void refresh_xueyuan() {

			AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
				private final ArrayList<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();

				@Override
				protected void onPostExecute(Integer result) {
					// The list is cleared even when the request failed. An error refresh therefore
					// leaves only the rows parsed before the failure: if a later JSON element
					// lacks a field, the earlier ones are still shown.
					data_xueyuan.clear();
					data_xueyuan.addAll(fetched);
					adapter_xueyuan.notifyDataSetChanged();
					// The startnid 1 request has just finished, so the next load-more passes 2.
					CY_PAGE = 2;
					super.onPostExecute(result);
					// With firstTimes true, getxueyuanData returns RESUCCESS, NONEWS or REERROR.
					// NONEWS and REERROR show the empty-state view while the list stays visible.
					switch (result) {
					case RESUCCESS:
						list_xueyuan.setRefreshSuccess("");
						wujilu_img.setVisibility(View.GONE);
						list_xueyuan.setVisibility(View.VISIBLE);
						break;
					case NONEWS:
						list_xueyuan.setRefreshSuccess("");
						wujilu_img.setVisibility(View.VISIBLE);
						list_xueyuan.setVisibility(View.VISIBLE);
						break;
					case REERROR:
						list_xueyuan.setRefreshSuccess("");
						wujilu_img.setVisibility(View.VISIBLE);
						list_xueyuan.setVisibility(View.VISIBLE);
						break;
					case MORESUCCESS:
						list_xueyuan.setLoadMoreSuccess();
						wujilu_img.setVisibility(View.GONE);
						list_xueyuan.setVisibility(View.VISIBLE);
						break;
					case NOMORENEWS:
						list_xueyuan.stopLoadMore();
						wujilu_img.setVisibility(View.VISIBLE);
						list_xueyuan.setVisibility(View.GONE);
						break;
					case MOREERROR:
						list_xueyuan.stopLoadMore();
						wujilu_img.setVisibility(View.VISIBLE);
						list_xueyuan.setVisibility(View.GONE);
						break;
					}
					// The flag is released after every outcome, errors included, so the list can
					// start another refresh or load-more.
					CY_LOADOVER = true;
				}

				@Override
				protected Integer doInBackground(Void... params) {
					// Already false when started from the start listeners. A direct call of this
					// method also keeps the flag false until onPostExecute.
					CY_LOADOVER = false;
					return getxueyuanData(fetched, 1, true);
				}
			};
			putAsyncTask(task);
		}

		/**
		 * Appends the next batch to data_xueyuan without clearing it, passing CY_PAGE as startnid.
		 * The counter is advanced in onPostExecute, so a failed or empty load-more still moves it
		 * on by one.
		 */
		public void loadMore_xueyuan() {
			AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
				private final ArrayList<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();

				@Override
				protected void onPostExecute(Integer result) {
					// fetched stays empty on NOMORENEWS, and on MOREERROR unless parsing failed
					// part way, so in those cases the visible rows do not change.
					data_xueyuan.addAll(fetched);
					adapter_xueyuan.notifyDataSetChanged();
					CY_PAGE++;
					super.onPostExecute(result);
					switch (result) {
					case RESUCCESS:
						list_xueyuan.setRefreshSuccess("加载成功,没有内容");
						break;
					case MORESUCCESS:
						list_xueyuan.setLoadMoreSuccess();
						break;
					case NOMORENEWS:
						list_xueyuan.stopLoadMore();
						break;
					case MOREERROR:
						list_xueyuan.stopLoadMore();
						break;
					}
					CY_LOADOVER = true;
				}

				@Override
				protected Integer doInBackground(Void... params) {
					CY_LOADOVER = false;
					return getxueyuanData(fetched, CY_PAGE, false);
				}
			};
			putAsyncTask(task);
		}

		/**
		 * Posts one form request to qiandaoDetail with an empty level and appends the reply's rows
		 * to newsList, returning one of the six status codes. It never throws: every exception,
		 * including a JSON error from a missing field, becomes REERROR or MOREERROR. It does
		 * network I/O, so it must run off the main thread, as the AsyncTasks do.
		 */
		private int getxueyuanData(List<HashMap<String, String>> newsList,
				int startnid, Boolean firstTimes) {
			int re;
			// Both streams are declared outside the try so the finally block can close them.
			OutputStreamWriter out = null;
			InputStream inputStream = null;
			// A refresh starts from an empty list; a load-more appends after whatever the caller
			// passed in.
			if (firstTimes) {
				newsList.clear();
			}
			try {
				String URL1 = mBaseApiUrl + "/api/teacher/course/qiandaoDetail";

				URL url = new URL(URL1);
				System.out.println("学员----------url--" + url);
				URLConnection conn = url.openConnection();
				// setDoOutput makes the written text the request body, which for an HTTP
				// connection turns the request into a POST.
				conn.setDoOutput(true);
				conn.setRequestProperty("content-type",
						"application/x-www-form-urlencoded");
				out = new OutputStreamWriter(
						conn.getOutputStream());
				// The body is name=value pairs joined by &, written without URL encoding, so the
				// ids must hold only characters that are legal in a form body.
				out.write("teacherId=" + muid);
				// verification is the MD5 hex of the user id with a fixed suffix appended, in
				// lower case.
				out.write("&verification=" + MD5.md5(muid + "VERIFY_SALT_PLACEHOLDER").toLowerCase());
                out.write("&courseId=" + courseId);
                out.write("&qId=" + qId);
				// Sends level with an empty value; the other three pages send 4, 1 and 3.
				out.write("&level=");
				System.out.println("teacherId="+muid);
				System.out.println("&courseId="+courseId);
				System.out.println("&qId="+qId);
				System.out.println("&level=");
				
				// The body must be flushed and closed before getInputStream, which sends the
				// request and waits for the reply.
				out.flush();
				out.close();
				inputStream = conn.getInputStream();
				// The whole reply is read into memory as UTF-8 before parsing.
				String retStr = IOUtils.toString(inputStream, "UTF-8");

				JSONObject retObject = new JSONObject(retStr);
				System.out.println("签到------全部----------"+retStr);

				// getInt throws when code is missing or not a number, and the catch below turns
				// that into an error status.
				int retCode = retObject.getInt("code");
				// Only code 1 counts as success. Any other code is reported as an error without
				// looking at data.
				if (1 == retCode) {
					JSONObject dataObject = retObject.getJSONObject("data");

					// data.lists must exist and be an array. An empty array means no rows and
					// gives NONEWS or NOMORENEWS.
					JSONArray lists = dataObject.getJSONArray("lists");
					if (lists.length() > 0) {
						for (int i = 0; i < lists.length(); i++) {
							// An element that is not a JSON object makes the cast or the next
							// getString throw. The catch then returns an error status, and the
							// rows added so far stay in newsList.
							JSONObject newsObject = (JSONObject) lists.opt(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put(KEY_PING_NAME,newsObject.getString("studentName"));
							map.put(KEY_STUDENT_PIC,newsObject.getString("studentPic"));
							map.put(KEY_GENDER, newsObject.getString("gender"));
							map.put(KEY_MAJOR, newsObject.getString("major"));
							// This is the only fetch that stores level, which
							// ListviewQuanbuChengqianAdapter reads for the status label.
							map.put(KEY_LEVEL,newsObject.getString("level"));
							newsList.add(map);
						}
						// Which success code is returned depends only on which caller asked, not
						// on the number of rows.
						if (firstTimes) {
							re = RESUCCESS;
						} else {
							re = MORESUCCESS;
						}
					} else {
						if (firstTimes) {
							re = NONEWS;
						} else {
							re = NOMORENEWS;
						}
					}
				} else {
					if (firstTimes) {
						re = REERROR;
					} else {
						re = MOREERROR;
					}
				}
			} catch (Exception e) {
				// Any failure lands here, whether from the network, the streams or the JSON
				// parsing.
				System.out.println("学员----异常====Exception" + e.getMessage());
				e.printStackTrace();
				if (firstTimes) {
					re = REERROR;
				} else {
					re = MOREERROR;
				}
			} finally {
				// Closes both streams whether or not the request worked. closeQuietly ignores null
				// and swallows errors thrown while closing.
				IOUtils.closeQuietly(out);
				IOUtils.closeQuietly(inputStream);
			}
			return re;
		}
		/**
		 * Same steps as the first page, applied to page_zaiqin, with
		 * ListviewQuanbuChengyuanAdapter over data_qiandao and the QD_* counter and flag.
		 */
		public void oncreat_qiandao() {
			list_qiandao = (ZrcListView) page_zaiqin.findViewById(R.id.listview_banji_qiandao);
			qiandao_img = (LinearLayout) page_zaiqin.findViewById(R.id.wujilu_img);

			data_qiandao = new ArrayList<HashMap<String, String>>();
			adapter_qiandao = new ListviewQuanbuChengyuanAdapter(KaikeqiandaoActivity.this, data_qiandao);
			list_qiandao.setAdapter(adapter_qiandao);
			float density = getResources().getDisplayMetrics().density;
			list_qiandao.setFirstTopOffset((int) (0 * density));
			SimpleHeader header = new SimpleHeader(KaikeqiandaoActivity.this);
			header.setTextColor(getResources().getColor(R.color.zrc1));
			header.setCircleColor(getResources().getColor(R.color.zrc2));
			list_qiandao.setHeadable(header);
			SimpleFooter footer = new SimpleFooter(KaikeqiandaoActivity.this);
			footer.setCircleColor(getResources().getColor(R.color.zrc2));
			list_qiandao.setFootable(footer);
			list_qiandao.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
				@Override
				public void onStart() {
					Log.i("sampleco", "refresh()");
					if (QD_LOADOVER) {
						QD_LOADOVER = false;
						refresh_qiandao();
					}
				}
			});

			list_qiandao.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
				@Override
				public void onStart() {
					Log.i("sampleco", "loadMore()");
					if (QD_LOADOVER) {
						QD_LOADOVER = false;
						loadMore_qiandao();
					}
				}
			});

			list_qiandao.setAdapter(adapter_qiandao);
			list_qiandao.refresh();

			// 点击listview中item的处理
			list_qiandao.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
				@Override
				public void onItemClick(ZrcListView parent, View view,
						int position, long id) {
					Intent intent = new Intent();
				}
			});

		}
		/**
		 * Works like refresh_xueyuan for the second list: it calls getqiandaoData and resets
		 * QD_PAGE to 2.
		 */
		public void refresh_qiandao() {

			AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
				private final ArrayList<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();

				@Override
				protected void onPostExecute(Integer result) {
					data_qiandao.clear();
					data_qiandao.addAll(fetched);
					adapter_qiandao.notifyDataSetChanged();
					QD_PAGE = 2;
					super.onPostExecute(result);
					switch (result) {
					case RESUCCESS:
						list_qiandao.setRefreshSuccess("");
						qiandao_img.setVisibility(View.GONE);
						list_qiandao.setVisibility(View.VISIBLE);

						break;
					case NONEWS:
						list_qiandao.setRefreshSuccess("");
						qiandao_img.setVisibility(View.VISIBLE);
						list_qiandao.setVisibility(View.VISIBLE);
						break;
					case REERROR:
						list_qiandao.setRefreshSuccess("");
						qiandao_img.setVisibility(View.VISIBLE);
						list_qiandao.setVisibility(View.VISIBLE);
						break;
					case MORESUCCESS:
						list_qiandao.setLoadMoreSuccess();
						qiandao_img.setVisibility(View.GONE);
						list_qiandao.setVisibility(View.VISIBLE);
						break;
					case NOMORENEWS:
						list_qiandao.stopLoadMore();
						qiandao_img.setVisibility(View.VISIBLE);
						list_qiandao.setVisibility(View.GONE);
						break;
					case MOREERROR:
						list_qiandao.stopLoadMore();
						qiandao_img.setVisibility(View.VISIBLE);
						list_qiandao.setVisibility(View.GONE);
						break;
					}
					QD_LOADOVER = true;
				}

				@Override
				protected Integer doInBackground(Void... params) {
					QD_LOADOVER = false;
					return getqiandaoData(fetched, 1, true);
				}
			};
			putAsyncTask(task);
		}

		/**
		 * Works like loadMore_xueyuan: it appends to data_qiandao and advances QD_PAGE by one
		 * after every load-more.
		 */
		public void loadMore_qiandao() {
			AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
				private final ArrayList<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();

				@Override
				protected void onPostExecute(Integer result) {
					data_qiandao.addAll(fetched);
					adapter_qiandao.notifyDataSetChanged();
					QD_PAGE++;
					super.onPostExecute(result);
					switch (result) {
					case RESUCCESS:
						list_qiandao.setRefreshSuccess("加载成功,没有内容");
						break;
					case MORESUCCESS:
						list_qiandao.setLoadMoreSuccess();
						break;
					case NOMORENEWS:
						list_qiandao.stopLoadMore();
						break;
					case MOREERROR:
						list_qiandao.stopLoadMore();
						break;
					}
					QD_LOADOVER = true;
				}

				@Override
				protected Integer doInBackground(Void... params) {
					QD_LOADOVER = false;
					return getqiandaoData(fetched, QD_PAGE, false);
				}
			};
			putAsyncTask(task);
		}

		/**
		 * Same request, status codes and parsing as getxueyuanData, except that it sends level=4
		 * and rows get no level entry. The writer and the reply stream are closed in the try block
		 * itself.
		 */
		private int getqiandaoData(List<HashMap<String, String>> newsList,int startnid, Boolean firstTimes) {
			int re;
			if (firstTimes) {
				newsList.clear();
			}
			try {
				String URL1 = mBaseApiUrl + "/api/teacher/course/qiandaoDetail";

				URL url = new URL(URL1);
				System.out.println("考勤----------url--" + url);
				URLConnection conn = url.openConnection();
				conn.setDoOutput(true);
				conn.setRequestProperty("content-type","application/x-www-form-urlencoded");
				OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
				out.write("teacherId=" + muid);
				out.write("&verification=" + MD5.md5(muid + "VERIFY_SALT_PLACEHOLDER").toLowerCase());
                out.write("&courseId=" + courseId);
                out.write("&qId=" + qId);
				// 4 is the level that the first page's adapter labels 在勤 (present).
				out.write("&level=4");
				System.out.println("teacherId="+muid);
				System.out.println("&courseId="+courseId);
				System.out.println("&qId="+qId);
				System.out.println("&level=1");
				
				out.flush();
				out.close();

				InputStream inputStream = conn.getInputStream();
				String retStr = IOUtils.toString(inputStream, "UTF-8");
				// The reply stream is closed right after it is read, before the JSON is parsed.
				IOUtils.closeQuietly(inputStream);

				JSONObject retObject = new JSONObject(retStr);
				System.out.println("成员列表+++++++考勤----------------" + retStr);
				int retCode = retObject.getInt("code");
				if (1 == retCode) {
					JSONObject dataObject = retObject.getJSONObject("data");

					JSONArray lists = dataObject.getJSONArray("lists");
					if (lists.length() > 0) {
						for (int i = 0; i < lists.length(); i++) {
							JSONObject newsObject = (JSONObject) lists.opt(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put(KEY_PING_NAME,newsObject.getString("studentName"));
							map.put(KEY_STUDENT_PIC,newsObject.getString("studentPic"));
							map.put(KEY_GENDER, newsObject.getString("gender"));
							map.put(KEY_MAJOR, newsObject.getString("major"));
							// Rows here carry only name, picture, gender and major; only the first
							// page's rows have a KEY_LEVEL entry.
							newsList.add(map);
						}
						if (firstTimes) {
							re = RESUCCESS;
						} else {
							re = MORESUCCESS;
						}
					} else {
						if (firstTimes) {
							re = NONEWS;
						} else {
							re = NOMORENEWS;
						}
					}
				} else {
					if (firstTimes) {
						re = REERROR;
					} else {
						re = MOREERROR;
					}
				}
			} catch (Exception e) {
				System.out.println("签到----异常====Exception" + e.getMessage());
				e.printStackTrace();
				if (firstTimes) {
					re = REERROR;
				} else {
					re = MOREERROR;
				}
			}
			return re;
		}
		/**
		 * Sets up the page_queqin list with data_hudong, adapter_hudong and the HD_* counter and
		 * flag, following the same steps as the other pages.
		 */
		public void oncreat_hudong() {
			list_hudong = (ZrcListView) page_queqin.findViewById(R.id.listview_kecheng_hudong);
			hudong_img = (LinearLayout) page_queqin.findViewById(R.id.wujilu_img);

			data_hudong = new ArrayList<HashMap<String, String>>();
			adapter_hudong = new ListviewQuanbuChengyuanAdapter(KaikeqiandaoActivity.this, data_hudong);
			list_hudong.setAdapter(adapter_hudong);
			float density = getResources().getDisplayMetrics().density;
			list_hudong.setFirstTopOffset((int) (0 * density));
			SimpleHeader header = new SimpleHeader(KaikeqiandaoActivity.this);
			header.setTextColor(getResources().getColor(R.color.zrc1));
			header.setCircleColor(getResources().getColor(R.color.zrc2));
			list_hudong.setHeadable(header);
			SimpleFooter footer = new SimpleFooter(KaikeqiandaoActivity.this);
			footer.setCircleColor(getResources().getColor(R.color.zrc2));
			list_hudong.setFootable(footer);
			list_hudong.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
				@Override
				public void onStart() {
					Log.i("sampleco", "refresh()");
					if (HD_LOADOVER) {
						HD_LOADOVER = false;
						refresh_hudong();
					}
				}
			});

			list_hudong.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
				@Override
				public void onStart() {
					Log.i("sampleco", "loadMore()");
					if (HD_LOADOVER) {
						HD_LOADOVER = false;
						loadMore_hudong();
					}
				}
			});

			list_hudong.setAdapter(adapter_hudong);
			list_hudong.refresh();

			// 点击listview中item的处理
			list_hudong.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
				@Override
				public void onItemClick(ZrcListView parent, View view,
						int position, long id) {
					Intent intent = new Intent();
				}
			});

		}
		/**
		 * Works like refresh_xueyuan for the third list: it calls gethudongData and resets HD_PAGE
		 * to 2.
		 */
		public void refresh_hudong() {

			AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
				private final ArrayList<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();

				@Override
				protected void onPostExecute(Integer result) {
					data_hudong.clear();
					data_hudong.addAll(fetched);
					adapter_hudong.notifyDataSetChanged();
					HD_PAGE = 2;
					super.onPostExecute(result);
					switch (result) {
					case RESUCCESS:
						list_hudong.setRefreshSuccess("");
						hudong_img.setVisibility(View.GONE);
						list_hudong.setVisibility(View.VISIBLE);
						break;
					case NONEWS:
						list_hudong.setRefreshSuccess("");
						hudong_img.setVisibility(View.VISIBLE);
						list_hudong.setVisibility(View.VISIBLE);
						break;
					case REERROR:
						list_hudong.setRefreshSuccess("");
						hudong_img.setVisibility(View.VISIBLE);
						list_hudong.setVisibility(View.VISIBLE);
						break;
					case MORESUCCESS:
						list_hudong.setLoadMoreSuccess();
						hudong_img.setVisibility(View.GONE);
						list_hudong.setVisibility(View.VISIBLE);
						break;
					case NOMORENEWS:
						list_hudong.stopLoadMore();
						hudong_img.setVisibility(View.VISIBLE);
						list_hudong.setVisibility(View.GONE);
						break;
					case MOREERROR:
						list_hudong.stopLoadMore();
						hudong_img.setVisibility(View.VISIBLE);
						list_hudong.setVisibility(View.GONE);
						break;
					}
					HD_LOADOVER = true;
				}

				@Override
				protected Integer doInBackground(Void... params) {
					HD_LOADOVER = false;
					return gethudongData(fetched, 1, true);
				}
			};
			putAsyncTask(task);
		}

		/**
		 * Works like loadMore_xueyuan for the third list: it appends to data_hudong and advances
		 * HD_PAGE after each load-more.
		 */
		public void loadMore_hudong() {
			AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
				private final ArrayList<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();

				@Override
				protected void onPostExecute(Integer result) {
					data_hudong.addAll(fetched);
					adapter_hudong.notifyDataSetChanged();
					HD_PAGE++;
					super.onPostExecute(result);
					switch (result) {
					case RESUCCESS:
						list_hudong.setRefreshSuccess("加载成功,没有内容");
						break;
					case MORESUCCESS:
						list_hudong.setLoadMoreSuccess();
						break;
					case NOMORENEWS:
						list_hudong.stopLoadMore();
						break;
					case MOREERROR:
						list_hudong.stopLoadMore();
						break;
					}
					HD_LOADOVER = true;
				}

				@Override
				protected Integer doInBackground(Void... params) {
					HD_LOADOVER = false;
					return gethudongData(fetched, HD_PAGE, false);
				}
			};
			putAsyncTask(task);
		}

		/**
		 * Same request and four-field rows as getqiandaoData, but it sends level=1, the level the
		 * first page's adapter labels 缺勤 (absent).
		 */
		private int gethudongData(List<HashMap<String, String>> newsList,
				int startnid, Boolean firstTimes) {
			int re;
			if (firstTimes) {
				newsList.clear();
			}
			try {
				String URL1 = mBaseApiUrl + "/api/teacher/course/qiandaoDetail";

				URL url = new URL(URL1);
				System.out.println("互动----------url--" + url);
				URLConnection conn = url.openConnection();
				conn.setDoOutput(true);
				conn.setRequestProperty("content-type","application/x-www-form-urlencoded");
				OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
				out.write("teacherId=" + muid);
				out.write("&verification=" + MD5.md5(muid + "VERIFY_SALT_PLACEHOLDER").toLowerCase());
                out.write("&courseId=" + courseId);
                out.write("&qId=" + qId);
				out.write("&level=1");
				System.out.println("teacherId="+muid);
				System.out.println("&courseId="+courseId);
				System.out.println("&qId="+qId);
				System.out.println("&level=2");
				
				out.flush();
				out.close();
				InputStream inputStream = conn.getInputStream();
				String retStr = IOUtils.toString(inputStream, "UTF-8");
				IOUtils.closeQuietly(inputStream);

				JSONObject retObject = new JSONObject(retStr);
				System.out.println("学员列表+++++++互动----------------"+ retStr);

				int retCode = retObject.getInt("code");
				if (1 == retCode) {
					JSONObject dataObject = retObject.getJSONObject("data");

					JSONArray lists = dataObject.getJSONArray("lists");
					if (lists.length() > 0) {
						for (int i = 0; i < lists.length(); i++) {
							JSONObject newsObject = (JSONObject) lists.opt(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put(KEY_PING_NAME,newsObject.getString("studentName"));
							map.put(KEY_STUDENT_PIC,newsObject.getString("studentPic"));
							map.put(KEY_GENDER, newsObject.getString("gender"));
							map.put(KEY_MAJOR, newsObject.getString("major"));
							newsList.add(map);
						}
						if (firstTimes) {
							re = RESUCCESS;
						} else {
							re = MORESUCCESS;
						}
					} else {
						if (firstTimes) {
							re = NONEWS;
						} else {
							re = NOMORENEWS;
						}
					}
				} else {
					if (firstTimes) {
						re = REERROR;
					} else {
						re = MOREERROR;
					}
				}
			} catch (Exception e) {
				System.out.println("互动----异常====Exception" + e.getMessage());
				e.printStackTrace();
				if (firstTimes) {
					re = REERROR;
				} else {
					re = MOREERROR;
				}
			}
			return re;
		}
		/**
		 * Sets up the page_chidao list with data_zuoye, adapter_zuoye and the ZY_* counter and
		 * flag, following the same steps as the other pages.
		 */
		public void oncreat_zuoye() {
			list_zuoye = (ZrcListView) page_chidao.findViewById(R.id.listview_kecheng_zuoye);
			zuoye_img = (LinearLayout) page_chidao.findViewById(R.id.wujilu_img);

			data_zuoye = new ArrayList<HashMap<String, String>>();
			adapter_zuoye = new ListviewQuanbuChengyuanAdapter(KaikeqiandaoActivity.this, data_zuoye);
			list_zuoye.setAdapter(adapter_zuoye);
			float density = getResources().getDisplayMetrics().density;
			list_zuoye.setFirstTopOffset((int) (0 * density));
			SimpleHeader header = new SimpleHeader(KaikeqiandaoActivity.this);
			header.setTextColor(getResources().getColor(R.color.zrc1));
			header.setCircleColor(getResources().getColor(R.color.zrc2));
			list_zuoye.setHeadable(header);
			SimpleFooter footer = new SimpleFooter(KaikeqiandaoActivity.this);
			footer.setCircleColor(getResources().getColor(R.color.zrc2));
			list_zuoye.setFootable(footer);
			list_zuoye.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
				@Override
				public void onStart() {
					Log.i("sampleco", "refresh()");
					if (ZY_LOADOVER) {
						ZY_LOADOVER = false;
						refresh_zuoye();
					}
				}
			});

			list_zuoye.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
				@Override
				public void onStart() {
					Log.i("sampleco", "loadMore()");
					if (ZY_LOADOVER) {
						ZY_LOADOVER = false;
						loadMore_zuoye();
					}
				}
			});

			list_zuoye.setAdapter(adapter_zuoye);
			list_zuoye.refresh();

			// 点击listview中item的处理
			list_zuoye.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
				@Override
				public void onItemClick(ZrcListView parent, View view,int position, long id) {
					Intent intent = new Intent();	
				}
			});

		}
		/**
		 * Works like refresh_xueyuan for the fourth list: it calls getzuoyeData and resets ZY_PAGE
		 * to 2.
		 */
		public void refresh_zuoye() {

			AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
				private final ArrayList<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();

				@Override
				protected void onPostExecute(Integer result) {
					data_zuoye.clear();
					data_zuoye.addAll(fetched);
					adapter_zuoye.notifyDataSetChanged();
					ZY_PAGE = 2;
					super.onPostExecute(result);
					switch (result) {
					case RESUCCESS:
						list_zuoye.setRefreshSuccess("");
						zuoye_img.setVisibility(View.GONE);
						list_zuoye.setVisibility(View.VISIBLE);
						break;
					case NONEWS:
						list_zuoye.setRefreshSuccess("");
						zuoye_img.setVisibility(View.VISIBLE);
						list_zuoye.setVisibility(View.VISIBLE);
						break;
					case REERROR:
						list_zuoye.setRefreshSuccess("");
						zuoye_img.setVisibility(View.VISIBLE);
						list_zuoye.setVisibility(View.VISIBLE);
						break;
					case MORESUCCESS:
						list_zuoye.setLoadMoreSuccess();
						zuoye_img.setVisibility(View.GONE);
						list_zuoye.setVisibility(View.VISIBLE);
						break;
					case NOMORENEWS:
						list_zuoye.stopLoadMore();
						zuoye_img.setVisibility(View.VISIBLE);
						list_zuoye.setVisibility(View.GONE);
						break;
					case MOREERROR:
						list_zuoye.stopLoadMore();
						zuoye_img.setVisibility(View.VISIBLE);
						list_zuoye.setVisibility(View.GONE);
						break;
					}
					ZY_LOADOVER = true;
				}

				@Override
				protected Integer doInBackground(Void... params) {
					ZY_LOADOVER = false;
					return getzuoyeData(fetched, 1, true);
				}
			};
			putAsyncTask(task);
		}

		/**
		 * Works like loadMore_xueyuan for the fourth list: it appends to data_zuoye and advances
		 * ZY_PAGE after each load-more.
		 */
		public void loadMore_zuoye() {
			AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
				private final ArrayList<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();

				@Override
				protected void onPostExecute(Integer result) {
					data_zuoye.addAll(fetched);
					adapter_zuoye.notifyDataSetChanged();
					ZY_PAGE++;
					super.onPostExecute(result);
					switch (result) {
					case RESUCCESS:
						list_zuoye.setRefreshSuccess("加载成功,没有内容");
						break;
					case MORESUCCESS:
						list_zuoye.setLoadMoreSuccess();
						break;
					case NOMORENEWS:
						list_zuoye.stopLoadMore();
						break;
					case MOREERROR:
						list_zuoye.stopLoadMore();
						break;
					}
					ZY_LOADOVER = true;
				}

				@Override
				protected Integer doInBackground(Void... params) {
					ZY_LOADOVER = false;
					return getzuoyeData(fetched, ZY_PAGE, false);
				}
			};
			putAsyncTask(task);
		}

		/**
		 * Same request and four-field rows as getqiandaoData, but it sends level=3, the level the
		 * first page's adapter labels 迟到 (late).
		 */
		private int getzuoyeData(List<HashMap<String, String>> newsList,
				int startnid, Boolean firstTimes) {
			int re;
			if (firstTimes) {
				newsList.clear();
			}
			try {
				String URL1 = mBaseApiUrl + "/api/teacher/course/qiandaoDetail";

				URL url = new URL(URL1);
				System.out.println("作业----------url--" + url);
				URLConnection conn = url.openConnection();
				conn.setDoOutput(true);
				conn.setRequestProperty("content-type","application/x-www-form-urlencoded");
				OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
				out.write("teacherId=" + muid);
				out.write("&verification=" + MD5.md5(muid + "VERIFY_SALT_PLACEHOLDER").toLowerCase());
                out.write("&courseId=" + courseId);
                out.write("&qId=" + qId);
				out.write("&level=3");
				
				System.out.println("teacherId="+muid);
				System.out.println("&courseId="+courseId);
				System.out.println("&qId="+qId);
				System.out.println("&level=3");
				
				out.flush();
				out.close();

				InputStream inputStream = conn.getInputStream();
				String retStr = IOUtils.toString(inputStream, "UTF-8");
				IOUtils.closeQuietly(inputStream);

				JSONObject retObject = new JSONObject(retStr);
				System.out.println("学员列表+++++++作业----------------" + retStr);

				int retCode = retObject.getInt("code");
				if (1 == retCode) {
					JSONObject dataObject = retObject.getJSONObject("data");

					JSONArray lists = dataObject.getJSONArray("lists");
					if (lists.length() > 0) {
						for (int i = 0; i < lists.length(); i++) {
							JSONObject newsObject = (JSONObject) lists.opt(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put(KEY_PING_NAME,newsObject.getString("studentName"));
							map.put(KEY_STUDENT_PIC,newsObject.getString("studentPic"));
							map.put(KEY_GENDER, newsObject.getString("gender"));
							map.put(KEY_MAJOR, newsObject.getString("major"));
							newsList.add(map);
						}
						if (firstTimes) {
							re = RESUCCESS;
						} else {
							re = MORESUCCESS;
						}
					} else {
						if (firstTimes) {
							re = NONEWS;
						} else {
							re = NOMORENEWS;
						}
					}
				} else {
					if (firstTimes) {
						re = REERROR;
					} else {
						re = MOREERROR;
					}
				}
			} catch (Exception e) {
				System.out.println("作业----异常====Exception" + e.getMessage());
				e.printStackTrace();
				if (firstTimes) {
					re = REERROR;
				} else {
					re = MOREERROR;
				}
			}
			return re;
		}
		
	/**
	 * Binds the first page's rows to item_list_quanbuchengyuan views. It reads the activity's list
	 * by reference, so its count and rows change whenever the activity changes data_xueyuan and
	 * calls notifyDataSetChanged.
	 */
	public class ListviewQuanbuChengqianAdapter extends BaseAdapter {

		private Activity activity;
		private ArrayList<HashMap<String, String>> data;
		private LayoutInflater inflater = null;
		private ImageLoaderST imageLoader;

		public ListviewQuanbuChengqianAdapter(Activity a,ArrayList<HashMap<String, String>> d) {
			activity = a;
			data = d;
			// The inflater is fetched once from the activity and reused for every row.
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return data.size();
		}

		/**
		 * Returns the position itself, not the row map; code that needs the row must read the data
		 * list.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * convertView is reused when the list offers one, so any field not set on every call keeps
		 * the value from the row that view showed before.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = inflater.inflate(R.layout.item_list_quanbuchengyuan, null);

			TextView txt_chengyuan_name = (TextView) convertView.findViewById(R.id.txt_chengyuan_name);// 成员名字
			TextView txt_hudong_zhuangtai = (TextView) convertView.findViewById(R.id.txt_hudong_zhuangtai);// 互动状态
			ImageView img_sex = (ImageView) convertView.findViewById(R.id.img_sex);							// 性别
			CircularImage img_tougxiang = (CircularImage) convertView.findViewById(R.id.img_tougxiang);		// 头像
			TextView txt_chengyuan_zhuanye = (TextView) convertView.findViewById(R.id.txt_chengyuan_zhuanye);// 专业

			HashMap<String, String> song = new HashMap<String, String>();
			song = data.get(position);
			txt_chengyuan_name.setText(song.get(KEY_PING_NAME));
			txt_chengyuan_zhuanye.setText(song.get(KEY_MAJOR));
			// A new ImageLoaderST is made on each bind and asked to show the picture URL after it
			// passes through tools.chkimgurl.
			imageLoader = new ImageLoaderST(activity);
			imageLoader.DisplayImage(tools.chkimgurl(song.get(KEY_STUDENT_PIC).toString()), img_tougxiang);

			String gender = song.get(KEY_GENDER);
			// Only getxueyuanData puts KEY_LEVEL into a row, so this adapter must be given
			// first-page rows. A row without it makes the equals call below throw.
			String zhuangtai = song.get(KEY_LEVEL);
			
			// Gender 1 shows nan1 and gender 2 shows nv1; any other value leaves the ImageView as
			// it was.
			if (gender.equals("1")) {
				img_sex.setImageResource(R.drawable.nan1);
			} else if (gender.equals("2")) {
				img_sex.setImageResource(R.drawable.nv1);
			}
			// Level codes map to labels: 0 未签到 (not signed in), 1 缺勤 (absent), 2 请假 (on leave), 3
			// 迟到 (late), 4 在勤 (present), 5 早退 (left early). Any other value leaves the text as it
			// was.
			if (zhuangtai.equals("1")) {
				txt_hudong_zhuangtai.setText("缺勤");	
			}else if (zhuangtai.equals("2")) {
				txt_hudong_zhuangtai.setText("请假");	
			}
			else if (zhuangtai.equals("3")) {
				txt_hudong_zhuangtai.setText("迟到");	
			}else if (zhuangtai.equals("4")) {
				txt_hudong_zhuangtai.setText("在勤");	
			}else if (zhuangtai.equals("5")) {
				txt_hudong_zhuangtai.setText("早退");	
			}else if (zhuangtai.equals("0")) {
				txt_hudong_zhuangtai.setText("未签到");	
			}
			
			return convertView;
		}
	}


}
