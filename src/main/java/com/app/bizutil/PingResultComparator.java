package com.app.bizutil;

import java.util.Comparator;

final class PingResultComparator
  implements Comparator<PingProbe>
{
  @Override
  public final int compare(PingProbe paramPingProbe1, PingProbe paramPingProbe2)
  {
    int i = paramPingProbe1.getPacketLoss() - paramPingProbe2.getPacketLoss();
    if (i == 0)
    {
      float f = paramPingProbe1.getAvgLatency() - paramPingProbe2.getAvgLatency();
      if (f == 0.0F)
        i = 0;
      else if (f > 0.0F)
        i = 1;
      else
        i = -1;
    }
    return i;
  }
}
