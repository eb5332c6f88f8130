/*
 * A ListView that measures its height to fit all rows rather than a bounded viewport.
 */
package com.fenvivex.kj.zrc;

import android.content.Context;
import android.widget.ListView;

public class MyListView1 extends ListView{

	public MyListView1(Context context) {
		super(context);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // Shifting right by two keeps the value within MeasureSpec's size bits.
	    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
	            MeasureSpec.AT_MOST);  
	    super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
