/*
 * Builds the shell command line that runs one of twelve CasperJS scripts against a BMC, one script
 * per enum constant, with the script's file name kept as the option item. buildShell reads the BMC
 * host, credentials and either a file path or a fan profile name from a BMCUtilCommand.Builder. It
 * switches on the constant's numeric code, then picks a Windows form, or on other systems a Unix
 * form whose PhantomJS binary depends on isX64. Before switching, it stores the BMCUtils bin
 * directory in executeDir, which getExecDir returns. Each constant is one shared instance, so that
 * directory is whatever the latest buildShell call on that constant wrote, and null before any
 * call.
 */
package Gbt.utility.bmcwebutils;

import Gbt.core.commands.GbtLocalCmdOptions;
import Gbt.utility.Common.CommonFunction;

import java.io.File;

/**
 * Description:
 * This Enum defines the Possible options when using PhantomJS to do web activities.
 * User can choose specific option to get the PhantomJS shell command.
 */
public enum PhantomJSOptions implements GbtLocalCmdOptions<BMCUtilCommand.Builder> {
    /**
     * Reboot BMC
     * Function: To reboot BMC
     */
    Reboot(0, "rebootBMC.js"),

    /**
     * Dump BMC crash image
     * Function: To dump crash image to local if BMC crashed.
     */
    Dump(1, "DumpCrashImg.js"),

    /**
     * Backup Configuration from BMC
     * Function: To export BMC configuration to local
     */
    Backup(2, "BackupConfigurationBMC.js"),

    /**
     * Restore Configuration To BMC
     * Function: To import configuration to BMC
     */
    Restore(3, "RestoreConfigurationBMC.js"),

    /**
     * Get PHY Information
     * Function: Get PHY Information.
     */
    PHYInfo(4, "PHYInformation.js"),

    /**
     * Export BIOS setup option
     * Function: To export BIOS setup option
     */
    BIOSexport(5, "BIOSSetupExport.js"),

    /**
     * Load BIOS setup option
     * Function: To load BIOS setup option
     */
    BIOSimport(6, "BIOSSetupImport.js"),

    /**
     * Get HDD Smart information
     * Function: Get HDD Smart information
     */
    GetSmartHDD(7, "getSmartHDD.js"),

    /**
     * Upload CA file
     * Function: Upload CA file
     */
    UploadCAFile(8, "CAUpload.js"),

    /**
     * Upload Fan profile
     * Function: Upload Fan profile
     */
    UploadFanProfile(9, "fanProfile.js"),

    /**
     * Display the available Fan profile
     * Function: Display the available Fan profile
     */
    ShowFanProfile(10, "showFanProfile.js"),

    /**
     * Run Fan profile
     * Function: Run Fan profile command
     */
    RunFanProfile(11, "runFanProfile.js");

    // Option function Code
    private final int code;

    // Option description item
    private final String item;

    // Execute directory
    private String executeDir;

    // Option Code definition
    private static final int REBOOT_BMC_CODE = 0;
    /**
     * The case labels in buildShell must equal the numbers passed to the enum constants: Dump is
     * built with 1 and so lands in the DUMP_CRASH_IMG_CODE case. Changing a number on one side
     * only sends a constant to another script's argument layout or to the default branch.
     */
    private static final int DUMP_CRASH_IMG_CODE = 1;
    private static final int BACKUP_BMC_CONFIG_CODE = 2;
    private static final int RESTORE_BMC_CONFIG_CODE = 3;
    private static final int PHY_INFO_CODE = 4;
    private static final int BIOS_SETUP_EXPORT_CODE = 5;
    private static final int BIOS_SETUP_IMPORT_CODE = 6;
    private static final int GET_SMART_HDD_CODE = 7;
    private static final int UPLOAD_CA_FILE_CODE = 8;
    private static final int UPLOAD_FAN_PROFILE_CODE = 9;
    private static final int SHOW_FAN_PROFILE_CODE = 10;
    private static final int RUN_FAN_PROFILE_CODE = 11;

