/*
 * On each broadcast, this reads the Wi-Fi and mobile NetworkInfo from ConnectivityManager. It
 * starts the UpdateVersionService action in this package when exactly one of the two is connected.
 * If either info is null, no branch runs; if both are connected, nothing happens either.
 */
package com.garvolix.practice.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkBroadCastReceiver extends BroadcastReceiver {

    /**
     * Overwritten on every onReceive, so these only hold the latest snapshot.
     */
    NetworkInfo wifiInfo = null;
    NetworkInfo mobileInfo = null;

    @SuppressWarnings("static-access")
    @Override
    public void onReceive(Context mContext, Intent intent) {

        ConnectivityManager cm = (ConnectivityManager) mContext
		.getSystemService(mContext.CONNECTIVITY_SERVICE);
	wifiInfo = cm.getNetworkInfo(cm.TYPE_WIFI);
	mobileInfo = cm.getNetworkInfo(cm.TYPE_MOBILE);

	// Mobile connected and Wi-Fi not: start the update service.
	if (wifiInfo != null && mobileInfo != null && !wifiInfo.isConnected()
		&& mobileInfo.isConnected()) {
	    // setPackage limits the action to a service inside this app's package.
	    Intent service = new Intent(
		    "com.garvolix.practice.UpdateVersionService")
		    .setPackage("com.garvolix.practice");
	    mContext.startService(service);
	    System.out.println("手机网络连接成功！");
	} else if (wifiInfo != null && mobileInfo != null
		&& wifiInfo.isConnected() && !mobileInfo.isConnected()) {
	    // Wi-Fi connected and mobile not: start the same service.
	    Intent service = new Intent(
		    "com.garvolix.practice.UpdateVersionService")
		    .setPackage("com.garvolix.practice");
	    mContext.startService(service);
	    System.out.println("无线网络连接成功！");
	} else if (wifiInfo != null && mobileInfo != null
		&& !wifiInfo.isConnected() && !mobileInfo.isConnected()) {
	    // Neither network is connected: this only logs.
	    System.out.println("手机没有任何网络...");
	}
    }
}
