// Stand-in for the maker's object constants (not to be had here).
package com.velrino.management.objects_constants;

import com.velrino.infrastructure.types.CPUUID;

public class ObjectsConstants
{
    public static class Domains
    {
        public static final CPUUID SYSTEM_DOMAIN = CPUUID.fromString("41e821a0-3720-11e3-aa6e-0800200c9fde");
    }
}
