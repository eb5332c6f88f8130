/*
 * Shows a three-page guide in a ViewPager, with three dot images that act as both page indicator
 * and shortcuts. onCreate inflates the three page layouts into views, then attaches adapt, which
 * serves those same view objects by position. Selecting a page switches which dot uses the pressed
 * drawable, and tapping a dot jumps to its page. The start image on the third page saves the
 * current version name under APP_VERSION, opens Appstart and finishes this activity.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.fenvivex.kj.activity.Appstart;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;

public class YindaoActivity extends BaseActivity {
	LayoutInflater inflater;
	ImageView img_one;
	ImageView img_two;
	ImageView img_three;
	ImageView img_kaishi;
	ViewPager viewpage;
	/**存放引导页控件*/
	ArrayList<View> views;
	/**
	 * The adapter is created with the field but reads views only when the pager asks for pages.
	 * That is why views is filled before setAdapter is called.
	 */
	PagerAdapter adapt=new PagerAdapter() {
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return arg0==arg1;
		}
		@Override
		public int getCount() {
			return views.size();
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page view is only detached, never discarded. The same object can be added again
			// later.
			container.removeView(views.get(position));
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			 View view=views.get(position);
			 // Re-adding a stored view works because destroyItem removed it from the container
			 // before the pager asks for that page again.
			 container.addView(view);
			 
			return view;
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_yindao);
		
		img_one=(ImageView) this.findViewById(R.id.imageview_dian_one);
		img_two=(ImageView) this.findViewById(R.id.imageview_dian_two);
		img_three=(ImageView) this.findViewById(R.id.imageview_dian_three);
		img_kaishi=(ImageView) this.findViewById(R.id.imageview_kaishi);
		
		viewpage=(ViewPager) this.findViewById(R.id.viewpager_act);

		views=new ArrayList<View>();
		inflater = LayoutInflater.from(this);
		
		View img1=inflater.inflate(R.layout.pager_qidong_one, null);
		View img2=inflater.inflate(R.layout.pager_qidong_two, null);
		View img3=inflater.inflate(R.layout.pager_qidong_three, null);
		views.add(img1);
		views.add(img2);
		views.add(img3);
		viewpage.setAdapter(adapt);

		// This finds the start image inside the third page view and replaces the reference taken
		// from the activity layout. The click listener is therefore attached to the image the
		// pager actually shows.
		img_kaishi=(ImageView) img3.findViewById(R.id.imageview_kaishi);
		img_kaishi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The version name is written before Appstart is started.
				PreferenceUtils.setPrefString(YindaoActivity.this, PreferenceConstants.APP_VERSION, mApplication.mversionName);
				Intent intent=new Intent(YindaoActivity.this,Appstart.class);
				startActivity(intent);
				// Finishing removes the guide from the back stack, so pressing Back from Appstart
				// does not return here.
				finish();
			}
		});
		viewpage.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Each branch marks one dot as pressed and the other two as default; for example,
				// page 1 highlights img_two. Any other index leaves the dots as they are.
				if(arg0==0){
					img_one.setImageResource(R.drawable.ic_shopping_center_dot_pressed);
					img_two.setImageResource(R.drawable.ic_shopping_center_dot_default);
					img_three.setImageResource(R.drawable.ic_shopping_center_dot_default);
				}else if(arg0==1){
					img_one.setImageResource(R.drawable.ic_shopping_center_dot_default);
					img_two.setImageResource(R.drawable.ic_shopping_center_dot_pressed);
					img_three.setImageResource(R.drawable.ic_shopping_center_dot_default);
				}else if(arg0==2){
					img_one.setImageResource(R.drawable.ic_shopping_center_dot_default);
					img_two.setImageResource(R.drawable.ic_shopping_center_dot_default);
					img_three.setImageResource(R.drawable.ic_shopping_center_dot_pressed);
				}
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Each dot moves the pager to its own index. The page change then fires onPageSelected,
		// which updates the dots.
		img_one.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				viewpage.setCurrentItem(0);
			}
		});
		img_two.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				viewpage.setCurrentItem(1);
			}
		});
		img_three.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				viewpage.setCurrentItem(2);
			}
		});
	}



}
