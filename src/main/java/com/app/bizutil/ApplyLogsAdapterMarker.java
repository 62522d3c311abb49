/*
 * Empty package-private class with only a no-argument constructor and no state.
 */
package com.app.bizutil;

class ApplyLogsAdapterMarker
{

    ApplyLogsAdapterMarker()
    {
    }
}
