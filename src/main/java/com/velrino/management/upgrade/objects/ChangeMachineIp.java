package com.velrino.management.upgrade.objects;

/**
 * One machine and the IP address that it takes on import; read from the change-IPs file.
 */
public class ChangeMachineIp
{
    public String name;
    public String newIp;

    @Override
    public String toString()
    {
        return name + " -> " + newIp;
    }
}
