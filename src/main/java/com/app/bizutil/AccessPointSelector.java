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
  public static char m_bNoNetworkState = 'd';
  public static char m_bNetworkUnreachableState = '\u00c8';
  public static char m_bStateOk = '\u012c';
  public static boolean m_bLoadConfigOK = false;

  public static void selectAccessPoint(Context paramContext)
  {
    PrefsKeys.putIntPref(paramContext, "jkey_testaccesspointstate", 0);
    if (!NetworkState.isConnected(paramContext))
    {
      PrefsKeys.putIntPref(paramContext, "jkey_testaccesspointstate", m_bNoNetworkState);
      try
      {
        Thread.sleep(2000L);
      }
      catch (InterruptedException localInterruptedException)
      {
      }
      Intent localIntent1 = new Intent(paramContext, CustomDialogActivity.class);
      localIntent1.putExtra("business", "NetworkError");
      localIntent1.addFlags(268435456);
      paramContext.startActivity(localIntent1);
      return;
    }
    m_bLoadConfigOK = false;
    Hashtable localHashtable1 = new Hashtable();
    localHashtable1.put("flag", PrefsKeys.getStringPref(paramContext, "APPSERVER_DEFAULT_CONFIG"));
    localHashtable1.put("package_name", paramContext.getPackageName());
    localHashtable1.put("netmode", NetworkState.getNetMode(paramContext));
    BusinessRequester.getInstance().requestServer(paramContext, "config/app", localHashtable1, "auto");
    if (m_bLoadConfigOK)
      return;
    String str1 = PrefsKeys.getStringPref(paramContext, "UriPrefixVice");
    String str2 = PrefsKeys.getStringPref(paramContext, "UriPrefixPort");
    if ((str1.length() > 0) && (str2.length() > 0))
    {
      m_bLoadConfigOK = false;
      HttpClient.getInstance(paramContext).setHost(str1);
      HttpClient.getInstance(paramContext).setPort(str2);
      BusinessRequester.getInstance().requestServer(paramContext, "config/app", localHashtable1, "auto");
      if (m_bLoadConfigOK)
        return;
    }
    if (!PingProbe.isRemoteReachable("www.qq.com") && !PingProbe.isRemoteReachable("www.baidu.com"))
    {
      PrefsKeys.putIntPref(paramContext, "jkey_testaccesspointstate", m_bNetworkUnreachableState);
      return;
    }
    ArrayList localArrayList = new ArrayList();
    int i = 0;
    while (true)
    {
      if (i >= AppConfig.gatewayHosts.length)
      {
        // try the gateways from best to worst until the config request succeeds
        Collections.sort(localArrayList, new PingResultComparator());
        Iterator localIterator = localArrayList.iterator();
        while (true)
        {
          PingProbe localPingProbe;
          if (!localIterator.hasNext())
          {
            PrefsKeys.putIntPref(paramContext, "jkey_testaccesspointstate", m_bStateOk);
            return;
          }
          localPingProbe = (PingProbe)localIterator.next();
          HttpClient.getInstance(paramContext).setHost(localPingProbe.getHost());
          HttpClient.getInstance(paramContext).setPort(localPingProbe.getChannelId());
          m_bLoadConfigOK = false;
          BusinessRequester.getInstance().requestServer(paramContext, "config/app", localHashtable1, "auto");
          if (m_bLoadConfigOK)
          {
            PrefsKeys.putStringPref(paramContext, "UriPrefixVice", localPingProbe.getHost());
            PrefsKeys.putStringPref(paramContext, "UriPrefixPort", localPingProbe.getChannelId());
            return;
          }
        }
      }
      String str4 = PingProbe.ping(AppConfig.gatewayHosts[i]);
      if ((str4 != null) && (str4.length() != 0))
      {
        // read packet loss percentage and average round-trip time from the ping output
        int j = str4.indexOf("% packet loss");
        int k = Integer.parseInt(str4.substring(j - 2, j).replaceAll(" ", "").replaceAll(",", ""));
        String[] arrayOfString = str4.substring(19 + str4.indexOf("min/avg/max/mdev = "), -1 + str4.length()).replaceAll(" ", "").split("/");
        float f = Float.parseFloat(arrayOfString[1]);
        localArrayList.add(new PingProbe(AppConfig.gatewayHosts[i], AppConfig.channelIds[i], k, f));
      }
      i++;
    }
  }
}