    // Option Description definition
    private static final String REBOOT_BMC;
    private static final String DUMP_CRASH_IMG;
    private static final String BACKUP_BMC_CONFIG;
    private static final String RESTORE_BMC_CONFIG;
    private static final String PHY_INFO;
    private static final String BIOS_SETUP_EXPORT;
    private static final String BIOS_SETUP_IMPORT;
    private static final String GET_SMART_HDD;
    private static final String UPLOAD_CA_FILE;
    private static final String UPLOAD_FAN_PROFILE;
    private static final String SHOW_FAN_PROFILE;
    private static final String RUN_FAN_PROFILE;

    // Initialize the Description elements
    static {
        // Java initializes enum constants before the rest of the static fields, so these strings
        // are still null while the constructors run and cannot be used by them. Each constant gets
        // its script name from its own constructor argument instead.
        REBOOT_BMC = "rebootBMC.js";
        DUMP_CRASH_IMG = "DumpCrashImg.js";
        BACKUP_BMC_CONFIG = "BackupConfigurationBMC.js";
        RESTORE_BMC_CONFIG = "RestoreConfigurationBMC.js";
        PHY_INFO = "PHYInformation.js";
        BIOS_SETUP_EXPORT = "BIOSSetupExport.js";
        BIOS_SETUP_IMPORT = "BIOSSetupImport.js";
        GET_SMART_HDD = "getSmartHDD.js";
        UPLOAD_CA_FILE = "CAUpload.js";
        UPLOAD_FAN_PROFILE = "fanProfile.js";
        SHOW_FAN_PROFILE = "showFanProfile.js";
        RUN_FAN_PROFILE = "runFanProfile.js";
    }

    /**
     * Keeps the switch code and the script file name. executeDir starts null and is filled only by
     * buildShell, so getExecDir returns null for a constant until buildShell has run on it at
     * least once.
     */
    PhantomJSOptions(int code, String item) {
        this.code = code;
        this.item = item;
        this.executeDir = null;
    }

    /**
     * Returns the number buildShell switches on; for example RunFanProfile gives 11, which selects
     * the fan-profile-name argument layout.
     */
    @Override
    public int getOptionCode() {
        return this.code;
    }

    /**
     * Returns the script file name that buildShell places right after the casperjs flags, for
     * example "fanProfile.js" for UploadFanProfile.
     */
    @Override
    public String getOptionItem() {
        return this.item;
    }

    /**
     * Returns the bin directory written by the most recent buildShell on this same constant. Two
     * callers that use one constant with different bmcUtilsPath values overwrite each other's
     * value, so read it right after the matching buildShell call.
     */
    @Override
    public String getExecDir() {
        return this.executeDir;
    }

