package com.velrino.management.upgrade.objects;

import java.util.List;

/**
 * The machines whose IP addresses change on import; sent to the server as JSON.
 */
public class ChangeMachinesIpRequest
{
    public final List<ChangeMachineIp> machines;

    public ChangeMachinesIpRequest(List<ChangeMachineIp> machines)
    {
        // The list is stored as given, without a copy. It is sent as {"machines":[...]}.
        this.machines = machines;
    }
}
