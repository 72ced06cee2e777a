/*
 * Holds the nine options of one exportDomainFromServer request in public final fields that only
 * the constructor sets. A JSON mapper that reads public fields, as Jackson does by default, writes
 * each field under its own name, so renaming a field renames the key the server receives.
 */
package com.velrino.management.upgrade.base.internal;

/**
 * What exportDomainFromServer is asked to do; sent to the server as JSON.
 */
public class ExportDomainFromServerParams
{
    public final String domainId;
    public final String taskId;
    public final String requestId;
    public final boolean exportFileByProductName;
    public final boolean overwrite;
    public final String exportPath;
    public final String userPassword;
    public final String adminName;
    public final boolean includeLogs;

    /**
     * Stores each argument as given, with no checks, so nulls and empty strings reach the JSON
     * unchanged.
     */
    public ExportDomainFromServerParams(String domainId, String taskId, String requestId, boolean exportFileByProductName, boolean overwrite, String exportPath,
            String userPassword, String adminName, boolean includeLogs)
    {
        this.domainId = domainId;
        this.taskId = taskId;
        this.requestId = requestId;
        this.exportFileByProductName = exportFileByProductName;
        this.overwrite = overwrite;
        this.exportPath = exportPath;
        this.userPassword = userPassword;
        this.adminName = adminName;
        this.includeLogs = includeLogs;
    }
}
