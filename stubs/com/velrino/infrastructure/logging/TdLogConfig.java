// Stand-in for the maker's logging library (not to be had here): the configuration file is a java.util.logging one.
package com.velrino.infrastructure.logging;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.LogManager;

public class TdLogConfig
{
    public static void setTdLogConfigFilePath(String path) throws IOException
    {
        try (InputStream in = new FileInputStream(path))
        {
            LogManager.getLogManager().readConfiguration(in);
        }
    }
}
