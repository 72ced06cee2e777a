/*
 * Holds the eight options of one migrateImportSMCBackupFromTarAsync request in public final fields
 * set only by the constructor. Unlike the domain import, it carries smcName and backupName and has
 * no overwrite, async or skipSicInit flag.
 */
package com.velrino.management.upgrade.base.internal;

/**
 * What migrateImportSMCBackupFromTarAsync is asked to do; sent to the server as JSON.
 */
public class MigrateImportSMCBackupFromTarAsyncParams
{
    public final boolean dryRun;
    public final String tarSMCSourceName;
    public final String sicName;
    public final String policyName;
    public final String cguid;
    public final String password;
    public final String smcName;
    public final String backupName;

    /**
     * Stores every argument unchecked, so a null name is passed on as it is.
     */
    public MigrateImportSMCBackupFromTarAsyncParams(boolean dryRun, String tarSMCSourceName, String sicName, String policyName, String cguid, String password, String smcName,
            String backupName)
    {
        this.dryRun = dryRun;
        this.tarSMCSourceName = tarSMCSourceName;
        this.sicName = sicName;
        this.policyName = policyName;
        this.cguid = cguid;
        this.password = password;
        this.smcName = smcName;
        this.backupName = backupName;
    }
}
