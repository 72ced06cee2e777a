/*
 * Command-line client for a remote upgrade service. main parses Commons CLI options, picks one of
 * five commands by matching the first positional argument against string-table entries, and passes
 * the second positional argument on as the host. Each run method builds a CXF SOAP proxy through
 * createRemoteInterface, logs in (all but runExportDomainFromServer retry), stores the session id
 * per thread in DleSessionIdMgr, sends its parameters as JSON, prints the returned identifier and
 * logs out. Option names, messages, keys and environment-variable names are read by index from
 * decodedStringTable, which is filled at class load. The exportSvc field carries a legacy proxy
 * from exportLogin to exportDb or verifyDb.
 */
package com.velrino.management.upgrade;

import com.velrino.infrastructure.jackson_context.JacksonContext;
import com.velrino.infrastructure.logging.TdLog;
import com.velrino.infrastructure.logging.TdLogConfig;
import com.velrino.infrastructure.types.CPUUID;
import com.velrino.java_sic.SicException;
import com.velrino.java_sic.local.SicLocalUtils;
import com.velrino.java_sic.remote.SicRemoteUtils;
import com.velrino.management.is.cpprod.CpprodUtils;
import com.velrino.management.mgmt_blade.objects.DomainUtils;
import com.velrino.management.objects_constants.ObjectsConstants;
import com.velrino.management.upgrade.base.internal.ExportDomainFromServerParams;
import com.velrino.management.upgrade.base.internal.MigrateImportDomainFromTarAsyncParams;
import com.velrino.management.upgrade.base.internal.MigrateImportSMCBackupFromTarAsyncParams;
import com.velrino.management.upgrade.common.web_services.UpgradeExportSvcRemote;
import com.velrino.management.upgrade.objects.ChangeMachineIp;
import com.velrino.management.upgrade.objects.ChangeMachinesIpRequest;
import com.velrino.management.upgrade.web_services.UpgradeSvcRemote;
import com.velrino.web_services_utils.DleSessionIdMgr;
import com.velrino.web_services_utils.SetDleSessionInterceptor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;

@SuppressWarnings("all")
public class UpgradeClient
{

    /**
     * Passed to System.exit at the end of main once the dispatched command returns without
     * throwing.
     */
    private static int exitSuccessCode = 0;

    /**
     * Used for every failure exit in main. System.exit(-1) is reported as status 255 by most
     * Unix-like shells, because only the low eight bits of the status reach the parent process.
     */
    private static int exitFailureCode = -1;

    private static int remotePort = 19009;

    private static int localPort = 9009;

    /**
     * Like every encodedConstant field, this is final and has no initializer, so the static block
     * below must assign it exactly once. The compiler rejects a missing or a second assignment.
     */
    private static final String encodedConstantE;

    private static final String encodedConstantF;

    private static final String encodedConstantG;

    private static final String encodedConstantH;

    /**
     * Serves as the default for the filter and password strings, as the name of one option, as a
     * split pattern, as the input of every encodedConstant field and as a message suffix. Changing
     * it changes all of these at once.
     */
    private static final String emptyConstantI = "";

    private static final String encodedConstantJ;

    private static final String encodedConstantK;

    private static final String encodedConstantL;

    private static final String encodedConstantM;

    private static final String encodedConstantN;

    private static final String encodedConstantO;

    private static final String encodedConstantP;

    private static final String encodedConstantQ;

    private static final String encodedConstantR;

    private static final String encodedConstantS;

    private static final String encodedConstantT;

    private static final String encodedConstantU;

    private static final String encodedConstantCapE;

    private static final String encodedConstantG2;

    private static final String encodedConstantH2;

    private static final String encodedConstantI2;

    private static final String encodedConstantCapF;

    private static final String encodedConstantV;

    private static final String encodedConstantW;

    private static final String encodedConstantX;

    private static final String emptyConstantY = "";

    private static final String encodedConstantZ;

    /**
     * Receive timeout for every proxy that createRemoteInterface builds, unless the environment
     * variable named by table entry 153 overrides it. The value is converted to milliseconds
     * there, so 600 becomes 600000.
     */
    private static final long defaultTimeoutSeconds = 600L;

    private static final String encodedConstantB;

    private static final String encodedConstantC;

    /**
     * Holds the legacy UpgradeExportSvcRemote proxy. exportLogin replaces it on every legacy login
     * attempt. exportDb and verifyDb create one only when it is still null, so within one client
     * instance they reuse the proxy that login used.
     */
    private UpgradeExportSvcRemote exportSvc = null;

