// Stand-in for the maker's management library (not to be had here): the server is multi-domain when the
// environment variable MULTI_DOMAIN is true.
package com.velrino.management.mgmt_blade.objects;

public class DomainUtils
{
    public static boolean isMultiDomain()
    {
        return Boolean.parseBoolean(System.getenv("MULTI_DOMAIN"));
    }
}
