/*
 * Saves a server's configuration by running an ordered checklist of steps against a BMC. The
 * Builder collects the BMC address, the credentials and the raw arguments. checkAll verifies the
 * three receiver singletons and then runs checkArgs, which parses the arguments into builder
 * fields, so it has to run before execute. execute fills a ConfigTable with one DO or SKIP row per
 * item name, chosen from the requested save types, then runs the DO rows through a ConfigItems
 * instance and stops at the first step that fails. Each outcome is logged under the command name
 * and added to commandResults.
 */
package Gbt.utility.ConfigSave;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.core.receivers.GbtLocalCommandReceiver;
import Gbt.core.receivers.GbtSSHCommandReceiver;
import Gbt.utility.Configdeploy.ConfigItems;
import Gbt.utility.Configdeploy.ConfigRow;
import Gbt.utility.Configdeploy.ConfigRow.Action;
import Gbt.utility.Configdeploy.ConfigRow.ConfigItemName;
import Gbt.utility.Configdeploy.ConfigTable;

import java.io.File;
import java.util.ArrayList;

/**
 * BMCConfigSave
 */
public class ConfigSaveCommand
        extends AbstractCommand<ConfigSaveCommand.Builder> {
    /**
     * The receivers are singletons fetched once in the constructor; checkAll refuses to proceed if
     * any of them came back null.
     */
    private GbtIPMICommandReceiver ipmiReceiver;
    private GbtLocalCommandReceiver localReceiver;
    private GbtSSHCommandReceiver sshReceiver;

    /**
     * The name is used for the command ID suffix, the log path, and both getCommandName and
     * getDocumentsName.
     */
    public static final String
            COMMAND_NAME = "configsave";

    protected ConfigSaveCommand(ConfigSaveCommand.Builder commandArgs) {
        super(commandArgs);
        // bmcIP must be set on the builder before build(), because the ID is fixed here; if it is
        // still null, string concatenation yields "null_configsave".
        this.commandID = this.commandArgs.bmcIP + "_"
                + COMMAND_NAME;
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
        this.localReceiver = GbtLocalCommandReceiver.getInstance();
        this.sshReceiver = GbtSSHCommandReceiver.getInstance();
    }

    /**
     * Holds every input for one save run. The setters fill the fields directly, and checkArgs can
     * later overwrite the ISO, server and package names from the positional arguments.
     */
    public static final class Builder
            extends AbstractCommandBuilder<ConfigSaveCommand.Builder> {

        private String bmcIP;
        /**
         * The credentials keep these defaults unless setBMCUsername or setBMCPassword replaces
         * them.
         */
        private String bmcUsername = "admin";
        private String bmcPassword = "password";
        private String serverIP;
        private String miniOSISOName;
        /**
         * Replaced only by a "timeout=" argument; any integer is accepted, including zero or a
         * negative value, and it is passed unchanged to each configSave call.
         */
        private int timeout = 60;
        private String configPkgName;
        public enum SAVETYPE{
            BIOS,
            RAID,
            PARTITION
        }
        /**
         * An empty list means every save item is enabled in modifyConfigTableByInitial. Entries
         * only accumulate, so a repeated type or a second checkArgs call adds duplicates, which
         * the contains checks ignore.
         */
        private ArrayList<SAVETYPE> saveType = new ArrayList<>();
        private boolean isUEFI;
        private File debugFile = null;
        private ConfigTable configTable;

        @Override
        public boolean checkArgs() {
            // With no args array, nothing is parsed and the check passes, so the setters alone
            // must supply the ISO, server and package names.
            if (this.args != null) {
                for (int i = 0; i < this.args.length; i++) {
                    // Keys are matched with contains, in this order, so an argument holding both
                    // "debug=" and "type=" is treated as debug only. The value is whatever follows
                    // the last occurrence of the key.
                    if (this.args[i].contains("uefi=")) {
                        // Boolean.valueOf gives true only for "true" in any letter case; any other
                        // text, including an empty value, silently means false.
                        this.isUEFI = Boolean
                                .valueOf(this.args[i].substring(
                                        this.args[i].lastIndexOf("uefi=") + 5));
                    } else if (this.args[i].contains("timeout=")) {
                        // A value that is not an integer fails the whole check.
                        try {
                            this.timeout = Integer.parseInt(this.args[i].substring(
                                    this.args[i].lastIndexOf("timeout=") + 8));
                        } catch (NumberFormatException e) {
                            System.out.println("timeout parameter format is not correct!");
                            return false;
                        }
                    } else if (this.args[i].contains("debug=")) {
                        // The path is resolved against the working directory, and a file that does
                        // not exist fails the check.
                        this.debugFile = new File(this.args[i].substring(
                                this.args[i].lastIndexOf("debug=") + 6));
                        if (!this.debugFile.exists()) {
                            System.out.println("Debug file is not exist!");
                            return false;
                        }
                    } else if (this.args[i].contains("type=")) {
                        try {
                            String types = this.args[i].substring(
                                    this.args[i].lastIndexOf("type=") + 5);
                            // For example, "type=bios,raid" adds BIOS and RAID. Matching is
                            // case-sensitive, so "BIOS" or an empty piece such as in "bios,,raid"
                            // reaches the default branch.
                            for (String type : types
                                    .split(",")) {
                                switch (type) {
                                    case "partition":
                                        this.saveType.add(SAVETYPE.PARTITION);
                                        break;
                                    case "raid":
                                        this.saveType.add(SAVETYPE.RAID);
                                        break;
                                    case "bios":
                                        this.saveType.add(SAVETYPE.BIOS);
                                        break;
                                    default:
                                        // An unknown type rejects the arguments without printing a
                                        // message, unlike the other failures here.
                                        return false;
                                }
                            }
                        } catch(Exception e) {
                            System.out.println("type parameter format is not correct!");
                            return false;
                        }
                    } else if (i == 0) {
                        this.miniOSISOName = this.args[i];
                    } else if (i == 1) {
                        this.serverIP = this.args[1];
                    } else if (i == 2) {
                        this.configPkgName = this.args[2];
                    }
                }
                // For example, {"mini.iso","host","pkg","type=raid"} sets all three names and
                // passes, while {"type=raid","mini.iso","host"} leaves the package name unset and
                // fails unless setConfigPkg supplied it.
                if (this.miniOSISOName == null || this.serverIP == null || this.configPkgName == null) {
                    return false;
                }
            }
            return true;
        }

        @Override
        protected ConfigSaveCommand.Builder getThis() {
            return this;
        }

        @Override
        public ConfigSaveCommand build() {
            return new ConfigSaveCommand(this);
        }

        public ConfigSaveCommand.Builder setBMCIP(
                String bmcIP) {
            this.bmcIP = bmcIP;
            return this.getThis();
        }

        public ConfigSaveCommand.Builder setBMCUsername(
                String username) {
            this.bmcUsername = username;
            return this.getThis();
        }

        public ConfigSaveCommand.Builder setBMCPassword(
                String password) {
            this.bmcPassword = password;
            return this.getThis();
        }

        public ConfigSaveCommand.Builder setMiniOSImage(
                String osISOName) {
            this.miniOSISOName = osISOName;
            return this.getThis();
        }

        public ConfigSaveCommand.Builder setConfigPkg(
                String configPkg) {
            this.configPkgName = configPkg;
            return this.getThis();
        }

        public ConfigSaveCommand.Builder setServerIP(
                String serverIP) {
            this.serverIP = serverIP;
            return this.getThis();
        }

        @Override
        public void close() throws Exception {
            this.args = null;
            this.bmcIP = null;
            this.bmcUsername = null;
            this.bmcPassword = null;
            this.configPkgName = null;
            this.miniOSISOName = null;
            this.debugFile = null;
            this.configPkgName = null;
            this.configTable = null;
            this.loggerWriter.close();
        }
    }

    @Override
    public void close() throws Exception {
        // Closing the command only delegates to its builder, which owns the argument state and the
        // logger writer.
        this.commandArgs.close();
    }

    @Override
    public String getCommandName() {
        return COMMAND_NAME;
    }

    @Override
    public String getDocumentsName() {
        return COMMAND_NAME;
    }

    @Override
    public boolean checkAll() {
        if (this.ipmiReceiver == null) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(
                    GbtLogLevel.ERROR, this.commandID,
                    "[" + this.commandArgs.bmcIP
                            + "] IPMI command receiver is null.");
            return false;
        } else if (this.localReceiver == null) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(
                    GbtLogLevel.ERROR, this.commandID,
                    "[" + this.commandArgs.bmcIP
                            + "] Local command receiver is null.");
            return false;
        } else if (this.sshReceiver == null) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(
                    GbtLogLevel.ERROR, this.commandID,
                    "[" + this.commandArgs.bmcIP
                            + "] SSH command receiver is null.");
            return false;
        } else if (!this.commandArgs.checkArgs()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(
                    GbtLogLevel.ERROR, this.commandID,
                    "[" + this.commandArgs.bmcIP
                            + "] Command arguments check fail.");
            return false;
        } else if (this.commandArgs.bmcIP == null) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(
                    GbtLogLevel.ERROR, this.commandID,
                    "[" + this.commandArgs.bmcIP
                            + "] Remote BMC IP is null.");
            return false;
        }
        return true;
    }

    @Override
    public boolean execute() {
        boolean result = true;
        // The package path is resolved from the process working directory, not from the location
        // of the ISO or the debug file.
        String absConfigPkgPath = new File(
                "./" + this.commandArgs.configPkgName).getAbsolutePath();
        // The table is rebuilt on every execute call, so the DO/SKIP choices always reflect the
        // current saveType list.
        this.commandArgs.configTable = new ConfigTable();
        modifyConfigTable(this.commandArgs.configTable);
        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.TRACE,
                this.commandID, "[" + this.commandArgs.bmcIP + "] Table:\n"
                        + this.commandArgs.configTable.print());
        ConfigItems configItems = new ConfigItems(this.getStartTime(),
                this.loggerWriter, this.commandArgs.debugFile, COMMAND_NAME,
                this.commandID);
        // Rows whose action is not DO are skipped. A DO row whose name matches none of the
        // branches below leaves result at its previous value.
        for (ConfigRow row : this.commandArgs.configTable.getConfigTable()) {
            ConfigItemName name = row.getItemName();
            if (!row.getAction().equals(Action.DO))
                continue;
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(
                    GbtLogLevel.INFO, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] Start item:[" + name
                            + "]");
            if (name.equals(ConfigItemName.CHECKBMCPLATFORM)) {
                result = configItems.checkIsAMI(this.commandArgs.bmcIP,
                        this.commandArgs.bmcUsername,
                        this.commandArgs.bmcPassword);
            } else if (name.equals(ConfigItemName.BOOTINTOMINIOS)
                    || (name
                    .equals(ConfigItemName.REBOOTINTOMINIOS))) {
                // BOOTINTOMINIOS and REBOOTINTOMINIOS share this branch;
                // modifyConfigTableByInitial only enables BOOTINTOMINIOS, so the reboot row stays
                // SKIP here.
                result = configItems.bootIntoMiniOS(this.commandArgs.isUEFI,
                        this.commandArgs.bmcIP, this.commandArgs.bmcUsername,
                        this.commandArgs.bmcPassword, absConfigPkgPath,
                        this.commandArgs.miniOSISOName,
                        this.commandArgs.serverIP);
            } else if (name.equals(ConfigItemName.SAVEBIOS)) {
                // Each save item passes a category label and a target file name to configSave, all
                // with the same timeout.
                result = configItems.configSave("BIOS", "01-biosCfgCap.bac",
                        this.commandArgs.timeout);
            } else if (name.equals(ConfigItemName.SAVEPARTITION)) {
                result = configItems.configSave("partition",
                        "02-partitionTable.bac", this.commandArgs.timeout);
            } else if (name.equals(ConfigItemName.SAVERAID)) {
                result = configItems.configSave("RAID", "99-raidCfgCap.bac",
                        this.commandArgs.timeout);
            } else if (name.equals(ConfigItemName.DOWNLOADCONFIGPKG)) {
                result = configItems.configPkgDownload(this.commandArgs.bmcIP);
            }

            // The first failing item is recorded as an error result, and the loop stops, so later
            // items never run.
            if (!result) {
                this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(
                        GbtLogLevel.ERROR, this.commandID,
                        "[" + this.commandArgs.bmcIP + "] Fail item:" + name);
                this.commandResults
                        .add(new NullJSONData().setError(true).setMessages(
                                "Fail item:" + name));
                break;
            }
        }
        // configItems is closed after both success and an item failure, but not if an item throws.
        configItems.close();
        // If every DO item succeeds, or if there are no DO rows at all, result stays true and one
        // success entry is added.
        if (result) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO,
                    this.commandID,
                    "[" + this.commandArgs.bmcIP + "] Config save success.");
            this.commandResults.add(new NullJSONData().setError(false)
                    .setMessages("Config save success."));
        }
        return result;
    }

    @Override
    public void cancelHook(Object obj) {
    }

    private void modifyConfigTable(ConfigTable table) {
        modifyConfigTableByInitial(table);
    }

    /**
     * Every item name first gets a SKIP row; the platform check, the ISO boot and the package
     * download are then always set to DO, and the save items are set according to saveType.
     */
    private void modifyConfigTableByInitial(ConfigTable table) {
        for (ConfigItemName config : ConfigItemName.values()) {
            table.addConfigTow(new ConfigRow().setItemName(config)
                    .setAction(Action.SKIP));
        }

        table.getConfigRow(ConfigItemName.CHECKBMCPLATFORM).setAction(Action.DO);
        table.getConfigRow(ConfigItemName.BOOTINTOMINIOS).setAction(Action.DO);
        table.getConfigRow(ConfigItemName.DOWNLOADCONFIGPKG).setAction(Action.DO);
        // With no save type given, every item is saved
        if(this.commandArgs.saveType.size()==0 || this.commandArgs.saveType.contains(Builder.SAVETYPE.BIOS))
            table.getConfigRow(ConfigItemName.SAVEBIOS).setAction(Action.DO);
        if(this.commandArgs.saveType.size()==0 || this.commandArgs.saveType.contains(Builder.SAVETYPE.PARTITION))
            table.getConfigRow(ConfigItemName.SAVEPARTITION).setAction(Action.DO);
        if(this.commandArgs.saveType.size()==0 || this.commandArgs.saveType.contains(Builder.SAVETYPE.RAID))
            table.getConfigRow(ConfigItemName.SAVERAID).setAction(Action.DO);
    }
}