    /**
     * Runs once when the class is initialized, before main can read any table entry. Each value is
     * built in two steps: toXorCharArray turns the literal into a char array, then decodeXorString
     * transforms that array in place and interns the result.
     */
    static
    {
        encodedConstantR = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantQ = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantS = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantX = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantH = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantT = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantCapF = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantF = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantI2 = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantK = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantN = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantW = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantG2 = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantM = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantL = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantG = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantC = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantO = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantCapE = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantV = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantB = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantE = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantH2 = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantU = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantZ = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantP = decodeXorString(toXorCharArray(emptyConstantI));
        encodedConstantJ = decodeXorString(toXorCharArray(emptyConstantI));
        // Every caller in the class reads this array by numeric position; the highest position
        // read is 250. Inserting, removing or reordering an entry shifts every later position and
        // silently changes option names, messages, JSON keys and environment variables elsewhere.
        decodedStringTable = new String[] {
                decodeXorString(toXorCharArray(":y\031&\001th\014n&ek\033 \027p_\037\"!pa\0065\026")), decodeXorString(toXorCharArray("`|\0163\022qi6\"\037|i\0075,pt\031.\001a")), decodeXorString(toXorCharArray("\\a\031.\001a,\000/\025z6I:\016")), decodeXorString(toXorCharArray("vc\0075\032{y\014\010\036ec\0335")), decodeXorString(toXorCharArray("ac\031.\037zk\020")), decodeXorString(toXorCharArray("\\a\031.\001a,\017(\035|\177\001$\0279,\013 \020~y\031a\032q6I")), decodeXorString(toXorCharArray("\\a\031.\001a6I-\034re\007a\007z,\035)\0265a\010/\022ri\004$\035a,\032$\001ci\033a\025te\005$\027")), decodeXorString(toXorCharArray("v|<2\026@|\0163\022qi")), decodeXorString(toXorCharArray("\\a\031.\001a,\013 \020~y\031a\032q6I:\016")), decodeXorString(toXorCharArray("yi\016 \020l")),
                decodeXorString(toXorCharArray("Fx\0103\007|b\016a\032x|\0063\007")), decodeXorString(toXorCharArray("\\a\031.\001a,\033$\000``\035{Snq")), decodeXorString(toXorCharArray("pt\031.\001a\\\0105\033")), decodeXorString(toXorCharArray("\\a\031.\001a6I-\034re\007a\025te\005$\0279,\0353\0125w\024")), decodeXorString(toXorCharArray("|a\031.\001a!\012-\032pb\035l\000p\177\032(\034{")), decodeXorString(toXorCharArray("|b\017.")), decodeXorString(toXorCharArray("@|\0163\022qi ,\003z~\035")), decodeXorString(toXorCharArray("{m\004$\000")), decodeXorString(toXorCharArray("vd\010/\024pE\0312!p}\034$\000a")), decodeXorString(toXorCharArray("\\a\031.\001a6I\"\022{b\0065Sgi\010%Sad\014a\001p\177\034-\0075w\024")),
                decodeXorString(toXorCharArray("wm\012*\006eE\015")), decodeXorString(toXorCharArray("`|\0163\022qi6\"\037|i\0075,|a\031.\001a")), decodeXorString(toXorCharArray("qi\0134\024")), decodeXorString(toXorCharArray("Fx\0103\007|b\016a\026m|\0063\0075c\017a\0225h\006,\022|bI'\001zaI5\033p,\032$\001ci\033")), decodeXorString(toXorCharArray("pt\031.\001a!\015.\036te\007l\020ye\014/\0078\177\0142\000|c\007")), decodeXorString(toXorCharArray("Pt\031.\001a,\015.\036te\007a\003t~\010,\026ai\0332I5w\024")), decodeXorString(toXorCharArray("@|\0163\022qi,9\003z~\035\005\034xm\000/")), decodeXorString(toXorCharArray("Pt\031.\001a,\015.\036te\007a\021to\0024\0035e\015{Snq")), decodeXorString(toXorCharArray("pt\031.\001a!\015.\036te\007a\027zb\014")), decodeXorString(toXorCharArray("`|\0163\022qi6\"\037|i\0075,pt\031.\001aS\015.\036te\007")),
                decodeXorString(toXorCharArray("qi\0134\024")), decodeXorString(toXorCharArray("xe\0163\022aiSa\007}iI1\034ye\0128SacI,\022e")), decodeXorString(toXorCharArray("qc\004 \032{S\000%")), decodeXorString(toXorCharArray("am\033&\026aS\031 \007}")), decodeXorString(toXorCharArray("pt\031.\001a6I(\035v`\034%\0265x\001$Sam\033&\026a,\015.\036te\007a\035ta\014zS|a\031.\001a6I(\036ec\0335Sad\014a\007z|\006-\034ru")), decodeXorString(toXorCharArray("@|\0163\022qi*-\032pb\035aOvc\004,\022{hWaO}c\0325M5WU1\022adW\034SNc\0315\032zb\032\034")), decodeXorString(toXorCharArray("{m\004$\000")), decodeXorString(toXorCharArray("qc\004 \032{S\000%")), decodeXorString(toXorCharArray("pt\031.\001a I7\026ge\0178I5e\007\"\037`h\014a\007}iI5\006{b\014-S{m\004$\000")), decodeXorString(toXorCharArray("qc\004 \032{S\000%")),
                decodeXorString(toXorCharArray("fg\0001,fe\012\036\032{e\035")), decodeXorString(toXorCharArray("ac\031.\037zk\020")), decodeXorString(toXorCharArray("vc\004,\0228\177\0141\022gm\035$\0275b\010,\026f,\035.Spt\031.\001a,\0063S|a\031.\001a")), decodeXorString(toXorCharArray("fg\0001,fe\012\036\032{e\035")), decodeXorString(toXorCharArray("ci\033(\025l")), decodeXorString(toXorCharArray("|a\031.\001a6I5\033p,\035 \001ri\035a\003tx\001")), decodeXorString(toXorCharArray("a~\034$")), decodeXorString(toXorCharArray("Vc\004,\022{hI")), decodeXorString(toXorCharArray("wm\012*\006eS\007 \036p")), decodeXorString(toXorCharArray("||6,\022e|\000/\024")),
                decodeXorString(toXorCharArray("pb\035(\007l")), decodeXorString(toXorCharArray("fa\012\036\035ta\014")), decodeXorString(toXorCharArray("ec\005(\020l")), decodeXorString(toXorCharArray("Ac\006a\025p{I \001ry\004$\035a\177Sa\024|z\014a\0225o\006,\036tb\015a\022{hI5\033p,\004 \035tk\014,\026{xI2\026gz\0143Tf,\001.\000a")), decodeXorString(toXorCharArray("|a\031.\001a6I\"\034{x\000/\006p,\010/S|a\031.\001a,\035)\022a,\0325\034e|\014%")), decodeXorString(toXorCharArray("ac\031.\037zk\020")), decodeXorString(toXorCharArray("am\033&\026aS\031 \007}")), decodeXorString(toXorCharArray("{m\004$\000")), decodeXorString(toXorCharArray("ec\005(\020l")), decodeXorString(toXorCharArray("pt\031.\001a!\015.\036te\007")),
                decodeXorString(toXorCharArray("em\0335\032ve\031 \007|b\016\036\032q\177")), decodeXorString(toXorCharArray("xe\0163\022aiSa\007}iI\"\024`e\015a\034s,\035)\0265i\0075\032auI5\0345a\0101")), decodeXorString(toXorCharArray("yi\016 \020lS\032$\001ce\012$")), decodeXorString(toXorCharArray("@|\0163\022qi*-\032pb\035a\026m|\0063\00750\001.\000a2I}\026m|\0063\0075j\000-\026+,\025a\032x|\0063\00750\001.\000a2I}\026m|\0063\0075j\000-\0265c\033a\025z`\015$\001+,\025a\036|k\033 \007p!\000,\003z~\035l\027za\010(\03550\001.\000a2I}\007t~I'\032yiWa\0175a\000&\001tx\014l\032x|\0063\0078\177\004\"^wm\012*\006e,U)\034fxWaOam\033a\025|`\014\177Si,\0149\003z~\035l\027za\010(\03550\001.\000a2I}\026m|\0063\0075j\000-\026+,D%\034xm\000/,|hI}\032q2")), decodeXorString(toXorCharArray("fa\012\036\035ta\014")), decodeXorString(toXorCharArray("se\005$,wu61\001zh\034\"\007")), decodeXorString(toXorCharArray("pt\031.\001a6I5\001`iIi\027pj\0104\037a%I/\022xi\032a\007}iI$\013ec\0335Sse\005$SwuI5\033p,\0313\034qy\0125")), decodeXorString(toXorCharArray("xe\0163\022aiD(\036ec\0335^fa\012l\021to\0024\003")), decodeXorString(toXorCharArray("5j\010(\037phSa")), decodeXorString(toXorCharArray("@|\0163\022qi*-\032pb\035aOvc\004,\022{hWaO}c\0325M5WU1\022adW\034SNc\0315\032zb\032\034")),
                decodeXorString(toXorCharArray("pt\031.\001a6I1\022gx\000\"\032em\035(\035r,\000%\0005c\007-\012.,\016(\005p,Dl\037pk\010\"\012J|\0105\0335n\014'\034giI(\0075j\0063Sad\014a\026m|\0063\0075|\0105\033")), decodeXorString(toXorCharArray("qi\0134\024")), decodeXorString(toXorCharArray("pt\031.\001a I(\036ec\0335I5h\014#\006r,\004.\027p")), decodeXorString(toXorCharArray("pt\031.\001a6I.\035yuI7\026ge\0178Sad\0105Sad\014a\027tx\010#\022fiI\"\022{,\013$Spt\031.\001ai\015")), decodeXorString(toXorCharArray("xe\0163\022aiD(\036ec\0335^fa\012l\021to\0024\003/,\035)\0265b\010,\0265c\017a\007}iI#\022vg\0341")), decodeXorString(toXorCharArray("qc\004 \032{S\000%")), decodeXorString(toXorCharArray("F")), decodeXorString(toXorCharArray("vk\034(\027")), decodeXorString(toXorCharArray("yi\016 \020lS\031 \007}")), decodeXorString(toXorCharArray("em\0322\004z~\015")),
                decodeXorString(toXorCharArray("xe\0163\022aiSa\007}iI\010#5a\0101\003|b\016")), decodeXorString(toXorCharArray("}c\0325\000")), decodeXorString(toXorCharArray("@|\0163\022qi*-\032pb\035a\026m|\0063\00750\001.\000a2I}\026m|\0063\0075j\000-\026+,\025a\032x|\0063\00750\001.\000a2I}\026m|\0063\0075j\000-\0265c\033a\025z`\015$\001+,\025a\036|k\033 \007p!\000,\003z~\035l\027za\010(\03550\001.\000a2I}\007t~I'\032yiWa\0175a\000&\001tx\014l\032x|\0063\0078\177\004\"^wm\012*\006e,U)\034fxWaOam\033a\025|`\014\177Si,\0149\003z~\035l\027za\010(\03550\001.\000a2I}\026m|\0063\0075j\000-\026+,D%\034xm\000/,|hI}\032q2")), decodeXorString(toXorCharArray("pt\031.\001a I(\036ec\0335I5x\001$Sem\035)SzjI Syi\016 \020l,\0149\003z~\035mS|b\0325\026thI.\0255x\001$Sad\0003\0275m\033&\006xi\0075")), decodeXorString(toXorCharArray("ci\033(\025l")), decodeXorString(toXorCharArray("@b\002/\034bbI\"\034xa\010/\027")), decodeXorString(toXorCharArray("se\005$,wu61\001zh\034\"\007")), decodeXorString(toXorCharArray("a~\034$")), decodeXorString(toXorCharArray("@|\0163\022qi*-\032pb\035aOvc\004,\022{hWaO}c\0325M5WU1\022adW\034SNc\0315\032zb\032\034")), decodeXorString(toXorCharArray("fa\012\036\035ta\014")),
                decodeXorString(toXorCharArray("em\0322\004z~\015")), decodeXorString(toXorCharArray("ad\014a\006fi\033f\0005|\0102\000bc\033%S=i\0211\034gxEa\032x|\0063\007<7I5\033p,\010%\036|b\0002\007gm\035.\0012\177I/\022xiIi\026m|\0063\0078h\006,\022|b@")), decodeXorString(toXorCharArray("xe\0163\022aiD(\036ec\0335^fa\012l\021to\0024\003/,\035)\0265b\010,\0265c\017a\007}iI\022>V")), decodeXorString(toXorCharArray("em\0322\004z~\015")), decodeXorString(toXorCharArray("se\005$,wu61\001zh\034\"\007")), decodeXorString(toXorCharArray("F")), decodeXorString(toXorCharArray("|a\031.\001a")), decodeXorString(toXorCharArray("\\a\031.\001a,\035 \001ri\035a\003tx\001{Snq")), decodeXorString(toXorCharArray("J")), decodeXorString(toXorCharArray("qc\004 \032{S\017(\037pS\0138,e~\006%\006vx")),
                decodeXorString(toXorCharArray("wm\012*\006eS\007 \036p")), decodeXorString(toXorCharArray("pt\031.\001a6I(\035v`\034%\0265x\001$S}c\0325\000")), decodeXorString(toXorCharArray("ay\007/\026y")), decodeXorString(toXorCharArray("wm\012*\006eS\007 \036p")), decodeXorString(toXorCharArray(";,:$\0265x\001$Syc\016a\025z~I%\026am\000-\000;")), decodeXorString(toXorCharArray("||6,\022e|\000/\024")), decodeXorString(toXorCharArray("}c\0325\000")), decodeXorString(toXorCharArray("pt\031.\001a")), decodeXorString(toXorCharArray("ec\005(\020l")), decodeXorString(toXorCharArray("{m\004$\000")),
                decodeXorString(toXorCharArray("pt\031.\001a!\015.\036te\007{Sa~\034$S=h\014'\022``\035hS{m\004$\0005x\001$Spt\031.\001a,\017(\037p,\0138Sad\014a\003gc\0154\020a")), decodeXorString(toXorCharArray("Wm\015a\027za\010(\0355e\015{S")), decodeXorString(toXorCharArray("yi\016 \020lS\032$\001ce\012$")), decodeXorString(toXorCharArray("pt\031.\001a I7\026ge\0178I5y\032$Sad\014a\037pk\010\"\0125i\0211\034gxI2\026gz\000\"\026")), decodeXorString(toXorCharArray("pb\035(\007l")), decodeXorString(toXorCharArray("qc\004 \032{S\017(\037pS\0138,e~\006%\006vx")), decodeXorString(toXorCharArray("vc\0075\032{y\014")), decodeXorString(toXorCharArray("||6,\022e|\000/\024")), decodeXorString(toXorCharArray("|a\031.\001a")), decodeXorString(toXorCharArray("qc\004 \032{S\017(\037pS\0138,e~\006%\006vx")),
                decodeXorString(toXorCharArray("ay\007/\026y")), decodeXorString(toXorCharArray("@|\0163\022qi*-\032pb\035a\026m|\0063\00750\001.\000a2I}\026m|\0063\0075j\000-\026+,\025a\032x|\0063\00750\001.\000a2I}\026m|\0063\0075j\000-\0265c\033a\025z`\015$\001+,\025a\036|k\033 \007p!\000,\003z~\035l\027za\010(\03550\001.\000a2I}\007t~I'\032yiWa\0175a\000&\001tx\014l\032x|\0063\0078\177\004\"^wm\012*\006e,U)\034fxWaOam\033a\025|`\014\177Si,\0149\003z~\035l\027za\010(\03550\001.\000a2I}\026m|\0063\0075j\000-\026+,D%\034xm\000/,|hI}\032q2")), decodeXorString(toXorCharArray("pb\035(\007l")), decodeXorString(toXorCharArray("xe\0163\022aiD(\036ec\0335^qc\004 \032{")), decodeXorString(toXorCharArray("ac\031.\037zk\020")), decodeXorString(toXorCharArray("xe\0163\022aiD(\036ec\0335^qc\004 \032{6I2\030||I5\033p,:\01005e\007(\007|m\005(\011tx\000.\035")), decodeXorString(toXorCharArray("pt\031.\001a!\015.\036te\007{Sad\014a\032q,\006'Sad\014a\027za\010(\0355x\006a\026m|\0063\007")), decodeXorString(toXorCharArray("vc\0075\032{y\014")), decodeXorString(toXorCharArray("am\033&\026aS\031 \007}")), decodeXorString(toXorCharArray("xe\0163\022aiD(\036ec\0335^fa\012l\021to\0024\003/,\034/\001pm\015 \021yiI3\026fy\0055")),
                decodeXorString(toXorCharArray("FA*a\021to\0024\0035e\0041\034gxI(\035scSa\010h")), decodeXorString(toXorCharArray("qc\004 \032{E\015")), decodeXorString(toXorCharArray("xe\0163\022aiD2\036v!\012-\032pb\035l\000p\177\032(\034{")), decodeXorString(toXorCharArray("`|\0163\022qi6\"\037|i\0075,xe\0163\022ai62\036v")), decodeXorString(toXorCharArray("|b\017.")), decodeXorString(toXorCharArray("xe\0163\022aiD(\036ec\0335^fa\012l\021to\0024\0035h\006/\026")), decodeXorString(toXorCharArray("FA*a\021to\0024\0035e\0041\034gxI3\026fy\0055I5w\024")), decodeXorString(toXorCharArray("FA*a\021to\0024\0035e\0041\034gxI1\022gm\004$\007p~\032{Snq")), decodeXorString(toXorCharArray("FA*a\021to\0024\0035e\0041\034gxSa\037zk\000/Ssm\000-\026q I5\001l,\022<")), decodeXorString(toXorCharArray("Fx\0103\007|b\016a\036|k\033 \007p!\000,\003z~\035a\034s,\010/SFA*a\021to\0024\003")),
                decodeXorString(toXorCharArray("FA*a\021to\0024\0035e\0041\034gxSa\037zk\000/SacI5\033p,\004 \035tk\014,\026{xI2\026gz\0143Ssm\000-\026q")), decodeXorString(toXorCharArray("@|\0163\022qi$(\024gm\035$ xo+ \020~y\031")), decodeXorString(toXorCharArray("\\a\031.\001ai\015a\007}iI\022>V,\013 \020~y\031a\022f,\015.\036te\007aVf,A\"\024`e\015aVf I1\034ye\0128S0\177@")), decodeXorString(toXorCharArray("FA*a\021to\0024\0035e\0041\034gxI%\034xm\000/S|hSa\010h")), decodeXorString(toXorCharArray("FA*a\021to\0024\0035e\0041\034gxSa\020tb\007.\0075~\014 \0275x\001$Sgi\0324\037a,\022<")), decodeXorString(toXorCharArray("xe\0163\022aiD(\036ec\0335^fa\012l\021to\0024\0035j\010(\037ph")), decodeXorString(toXorCharArray("Vm\007/\034a,\0123\026tx\014a\007}iI1\001zt\020a\034s,")), decodeXorString(toXorCharArray("}x\0351")), decodeXorString(toXorCharArray("/,\035)\0265_ \002Sfi\035l\006e,\017 \032yi\015")), decodeXorString(toXorCharArray("Ad\014a\003gc\0218SzjI")),
                decodeXorString(toXorCharArray("Gi\012$\032ciI5\032xi\0064\007/,\022<Sfi\012.\035q\177")), decodeXorString(toXorCharArray("5{\0102S{c\035a\020gi\0105\026q")), decodeXorString(toXorCharArray("Vm\007/\034a,\012.\035se\0164\001p,:\01005j\0063S")), decodeXorString(toXorCharArray("@\\.\0232QI6\0236VI \0276JX \0146ZY=")), decodeXorString(toXorCharArray("em\0335\032ve\031 \007|b\016\010\027f")), decodeXorString(toXorCharArray("am\033&\026aH\006,\022|b' \036p")), decodeXorString(toXorCharArray("}c\035'\032mX\010*\026")), decodeXorString(toXorCharArray("ci\033(\025lC\007-\012")), decodeXorString(toXorCharArray("ay\007/\026yB\010,\026")), decodeXorString(toXorCharArray("{m\004$\000")),
                decodeXorString(toXorCharArray("v|<2\026@|\0163\022qi")), decodeXorString(toXorCharArray("`|\0163\022qi6\"\037|i\0075,yc\016&\032{kG1\001z|\0143\007|i\032")), decodeXorString(toXorCharArray("`|\0163\022qi6\"\037|i\0075]yc\016")), decodeXorString(toXorCharArray("ah\005.\024;j\000-\026")), decodeXorString(toXorCharArray("ah\005.\024;|\033.\003p~\035(\026f")), decodeXorString(toXorCharArray("0\177L2Vf)\032d\000")), decodeXorString(toXorCharArray("0\177L2Vf")), decodeXorString(toXorCharArray("XK$\025,QE;")), decodeXorString(toXorCharArray("@\\.\0232QI6\002<[J6\005:G")), decodeXorString(toXorCharArray("0\177L2Vf")),
                decodeXorString(toXorCharArray("XH:\0367\\^")), decodeXorString(toXorCharArray("[cI\"\034{j\000&\006gm\035(\034{,\015(\001po\035.\001l6I2\026a,<\0214GM-\004,VC'\007,QE;a\034g,$\006>AS*\016=SS-\010!")), decodeXorString(toXorCharArray("`|\0163\022qi")), decodeXorString(toXorCharArray("XK$\025,QE;")), decodeXorString(toXorCharArray("\\B/\016")), decodeXorString(toXorCharArray("0\177L2Vf")), decodeXorString(toXorCharArray("Yc\016a\000pxD4\0035j\010(\037phSa\010h")), decodeXorString(toXorCharArray("XK$\025,YC.\0367\\^")), decodeXorString(toXorCharArray("0\177L2")), decodeXorString(toXorCharArray("YC.\0367\\^")),
                decodeXorString(toXorCharArray("[cI-\034r,\015(\001po\035.\001l6I2\026a,<\0214GM-\004,YC.\0367\\^Ea>RA=\036?ZK6\005:G,\0063SYC.\0367\\^")), decodeXorString(toXorCharArray("`|\0163\022qi6\"\037|i\0075]p`\016")), decodeXorString(toXorCharArray("XH:\0367\\^")), decodeXorString(toXorCharArray("@\\.\0232QI6\015<RS-\010!")), decodeXorString(toXorCharArray("XK$\025,VC'\007,QE;")), decodeXorString(toXorCharArray("ah\005.\024;`\0147\026y")), decodeXorString(toXorCharArray("@\\.\0232QI6\011<AJ \031,AM\"\004")), decodeXorString(toXorCharArray(":y\031&\001th\014n&ek\033 \027p_\037\"!pa\0065\026")), decodeXorString(toXorCharArray(":y\031&\001th\014n&ek\033 \027pI\0211\034gx:7\020Gi\004.\007p")), decodeXorString(toXorCharArray("v|\0342\026")),
                decodeXorString(toXorCharArray("@\\.\0232QI6\0212VG(\0066")), decodeXorString(toXorCharArray("@\\.\0232QI6\0107")), decodeXorString(toXorCharArray("xe\0163\022aiD(\036ec\0335^qc\004 \032{,\015.\035p")), decodeXorString(toXorCharArray("\\a\031.\001ai\015a\027za\010(\0355)\032a[vk\034(\0275)\032mSec\005(\020l,L2Z")), decodeXorString(toXorCharArray("qc\004 \032{E\015")), decodeXorString(toXorCharArray("xe\0163\022aiD(\036ec\0335^qc\004 \032{,\017 \032yi\015")), decodeXorString(toXorCharArray("`|\0163\022qi6\"\037|i\0075,xe\0163\022ai6%\034xm\000/")), decodeXorString(toXorCharArray("Qc\004 \032{,\000,\003z~\035{Syc\016(\0355j\010(\037phEa\007guI:\016")), decodeXorString(toXorCharArray("Qc\004 \032{,\000,\003z~\035{Svm\007/\034a,\033$\022q,\035)\0265~\0142\006yxI:\016")), decodeXorString(toXorCharArray("xe\0163\022aiD(\036ec\0335^qc\004 \032{6I4\035gi\010%\022w`\014a\001p\177\034-\007")),
                decodeXorString(toXorCharArray("xe\0163\022aiD%\034xm\000/^v`\000$\035a!\032$\000fe\006/")), decodeXorString(toXorCharArray("Qc\004 \032{,\000,\003z~\035a\003t~\010,\026ai\0332I5w\024")), decodeXorString(toXorCharArray("Fx\0103\007|b\016a\036|k\033 \007p!\000,\003z~\035a\034s,\010a\027za\010(\035")), decodeXorString(toXorCharArray("|b\017.")), decodeXorString(toXorCharArray("@|\0163\022qi$(\024gm\035$7za\010(\035")), decodeXorString(toXorCharArray("Qc\004 \032{,\000,\003z~\035a\001p\177\034-\007/,\022<")), decodeXorString(toXorCharArray("Qc\004 \032{,\000,\003z~\035{Syc\016(\0355x\006a\007}iI,\022{m\016$\036pb\035a\000p~\037$\0015j\010(\037ph")), decodeXorString(toXorCharArray("Qc\004 \032{,\000,\003z~\035a\027za\010(\0355e\015{Snq")), decodeXorString(toXorCharArray("Qc\004 \032{,\000,\003z~\035a\032{j\006{Snq")), decodeXorString(toXorCharArray("Pt\031.\001a,\017(\035|\177\001$\0279,\013 \020~y\031a\032q6I")),
                decodeXorString(toXorCharArray("pt\031.\001a!\012-\032pb\035l\000p\177\032(\034{")), decodeXorString(toXorCharArray("Pt\031.\001a6I-\034re\007a\025te\005$\0279,\0353\0125w\024")), decodeXorString(toXorCharArray("Fx\0103\007|b\016a\026m|\0063\007")), decodeXorString(toXorCharArray("Sy\005-SE=I2\026gz\0143I5i\0211\034gxI-\034re\007a\022f,<1\024gm\015$6m|\0063\007E=")), decodeXorString(toXorCharArray("E=I1\001p\177\014/\007/,\022<_5j\034-\0375\\X{Snq")), decodeXorString(toXorCharArray("@|\0163\022qi,9\003z~\035\021B")), decodeXorString(toXorCharArray("Pt\031.\001a,\005.\024|bI \0005Y\031&\001th\014\004\013ec\0335")), decodeXorString(toXorCharArray("@\\.\0232QI6\021BJ_,\023%P^")), decodeXorString(toXorCharArray("@|\0163\022qi,9\003z~\035")), decodeXorString(toXorCharArray("Pt\031.\001a6I-\034re\007a\007z,\035)\0265a\010/\022ri\004$\035a,\032$\001ci\033a\025te\005$\027")),
                decodeXorString(toXorCharArray("Ci\033(\025l,\005.\024|bI \0005Y\031&\001th\014\027\026ge\0178")), decodeXorString(toXorCharArray("Sy\005-SE=I2\026gz\0143I5z\0143\032suI-\034re\007a\022f,<1\024gm\015$%p~\000'\012E=")), decodeXorString(toXorCharArray("ci\033(\025l!\012-\032pb\035l\000p\177\032(\034{")), decodeXorString(toXorCharArray("@\\.\0232QI6\021BJ_,\023%P^")), decodeXorString(toXorCharArray("Ci\033(\025l,\017(\035|\177\001$\0279,\000%I5")), decodeXorString(toXorCharArray("@|\0163\022qi?$\001|j\020")), decodeXorString(toXorCharArray("Ci\033(\025l6I-\034re\007a\007z,\035)\0265a\010/\022ri\004$\035a,\032$\001ci\033a\025te\005$\027")), decodeXorString(toXorCharArray("E=I1\001p\177\014/\007/,\022<_5j\034-\0375\\X{Snq")), decodeXorString(toXorCharArray("Fx\0103\007|b\016a\005p~\000'\012")), decodeXorString(toXorCharArray("@|\0163\022qi?$\001|j\020\021B")),
                decodeXorString(toXorCharArray("Ci\033(\025l6I-\034re\007a\025te\005$\0279,\0353\0125w\024")), decodeXorString(toXorCharArray("pt\031.\001a\\\0105\033")), decodeXorString(toXorCharArray("`\177\0143#t\177\0326\034gh")), decodeXorString(toXorCharArray("}c\035'\032mX\010*\026")), decodeXorString(toXorCharArray("v|<2\026@|\0163\022qi")), decodeXorString(toXorCharArray("am\033&\026aH\006,\022|b' \036p")), decodeXorString(toXorCharArray("`|\0163\022qi %")), decodeXorString(toXorCharArray("qi\0134\024")), decodeXorString(toXorCharArray("{m\004$\000")), decodeXorString(toXorCharArray("pt\031.\001aJ\000-\026Wu93\034qy\0125=ta\014")),
                decodeXorString(toXorCharArray("ay\007/\026yB\010,\026")), decodeXorString(toXorCharArray("yi\016 \020l")), decodeXorString(toXorCharArray("}c\0325\000")), decodeXorString(toXorCharArray("Vm\007/\034a,\033$\022q,\035)\0265o\001 \035riD\010#f,\017(\037p")), decodeXorString(toXorCharArray("Xm\012)\032{i\032a\004}c\032$S\\\\I\"\033tb\016$\000/")), decodeXorString(toXorCharArray("vd\010/\024pS\0001\000;f\032.\035")), decodeXorString(toXorCharArray("Ad\014a\020}m\007&\0268E92Sse\005$Svm\007/\034a,\013$Sgi\010%")), decodeXorString(toXorCharArray("Ad\014a\020}m\007&\0268E92Sse\005$SnqI(\0005i\0041\007l")), decodeXorString(toXorCharArray("Gi\010%\032{kI5\033p,\012)\022{k\014l:E\177I'\032yiI:\016")), decodeXorString(toXorCharArray("pt\031.\001a,\015.\035p")),
                decodeXorString(toXorCharArray("|a\031.\001a,\015.\035p")), decodeXorString(toXorCharArray(emptyConstantI)), decodeXorString(toXorCharArray(emptyConstantI)), decodeXorString(toXorCharArray(emptyConstantI)), decodeXorString(toXorCharArray(emptyConstantI)), decodeXorString(toXorCharArray(emptyConstantI)), decodeXorString(toXorCharArray(emptyConstantI)), decodeXorString(toXorCharArray(emptyConstantI)), decodeXorString(toXorCharArray(emptyConstantI)), decodeXorString(toXorCharArray(emptyConstantI)) };
    }

