/*
 * Reports whether the active network uses Wi-Fi, cellular or Ethernet transport. getConnectivity
 * resets the static isConnectedStatus, shared by all instances, to false. It sets it to true only
 * when an active network and its capabilities both exist and one of these transports is present,
 * and returns it.
 */
package com.priviro.myvoicerecorder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class InternetStatus{
     private Context context;
     public static Boolean isConnectedStatus;
     public InternetStatus(Context context){
        this.context = context;
    }

 public Boolean getConnectivity(){
     isConnectedStatus = false;
     ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
     Network nw = connectivityManager.getActiveNetwork();
     NetworkCapabilities actNw = connectivityManager.getNetworkCapabilities(nw);
     if (nw != null && actNw != null) {
         if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                 actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                 actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
         {
             isConnectedStatus = true;
         }
     }
     return isConnectedStatus;
 }
}
