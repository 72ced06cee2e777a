// Stand-in for the maker's SIC library: there is no SIC here, so the proxy is left as it is, able to call the
// management server stand-in over plain HTTP.
package com.velrino.java_sic.local;

import com.velrino.java_sic.SicException;

public class SicLocalUtils
{
    public static void configProxyWithSICLocal(Object proxy) throws SicException
    {
    }
}