    public static void main(String[] argv)
    {
        // Logging is configured before options are parsed, so the TdLog calls made during dispatch
        // go to the chosen configuration. setupLogConfiguration catches its own exceptions, so a
        // logging problem never stops the command.
        setupLogConfiguration();
        Options options = new Options();

        // Commons CLI Option constructors take either a short name, a long name, a has-argument
        // flag and a description, or a short name, a flag and a description. A false flag makes
        // the option a pure switch that hasOption tests.
        Option participatingIdsOption = new Option(emptyConstantI, decodedStringTable[60], false, decodedStringTable[70]);
        Option mapEntityOption = new Option(decodedStringTable[50], decodedStringTable[77], true, decodedStringTable[61]);
        Option mapPolicyOption = new Option(decodedStringTable[52], true, decodedStringTable[31]);

        Option filterNamesOption = new Option(decodedStringTable[109], true, decodedStringTable[42]);
        Option passwordOption = new Option(decodedStringTable[90], true, decodedStringTable[91]);
        Option legacyPathOption = new Option(emptyConstantI, decodedStringTable[78], true, decodedStringTable[83]);
        Option targetPathOption = new Option(decodedStringTable[128], true, decodedStringTable[45]);

        options.addOption(participatingIdsOption);
        options.addOption(mapEntityOption);
        options.addOption(mapPolicyOption);
        options.addOption(filterNamesOption);
        options.addOption(passwordOption);
        options.addOption(legacyPathOption);
        options.addOption(targetPathOption);

        Option domainIdOption = new Option(decodedStringTable[39], true, decodedStringTable[126]);
        Option ipMappingOption = new Option(decodedStringTable[105], true, decodedStringTable[80]);
        Option smcNameOption = new Option(decodedStringTable[51], true, decodedStringTable[92]);
        Option backupNameOption = new Option(decodedStringTable[48], true, decodedStringTable[74]);

        Option fileByProductOption = new Option(decodedStringTable[86], true, decodedStringTable[66]);
        Option domainFileByProductOption = new Option(decodedStringTable[115], true, decodedStringTable[110]);
        Option debugOption = new Option(decodedStringTable[30], false, decodedStringTable[72]);
        Option legacyServiceOption = new Option(decodedStringTable[62], false, decodedStringTable[113]);

        Option tunnelOption = new Option(decodedStringTable[102], false, decodedStringTable[38]);
        Option continueImportOption = new Option(decodedStringTable[116], false, decodedStringTable[54]);
        Option topologyOption = new Option(decodedStringTable[124], false, decodedStringTable[34]);
        Option hostsOption = new Option(decodedStringTable[106], false, decodedStringTable[101]);

        Option verifyOption = new Option(decodedStringTable[84], false, decodedStringTable[73]);
        Option skipSicInitOption = new Option(decodedStringTable[43], false, decodedStringTable[125]);
        options.addOption(domainIdOption);
        options.addOption(ipMappingOption);
        options.addOption(smcNameOption);
        options.addOption(backupNameOption);
        options.addOption(fileByProductOption);
        options.addOption(domainFileByProductOption);
        options.addOption(debugOption);
        options.addOption(legacyServiceOption);
        options.addOption(tunnelOption);
        options.addOption(continueImportOption);
        options.addOption(topologyOption);
        options.addOption(hostsOption);
        options.addOption(verifyOption);
        options.addOption(skipSicInitOption);

        // GnuParser throws ParseException for unknown options or a missing option value. Whatever
        // is left after option parsing ends up in getArgs as positional arguments.
        CommandLineParser parser = new GnuParser();
        HelpFormatter formatter = new HelpFormatter();
        CommandLine result = null;
        try
        {
            result = parser.parse(options, argv);
        }
        catch (ParseException e)
        {
            System.out.println(e.getMessage());
            // Prints the full usage with the option list. The second call below passes an empty
            // Options, so it prints only its own syntax line with no option table.
            formatter.printHelp(decodedStringTable[88], options);
            formatter.printHelp(decodedStringTable[121], new Options());
            System.exit(exitFailureCode);
            return;
        }

        // commandArgs[0] selects the command and commandArgs[1] is always the host. Several
        // commands also read commandArgs[2]. When that is absent, the
        // ArrayIndexOutOfBoundsException reaches the catch at the end of main and the process
        // exits with the failure code.
        String[] commandArgs = result.getArgs();

        // Rejects a command line with fewer than two positional arguments before any network work
        // starts. Usage is printed to standard output, the error itself to standard error.
        if (commandArgs.length < 2)
        {
            String error = decodedStringTable[53];
            System.err.println(error);
            formatter.printHelp(decodedStringTable[35], options);
            formatter.printHelp(decodedStringTable[63], new Options());
            System.exit(exitFailureCode);
            return;
        }

        // Starts from emptyConstantI and only ever grows. The option value is split with the
        // pattern in table entry 98, and each piece is split again. A piece that yields exactly
        // one part is appended after the prefix in table entry 95; otherwise its parts are joined
        // with single spaces after the prefix in table entry 76. Pieces are appended in input
        // order.
        String filterNames = emptyConstantI;
        if (result.hasOption(decodedStringTable[36]))
        {
            String namesOption = result.getOptionValue(decodedStringTable[57]);
            String[] names = namesOption.split(decodedStringTable[98]);
            for (String name : names)
            {
                String[] parts = name.split(emptyConstantI);
                if (parts.length == 1)
                {
                    filterNames += decodedStringTable[95] + name;
                }
                else
                {
                    filterNames += decodedStringTable[76] + String.join(" ", parts);
                }
            }
        }

        // Keeps its default unless the option tested here is present. The same string is later
        // passed as a login argument, an export parameter and a logout argument.
        String userPassword = emptyConstantI;
        if (result.hasOption(decodedStringTable[93]))
        {
            userPassword = result.getOptionValue(decodedStringTable[79]);
        }

        // Chooses the export path in one of two ways. The option named emptyConstantI supplies it
        // and marks the run as legacy. Otherwise the third positional argument is used, or null
        // when only two positional arguments were given.
        boolean isLegacy = false;
        String exportPath;
        if (result.hasOption(emptyConstantI))
        {
            exportPath = result.getOptionValue(emptyConstantI);
            isLegacy = true;
        }
        else
        {
            exportPath = commandArgs.length > 2 ? commandArgs[2] : null;
        }

        // When the option is present but its value does not parse as a CPUUID, main reports the
        // value and exits. When the option is absent, domainId stays null.
        CPUUID domainId = null;
        if (result.hasOption(decodedStringTable[32]))
        {
            try
            {
                domainId = CPUUID.fromString(result.getOptionValue(decodedStringTable[37]));
            }
            catch (Exception e)
            {
                // System.exit does not return, so domainId is never used after a failed parse.
                String error = decodedStringTable[111] + result.getOptionValue(decodedStringTable[75]);
                System.err.println(error);
                System.exit(exitFailureCode);
            }
        }

        String smcName = null;
        if (result.hasOption(decodedStringTable[64]))
        {
            smcName = result.getOptionValue(decodedStringTable[89]);
        }

        String backupName = null;
        if (result.hasOption(decodedStringTable[103]))
        {
            backupName = result.getOptionValue(decodedStringTable[100]);
        }

        // The next three optional values stay null when their option is absent. They are forwarded
        // unchanged to the two migrate-import commands.
        String ipMappingString = null;
        if (result.hasOption(decodedStringTable[117]))
        {
            ipMappingString = result.getOptionValue(decodedStringTable[49]);
        }

        String mapPolicy = null;
        if (result.hasOption(decodedStringTable[58]))
        {
            mapPolicy = result.getOptionValue(decodedStringTable[108]);
        }

        String mapEntity = null;
        if (result.hasOption(decodedStringTable[122]))
        {
            mapEntity = result.getOptionValue(decodedStringTable[114]);
        }

        boolean debug = result.hasOption(decodedStringTable[71]);

        String command = commandArgs[0];
        // For the command in table entry 96, an existing path overrides the legacy flag chosen
        // from the options. A directory sets isLegacy to true and any other existing path sets it
        // to false. A path that does not exist leaves the earlier value in place.
        if ((command.equals(decodedStringTable[96])) && (exportPath != null) && (!exportPath.isEmpty())
                && (Files.exists(Paths.get(exportPath))))
        {
            if (Files.isDirectory(Paths.get(exportPath)))
            {
                isLegacy = true;
            }
            else
            {
                isLegacy = false;
            }
        }
        // A single instance serves the whole run, so the exportSvc field set during login is still
        // visible when exportDb or verifyDb runs.
        UpgradeClient upgradeClient = new UpgradeClient();
        try
        {
            // Stays true unless the command's product-name option is present. With the option
            // present it is true only when the value equals the reference entry (table entry 46
            // here, 87 for the server-export command).
            boolean exportFileByProductName = true;

            // These switches default to false and are set only inside the branch of the command
            // that reads them, so a switch given to another command has no effect.
            boolean cid = false;
            boolean targetDomainName = false;
            boolean tunnelName = false;
            boolean checkpointHosts = false;
            if (command.equals(decodedStringTable[107]))
            {
                if (result.hasOption(decodedStringTable[65]))
                {
                    String option = result.getOptionValue(decodedStringTable[94]);
                    exportFileByProductName = option.equals(decodedStringTable[46]);
                }
                if (result.hasOption(decodedStringTable[112]))
                {
                    cid = true;
                }
                if (result.hasOption(decodedStringTable[120]))
                {
                    tunnelName = true;
                }
                if (result.hasOption(decodedStringTable[41]))
                {
                    targetDomainName = true;
                }
                if (result.hasOption(decodedStringTable[81]))
                {
                    checkpointHosts = true;
                }
                // Verification and export share this branch. Verification receives neither the
                // export path nor the filter string; it gets userPassword plus the same switches.
                if (result.hasOption(decodedStringTable[44]))
                {
                    upgradeClient.runVerify(commandArgs[1], userPassword, cid, tunnelName, targetDomainName, checkpointHosts);
                }
                else
                {
                    // The third argument repeats the hasOption test that chose exportPath from an
                    // option. The seventh is isLegacy, after any override from the directory check
                    // above.
                    upgradeClient.runExport(commandArgs[1], exportPath, result.hasOption(emptyConstantI), exportFileByProductName, filterNames, userPassword, isLegacy, cid, debug, tunnelName,
                            targetDomainName, checkpointHosts);
                }
            }
            else if (command.equals(decodedStringTable[67]))
            {
                // Arguments are passed by position. ipMappingString, mapPolicy, mapEntity and
                // filterNames fill the callee's sicName, policyName, cguid and password
                // parameters, and backupName and smcName fill the parameters of the same names.
                upgradeClient.runMigrateImportDomainForSMCBackup(commandArgs[1], commandArgs[2], ipMappingString, mapPolicy, mapEntity, filterNames, backupName, smcName);
            }
            else if (command.equals(decodedStringTable[59]))
            {
                if (result.hasOption(decodedStringTable[99]))
                {
                    String option = result.getOptionValue(decodedStringTable[119]);
                    exportFileByProductName = option.equals(decodedStringTable[87]);
                }
                // Arguments are passed by position, so filterNames fills the callee's userPassword
                // parameter and userPassword fills its adminName parameter. When the domain option
                // was absent, domainId is null and the callee's domainId.toString() throws
                // NullPointerException, which the catch below reports.
                upgradeClient.runExportDomainFromServer(domainId, commandArgs[1], commandArgs[2], exportFileByProductName, filterNames, userPassword);
            }
            else if (command.equals(decodedStringTable[123]))
            {
                if (result.hasOption(decodedStringTable[40]))
                {
                    cid = true;
                }

                // cid fills the callee's skipSicInit parameter. The other positions map as in the
                // SMC backup branch.
                upgradeClient.runMigrateImportDomain(commandArgs[1], commandArgs[2], ipMappingString, mapPolicy, mapEntity, filterNames, cid);
            }
            else if (command.equals(decodedStringTable[118]))
            {
                // The value of this option is passed as the callee's backupFileName parameter. It
                // is also logged so the run records which target path was chosen.
                String targetPath = null;
                if (result.hasOption(decodedStringTable[33]))
                {
                    targetPath = result.getOptionValue(decodedStringTable[56]);
                    TdLog.info(decodedStringTable[97], new Object[] { targetPath });
                }
                if (result.hasOption(decodedStringTable[127]))
                {
                    cid = true;
                }
                if (result.hasOption(decodedStringTable[55]))
                {
                    targetDomainName = true;
                }
                upgradeClient.runImport(commandArgs[1], exportPath, filterNames, userPassword, targetPath, isLegacy, debug, cid, targetDomainName);
            }
            else
            {
                // Reached when commandArgs[0] matches none of the five table entries. main prints
                // usage and exits with the failure code, without creating any proxy.
                String error = decodedStringTable[85];
                System.err.println(error);
                formatter.printHelp(decodedStringTable[69], options);
                formatter.printHelp(decodedStringTable[82], new Options());
                System.exit(exitFailureCode);
            }
        }
        catch (Exception e)
        {
            // Any exception from the dispatched call ends up here, including the RuntimeException
            // thrown when a login retry loop runs out of attempts. The command name and the
            // exception text are combined into one message.
            String error = decodedStringTable[47] + command + decodedStringTable[68] + e.toString() + decodedStringTable[104];
            TdLog.error(error, e);
            System.err.println(error);
            e.printStackTrace();
            System.exit(exitFailureCode);
            return;
        }
        // An explicit exit makes the process end with status 0 once the command returns, whatever
        // threads the web-service client may still hold.
        System.exit(exitSuccessCode);
    }

