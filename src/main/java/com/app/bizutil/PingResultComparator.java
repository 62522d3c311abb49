/*
 * Orders ping results by packet loss first and average latency second, both ascending, so a sort
 * puts the best gateway first.
 */
package com.app.bizutil;

import java.util.Comparator;

final class PingResultComparator
  implements Comparator<PingProbe>
{
  @Override
  public final int compare(PingProbe first, PingProbe second)
  {
    int i = first.getPacketLoss() - second.getPacketLoss();
    if (i == 0)
    {
      // The float difference is mapped to -1, 0 or 1 because casting a fraction such as 0.4 to int
      // would give 0 and tie.
      float f = first.getAvgLatency() - second.getAvgLatency();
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
