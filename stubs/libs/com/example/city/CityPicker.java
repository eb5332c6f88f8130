// Stand-in for the CityPicker view: two wheels, a province and one of its cities, from a small built-in
// list with their area codes. Each settled pick is passed to the testCity callback.
package com.example.city;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.byl.testdate.widget.OnWheelScrollListener;
import com.byl.testdate.widget.WheelAdapter;
import com.byl.testdate.widget.WheelView;

public class CityPicker extends LinearLayout {
	public interface testCity {
		void cityAll(String sheng, String shi, String shengcode, String shicode);
	}

	/** { name, code } of each province, and of the cities of each province. */
	private static final String[][] SHENG = { { "北京市", "110000" }, { "上海市", "310000" }, { "广东省", "440000" },
			{ "浙江省", "330000" }, { "江苏省", "320000" } };
	private static final String[][][] SHI = { { { "北京市市区", "110100" } }, { { "上海市市区", "310100" } },
			{ { "广州市", "440100" }, { "深圳市", "440300" } }, { { "杭州市", "330100" }, { "宁波市", "330200" } },
			{ { "南京市", "320100" }, { "苏州市", "320500" } } };
	private final WheelView shengWheel, shiWheel;
	private testCity callback;

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		shengWheel = new WheelView(context, null);
		shiWheel = new WheelView(context, null);
		shengWheel.setAdapter(new Names(SHENG));
		shiWheel.setAdapter(new Names(SHI[0]));
		addView(shengWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(shiWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		shengWheel.addScrollingListener(new Picked() {
			@Override
			public void onScrollingFinished(WheelView wheel) {
				shiWheel.setAdapter(new Names(SHI[shengWheel.getCurrentItem()]));
				shiWheel.setCurrentItem(0);
				super.onScrollingFinished(wheel);
			}
		});
		shiWheel.addScrollingListener(new Picked());
	}

	/** The name of the province picked. */
	public String getCity_string() {
		return SHENG[shengWheel.getCurrentItem()][0];
	}

	public void setCity(testCity callback) {
		this.callback = callback;
	}

	private class Picked implements OnWheelScrollListener {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			if (callback != null) {
				String[] sheng = SHENG[shengWheel.getCurrentItem()];
				String[] shi = SHI[shengWheel.getCurrentItem()][shiWheel.getCurrentItem()];
				callback.cityAll(sheng[0], shi[0], sheng[1], shi[1]);
			}
		}
	}

	private static class Names implements WheelAdapter {
		private final String[][] items;

		Names(String[][] items) {
			this.items = items;
		}

		@Override
		public int getItemsCount() {
			return items.length;
		}

		@Override
		public String getItem(int index) {
			return items[index][0];
		}

		@Override
		public int getMaximumLength() {
			int max = 0;
			for (String[] item : items) {
				max = Math.max(max, item[0].length());
			}
			return max;
		}
	}
}