    private void runMigrateImportDomain(String host, String tarDomainSourceName, String sicName, String policyName, String cguid, String password, boolean skipSicInit)
    {
        // This initial value is used only to build the proxy. createRemoteInterface stores it for
        // the current thread and installs the session interceptor when it is non-null. The real id
        // comes back from login below.
        String dleSessionId = decodedStringTable[200];
        TdLog.info(decodedStringTable[202]);
        CPUUID sysDomain = ObjectsConstants.Domains.SYSTEM_DOMAIN;
        int sessionTimeout = 600;

        UpgradeSvcRemote upgradeSvc = createUpgradeSvcRemote(host, dleSessionId);

        // Up to 10 login attempts, 10 seconds apart. The tenth failure makes tryCounter equal
        // maxRetries and throws, so at most 9 sleeps (90 seconds) are spent before giving up.
        int tryCounter = 0;
        boolean sucess = false;
        int sleepBetweenRetries = 10000;
        int maxRetries = 10;

        String info = emptyConstantI;
        // each way out of the method logs out with its own label
        String logoutLabel = decodedStringTable[195];

        // The login loop sits inside this try, so logout in the finally block runs even when every
        // login attempt failed. It then uses the initial label, as it does for any other exception
        // that escapes.
        try
        {
            while (!sucess)
            {
                try
                {
                    dleSessionId = upgradeSvc.loginAsApplicationReadOnlyPublicSession(sysDomain, decodedStringTable[204], sessionTimeout, decodedStringTable[196], info);
                    sucess = true;
                }
                catch (Exception e)
                {
                    tryCounter++;
                    if (maxRetries <= tryCounter)
                    {
                        throw new RuntimeException(decodedStringTable[206], e);
                    }
                    TdLog.info(decodedStringTable[197], new Object[] { Integer.valueOf(tryCounter) });
                    try
                    {
                        Thread.sleep(sleepBetweenRetries);
                    }
                    catch (InterruptedException e1)
                    {
                        e1.printStackTrace();
                    }
                }
            }
            // Replaces the placeholder id that createRemoteInterface stored for this thread with
            // the id returned by login, before the service call below.
            DleSessionIdMgr.setDleSessionIdForCurrentThread(dleSessionId);
            // The constructor is positional. The literal false, true and the skipSicInit flag fill
            // fixed slots around the caller's values.
            MigrateImportDomainFromTarAsyncParams migrateImportDomainFromTarAsyncParams = new MigrateImportDomainFromTarAsyncParams(false, tarDomainSourceName, sicName, policyName, cguid, password,
                    false, true, skipSicInit);
            String paramsStr = null;
            ObjectMapper objectMapper = new ObjectMapper();
            try
            {
                paramsStr = objectMapper.writeValueAsString(migrateImportDomainFromTarAsyncParams);
                TdLog.info(decodedStringTable[201], new Object[] { paramsStr });
            }
            catch (JsonProcessingException e)
            {
                // When serialization fails, paramsStr stays null and the null is still sent to
                // migrateImportDomain.
                e.printStackTrace();
            }
            // The reply is expected to be a JSON object. Two keys are looked for: the first is
            // only logged, the second is parsed as the new domain's CPUUID when its value is
            // non-null.
            String ret = upgradeSvc.migrateImportDomain(paramsStr);
            CPUUID domain = null;
            TdLog.info(decodedStringTable[205], new Object[] { ret });
            try
            {
                objectMapper = new ObjectMapper();
                Map<String, String> map = objectMapper.readValue(ret, Map.class);
                for (String key : map.keySet())
                {
                    if (key.equals(decodedStringTable[203]))
                    {
                        TdLog.info(decodedStringTable[208], new Object[] { map.get(key) });
                    }
                    if (key.equals(decodedStringTable[194]))
                    {
                        TdLog.info(decodedStringTable[207], new Object[] { map.get(key) });
                        if (map.get(key) != null)
                        {
                            domain = CPUUID.fromString(map.get(key));
                        }
                    }
                }
            }
            catch (IOException e)
            {
                // A reply that is not valid JSON is logged with its raw text. The method then sets
                // the error label and returns without printing anything to standard output.
                TdLog.error(decodedStringTable[198], new Object[] { ret });
                e.printStackTrace();
                logoutLabel = decodedStringTable[199];
                return;
            }
            TdLog.info(String.format(decodedStringTable[193], new Object[] { domain, cguid, policyName }));

            // Prints null when the reply lacked the domain key, so anything reading standard
            // output sees the literal text null.
            System.out.println(domain);
            logoutLabel = decodedStringTable[192];
        }
        finally
        {
            upgradeSvc.logout(logoutLabel, info);
        }
    }

