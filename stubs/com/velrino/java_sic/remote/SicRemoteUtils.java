// Stand-in for the maker's SIC library: there is no SIC here, so the proxy is left as it is, able to call the
// management server stand-in over plain HTTP.
package com.velrino.java_sic.remote;

import com.velrino.java_sic.SicException;

public class SicRemoteUtils
{
    public static void configProxyWithSICRemote(Object proxy) throws SicException
    {
    }
}
