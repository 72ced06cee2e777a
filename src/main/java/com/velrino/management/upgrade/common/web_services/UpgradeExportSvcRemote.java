package com.velrino.management.upgrade.common.web_services;

import com.velrino.infrastructure.types.CPUUID;

import jakarta.jws.WebService;

/**
 * The management server's legacy export web service, as UpgradeClient calls it.
 */
@WebService
public interface UpgradeExportSvcRemote
{
    /**
     * This login takes no client or admin name, unlike the one in UpgradeSvcRemote.
     */
    String loginAsApplicationReadOnlyPublicSession(CPUUID domain, String applicationName, int sessionTimeout);

    /**
     * A verify sends only the names; no path, password or flags reach the server this way.
     */
    CPUUID verifyRestart(String filterNames);

    CPUUID exportRestart(String exportPath, String filterNames, String userPassword, boolean exportLegacy, boolean debug, boolean tunnelName);
}