    private void runMigrateImportDomainForSMCBackup(String host, String tarSMCSourceName, String sicName, String policyName, String cguid, String password, String backupName, String smcName)
    {
        // Mirrors runMigrateImportDomain: the same retry limits (10 attempts, 10 seconds apart),
        // the same logout-in-finally pattern and the same two-key reply parsing. Only the
        // parameter object, the service method and the table entries differ.
        String dleSessionId = decodedStringTable[132];
        TdLog.info(decodedStringTable[139]);
        CPUUID sysDomain = ObjectsConstants.Domains.SYSTEM_DOMAIN;
        int sessionTimeout = 600;

        UpgradeSvcRemote upgradeSvc = createUpgradeSvcRemote(host, dleSessionId);

        int tryCounter = 0;
        boolean sucess = false;
        int sleepBetweenRetries = 10000;
        int maxRetries = 10;

        String info = emptyConstantI;
        // each way out of the method logs out with its own label
        String logoutLabel = decodedStringTable[145];

        // As in runMigrateImportDomain, a login failure that exhausts the retries still reaches
        // the finally block, which logs out with the initial label.
        try
        {
            while (!sucess)
            {
                try
                {
                    dleSessionId = upgradeSvc.loginAsApplicationReadOnlyPublicSession(sysDomain, decodedStringTable[141], sessionTimeout, decodedStringTable[133], info);
                    sucess = true;
                }
                catch (Exception e)
                {
                    tryCounter++;
                    if (maxRetries <= tryCounter)
                    {
                        throw new RuntimeException(decodedStringTable[140], e);
                    }
                    TdLog.info(decodedStringTable[138], new Object[] { Integer.valueOf(tryCounter) });
                    try
                    {
                        Thread.sleep(sleepBetweenRetries);
                    }
                    catch (InterruptedException e1)
                    {
                        e1.printStackTrace();
                    }
                }
            }
            DleSessionIdMgr.setDleSessionIdForCurrentThread(dleSessionId);
            // Unlike the domain import, this parameter object receives smcName and backupName in
            // place of the boolean flags.
            MigrateImportSMCBackupFromTarAsyncParams migrateImportSMCBackupFromTarAsyncParams = new MigrateImportSMCBackupFromTarAsyncParams(false, tarSMCSourceName, sicName, policyName, cguid,
                    password, smcName, backupName);
            String paramsStr = null;
            ObjectMapper objectMapper = new ObjectMapper();
            try
            {
                paramsStr = objectMapper.writeValueAsString(migrateImportSMCBackupFromTarAsyncParams);
                TdLog.info(decodedStringTable[137], new Object[] { paramsStr });
            }
            catch (JsonProcessingException e)
            {
                e.printStackTrace();
            }
            String ret = upgradeSvc.migrateImportSMCBackupFromTarAsync(paramsStr);
            CPUUID domain = null;
            TdLog.info(decodedStringTable[136], new Object[] { ret });
            try
            {
                objectMapper = new ObjectMapper();
                // One key is only logged. The other, when non-null, is parsed into the CPUUID that
                // is printed below.
                Map<String, String> map = objectMapper.readValue(ret, Map.class);
                for (String key : map.keySet())
                {
                    if (key.equals(decodedStringTable[134]))
                    {
                        TdLog.info(decodedStringTable[130], new Object[] { map.get(key) });
                    }
                    if (key.equals(decodedStringTable[131]))
                    {
                        TdLog.info(decodedStringTable[143], new Object[] { map.get(key) });
                        if (map.get(key) != null)
                        {
                            domain = CPUUID.fromString(map.get(key));
                        }
                    }
                }
            }
            catch (IOException e)
            {
                // An unparsable reply switches to the error label and returns before anything is
                // printed.
                TdLog.error(decodedStringTable[144], new Object[] { ret });
                e.printStackTrace();
                logoutLabel = decodedStringTable[129];
                return;
            }
            TdLog.info(String.format(decodedStringTable[142], new Object[] { domain, cguid, policyName }));

            System.out.println(domain);
            logoutLabel = decodedStringTable[135];
        }
        finally
        {
            upgradeSvc.logout(logoutLabel, info);
        }
    }

