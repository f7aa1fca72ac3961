/*
 * Holds one manual or playback list entry as read-only text fields: an id, a title, an image, a
 * video duration and a time.
 */
package com.draderel.doormutual.JavaBean;

/**
 * One learning manual or live playback entry (manual, manual_search).
 */
public class LearnManualBean {
	private String id;
	private String title;
	private String img;
	/**
	 * The duration is kept as text as received; nothing here parses it.
	 */
	private String video_duration;
	private String time;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getVideo_duration() {
		return video_duration;
	}

	public String getTime() {
		return time;
	}
}
