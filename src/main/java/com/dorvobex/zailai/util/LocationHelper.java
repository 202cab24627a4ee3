/*
 * Wraps a Baidu location client for one context: the constructor registers an inner
 * LocationListener, and startLocation hands the client a LocationClientOption set with the
 * Hight_Accuracy mode and gcj02 coordinates. requestLocation and stop act on the client according
 * to its e() check, and requestLocation also starts a LocationTimeoutTask thread. Each result
 * fills latitude, longitude, city and address, goes to UserPreferences.saveLocation, and then
 * reaches the ActivityListener through onComplete.
 */
package com.dorvobex.zailai.util;

import android.content.Context;
import android.os.Vibrator;

import com.dorvobex.zailai.activity.common.ActivityListener;
import com.dorvobex.zailai.config.UserPreferences;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;

public class LocationHelper {

	private com.baidu.location.k locationClient ;
	
	private LocationListener locationListener ;
	
	/**
	 * Latitude, longitude, city and address start empty and hold the latest result as strings.
	 */
	private  String latitude = ""; 

	private  String longitude=""; 
	
	private String city = "";
	
	private String address="";
	
	private com.baidu.location.h locationTool;
	
	private Vibrator vibrator;
	
	private Context context ;
	
	/**
	 * May be null; both the location callback and LocationTimeoutTask read it, the latter from its
	 * own thread.
	 */
	ActivityListener listener;
	
	
	public LocationHelper(Context context){
		this.context=context;
		
		locationClient = new com.baidu.location.k(context);
		locationListener = new LocationListener();
		locationClient.b(locationListener);
		locationTool = new com.baidu.location.h(context);
		
		vibrator =(Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	
	public void startLocation (){
		LocationClientOption option = new LocationClientOption();
		option.a(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
		option.a("gcj02");//坐标类型
		option.a(1000);
		option.a(true);
		option.b("all");
		locationClient.a(option);
	}
	
	public void setListener(ActivityListener listener) {
		this.listener = listener;
	}
	
	public ActivityListener getListener() {
		return listener;
	}
	
	
	public class LocationListener implements com.baidu.location.d {

		/**
		 * Fields are set before saveLocation so the saved helper carries this result, and the
		 * listener is called only after saving. LocationTimeoutTask also calls onComplete, so one
		 * requestLocation() can notify the listener more than once.
		 */
		@Override
		public void a(BDLocation location) {
			LocationHelper.this.setLatitude(location.d()+"");
			LocationHelper.this.setLongitude(location.e()+"");
			LocationHelper.this.setCity(location.u());
			LocationHelper.this.setAddress(location.s());
			Logger.debug(getTag(), LocationHelper.this.getLatitude()+"------"+LocationHelper.this.getLatitude());
			Logger.debug(getTag(), "城市"+"====="+location.u());
			Logger.debug(getTag(), "地址"+"====="+location.s());
			Logger.debug(getTag(), location.toString());
			UserPreferences.saveLocation(LocationHelper.this);
			if (listener != null) {
				listener.onComplete();
			}
		}
	}
	
	
	public void requestLocation (){
		// A call while e() is true does nothing, so no second timeout thread starts; each call
		// that gets through starts one.
		if (!locationClient.e()) {
            locationClient.h();
            startTimeoutTimer(); //开启定位超时计时
        }
	}
	
	public void stop (){
		if (locationClient.e()) {
			locationClient.i();
		}
	}
	
	public boolean isStarted(){
		return  locationClient.e() ;
	}
	
	private void startTimeoutTimer(){
		
		new Thread(new LocationTimeoutTask(this)).start();
		
		
	}
	
	

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}


	
	public String getAddress() {
		return address;
	}


	public void setAddress(String address) {
		this.address = address;
	}


	public String getCity() {
		return city;
	}


	public void setCity(String city) {
		this.city = city;
	}
	
	private String getTag() {
		return this.getClass().getSimpleName();
	}
}
