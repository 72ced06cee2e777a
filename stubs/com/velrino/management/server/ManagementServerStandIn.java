// Stand-in for the management server, a host that is not rebuilt here. It serves UpgradeSvcRemote and
// UpgradeExportSvcRemote over SOAP on this machine's loopback, port 9009 (the port UpgradeClient uses for a
// local host), and answers from each request: login opens a session, every other call needs a live one (the
// DleSessionId header), exports are written as JSON files, imports read them back; a verify logs the flags it
// was asked with.
package com.velrino.management.server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.velrino.infrastructure.types.CPUUID;
import com.velrino.management.upgrade.common.web_services.UpgradeExportSvcRemote;
import com.velrino.management.upgrade.web_services.UpgradeSvcRemote;
import com.velrino.web_services_utils.SetDleSessionInterceptor;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxws.JaxWsServerFactoryBean;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.PhaseInterceptorChain;

public class ManagementServerStandIn implements UpgradeSvcRemote, UpgradeExportSvcRemote
{
    public static final String ADDRESS = "http://localhost:9009";

    private static final Logger LOG = Logger.getLogger(ManagementServerStandIn.class.getName());

    private final Set<String> sessions = ConcurrentHashMap.newKeySet();

    private final ObjectMapper json = new ObjectMapper();

    public static void main(String[] args)
    {
        start();
        System.out.println("Management server stand-in serving at " + ADDRESS);
    }

    public static List<Server> start()
    {
        ManagementServerStandIn server = new ManagementServerStandIn();
        return List.of(publish(UpgradeSvcRemote.class, "/upgrade/UpgradeSvcRemote", server),
                publish(UpgradeExportSvcRemote.class, "/upgrade/UpgradeExportSvcRemote", server));
    }

    private static Server publish(Class<?> service, String uri, Object bean)
    {
        JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
        factory.setServiceClass(service);
        factory.setServiceBean(bean);
        factory.setAddress(ADDRESS + uri);
        return factory.create();
    }

    @Override
    public String loginAsApplicationReadOnlyPublicSession(CPUUID domain, String applicationName, int sessionTimeout, String clientName, String adminName)
    {
        return loginAsApplicationReadOnlyPublicSession(domain, applicationName, sessionTimeout);
    }

    @Override
    public String loginAsApplicationReadOnlyPublicSession(CPUUID domain, String applicationName, int sessionTimeout)
    {
        String sessionId = CPUUID.randomCPUUID().toString();
        sessions.add(sessionId);
        return sessionId;
    }

    @Override
    public void logout(String label, String adminName)
    {
        sessions.remove(session());
    }

    @Override
    public CPUUID exportDb(String params, String userPassword)
    {
        session();
        Map<String, Object> request = read(params);
        if (Boolean.TRUE.equals(request.get("verifyOnly")))
        {
            LOG.info("Verify with " + request.keySet().stream().filter(key -> Boolean.TRUE.equals(request.get(key))).sorted().collect(Collectors.joining(", ")));
            return CPUUID.randomCPUUID();
        }
        request.remove("userPassword");
        return export(request.get("exportPath"), request);
    }

    @Override
    public CPUUID exportRestart(String exportPath, String filterNames, String userPassword, boolean exportLegacy, boolean debug, boolean tunnelName)
    {
        session();
        Map<String, Object> export = new LinkedHashMap<>();
        export.put("names", filterNames);
        export.put("legacy", exportLegacy);
        export.put("debug", debug);
        export.put("tunnelName", tunnelName);
        return export(exportPath, export);
    }

    @Override
    public CPUUID verifyRestart(String filterNames)
    {
        session();
        return CPUUID.randomCPUUID();
    }

    @Override
    public String importDb(String params, String userPassword)
    {
        session();
        Map<String, Object> request = read(params);
        File export = existing(request.get("exportPath"));
        String info;
        if (Boolean.TRUE.equals(request.get("legacy")))
        {
            info = "Imported the legacy export folder " + export + " (" + export.list().length + " files)";
        }
        else
        {
            info = "Imported the export " + export + " of names [" + read(export).get("names") + "]";
        }
        Map<String, Object> changeIps = read((String) request.get("changeIpsRequest"));
        if (changeIps != null)
        {
            List<Map<String, Object>> machines = (List<Map<String, Object>>) changeIps.get("machines");
            info += "; new IP addresses: " + machines.stream().map(m -> m.get("name") + " -> " + m.get("newIp")).collect(Collectors.joining(", "));
        }
        return answer(info, "backupId");
    }

    @Override
    public String migrateImportDomain(String params)
    {
        session();
        Map<String, Object> request = read(params);
        File tar = existing(request.get("tarDomainSourceName"));
        return answer("Imported the domain from " + tar + " with policy " + request.get("policyName"), "domainId");
    }

    @Override
    public String migrateImportSMCBackupFromTarAsync(String params)
    {
        session();
        Map<String, Object> request = read(params);
        File tar = existing(request.get("tarSMCSourceName"));
        return answer("Imported the backup " + request.get("backupName") + " of SMC " + request.get("smcName") + " from " + tar, "domainId");
    }

    @Override
    public CPUUID exportDomainFromServer(String params, String adminName)
    {
        session();
        Map<String, Object> request = read(params);
        request.remove("userPassword");
        return export(request.get("exportPath"), request);
    }

    private String session()
    {
        Message message = PhaseInterceptorChain.getCurrentMessage();
        Map<String, List<String>> headers = (Map<String, List<String>>) message.get(Message.PROTOCOL_HEADERS);
        List<String> sessionId = headers.get(SetDleSessionInterceptor.HEADER);
        if (sessionId == null || !sessions.contains(sessionId.get(0)))
        {
            throw new IllegalStateException("Not logged in: no live session " + sessionId);
        }
        return sessionId.get(0);
    }

    private String answer(String info, String idKey)
    {
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("info", info);
        answer.put(idKey, CPUUID.randomCPUUID().toString());
        try
        {
            return json.writeValueAsString(answer);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    private File existing(Object path)
    {
        if (path == null || !new File((String) path).exists())
        {
            throw new IllegalArgumentException("No such file or folder: " + path);
        }
        return new File((String) path);
    }

    private Map<String, Object> read(Object source)
    {
        try
        {
            return source instanceof File ? json.readValue((File) source, Map.class) : json.readValue((String) source, Map.class);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException("Cannot read " + source, e);
        }
    }

    private CPUUID export(Object path, Map<String, Object> export)
    {
        if (path == null)
        {
            throw new IllegalArgumentException("No export path");
        }
        CPUUID backupId = CPUUID.randomCPUUID();
        export.put("backupId", backupId.toString());
        try
        {
            json.writerWithDefaultPrettyPrinter().writeValue(new File((String) path), export);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException("Cannot write the export " + path, e);
        }
        return backupId;
    }
}
