/*
 * Holds the nine options of one migrateImportDomain request in public final fields that only the
 * constructor sets; with a mapper reading public fields, each field name becomes its JSON key.
 */
package com.velrino.management.upgrade.base.internal;

/**
 * What migrateImportDomain is asked to do; sent to the server as JSON.
 */
public class MigrateImportDomainFromTarAsyncParams
{
    public final boolean dryRun;
    public final String tarDomainSourceName;
    public final String sicName;
    public final String policyName;
    public final String cguid;
    public final String password;
    public final boolean overwrite;
    public final boolean async;
    public final boolean skipSicInit;

    /**
     * Stores the arguments unchecked; dryRun, overwrite, async and skipSicInit are primitives, so
     * they always carry a value, while any of the strings may be null.
     */
    public MigrateImportDomainFromTarAsyncParams(boolean dryRun, String tarDomainSourceName, String sicName, String policyName, String cguid, String password, boolean overwrite,
            boolean async, boolean skipSicInit)
    {
        this.dryRun = dryRun;
        this.tarDomainSourceName = tarDomainSourceName;
        this.sicName = sicName;
        this.policyName = policyName;
        this.cguid = cguid;
        this.password = password;
        this.overwrite = overwrite;
        this.async = async;
        this.skipSicInit = skipSicInit;
    }
}