    /**
     * Makes a single login attempt with no retry; a failure propagates straight to main. Login
     * happens before the try, so logout runs only when login succeeded. The method returns true
     * whenever it does not throw.
     */
    private boolean runExportDomainFromServer(CPUUID domainId, String host, String exportPath, boolean exportFileByProductName, String userPassword, String adminName)
    {
        String dleSessionId = decodedStringTable[24];
        TdLog.info(decodedStringTable[23]);
        CPUUID sysDomain = ObjectsConstants.Domains.SYSTEM_DOMAIN;
        int sessionTimeout = 600;

        UpgradeSvcRemote upgradeSvc = createUpgradeSvcRemote(host, dleSessionId);
        dleSessionId = upgradeSvc.loginAsApplicationReadOnlyPublicSession(sysDomain, decodedStringTable[26], sessionTimeout, decodedStringTable[29], adminName);
        DleSessionIdMgr.setDleSessionIdForCurrentThread(dleSessionId);
        // Requires a non-null domainId. Two fresh random CPUUIDs are generated on each call and
        // passed as string parameters next to the caller's values.
        ExportDomainFromServerParams exportDomainFromServerParams = new ExportDomainFromServerParams(domainId.toString(), CPUUID.randomCPUUID().toString(), CPUUID.randomCPUUID().toString(),
                exportFileByProductName, true, exportPath, userPassword, adminName, false);
        String paramsStr = null;
        ObjectMapper objectMapper = new ObjectMapper();
        try
        {
            paramsStr = objectMapper.writeValueAsString(exportDomainFromServerParams);
            TdLog.info(decodedStringTable[25], new Object[] { paramsStr });
        }
        catch (JsonProcessingException e)
        {
            // A serialization failure leaves paramsStr null, and the null is still sent to
            // exportDomainFromServer.
            e.printStackTrace();
        }
        try
        {
            CPUUID backupID = upgradeSvc.exportDomainFromServer(paramsStr, adminName);
            TdLog.info(decodedStringTable[27], new Object[] { backupID });

            // The backup id returned by the service is both logged and printed on standard output.
            System.out.println(backupID);
        }
        finally
        {
            upgradeSvc.logout(decodedStringTable[28], adminName);
        }

        return true;
    }

    /**
     * Uses a longer retry than the import commands: up to 20 attempts, 30 seconds apart, so at
     * most 19 sleeps (570 seconds). The loop sits outside the try, so exportLogout runs only after
     * a successful login.
     */
    public boolean runVerify(String host, String userPassword, boolean legacyService, boolean tunnelName, boolean targetDomainName, boolean checkpointHosts)
    {
        String dleSessionId = decodedStringTable[222];
        TdLog.info(decodedStringTable[228]);
        CPUUID sysDomain = ObjectsConstants.Domains.SYSTEM_DOMAIN;
        int sessionTimeout = 600;

        UpgradeSvcRemote upgradeSvc = createUpgradeSvcRemote(host, dleSessionId);

        int tryCounter = 0;
        boolean sucess = false;
        int sleepBetweenRetries = 30000;
        int maxRetries = 20;
        while (!sucess)
        {
            try
            {
                // The login password is chosen again on every attempt. It defaults to table entry
                // 225 and switches to entry 229 only when the environment variable in entry 223 is
                // set and CpprodUtils reports that this is not a login server.
                String password = decodedStringTable[225];

                boolean p1Present = System.getenv(decodedStringTable[223]) != null;
                boolean isFullP1 = (p1Present) && (!CpprodUtils.isTrue(emptyConstantI, CpprodUtils.Question.IS_P1_LOGIN_SERVER));

                TdLog.info(decodedStringTable[227], new Object[] { Boolean.valueOf(p1Present), Boolean.valueOf(isFullP1) });
                if (isFullP1)
                {
                    password = decodedStringTable[229];
                    TdLog.info(decodedStringTable[221]);
                }
                else
                {
                    TdLog.info(decodedStringTable[220]);
                }

                // legacyService selects the login path. With it set, exportLogin replaces
                // exportSvc with a new legacy proxy on each attempt.
                dleSessionId = exportLogin(upgradeSvc, sysDomain, password, sessionTimeout, userPassword, legacyService, host, dleSessionId);
                sucess = true;
            }
            catch (Exception e)
            {
                tryCounter++;
                if (maxRetries <= tryCounter)
                {
                    throw new RuntimeException(decodedStringTable[226], e);
                }
                TdLog.info(decodedStringTable[230], new Object[] { Integer.valueOf(tryCounter) });
                try
                {
                    Thread.sleep(sleepBetweenRetries);
                }
                catch (InterruptedException e1)
                {
                    e1.printStackTrace();
                }
            }
        }

        DleSessionIdMgr.setDleSessionIdForCurrentThread(dleSessionId);

        try
        {
            // userPassword fills verifyDb's filterNames parameter and participatingIds is fixed at
            // false. The tunnel and target-domain switches pass through unchanged.
            CPUUID backupID = verifyDb(host, dleSessionId, upgradeSvc, userPassword, legacyService, false, tunnelName, targetDomainName);
            TdLog.info(decodedStringTable[224] + backupID);
            System.out.println(backupID);
        }
        finally
        {
            // userPassword fills exportLogout's adminName parameter. For legacy runs exportLogout
            // sends no logout.
            exportLogout(upgradeSvc, userPassword, legacyService);
        }
        return true;
    }

    /**
     * Shares its login sequence with runVerify: the same 20 attempts, 30-second pauses and
     * password choice. It differs only in calling exportDb with the full set of export options.
     */
    public boolean runExport(String host, String exportPath, boolean participatingIds, boolean exportFileByProductName, String filterNames, String userPassword, boolean exportLegacy,
            boolean legacyService, boolean debug, boolean tunnelName, boolean targetDomainName, boolean checkpointHosts)
    {
        String dleSessionId = decodedStringTable[210];
        TdLog.info(decodedStringTable[212]);
        CPUUID sysDomain = ObjectsConstants.Domains.SYSTEM_DOMAIN;
        int sessionTimeout = 600;

        UpgradeSvcRemote upgradeSvc = createUpgradeSvcRemote(host, dleSessionId);

        int tryCounter = 0;
        boolean sucess = false;
        int sleepBetweenRetries = 30000;
        int maxRetries = 20;
        while (!sucess)
        {
            try
            {
                // The default password applies unless the environment variable in table entry 217
                // is present and CpprodUtils says this is not a login server; then entry 215 is
                // used.
                String password = decodedStringTable[218];

                boolean p1Present = System.getenv(decodedStringTable[217]) != null;
                boolean isFullP1 = (p1Present) && (!CpprodUtils.isTrue(emptyConstantI, CpprodUtils.Question.IS_P1_LOGIN_SERVER));

                TdLog.info(decodedStringTable[214], new Object[] { Boolean.valueOf(p1Present), Boolean.valueOf(isFullP1) });
                if (isFullP1)
                {
                    password = decodedStringTable[215];
                    TdLog.info(decodedStringTable[213]);
                }
                else
                {
                    TdLog.info(decodedStringTable[216]);
                }

                // A thrown exception here counts as one failed attempt. After the twentieth, the
                // RuntimeException ends the run through main's catch.
                dleSessionId = exportLogin(upgradeSvc, sysDomain, password, sessionTimeout, userPassword, legacyService, host, dleSessionId);
                sucess = true;
            }
            catch (Exception e)
            {
                tryCounter++;
                if (maxRetries <= tryCounter)
                {
                    throw new RuntimeException(decodedStringTable[219], e);
                }
                TdLog.info(decodedStringTable[211], new Object[] { Integer.valueOf(tryCounter) });
                try
                {
                    Thread.sleep(sleepBetweenRetries);
                }
                catch (InterruptedException e1)
                {
                    e1.printStackTrace();
                }
            }
        }

        DleSessionIdMgr.setDleSessionIdForCurrentThread(dleSessionId);

        try
        {
            // Returns the backup id from whichever service path legacyService selects. The finally
            // block below logs out even when the export throws.
            CPUUID backupID = exportDb(host, dleSessionId, upgradeSvc, exportPath, exportFileByProductName, filterNames, userPassword, exportLegacy, legacyService, debug, tunnelName, targetDomainName, checkpointHosts);
            TdLog.info(decodedStringTable[209] + backupID);
            System.out.println(backupID);
        }
        finally
        {
            exportLogout(upgradeSvc, userPassword, legacyService);
        }
        return true;
    }

    /**
     * upgradeSvc is typed as Object so one signature can serve both service kinds. Only the
     * non-legacy branch casts it. The legacy branch builds its own proxy from host and
     * dleSessionId and logs in with three arguments instead of five.
     */
    private String exportLogin(Object upgradeSvc, CPUUID sysDomain, String password, int sessionTimeout, String userPassword, boolean legacyService, String host, String dleSessionId)
    {
        String sessionId;
        if (legacyService)
        {
            this.exportSvc = ((UpgradeExportSvcRemote) createUpgradeSvc(host, dleSessionId, legacyService));
            sessionId = this.exportSvc.loginAsApplicationReadOnlyPublicSession(sysDomain, password, sessionTimeout);
        }
        else
        {
            sessionId = ((UpgradeSvcRemote) upgradeSvc).loginAsApplicationReadOnlyPublicSession(sysDomain, password, sessionTimeout, decodedStringTable[1], userPassword);
        }
        return sessionId;
    }

