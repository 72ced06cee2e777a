// Stand-in for the maker's session helpers (not to be had here): puts the current thread's session id
// on every request that the proxy sends, as the HTTP header DleSessionId.
package com.velrino.web_services_utils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.apache.cxf.phase.Phase;

public class SetDleSessionInterceptor extends AbstractPhaseInterceptor<Message>
{
    public static final String HEADER = "DleSessionId";

    public SetDleSessionInterceptor()
    {
        super(Phase.POST_LOGICAL);
    }

    @Override
    public void handleMessage(Message message)
    {
        Map<String, List<String>> headers = (Map<String, List<String>>) message.get(Message.PROTOCOL_HEADERS);
        if (headers == null)
        {
            headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            message.put(Message.PROTOCOL_HEADERS, headers);
        }
        headers.put(HEADER, List.of(String.valueOf(DleSessionIdMgr.getDleSessionIdForCurrentThread())));
    }
}
