/*
 * Hosts five pages in a CustomViewPager that the user switches only through a RadioGroup, because
 * touch input on the pager is swallowed. Four of the pages hold ListViews filled from fixed string
 * arrays through their adapters. Tapping a row in three of them starts another activity with the
 * row's string as the "table" extra, and add icons on two pages open creation screens. The
 * anonymous PagerAdapter serves views from list_viewpager, whose order must match the positions
 * the radio buttons select. The back key needs two presses within 2000 ms to finish the activity.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenvivex.kj.adapter.ListviewBanjiAdapter;
import com.fenvivex.kj.adapter.ListviewKechengAdapter;
import com.fenvivex.kj.adapter.ListviewKeshibiaoAdapter;
import com.fenvivex.kj.adapter.ListviewTongzhiAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.CustomViewPager;
import com.fenvivex.kj.tools.CustomerDialog;
import com.fenvivex.kj.tools.ViewPagerScroller;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity2 extends BaseActivity implements View.OnClickListener{
	/**
	 * Times in milliseconds of the last and the current back press; oldTime starts at 0, so the
	 * first press always falls outside the 2000 ms window.
	 */
	private long oldTime,nowTime;
	/**
	 * Static reference, set in onCreate, to the most recently created instance, so other classes
	 * can read it.
	 */
	public static MainActivity2 instance = null;
	CustomViewPager view_main;
	ArrayList<View> list_viewpager;
	RadioGroup rg_actiy;
	RadioButton rb_keshibiao;
	ImageView img_kecheng_tianjia,img_banji_tianjia;
	Button btn_banjichengyuan,btn_banjilunwen,btn_gonggao;
	CustomerDialog dialog;
	ListView listview_keshibiao,listview_kecheng ,listview_banji,listview_tongzhi;
	RelativeLayout relayout_kecheng,relayout_banji,relayout_name,relayout_ketang;
	/**
	 * Each array is both the list source and the lookup for click extras, so row position i maps
	 * directly to index i.
	 */
	String[] table = { "老师1", "老师2", "老师3", "老师4", "老师5", "老师6" };
	String[] table_banji = { "园林艺术1", "园林艺术2", "园林艺术3", "园林艺术4", "园林艺术5", "园林艺术6" };
	String[] table_tongzhi = { "班级名称1", "班级名称2", "班级名称3", "班级名称4", "班级名称5", "班级名称6" };
	String[] kecheng_table = {"毛泽东思想政治1","毛泽东思想政治2","毛泽东思想政治3","毛泽东思想政治4","毛泽东思想政治5","毛泽东思想政治6"};
	ArrayList<HashMap<String, String>> data_keshibiao,data_kecheng,data_banji,data_tongzhi;
	String txt_dialog_name;
	ViewPagerScroller viewPagerScroller;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
		instance = this;

		// 滑动时改变效果的代码
		view_main = (CustomViewPager) findViewById(R.id.viewpager_activity);

		// The scroller is built with this instance and attached to the pager before the adapter is
		// set.
		viewPagerScroller = new ViewPagerScroller(instance);
		viewPagerScroller.initViewPagerScroll(view_main);

		rg_actiy = (RadioGroup) findViewById(R.id.radiogroup_activity);
		rb_keshibiao = (RadioButton) findViewById(R.id.radiobutton_keshibiao);
		// Checking this button before the change listener is attached does not trigger it; the
		// pager starts at position 0 anyway, which matches this button.
		rb_keshibiao.setChecked(true);
		// 取得布局填充器
		LayoutInflater inflater = LayoutInflater.from(this);
		// 填充布局文件
		View page_keshibiao = inflater.inflate(R.layout.page_keshibiao, null);
		View page_kecheng = inflater.inflate(R.layout.page_kecheng, null);
		View page_banji = inflater.inflate(R.layout.page_banji, null);
		View page_tongzhi = inflater.inflate(R.layout.page_tongzhi, null);
		View page_wode = inflater.inflate(R.layout.activity_gerenxinxi, null);
		img_banji_tianjia = (ImageView) page_banji.findViewById(R.id.img_banji_tianjia);
		img_banji_tianjia.setOnClickListener(this);
		// This icon gets its own listener, while img_banji_tianjia goes through the activity's
		// onClick.
		img_kecheng_tianjia = (ImageView) page_kecheng.findViewById(R.id.img_kecheng_tianjia);
		img_kecheng_tianjia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent_biji = new Intent(MainActivity2.this,KechengXinzengActivity.class);
				startActivity(intent_biji);
			}
		});
		

		listview_keshibiao = (ListView) page_keshibiao.findViewById(R.id.listview_keshibiao);
		data_keshibiao = new ArrayList<HashMap<String, String>>();
		// Each row is a map with one key; the key name differs per list (table, kecheng_table,
		// table_banji, table_tongzhi), and each adapter reads its own key.
		for (int i = 0; i < table.length; i++) {
			HashMap<String, String> hs = new HashMap<String, String>();
			hs.put("table", table[i]);
			data_keshibiao.add(hs);
		}
		ListviewKeshibiaoAdapter adapter = new ListviewKeshibiaoAdapter(MainActivity2.this, data_keshibiao);
		listview_keshibiao.setAdapter(adapter);
		listview_keshibiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent_keshi = new Intent(MainActivity2.this, KechengXiangActivity.class);
				// The position indexes the array, not data_keshibiao, which works because both
				// have the same length and order.
				intent_keshi.putExtra("table", table[position]);
				startActivity(intent_keshi);

			}
		});
		
		listview_kecheng = (ListView) page_kecheng.findViewById(R.id.listview_kecheng);
		data_kecheng = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < kecheng_table.length; i++) {
			HashMap<String, String> hs = new HashMap<String, String>();
			hs.put("kecheng_table", kecheng_table[i]);
			data_kecheng.add(hs);
		}
		ListviewKechengAdapter adapter_kecheng = new ListviewKechengAdapter(this, data_kecheng);
		listview_kecheng.setAdapter(adapter_kecheng);
		listview_kecheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent_kecheng = new Intent(MainActivity2.this, KechengXiangActivity.class);
				// Rows here also open KechengXiangActivity, with the same "table" extra key as the
				// page_keshibiao list.
				intent_kecheng.putExtra("table", kecheng_table[position]);
				startActivity(intent_kecheng);
			}
		});
		
		
		listview_banji = (ListView) page_banji.findViewById(R.id.listview_banji);
		data_banji = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < table_banji.length; i++) {
			HashMap<String, String> hs = new HashMap<String, String>();
			hs.put("table_banji", table_banji[i]);
			data_banji.add(hs);
		}
		ListviewBanjiAdapter adapter_banji = new ListviewBanjiAdapter(this, data_banji);
		listview_banji.setAdapter(adapter_banji);
		listview_banji.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent_banji = new Intent(MainActivity2.this, BanjiXiangqingActivity.class);
				intent_banji.putExtra("table", table_banji[position]);
				startActivity(intent_banji);
			}
		});
		
		listview_tongzhi = (ListView) page_tongzhi.findViewById(R.id.listview_tongzhi);
		data_tongzhi = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < table_tongzhi.length; i++) {
			HashMap<String, String> hs = new HashMap<String, String>();
			hs.put("table_tongzhi", table_tongzhi[i]);
			data_tongzhi.add(hs);
		}
		ListviewTongzhiAdapter adapter_tongzhi = new ListviewTongzhiAdapter(this, data_tongzhi);
		listview_tongzhi.setAdapter(adapter_tongzhi);
		
		// 将布局文件装填到集合
		list_viewpager = new ArrayList<View>();
		list_viewpager.add(page_keshibiao);
		list_viewpager.add(page_kecheng);
		list_viewpager.add(page_banji);
		list_viewpager.add(page_tongzhi);
		list_viewpager.add(page_wode);

		// 设置视图 数据源和适配器 并传入集和
		view_main.setAdapter(pageadapter);
		
		// 屏蔽手势滑动翻页
		view_main.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch, so swipes never reach the pager and paging
				// happens only through setCurrentItem.
				return true;
			}
		});

		rg_actiy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each radio id maps to a fixed index; an id with no case leaves the page
				// unchanged.
				switch (checkedId) {
				case R.id.radiobutton_keshibiao:
					view_main.setCurrentItem(0);
					break;
				case R.id.radiobutton_kecheng:
					view_main.setCurrentItem(1);

					break;
				case R.id.radiobutton_banji:
					view_main.setCurrentItem(2);

					break;
				case R.id.radiobutton_tongzhi:
					view_main.setCurrentItem(3);
					break;
				case R.id.radiobutton_wode:
					view_main.setCurrentItem(4);

					break;

				}
			}
		});

	}

	
	/**
	 * Initialized as a field, before onCreate runs, but its methods read list_viewpager only when
	 * the pager calls them after setAdapter.
	 */
	PagerAdapter pageadapter = new PagerAdapter() {
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page View itself, so an identity check is enough.
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return list_viewpager.size();
		}

		/** 销毁position位置的界面 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view stays in list_viewpager after removal, so instantiateItem can add the same
			// instance back later.
			container.removeView(list_viewpager.get(position));
		}

		/**
		 * 返回position位置的界面
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = list_viewpager.get(position);
			// A view can have only one parent, so a page must have been removed by destroyItem
			// before it is added again.
			container.addView(view);
			return view;
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed with no further action; other items go to the
			// superclass.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relayout_banji:
			// The dialog is kept in the field so the listener can dismiss it; both btn and btn2
			// only dismiss it.
			dialog = new CustomerDialog("班级", MainActivity2.this, R.style.customDialog, R.layout.dialog, new CustomerDialog.LeaveMyDialogListener() {
				@Override
				public void onClick(View view) {
					switch (view.getId()) {
					case R.id.btn2:
						dialog.dismiss();
						break;

					case R.id.btn:
						dialog.dismiss();
						break;
					default:
						break;

					}
				}
			});
			dialog.show();

			break;
		case R.id.img_banji_tianjia:
			Intent intent_tianjia = new Intent(MainActivity2.this, BanjiTianjiaActivity.class);
			startActivity(intent_tianjia);
			break;
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: a first press at 10000 ms shows the toast and stores 10000; a second press at
		// 11500 gives 1500 < 2000 and finishes, while one at 12500 instead restarts the window.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			nowTime = System.currentTimeMillis();
			if (nowTime - oldTime < 2000) {
				finish();
			} else {
				Toast.makeText(MainActivity2.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				oldTime = nowTime;
			}
			// Returning true consumes the back press, so the default finish does not run on the
			// first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

}
