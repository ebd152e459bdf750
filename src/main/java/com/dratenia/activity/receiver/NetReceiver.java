/*
 * Shows a long toast on each connectivity-change broadcast, saying whether
 * IsNetworkConnectedStatus reports a connection; any other action is ignored.
 */
package com.dratenia.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.dratenia.activity.utils.IsNetworkConnectedStatus;

public class NetReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Calling equals on the constant keeps a null action from throwing.
		if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
			boolean isConnected = IsNetworkConnectedStatus.isNetworkConnected(context);
			if(isConnected){
				Toast.makeText(context, "网络连接正常", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(context, "亲!网络不给力呀,请检查网络连接", Toast.LENGTH_LONG).show();
			}
		}
	}
}
