package cn.garvetia.mainMenu;

import java.io.Serializable;

/**
 * One item of the circle menu. CircleActivity returns it in its result Intent and CircleMenuPlugin
 * hands it to fastjson, which reads the getters.
 */
public class CircleMenuItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;

	private String key;

	private int iconResId;

	public CircleMenuItem(String title, String key, int iconResId) {
		this.title = title;
		this.key = key;
		this.iconResId = iconResId;
	}

	public String getTitle() {
		return title;
	}

	public String getKey() {
		return key;
	}

	public int getIconResId() {
		return iconResId;
	}
}