    /**
     * The legacy path calls verifyRestart with filterNames on the shared exportSvc proxy, creating
     * it first if no login has set it. The non-legacy path sends a JSON map of flags through
     * exportDb.
     */
    private CPUUID verifyDb(String host, String dleSessionId, Object upgradeSvc, String filterNames, boolean legacyService, boolean participatingIds, boolean tunnelName, boolean targetDomainName)
    {
        CPUUID backupId;
        if (legacyService)
        {
            if (this.exportSvc == null)
            {
                this.exportSvc = ((UpgradeExportSvcRemote) createUpgradeSvc(host, dleSessionId, legacyService));
            }
            backupId = this.exportSvc.verifyRestart(filterNames);
        }
        else
        {
            UpgradeSvcRemote upgradeSvcRemote = (UpgradeSvcRemote) upgradeSvc;
            Map<String, Object> exportParameters = new HashMap();
            exportParameters.put(decodedStringTable[159], filterNames);
            exportParameters.put(decodedStringTable[160], Boolean.valueOf(isCpUseUpgrade()));
            // This entry is the literal true on every verify call, and the upgrade-mode entry
            // reflects the environment through isCpUseUpgrade.
            exportParameters.put(decodedStringTable[157], Boolean.valueOf(true));
            exportParameters.put(decodedStringTable[154], Boolean.valueOf(participatingIds));
            exportParameters.put(decodedStringTable[158], Boolean.valueOf(tunnelName));
            exportParameters.put(decodedStringTable[155], Boolean.valueOf(targetDomainName));
            // The extra key is added only when the environment variable is non-empty, so the
            // service sees the key absent rather than set to null.
            String blinkTake = getBlinkHfTake();
            if (blinkTake != null)
            {
                exportParameters.put(decodedStringTable[156], blinkTake);
            }
            String paramsStr = null;
            ObjectMapper objectMapper = new ObjectMapper();
            try
            {
                // Keys come out in HashMap iteration order, which is not specified, so the service
                // has to read them by name. A serialization failure leaves paramsStr null.
                paramsStr = objectMapper.writeValueAsString(exportParameters);
            }
            catch (JsonProcessingException e)
            {
                e.printStackTrace();
            }
            // filterNames is sent as both part of the JSON and the second argument.
            backupId = upgradeSvcRemote.exportDb(paramsStr, filterNames);
        }
        return backupId;
    }

    /**
     * Legacy runs pass the export options positionally to exportRestart. formats, upgrade mode,
     * target-domain name, host checks and any upgrade or take id are not passed on that path; the
     * non-legacy path puts all of them into one JSON map.
     */
    private CPUUID exportDb(String host, String dleSessionId, Object upgradeSvc, String exportPath, boolean exportFileByProductName, String filterNames, String userPassword, boolean exportLegacy,
            boolean legacyService, boolean debug, boolean tunnelName, boolean targetDomainName, boolean checkpointHosts)
    {
        CPUUID backupId;
        if (legacyService)
        {
            if (this.exportSvc == null)
            {
                this.exportSvc = ((UpgradeExportSvcRemote) createUpgradeSvc(host, dleSessionId, legacyService));
            }
            backupId = this.exportSvc.exportRestart(exportPath, filterNames, userPassword, exportLegacy, debug, tunnelName);
        }
        else
        {
            UpgradeSvcRemote upgradeSvcRemote = (UpgradeSvcRemote) upgradeSvc;
            Map<String, Object> exportParameters = new HashMap();
            exportParameters.put(decodedStringTable[231], exportPath);
            exportParameters.put(decodedStringTable[238], filterNames);
            exportParameters.put(decodedStringTable[232], userPassword);
            exportParameters.put(decodedStringTable[239], Boolean.valueOf(exportFileByProductName));
            exportParameters.put(decodedStringTable[241], Boolean.valueOf(exportLegacy));
            exportParameters.put(decodedStringTable[234], Boolean.valueOf(isCpUseUpgrade()));
            exportParameters.put(decodedStringTable[237], Boolean.valueOf(debug));
            exportParameters.put(decodedStringTable[240], Boolean.valueOf(tunnelName));
            exportParameters.put(decodedStringTable[235], Boolean.valueOf(targetDomainName));
            exportParameters.put(decodedStringTable[242], Boolean.valueOf(checkpointHosts));
            // getUpgradeID reads the environment on both calls, so the key is added only when the
            // variable is set at that moment.
            if (getUpgradeID() != null)
            {
                exportParameters.put(decodedStringTable[236], getUpgradeID());
            }
            String blinkTake = getBlinkHfTake();
            if (blinkTake != null)
            {
                exportParameters.put(decodedStringTable[233], blinkTake);
            }
            String paramsStr = null;
            ObjectMapper objectMapper = new ObjectMapper();
            try
            {
                paramsStr = objectMapper.writeValueAsString(exportParameters);
            }
            catch (JsonProcessingException e)
            {
                e.printStackTrace();
            }
            // Unlike verifyDb, the second argument here is userPassword rather than filterNames.
            backupId = upgradeSvcRemote.exportDb(paramsStr, userPassword);
        }
        return backupId;
    }

    private void exportLogout(Object upgradeSvc, String adminName, boolean legacyService)
    {
        // Only the non-legacy service receives a logout. A legacy session opened by exportLogin is
        // left for the server to expire after the session timeout given at login.
        if (!legacyService)
        {
            ((UpgradeSvcRemote) upgradeSvc).logout(decodedStringTable[249], adminName);
        }
    }

    /**
     * Retries login up to 10 times, 10 seconds apart, outside any try, so logout happens only
     * after a successful login. It then sends one importDb call and logs out before the reply is
     * parsed.
     */
    public void runImport(String host, String exportPath, String filterNames, String userPassword, String backupFileName, boolean isLegacy, boolean isDebug, boolean continueImport,
            boolean topology)
    {
        String dleSessionId = decodedStringTable[14];
        TdLog.info(decodedStringTable[10]);

        CPUUID sysDomain = ObjectsConstants.Domains.SYSTEM_DOMAIN;
        int sessionTimeout = 600;

        UpgradeSvcRemote upgradeSvc = createUpgradeSvcRemote(host, dleSessionId);

        int tryCounter = 0;
        boolean sucess = false;
        int sleepBetweenRetries = 10000;
        int maxRetries = 10;
        while (!sucess)
        {
            try
            {
                dleSessionId = upgradeSvc.loginAsApplicationReadOnlyPublicSession(sysDomain, decodedStringTable[16], sessionTimeout, decodedStringTable[21], userPassword);
                sucess = true;
            }
            catch (Exception e)
            {
                tryCounter++;
                if (maxRetries <= tryCounter)
                {
                    throw new RuntimeException(decodedStringTable[6], e);
                }
                TdLog.info(decodedStringTable[13], new Object[] { Integer.valueOf(tryCounter) });
                try
                {
                    Thread.sleep(sleepBetweenRetries);
                }
                catch (InterruptedException e1)
                {
                    e1.printStackTrace();
                }
            }
        }
        // The session id returned by login is stored for this thread before the import call below.
        DleSessionIdMgr.setDleSessionIdForCurrentThread(dleSessionId);
        // Null when the change-IP file is absent or holds an empty array. Jackson then writes the
        // value as the JSON text null, which becomes the string stored under table entry 18.
        ChangeMachinesIpRequest changeIps = getChangeIpsRequest(backupFileName);

        Map<String, Object> importParameters = new HashMap();
        String paramsStr = null;
        try
        {
            // The change-IP request is serialized by the shared JacksonContext mapper into a
            // string and nested as a string value, while the outer map below uses a new default
            // ObjectMapper.
            importParameters.put(decodedStringTable[18], JacksonContext.getObjectMapper().writeValueAsString(changeIps));
            importParameters.put(decodedStringTable[12], exportPath);
            importParameters.put(decodedStringTable[17], filterNames);
            importParameters.put(decodedStringTable[9], Boolean.valueOf(isLegacy));
            importParameters.put(decodedStringTable[7], Boolean.valueOf(isCpUseUpgrade()));
            importParameters.put(decodedStringTable[22], Boolean.valueOf(isDebug));
            importParameters.put(decodedStringTable[3], Boolean.valueOf(continueImport));
            importParameters.put(decodedStringTable[4], Boolean.valueOf(topology));

            // A serialization failure leaves paramsStr null, and the null is still sent to
            // importDb.
            paramsStr = new ObjectMapper().writeValueAsString(importParameters);
        }
        catch (JsonProcessingException e)
        {
            e.printStackTrace();
        }
        String ret;
        try
        {
            // Logout in the finally block runs whether importDb returns or throws, before the
            // reply is examined.
            ret = upgradeSvc.importDb(paramsStr, userPassword);
        }
        finally
        {
            upgradeSvc.logout(decodedStringTable[250], userPassword);
        }
        CPUUID backupID = null;
        String info = emptyConstantI;
        TdLog.info(decodedStringTable[11], new Object[] { ret });
        try
        {
            ObjectMapper objectMapper = new ObjectMapper();
            // Values from two keys are read: one becomes info and is appended to the final log
            // line, the other is parsed into backupID when non-null.
            Map<String, String> map = objectMapper.readValue(ret, Map.class);
            for (String key : map.keySet())
            {
                if (key.equals(decodedStringTable[15]))
                {
                    TdLog.info(decodedStringTable[2], new Object[] { map.get(key) });
                    info = map.get(key);
                }
                if (key.equals(decodedStringTable[20]))
                {
                    TdLog.info(decodedStringTable[8], new Object[] { map.get(key) });
                    if (map.get(key) != null)
                    {
                        backupID = CPUUID.fromString(map.get(key));
                    }
                }
            }
        }
        catch (IOException e)
        {
            // A reply that is not JSON is logged with its raw text and the method returns without
            // printing, so main still exits with success.
            TdLog.error(decodedStringTable[19], new Object[] { ret });
            e.printStackTrace();
            return;
        }
        // Logs the backup id and the info text on separate lines. Either can be null or the
        // default when its key was missing.
        TdLog.info(decodedStringTable[5] + backupID + "\n" + info);

        System.out.println(backupID);
    }

    /**
     * True only when the environment variable in table entry 190 is set, non-empty and equal to
     * table entry 189. The non-empty check runs before equals.
     */
    private boolean isCpUseUpgrade()
    {
        String cpPackage = System.getenv(decodedStringTable[190]);
        return (cpPackage != null) && (!cpPackage.isEmpty()) && (cpPackage.equals(decodedStringTable[189]));
    }

    /**
     * Returns null for an unset or empty variable, so callers can add the optional JSON key only
     * when a real value exists.
     */
    private String getBlinkHfTake()
    {
        String take = System.getenv(decodedStringTable[186]);
        if ((StringUtils.isEmpty(take)) || (take == emptyConstantI))
        {
            return null;
        }
        return take;
    }

    /**
     * Returns the raw environment value, or null when the variable is unset. An empty string is
     * passed through, unlike getBlinkHfTake.
     */
    private String getUpgradeID()
    {
        return System.getenv(decodedStringTable[191]);
    }

