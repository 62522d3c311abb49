/*
 * Picks a server address and port for the app's config request and records the outcome as an
 * integer preference. It first clears that state. With no connection it stores the no-network
 * code, waits two seconds and opens an error dialog activity. Otherwise it tries the current
 * client address, then a saved fallback host and port, then checks two public hosts for general
 * reachability. Last, it pings each configured gateway, sorts them by packet loss and latency, and
 * retries through each until configLoaded is set.
 */
package com.app.bizutil;

import android.content.Context;
import android.content.Intent;

import com.zalrara.base.widgets.CustomDialogActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;

public class AccessPointSelector
{
  /**
   * State codes written to the "jkey_testaccesspointstate" preference; 0 is stored at the start of
   * every run.
   */
  public static int noNetworkState = 100;
  public static int networkUnreachableState = 200;
  public static int stateOk = 300;
  /**
   * Set to true elsewhere when a config request succeeds; each attempt clears it first and reads
   * it right after requestServer returns.
   */
  public static boolean configLoaded = false;

  public static void selectAccessPoint(Context context)
  {
    PrefsKeys.putIntPref(context, "jkey_testaccesspointstate", 0);
    if (!NetworkState.isConnected(context))
    {
      PrefsKeys.putIntPref(context, "jkey_testaccesspointstate", noNetworkState);
      try
      {
        Thread.sleep(2000L);
      }
      catch (InterruptedException e)
      {
      }
      Intent intent = new Intent(context, CustomDialogActivity.class);
      intent.putExtra("business", "NetworkError");
      // FLAG_ACTIVITY_NEW_TASK lets the activity start even when context is not an Activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      return;
    }
    configLoaded = false;
    Hashtable params = new Hashtable();
    params.put("flag", PrefsKeys.getStringPref(context, "APPSERVER_DEFAULT_CONFIG"));
    params.put("package_name", context.getPackageName());
    params.put("netmode", NetworkState.getNetMode(context));
    BusinessRequester.getInstance().requestServer(context, "config/app", params, "auto");
    if (configLoaded)
      return;
    String host = PrefsKeys.getStringPref(context, "UriPrefixVice");
    String port = PrefsKeys.getStringPref(context, "UriPrefixPort");
    // The saved fallback is tried only when both host and port are non-empty.
    if ((host.length() > 0) && (port.length() > 0))
    {
      configLoaded = false;
      HttpClient.getInstance(context).setHost(host);
      HttpClient.getInstance(context).setPort(port);
      BusinessRequester.getInstance().requestServer(context, "config/app", params, "auto");
      if (configLoaded)
        return;
    }
    // If neither public host answers, the network is treated as unreachable and no gateway probing
    // happens.
    if (!PingProbe.isRemoteReachable("www.qq.com") && !PingProbe.isRemoteReachable("www.baidu.com"))
    {
      PrefsKeys.putIntPref(context, "jkey_testaccesspointstate", networkUnreachableState);
      return;
    }
    ArrayList probes = new ArrayList();
    int i = 0;
    while (true)
    {
      if (i >= AppConfig.gatewayHosts.length)
      {
        // try the gateways from best to worst until the config request succeeds
        Collections.sort(probes, new PingResultComparator());
        Iterator iterator = probes.iterator();
        while (true)
        {
          PingProbe probe;
          if (!iterator.hasNext())
          {
            // Reached when no sorted gateway made the config request succeed, including when no
            // gateway produced ping output.
            PrefsKeys.putIntPref(context, "jkey_testaccesspointstate", stateOk);
            return;
          }
          probe = (PingProbe)iterator.next();
          HttpClient.getInstance(context).setHost(probe.getHost());
          HttpClient.getInstance(context).setPort(probe.getChannelId());
          configLoaded = false;
          BusinessRequester.getInstance().requestServer(context, "config/app", params, "auto");
          if (configLoaded)
          {
            // The winning host and port are saved as the fallback for the second attempt of the
            // next run.
            PrefsKeys.putStringPref(context, "UriPrefixVice", probe.getHost());
            PrefsKeys.putStringPref(context, "UriPrefixPort", probe.getChannelId());
            return;
          }
        }
      }
      String pingOutput = PingProbe.ping(AppConfig.gatewayHosts[i]);
      // Gateways whose ping returned null or empty output are left out of the ranking.
      if ((pingOutput != null) && (pingOutput.length() != 0))
      {
        // read packet loss percentage and average round-trip time from the ping output
        int lossEnd = pingOutput.indexOf("% packet loss");
        // Reads the two characters before the marker, e.g. ", 0% packet loss" gives " 0" and then
        // 0, and "25% packet loss" gives 25.
        int packetLoss = Integer.parseInt(pingOutput.substring(lossEnd - 2, lossEnd).replaceAll(" ", "").replaceAll(",", ""));
        // Skips the 19-character "min/avg/max/mdev = " label and drops the last character; after
        // removing spaces and splitting on "/", element 1 is the average, e.g.
        // "10.1/20.5/30.2/4.0" gives 20.5.
        String[] times = pingOutput.substring(19 + pingOutput.indexOf("min/avg/max/mdev = "), -1 + pingOutput.length()).replaceAll(" ", "").split("/");
        float avgLatency = Float.parseFloat(times[1]);
        // channelIds[i] is paired with gatewayHosts[i] by index and later used as the port.
        probes.add(new PingProbe(AppConfig.gatewayHosts[i], AppConfig.channelIds[i], packetLoss, avgLatency));
      }
      i++;
    }
  }
}