    // Wrap a value in single quotes so the shell passes it as one literal argument
    private static String shellQuote(Object value) {
        // Closes the quote, emits an escaped quote, then reopens it, so the value ab'c becomes
        // 'ab'\''c', which a POSIX shell reads back as ab'c. Spaces, $ and ; stay literal inside
        // the quotes. A null value becomes the text null through String.valueOf and is passed as
        // 'null'.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * Each case returns the finished string. The Unix form is "export
     * PHANTOMJS_EXECUTABLE=<binary> && ./casperjs --ignore-ssl-errors=true <script> <args>", with
     * every argument single-quoted. The Windows form is "casperjs.exe --ignore-ssl-errors=true
     * <script> <args>", where only the password is quoted, in double quotes. The first three
     * arguments are always host, username and password, in that order.
     */
    @Override
    public String buildShell(BMCUtilCommand.Builder commandArgs) {
        // executeDir is written before the switch, so it is updated even when the default branch
        // is taken. With bmcUtilsPath /opt/BMCUtils on Unix it becomes /opt/BMCUtils/bin, since
        // File.separator is "/" there and "\" on Windows.
        StringBuilder cmdBuilder = new StringBuilder();

        // All PhantomJs command are under BMCUtils/bin
        executeDir = commandArgs.bmcUtilsPath + File.separator + "bin";

        // Every case ends in a return, so no case falls through into the next. A new constant
        // needs its own code constant and case here, or it reaches the default branch.
        switch (this.code) {
            // Reboot passes only host, username and password, with no fourth argument, so
            // commandArgs.path is not read here and may be null.
            case REBOOT_BMC_CODE:
                // isWindows chooses between calling casperjs.exe directly and the Unix form that
                // first exports which PhantomJS binary CasperJS should use.
                if(CommonFunction.isWindows()) {
                    // On Windows the values are appended as they are, separated by single spaces.
                    // Only the password is wrapped in double quotes, which lets that one value
                    // contain spaces and still arrive as one argument.
                    cmdBuilder.append("casperjs.exe")
                            .append(" ")
                            .append("--ignore-ssl-errors=true").append(" ")
                            .append(this.getOptionItem()).append(" ")
                            .append(commandArgs.bmcIP).append(" ")
                            .append(commandArgs.bmcUsername).append(" ")
                            .append("\"").append(commandArgs.bmcPassword).append("\"");
                } else {
                    // isX64 selects phantomjsX64 or phantomjsX86 for PHANTOMJS_EXECUTABLE, the
                    // environment variable CasperJS reads to find PhantomJS. ${PWD} and ./casperjs
                    // resolve against the shell's working directory when the command runs, so both
                    // binaries must be in that directory. The && runs casperjs only if the export
                    // succeeded. Example: host1, admin and p w give "export
                    // PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX64 && ./casperjs
                    // --ignore-ssl-errors=true rebootBMC.js 'host1' 'admin' 'p w'".
                    if(commandArgs.isX64) {
                        // Export the X64 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX64").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword));
                    } else {
                        // Export the X86 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX86").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword));
                    }
                }

                // toString copies the builder's text, so clearing the builder on the next line
                // does not change the string that is returned.
                String rebootCmd = cmdBuilder.toString();
                cmdBuilder.setLength(0);

                return rebootCmd;

            // Dump adds a fourth argument, the absolute form of commandArgs.path. path must be
            // non-null on every platform, or getAbsolutePath throws a NullPointerException. A
            // relative path resolves against the JVM's working directory, not the bin directory:
            // "out" with the JVM started in /home/u becomes /home/u/out.
            case DUMP_CRASH_IMG_CODE:
                // On Windows the absolute path follows the double-quoted password unquoted,
                // separated from it by one space.
                if(CommonFunction.isWindows()) {
                    cmdBuilder.append("casperjs.exe")
                            .append(" ")
                            .append("--ignore-ssl-errors=true").append(" ")
                            .append(this.getOptionItem()).append(" ")
                            .append(commandArgs.bmcIP).append(" ")
                            .append(commandArgs.bmcUsername).append(" ")
                            .append("\"").append(commandArgs.bmcPassword).append("\"").append(" ")
                            .append(commandArgs.path.getAbsolutePath());
                } else {
                    // On Unix the path is single-quoted as well, so a directory name containing
                    // spaces or $ reaches the script as one literal argument.
                    if(commandArgs.isX64) {
                        // Export the X64 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX64").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ")
                                .append(shellQuote(commandArgs.path.getAbsolutePath()));
                    } else {
                        // Export the X86 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX86").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ")
                                .append(shellQuote(commandArgs.path.getAbsolutePath()));
                    }
                }

                String dumpCrashImgCmd = cmdBuilder.toString();
                cmdBuilder.setLength(0);

                return dumpCrashImgCmd;

            // Backup uses the same four-argument layout as Dump (host, username, password,
            // absolute path). Only the script name from getOptionItem differs.
            case BACKUP_BMC_CONFIG_CODE:
                if(CommonFunction.isWindows()) {
                    cmdBuilder.append("casperjs.exe")
                            .append(" ")
                            .append("--ignore-ssl-errors=true").append(" ")
                            .append(this.getOptionItem()).append(" ")
                            .append(commandArgs.bmcIP).append(" ")
                            .append(commandArgs.bmcUsername).append(" ")
                            .append("\"").append(commandArgs.bmcPassword).append("\"").append(" ")
                            .append(commandArgs.path.getAbsolutePath());
                } else {
                    if(commandArgs.isX64) {
                        // Export the X64 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX64").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ")
                                .append(shellQuote(commandArgs.path.getAbsolutePath()));
                    } else {
                        // Export the X86 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX86").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ")
                                .append(shellQuote(commandArgs.path.getAbsolutePath()));
                    }
                }

                String backupConfigCmd = cmdBuilder.toString();
                cmdBuilder.setLength(0);

                return backupConfigCmd;

            // Restore builds the same four-argument layout. Here too the path is made absolute
            // before quoting, so the script never sees a path relative to the bin directory.
            case RESTORE_BMC_CONFIG_CODE:
                if(CommonFunction.isWindows()) {
                    cmdBuilder.append("casperjs.exe")
                            .append(" ")
                            .append("--ignore-ssl-errors=true").append(" ")
                            .append(this.getOptionItem()).append(" ")
                            .append(commandArgs.bmcIP).append(" ")
                            .append(commandArgs.bmcUsername).append(" ")
                            .append("\"").append(commandArgs.bmcPassword).append("\"").append(" ")
                            .append(commandArgs.path.getAbsolutePath());
                } else {
                    if(commandArgs.isX64) {
                        // Export the X64 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX64").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ")
                                .append(shellQuote(commandArgs.path.getAbsolutePath()));
                    } else {
                        // Export the X86 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX86").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ")
                                .append(shellQuote(commandArgs.path.getAbsolutePath()));
                    }
                }

                String restoreConfigCmd = cmdBuilder.toString();
                cmdBuilder.setLength(0);

                return restoreConfigCmd;

            // PHYInfo builds the same four-argument layout, with PHYInformation.js as the script,
            // so path must be set for this option as well.
            case PHY_INFO_CODE:
                if(CommonFunction.isWindows()) {
                    cmdBuilder.append("casperjs.exe")
                            .append(" ")
                            .append("--ignore-ssl-errors=true").append(" ")
                            .append(this.getOptionItem()).append(" ")
                            .append(commandArgs.bmcIP).append(" ")
                            .append(commandArgs.bmcUsername).append(" ")
                            .append("\"").append(commandArgs.bmcPassword).append("\"").append(" ")
                            .append(commandArgs.path.getAbsolutePath());
                } else {
                    if(commandArgs.isX64) {
                        // Export the X64 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX64").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ")
                                .append(shellQuote(commandArgs.path.getAbsolutePath()));
                    } else {
                        // Export the X86 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX86").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ")
                                .append(shellQuote(commandArgs.path.getAbsolutePath()));
                    }
                }

                String phyInfoCmd = cmdBuilder.toString();
                cmdBuilder.setLength(0);

                return phyInfoCmd;

            // BIOSexport builds the same four-argument layout, with the absolute path last and
            // BIOSSetupExport.js as the script.
            case BIOS_SETUP_EXPORT_CODE:
                if(CommonFunction.isWindows()) {
                    cmdBuilder.append("casperjs.exe")
                            .append(" ")
                            .append("--ignore-ssl-errors=true").append(" ")
                            .append(this.getOptionItem()).append(" ")
                            .append(commandArgs.bmcIP).append(" ")
                            .append(commandArgs.bmcUsername).append(" ")
                            .append("\"").append(commandArgs.bmcPassword).append("\"").append(" ")
                            .append(commandArgs.path.getAbsolutePath());
                } else {
                    if(commandArgs.isX64) {
                        // Export the X64 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX64").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ")
                                .append(shellQuote(commandArgs.path.getAbsolutePath()));
                    } else {
                        // Export the X86 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX86").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ")
                                .append(shellQuote(commandArgs.path.getAbsolutePath()));
                    }
                }

                String biosExportCmd = cmdBuilder.toString();
                cmdBuilder.setLength(0);

                return biosExportCmd;

            // BIOSimport builds the same layout as BIOSexport and differs only in the script name,
            // BIOSSetupImport.js.
            case BIOS_SETUP_IMPORT_CODE:
                if(CommonFunction.isWindows()) {
                    cmdBuilder.append("casperjs.exe")
                            .append(" ")
                            .append("--ignore-ssl-errors=true").append(" ")
                            .append(this.getOptionItem()).append(" ")
                            .append(commandArgs.bmcIP).append(" ")
                            .append(commandArgs.bmcUsername).append(" ")
                            .append("\"").append(commandArgs.bmcPassword).append("\"").append(" ")
                            .append(commandArgs.path.getAbsolutePath());
                } else {
                    if(commandArgs.isX64) {
                        // Export the X64 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX64").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ")
                                .append(shellQuote(commandArgs.path.getAbsolutePath()));
                    } else {
                        // Export the X86 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX86").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ")
                                .append(shellQuote(commandArgs.path.getAbsolutePath()));
                    }
                }

                String biosImportCmd = cmdBuilder.toString();
                cmdBuilder.setLength(0);

                return biosImportCmd;

            // GetSmartHDD also takes the absolute path as its fourth argument, so path must be
            // non-null even though this option reads data from the BMC.
            case GET_SMART_HDD_CODE:
                if(CommonFunction.isWindows()) {
                    cmdBuilder.append("casperjs.exe")
                            .append(" ")
                            .append("--ignore-ssl-errors=true").append(" ")
                            .append(this.getOptionItem()).append(" ")
                            .append(commandArgs.bmcIP).append(" ")
                            .append(commandArgs.bmcUsername).append(" ")
                            .append("\"").append(commandArgs.bmcPassword).append("\"").append(" ")
                            .append(commandArgs.path.getAbsolutePath());
                } else {
                    if(commandArgs.isX64) {
                        // Export the X64 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX64").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ")
                                .append(shellQuote(commandArgs.path.getAbsolutePath()));
                    } else {
                        // Export the X86 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX86").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ")
                                .append(shellQuote(commandArgs.path.getAbsolutePath()));
                    }
                }

                String getSmartHDDCmd = cmdBuilder.toString();
                cmdBuilder.setLength(0);

                return getSmartHDDCmd;

            // UploadCAFile builds the same four-argument layout. On Windows the separating space
            // is appended after the closing quote of the password, so the path stays a separate
            // argument.
            case UPLOAD_CA_FILE_CODE:
                if(CommonFunction.isWindows()) {
                    cmdBuilder.append("casperjs.exe")
                            .append(" ")
                            .append("--ignore-ssl-errors=true").append(" ")
                            .append(this.getOptionItem()).append(" ")
                            .append(commandArgs.bmcIP).append(" ")
                            .append(commandArgs.bmcUsername).append(" ")
                            .append("\"").append(commandArgs.bmcPassword).append("\"")
                            .append(" ")
                            .append((commandArgs.path.getAbsolutePath()));
                } else {
                    if(commandArgs.isX64) {
                        // Export the X64 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX64").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ")
                                .append(shellQuote(commandArgs.path.getAbsolutePath()));
                    } else {
                        // Export the X86 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX86").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ")
                                .append(shellQuote(commandArgs.path.getAbsolutePath()));
                    }
                }

                String uploadCAFileCmd = cmdBuilder.toString();
                cmdBuilder.setLength(0);

                return uploadCAFileCmd;

            // UploadFanProfile passes the absolute path of commandArgs.path as its fourth
            // argument, not fanProfileName, which only RunFanProfile reads.
            case UPLOAD_FAN_PROFILE_CODE:
                if(CommonFunction.isWindows()) {
                    cmdBuilder.append("casperjs.exe")
                            .append(" ")
                            .append("--ignore-ssl-errors=true").append(" ")
                            .append(this.getOptionItem()).append(" ")
                            .append(commandArgs.bmcIP).append(" ")
                            .append(commandArgs.bmcUsername).append(" ")
                            .append("\"").append(commandArgs.bmcPassword).append("\"").append(" ")
                            .append(commandArgs.path.getAbsolutePath());
                } else {
                    if(commandArgs.isX64) {
                        // Export the X64 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX64").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ")
                                .append(shellQuote(commandArgs.path.getAbsolutePath()));
                    } else {
                        // Export the X86 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX86").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ")
                                .append(shellQuote(commandArgs.path.getAbsolutePath()));
                    }
                }

                String uploadFanProfileCmd = cmdBuilder.toString();
                cmdBuilder.setLength(0);

                return uploadFanProfileCmd;

            // ShowFanProfile passes only host, username and password, so path is not read and may
            // be null. Both forms end with a trailing space after the password, which a POSIX
            // shell drops when it splits the line into words.
            case SHOW_FAN_PROFILE_CODE:
                if(CommonFunction.isWindows()) {
                    cmdBuilder.append("casperjs.exe")
                            .append(" ")
                            .append("--ignore-ssl-errors=true").append(" ")
                            .append(this.getOptionItem()).append(" ")
                            .append(commandArgs.bmcIP).append(" ")
                            .append(commandArgs.bmcUsername).append(" ")
                            .append("\"").append(commandArgs.bmcPassword).append("\"").append(" ");
                } else {
                    // Apart from the trailing space, the Unix text here matches the Reboot layout,
                    // except for the script name showFanProfile.js.
                    if(commandArgs.isX64) {
                        // Export the X64 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX64").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ");
                    } else {
                        // Export the X86 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX86").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ");
                    }
                }

                String showFanProfileCmd = cmdBuilder.toString();
                cmdBuilder.setLength(0);

                return showFanProfileCmd;

            // RunFanProfile's fourth argument is fanProfileName rather than a path, so
            // commandArgs.path is not read and may be null for this option. A null fanProfileName
            // is appended as the text null on Windows, by StringBuilder.append, and as 'null' on
            // Unix, by shellQuote.
            case RUN_FAN_PROFILE_CODE:
                if(CommonFunction.isWindows()) {
                    cmdBuilder.append("casperjs.exe")
                            .append(" ")
                            .append("--ignore-ssl-errors=true").append(" ")
                            .append(this.getOptionItem()).append(" ")
                            .append(commandArgs.bmcIP).append(" ")
                            .append(commandArgs.bmcUsername).append(" ")
                            .append("\"").append(commandArgs.bmcPassword).append("\"").append(" ")
                            .append(commandArgs.fanProfileName);
                } else {
                    // Example: host1, admin, pw and profile name quiet give "export
                    // PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX64 && ./casperjs
                    // --ignore-ssl-errors=true runFanProfile.js 'host1' 'admin' 'pw' 'quiet'".
                    if(commandArgs.isX64) {
                        // Export the X64 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX64").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ")
                                .append(shellQuote(commandArgs.fanProfileName));
                    } else {
                        // Export the X86 Phantom JS
                        cmdBuilder.append("export PHANTOMJS_EXECUTABLE=${PWD}/phantomjsX86").append(" && ")
                                .append("./casperjs --ignore-ssl-errors=true").append(" ")
                                .append(this.getOptionItem()).append(" ")
                                .append(shellQuote(commandArgs.bmcIP)).append(" ")
                                .append(shellQuote(commandArgs.bmcUsername)).append(" ")
                                .append(shellQuote(commandArgs.bmcPassword)).append(" ")
                                .append(shellQuote(commandArgs.fanProfileName));
                    }
                }

                String runFanProfileCmd = cmdBuilder.toString();
                cmdBuilder.setLength(0);

                return runFanProfileCmd;

            // Reached only by a code with no matching case. The twelve constants use 0 through 11,
            // and each of those codes has a case. The returned value is a plain sentence in the
            // same String slot as a command, and executeDir has already been updated by this
            // point.
            default:
                return "Unknown phantom JS option for build the shell command.";
        }
    }
}
