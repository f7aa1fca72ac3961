package com.draderel.doormutual.JavaBean;

import java.util.List;

/**
 * A learning manual's content (manual_info): text, images and a video URL.
 */
public class ManualDetailBean {
	private String title;
	private String time;
	private String description;
	private String video_src;
	private List<String> img_src;

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getDescription() {
		return description;
	}

	public String getVideo_src() {
		return video_src;
	}

	public List<String> getImg_src() {
		return img_src;
	}
}
