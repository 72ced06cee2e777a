// Stand-in for the maker's id type (not to be had here): a UUID that JAXB carries as text in SOAP messages.
package com.velrino.infrastructure.types;

import java.util.UUID;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
public class CPUUID
{
    @XmlValue
    private String uuid;

    public CPUUID()
    {
    }

    private CPUUID(UUID uuid)
    {
        this.uuid = uuid.toString();
    }

    public static CPUUID fromString(String text)
    {
        return new CPUUID(UUID.fromString(text));
    }

    public static CPUUID randomCPUUID()
    {
        return new CPUUID(UUID.randomUUID());
    }

    @Override
    public String toString()
    {
        return uuid;
    }
}
