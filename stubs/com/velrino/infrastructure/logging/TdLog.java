// Stand-in for the maker's logging library (not to be had here): puts the arguments into the "{}"
// placeholders of the message and logs through java.util.logging (standard error unless configured).
package com.velrino.infrastructure.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TdLog
{
    private static final Logger LOGGER = Logger.getLogger("TdLog");

    public static void info(String message)
    {
        LOGGER.info(message);
    }

    public static void info(String message, Object[] args)
    {
        LOGGER.info(format(message, args));
    }

    public static void error(String message, Object[] args)
    {
        LOGGER.severe(format(message, args));
    }

    public static void error(String message, Throwable e)
    {
        LOGGER.log(Level.SEVERE, message, e);
    }

    private static String format(String message, Object[] args)
    {
        StringBuilder text = new StringBuilder();
        int from = 0;
        for (Object arg : args)
        {
            int at = message.indexOf("{}", from);
            if (at < 0)
            {
                break;
            }
            text.append(message, from, at).append(arg);
            from = at + 2;
        }
        return text.append(message.substring(from)).toString();
    }
}
