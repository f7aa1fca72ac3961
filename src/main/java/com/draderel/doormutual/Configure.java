/*
 * Holds app-wide static state and the helpers that fill it. checkLocation sets City, District and
 * City_District from the current location; failing that, it loads the values saved by
 * setLocationInfo, and failing that too it uses fixed defaults. checkUserId rebuilds USER from the
 * "SaveuserInfo" preferences when auto-login is on. Those preferences are written by setLoginData,
 * which needs USER filled in first. All fields are plain statics with no synchronisation, so
 * readers see whatever was assigned last.
 */
package com.draderel.doormutual;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.torvovex.top.zgjyzs.jsonclass.Address;
import com.draderel.doormutual.JavaBean.RongUser;
import com.draderel.doormutual.JavaBean.ShopCartBean;
import com.draderel.doormutual.JavaBean.UseCouponBean;
import com.draderel.doormutual.JavaBean.UserInfoBean;
import com.draderel.doormutual.JavaBean.UserOrderBean;
import com.draderel.doormutual.Tools.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Configure {

	public static String IMAGE_LEFT = "返回";
	public static String IMAGE2_STATUS = "搜索";

	public static boolean IS_PAYMENT = false; // 是否一次性支付
	public static String integral;

	public static ArrayList<RongUser> RONGYUN_USER_INFO = new ArrayList<>();

	/**
	 * City joined to District with "-". An empty District means no location has been resolved yet,
	 * and checkLocation returns early on any non-empty value.
	 */
	public static String City_District = "";
	public static String City = "";
	public static String District = "";
	public static BDLocation location;
	public static UserInfoBean USER;

	public static boolean IS_LOGIN_SUCCESS, IS_LOGOUT_SUCCESS; // 登录成功或注销成功

	public static String typeId;

	public static UserOrderBean USER_ORDER;
	public static Address.Msg_AddressList.Builder ADDRESSBUILD;
	public static final int REQUEST_PERMISSION_CODE = 1;
	public static String service = "";
	public static String totalMoney = "";
	public static boolean isSelected;

	/**
	 * Keyed by the shop-cart entry object, so lookups follow ShopCartData's equals/hashCode.
	 */
	public static HashMap<ShopCartBean.ShopCartData, UseCouponBean.DataBean> usedCouponsByShop = new HashMap<ShopCartBean.ShopCartData, UseCouponBean.DataBean>();

	public static List<Boolean> orderRefreshList;

	/**
	 * Earlier sources win. An existing District stops the method at once. A location with a
	 * district comes next, then saved preferences, then the fixed defaults.
	 */
	public static void checkLocation() {
		if (!TextUtils.isEmpty(District)) {
			// 定位已进行
			return;
		}

		if (location != null && !TextUtils.isEmpty(location.getDistrict())) {
			District = location.getDistrict();
			City = location.getCity();
			// Only the combined string is rewritten for this one city/district pair; District
			// itself keeps the value reported by the location.
			City_District = City + "-" + District;
			if (City_District.equals("绍兴市-上虞市")) {
				City_District = "绍兴市-上虞区";
			}

			return;
		}

		// 定位未进行
		Configure.getLocationInfo(MyApplication.mApp);
		if (TextUtils.isEmpty(District)) {
			// 本地没有定位结果 使用金华暂无作为定位
			Configure.City = "金华市";
			Configure.District = "暂无";
			Configure.City_District = "金华市-暂无";
		}
	}

	/**
	 * Returns true when a user id is already in memory. Otherwise it restores one only if
	 * autoLogin is true and a non-empty "userid" was saved. The saved "phone" and "id" entries are
	 * not read back.
	 */
	public static boolean checkUserId() {
		if (USER != null && !TextUtils.isEmpty(USER.getUid())) {
			return true;
		}
		SharedPreferences preferences = MyApplication.mApp.getSharedPreferences("SaveuserInfo", Context.MODE_PRIVATE);
		boolean autoLogin = preferences.getBoolean("autoLogin", false);
		if (autoLogin) {
			String uid = preferences.getString("userid", "");
			if (!TextUtils.isEmpty(uid)) {
				USER = new UserInfoBean();
				USER.setUid(uid);
				String device = preferences.getString("device", "");
				// When no device was saved, a fresh value from DeviceUtil is used; it is not
				// written back to preferences here.
				if(TextUtils.isEmpty(device)){
					USER.setDevice(DeviceUtil.getMyUUID(MyApplication.mApp));
				}else {
					USER.setDevice(device);
				}
				USER.setMobile(preferences.getString("mobile", ""));
				USER.setUserIcon(preferences.getString("icon", ""));
				USER.setNickName(preferences.getString("nick", ""));
				return true;
			}
		}
		return false;
	}


	/**
	 * Coordinates and radius are written only when a location exists. getLocationInfo reads back
	 * the names and isSelected only. apply() commits asynchronously.
	 */
	public static void setLocationInfo(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("SaveLocation", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("CITY_DISTRICT", City_District);
		editor.putString("CITY", City);
		editor.putString("DISTRICT", District);
		if (location != null) {
			editor.putString("lat", location.getLatitude() + "");
			editor.putString("lng", location.getLongitude() + "");
			editor.putString("radius", location.getRadius() + "");
		}
		editor.putBoolean("IS_SELECTED", isSelected);
		editor.apply();
	}

	public static void getLocationInfo(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("SaveLocation", Context.MODE_PRIVATE);
		City_District = preferences.getString("CITY_DISTRICT", "");
		City = preferences.getString("CITY", "");
		District = preferences.getString("DISTRICT", "");
		isSelected = preferences.getBoolean("IS_SELECTED", false);
	}

	/**
	 * USER must be non-null, because every field is read from it. Any stored "pass" entry is
	 * removed, and autoLogin is set so that checkUserId can restore this user later.
	 */
	public static void setLoginData(Context context, String userName, String password) {
		SharedPreferences preferences = context.getSharedPreferences("SaveuserInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("phone", userName);
		edit.remove("pass");
		edit.putString("userid", USER.getUid());
		edit.putString("device", USER.getDevice());
		edit.putString("nick", USER.getNickName());
		edit.putString("icon", USER.getUserIcon());
		edit.putString("mobile", USER.getMobile());

		edit.putString("id", USER.getId());

		edit.putBoolean("autoLogin", true);
		edit.apply();
	}

	/**
	 * 检查网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns true as soon as any reported network is CONNECTED. It returns false when the
		// service or its array is null, or when the array is empty.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static void checkRongToken() {

	}


	public interface OnRongTokenCheckListener {

	}


}
