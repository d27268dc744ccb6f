/*
 * Plain holder pairing a drawable id with a row title.
 */
package com.bradania.waterfallframesnew.moreapps;

public class MoreApp {

	public int icon;
	public String title;

	public MoreApp() {
		super();
	}

	public MoreApp(int icon, String title) {
		super();
		this.icon = icon;
		this.title = title;
	}

}
