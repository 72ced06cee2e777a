/*
 * Declares the SOAP operations that UpgradeClient calls: a login that returns a session string, a
 * logout, and export, import and migrate calls that take their options as one JSON string and
 * answer with an id or with JSON text.
 */
package com.velrino.management.upgrade.web_services;

import com.velrino.infrastructure.types.CPUUID;

import jakarta.jws.WebService;

/**
 * The management server's upgrade web service, as UpgradeClient calls it.
 */
@WebService
public interface UpgradeSvcRemote
{
    String loginAsApplicationReadOnlyPublicSession(CPUUID domain, String applicationName, int sessionTimeout, String clientName, String adminName);

    void logout(String label, String adminName);

    CPUUID exportDb(String params, String userPassword);

    String importDb(String params, String userPassword);

    String migrateImportDomain(String params);

    String migrateImportSMCBackupFromTarAsync(String params);

    CPUUID exportDomainFromServer(String params, String adminName);
}