    /**
     * Reads the file named by table entry 245 (a relative name is resolved against the working
     * directory). The file must hold a JSON array of ChangeMachineIp objects. A missing file or an
     * empty array yields null; unreadable JSON throws RuntimeException, which runImport does not
     * catch.
     */
    private ChangeMachinesIpRequest getChangeIpsRequest(String backupFileName)
    {
        String changeIpFileName = decodedStringTable[245];
        File changeIpsFile = new File(changeIpFileName);
        if (!changeIpsFile.exists())
        {
            return null;
        }
        TdLog.info(decodedStringTable[248], new Object[] { changeIpsFile.getPath() });
        ObjectMapper objectMapper = new ObjectMapper();
        ChangeMachineIp[] machines = null;
        try
        {
            machines = objectMapper.readValue(changeIpsFile, ChangeMachineIp[].class);
        }
        catch (IOException e)
        {
            TdLog.error(decodedStringTable[243], e);
            throw new RuntimeException(decodedStringTable[246], e);
        }
        // Arrays.asList wraps the parsed array without copying it, and the request is built from
        // that list.
        List<ChangeMachineIp> list = Arrays.asList(machines);
        if (CollectionUtils.isEmpty(list))
        {
            TdLog.info(decodedStringTable[247], new Object[] { changeIpsFile });
            return null;
        }
        TdLog.info(decodedStringTable[244]);
        TdLog.info(list.toString());

        return new ChangeMachinesIpRequest(list);
    }

    /**
     * InetAddress.getByName parses an IP literal directly and resolves a name through the
     * resolver. An unresolvable name throws UnknownHostException, which createRemoteInterface
     * reports as a generic creation failure.
     */
    private boolean isLocalIpAddress(String host)
            throws UnknownHostException
    {
        InetAddress ip = InetAddress.getByName(host);
        if ((ip.isAnyLocalAddress()) || (ip.isLoopbackAddress()))
        {
            return true;
        }
        return false;
    }

    /**
     * Builds a JAX-WS proxy in four steps: choose the port from the address, add the session
     * interceptor when an id is given, apply the receive timeout, and configure SIC for a local or
     * a remote peer. Any failure is logged, printed and rethrown as RuntimeException.
     */
    private Object createRemoteInterface(Class remoteInterface, String host, String uri, String dleSessionId)
    {
        Object svc = null;
        try
        {
            boolean isLocalIpAddress = isLocalIpAddress(host);
            // Loopback or any-local hosts use localPort and all others use remotePort, so the same
            // hostname can reach different ports on different machines.
            int port = isLocalIpAddress ? localPort : remotePort;
            // The protocol comes from table entry 147 and the path from the caller's uri argument,
            // giving one endpoint URL per service interface.
            URL url = new URL(decodedStringTable[147], host, port, uri);
            JaxWsProxyFactoryBean jaxWsProxyFactoryBean = new JaxWsProxyFactoryBean();

            jaxWsProxyFactoryBean.setAddress(url.toString());

            // Stores the given session id for the current thread and adds SetDleSessionInterceptor
            // to the outgoing chain. Callers later replace the stored id with the one returned by
            // login.
            if (dleSessionId != null)
            {
                DleSessionIdMgr.setDleSessionIdForCurrentThread(dleSessionId);

                SetDleSessionInterceptor outInterceptor = new SetDleSessionInterceptor();
                jaxWsProxyFactoryBean.getClientFactoryBean().getOutInterceptors().add(outInterceptor);
            }
            svc = jaxWsProxyFactoryBean.create(remoteInterface);

            // ClientProxy exposes the CXF client behind the generated proxy so its HTTP conduit
            // policy can be changed after creation.
            org.apache.cxf.endpoint.Client clientProxy = ClientProxy.getClient(svc);
            HTTPConduit http = (HTTPConduit) clientProxy.getConduit();

            HTTPClientPolicy httpClientPolicy = http.getClient();
            long timeoutSeconds = defaultTimeoutSeconds;
            // A set, non-empty variable overrides the 600-second default. For example, 120 gives a
            // receive timeout of 120000 ms; a non-numeric value throws NumberFormatException,
            // which the general catch below reports.
            String timeoutSecondsEnv = System.getenv(decodedStringTable[153]);
            if ((timeoutSecondsEnv != null) && (!timeoutSecondsEnv.isEmpty()))
            {
                timeoutSeconds = Long.parseLong(timeoutSecondsEnv);
            }
            TdLog.info(decodedStringTable[150], new Object[] { Long.valueOf(timeoutSeconds) });
            httpClientPolicy.setReceiveTimeout(timeoutSeconds * 1000L);

            // SIC is configured last, on the finished proxy, and the local or remote variant
            // follows the address test above.
            if (isLocalIpAddress)
            {
                SicLocalUtils.configProxyWithSICLocal(svc);
            }
            else
            {
                SicRemoteUtils.configProxyWithSICRemote(svc);
            }
        }
        catch (SicException e)
        {
            // Listed before the general Exception catch so SIC configuration failures get their
            // own message text.
            String error = decodedStringTable[152] + remoteInterface.toString() + decodedStringTable[148];
            TdLog.error(error, e);
            System.err.println(error);
            e.printStackTrace();
            throw new RuntimeException(error, e);
        }
        catch (Exception e)
        {
            String error = decodedStringTable[146] + remoteInterface.toString() + emptyConstantI;
            TdLog.error(error, e);
            System.err.println(error);
            e.printStackTrace();
            throw new RuntimeException(error, e);
        }
        // Catches a create call that returned null, which the exception handlers above cannot
        // detect.
        if (svc == null)
        {
            throw new RuntimeException(decodedStringTable[149] + remoteInterface.toString() + decodedStringTable[151]);
        }
        return svc;
    }

    /**
     * Selects the interface class and path: UpgradeExportSvcRemote with table entry 188 for the
     * legacy service, otherwise UpgradeSvcRemote with entry 187. Callers cast the returned Object
     * to match.
     */
    private Object createUpgradeSvc(String host, String dleSessionId, boolean legacyService)
    {
        Object svc;
        if (legacyService)
        {
            svc = createRemoteInterface(UpgradeExportSvcRemote.class, host, decodedStringTable[188], dleSessionId);
        }
        else
        {
            svc = createRemoteInterface(UpgradeSvcRemote.class, host, decodedStringTable[187], dleSessionId);
        }
        return svc;
    }

    /**
     * Always builds the non-legacy interface, on the path in table entry 0, which differs from the
     * entry createUpgradeSvc uses for the same interface.
     */
    private UpgradeSvcRemote createUpgradeSvcRemote(String host, String dleSessionId)
    {
        return (UpgradeSvcRemote) createRemoteInterface(UpgradeSvcRemote.class, host, decodedStringTable[0], dleSessionId);
    }

    private static void setupLogConfiguration()
    {
        try
        {
            // DomainUtils.isMultiDomain selects which of two environment variables supplies the
            // first formatted part.
            String logFileName = String.format(decodedStringTable[175], new Object[] { DomainUtils.isMultiDomain() ? System.getenv(decodedStringTable[182]) : System.getenv(decodedStringTable[173]),
                    File.separator, decodedStringTable[162] });

            // Tries three environment variables in order (entries 183, 177, 179) and uses the
            // first that is set and non-empty. If none qualifies, the throw lands in this method's
            // own catch and configuration stops.
            String logsFolder = System.getenv(decodedStringTable[183]);
            if ((logsFolder == null) || (logsFolder.isEmpty()))
            {
                logsFolder = System.getenv(decodedStringTable[177]);
                if ((logsFolder == null) || (logsFolder.isEmpty()))
                {
                    logsFolder = System.getenv(decodedStringTable[179]);
                    if ((logsFolder == null) || (logsFolder.isEmpty()))
                    {
                        throw new RuntimeException(decodedStringTable[180]);
                    }
                }
            }
            // Reads the configuration directory from entry 168, falling back to entry 184. Both
            // unset or empty ends configuration through the catch below.
            String conf = System.getenv(decodedStringTable[168]);
            if ((conf == null) || (conf.isEmpty()))
            {
                conf = System.getenv(decodedStringTable[184]);
                if ((conf == null) || (conf.isEmpty()))
                {
                    throw new RuntimeException(decodedStringTable[171]);
                }
            }
            String upgradeLogFile = String.format(decodedStringTable[165], new Object[] { conf, File.separator, decodedStringTable[172], File.separator, decodedStringTable[161] });
            File clientLogFile = new File(upgradeLogFile);
            // An existing client log configuration under the configuration directory is used as
            // is. Otherwise two system properties are set and TdLogConfig points at a file under
            // the logs folder.
            if (clientLogFile.exists())
            {
                TdLogConfig.setTdLogConfigFilePath(upgradeLogFile);
            }
            else
            {
                String logPath = String.format(decodedStringTable[178], new Object[] { logsFolder, File.separator });

                System.setProperty(decodedStringTable[185], decodedStringTable[174]);
                // The second property's value again depends on DomainUtils.isMultiDomain choosing
                // between two environment variables.
                System.setProperty(decodedStringTable[163],
                        String.format(decodedStringTable[169], new Object[] { DomainUtils.isMultiDomain() ? System.getenv(decodedStringTable[170]) : System.getenv(decodedStringTable[167]),
                                File.separator, decodedStringTable[181] }));

                TdLogConfig.setTdLogConfigFilePath(
                        String.format(decodedStringTable[166], new Object[] { logPath, File.separator, decodedStringTable[164] }));
            }
        }
        catch (Exception e)
        {
            // Every failure in this method is only logged, so main goes on with whatever logging
            // configuration TdLog already had.
            TdLog.error(decodedStringTable[176], new Object[] { e.getMessage() });
        }
    }

    // first step of the string constant decoding: single characters get an extra XOR
    private static char[] toXorCharArray(String input)
    {
        // toCharArray returns a new array, so changing it here does not affect the literal.
        char[] charArray = input.toCharArray();
        if (charArray.length == 1)
        {
            // A one-character input is XORed with 's' (115) here and again with 21 at index 0 in
            // decodeXorString. The net change is XOR 102 (115 ^ 21), while longer inputs change
            // only in decodeXorString.
            charArray[0] = ((char) (charArray[0] ^ 's'));
        }
        return charArray;
    }

    // second step of the string constant decoding: XOR with a repeating five-value key
    private static String decodeXorString(char[] encoded)
    {
        // Works on the caller's array in place. XOR is its own inverse, so running the same masks
        // over the output gives back the input. Every mask is below 128, so only the low seven
        // bits of each char can change.
        for (int i = 0; i < encoded.length; i++)
        {
            int mask;
            // The mask depends only on the position modulo 5. For example, index 7 gives 7 % 5 = 2
            // and mask 105, and index 10 gives mask 21 again.
            switch (i % 5)
            {
                case 0:
                    mask = 21;
                    break;
                case 1:
                    mask = 12;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 65;
                    break;
                default:
                    mask = 115;
            }
            encoded[i] = ((char) (encoded[i] ^ mask));
        }
        // intern returns the pooled instance, so equal results from different table entries are
        // the same String object.
        return new String(encoded).intern();
    }

    /**
     * Declared after the static block but assigned inside it. Java allows a simple assignment to a
     * later-declared static field in an initializer, and this final field gets that single
     * assignment.
     */
    private static final String[] decodedStringTable;
}
