// Stand-in for the maker's Jackson context library (not to be had here): the one shared ObjectMapper.
package com.velrino.infrastructure.jackson_context;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JacksonContext
{
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    public static ObjectMapper getObjectMapper()
    {
        return OBJECT_MAPPER;
    }
}
