/*
 * Single-method callback: implementations receive a SwipeMenu through create.
 */
package com.fenvivex.kj.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);

}
