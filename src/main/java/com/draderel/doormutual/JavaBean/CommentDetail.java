/*
 * Turns JSON comment records into display objects. getData walks an array and builds one
 * CommentDetail per element, sharing a single date formatter across them. Each constructor reads
 * string fields, turns the time in epoch seconds into a yyyy.MM.dd text date, rewrites the icon
 * path through NetUrl.getNewBaseUrl, and decodes the image field, which holds JSON array text,
 * into a String array.
 */
package com.draderel.doormutual.JavaBean;

import com.draderel.doormutual.Tools.NetUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.util.TextUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentDetail {
	String topic_type;
	String content;
	String time;
	String from_uid;
	String server;
	String mobile;
	String userIcon;

	String[] image;


	/**
	 * optString returns "" for a missing key, so every string field ends up non-null apart from
	 * the values the steps below derive.
	 */
	public CommentDetail(JSONObject obj, SimpleDateFormat sdf) throws JSONException {
		topic_type = obj.optString("topic_type");
		content = obj.optString("content");
		// The time is multiplied from seconds into milliseconds, so "1500000000" becomes
		// 1500000000000L. A missing or non-numeric time makes Long.valueOf throw
		// NumberFormatException, which aborts the whole constructor.
		time = sdf.format(new Date(1000L *Long.valueOf(obj.optString("time"))));
		from_uid = obj.optString("from_uid");
		server = obj.optString("server");
		mobile = obj.optString("mobile");
		userIcon = obj.optString("userIcon");
		userIcon = NetUrl.getNewBaseUrl(userIcon);

		// The image value is a string that contains JSON array text, not a nested array, so it has
		// to be parsed a second time below.
		String arr = obj.optString("image");
		// For null, empty or whitespace-only text, image becomes an empty array rather than null.
		// Malformed array text makes new JSONArray throw JSONException.
		if (!TextUtils.isBlank(arr)) {
			JSONArray jsonArray = new JSONArray(arr);
			int count = jsonArray.length();
			image = new String[count];
			for (int i = 0; i < count; i++) {
				image[i] = jsonArray.optString(i);
			}
		} else
			image = new String[]{};
	}

	public static List<CommentDetail> getData(JSONArray arr) throws JSONException {
		List<CommentDetail> list = new ArrayList<>();
		// One formatter is reused for every element. SimpleDateFormat is not thread-safe, so it
		// must stay local to this call.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		// A null array yields an empty list. getJSONObject throws if any element is not an object.
		int length = arr == null ? 0 : arr.length();
		for (int i = 0; i < length; i++) {
			list.add(new CommentDetail(arr.getJSONObject(i), sdf));
		}
		return list;
	}

	public String getTopic_type() {
		return topic_type;
	}

	public void setTopic_type(String topic_type) {
		this.topic_type = topic_type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getFrom_uid() {
		return from_uid;
	}

	public void setFrom_uid(String from_uid) {
		this.from_uid = from_uid;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String[] getImage() {
		return image;
	}

	public void setImage(String[] image) {
		this.image = image;
	}
}
