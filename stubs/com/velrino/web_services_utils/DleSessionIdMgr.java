// Stand-in for the maker's session helpers (not to be had here): the session id of the current thread.
package com.velrino.web_services_utils;

public class DleSessionIdMgr
{
    private static final ThreadLocal<String> SESSION_ID = new ThreadLocal<>();

    public static void setDleSessionIdForCurrentThread(String sessionId)
    {
        SESSION_ID.set(sessionId);
    }

    public static String getDleSessionIdForCurrentThread()
    {
        return SESSION_ID.get();
    }
}
