/*
 * Keeps one shared instance that starts a Baidu location request and records the resulting city
 * and district in Configure's static fields. The result is reported on the main thread through a
 * Handler to the listener passed to locate. The callback and the Handler share mListener and
 * Configure.isSelected. Once isSelected is true, later fixes only refresh Configure.location and
 * send no message, so a listener set after that is not called.
 */
package com.draderel.doormutual.Utils.location;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.draderel.doormutual.Configure;
import com.draderel.doormutual.MyApplication;

public class LocationUtils {
    private static LocationUtils mInstance;
    private LocationUtils(){}
    /**
     * Creates the instance lazily on the first call and returns the same object afterwards.
     */
    public static LocationUtils getInstance(){
        if(mInstance == null){
            mInstance = new LocationUtils();
        }
        return mInstance;
    }

    /**
     * Replaces any earlier pending listener before starting the request, so only the latest caller
     * is notified.
     */
    public void locate(OnLocationLocatedListener l){
        mListener = l;
        getLocation();
    }

    /**
     * Starts a request without touching mListener, so a listener left over from an earlier call
     * may still receive this result.
     */
    public void locate(){
        getLocation();
    }
  /**
   * Message 0 means success and 1 means failure. The listener is cleared after it is invoked, so
   * each registered listener fires at most once.
   */
  private Handler handler = new Handler(){
      @Override
      public void handleMessage(Message msg) {
          super.handleMessage(msg);
          switch (msg.what){
              case 0:
                  if(mListener!=null){
                      mListener.onLocated();
                      mListener =null;
                  }
                  break;
              case 1:
                  if(mListener!=null){
                      mListener.onError();
                      mListener =null;
                  }
                  break;
          }
      };
  };

    private OnLocationLocatedListener mListener;
    private void getLocation(){
        // A fresh client is created and registered on every call, and it stops itself after its
        // first callback.
        final LocationClient mLocationClient = new LocationClient(MyApplication.mApp);     //声明LocationClient类
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A fix counts only if it is non-null, is not a server error and carries a
                // non-empty district. Anything else takes the fallback branch.
                if(location != null && location.getLocType() != BDLocation.TypeServerError && !TextUtils.isEmpty(location.getDistrict())){
                    Configure.location = location;
                    if(!Configure.isSelected){
                        Configure.City = location.getCity();
                        Configure.District = location.getDistrict();
                        Configure.City_District = Configure.City + "-" + Configure.District;
                        // One specific City-District pair is rewritten to a fixed replacement
                        // before it is saved.
                        if(Configure.City_District.equals("绍兴市-上虞市")){
                            Configure.City_District="绍兴市-上虞区";
                        }
                        Configure.isSelected = true;
                        Configure.setLocationInfo(MyApplication.mApp);
                        handler.sendEmptyMessage(0);
                    }
                }else{
                    // On failure, Configure.checkLocation supplies the stored values, and the
                    // lookup is still marked as done so later failures do not notify again.
                    if(!Configure.isSelected){
                        Configure.checkLocation();
                        Configure.isSelected = true;
                        Configure.setLocationInfo(MyApplication.mApp);
                        handler.sendEmptyMessage(1);
                    }
                }
                // Stops after the first result, so the 1000 ms scan span never yields a second
                // callback from this client.
                mLocationClient.stop();
            }
        });

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        int span=1000;
        option.setScanSpan(span);//设置发起连续定位请求的间隔
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setOpenGps(true);//设置使用gps
        option.setLocationNotify(true);//设置当gps有效时输出GPS结果
        mLocationClient.setLocOption(option);
        mLocationClient.start();//启动定位
        mLocationClient.requestLocation();//异步获得定位结果

    }

    public interface OnLocationLocatedListener{
        void onLocated();
        void onError();
    }

}
