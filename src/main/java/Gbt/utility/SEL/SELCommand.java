/*
 * Runs one System Event Log operation against a BMC over IPMI: read repository info, list every
 * entry, clear the log, or get or set its clock. The nested builder turns text arguments into an
 * option and carries the connection details. It is also the request object handed to the IPMI
 * receiver, and execute writes the reservation ID and the current record ID into it. execute opens
 * a connection, dispatches on the option, stores each returned JSON object in the command results,
 * logs a readable form and closes the connection. The static helper later filters those results by
 * concrete type.
 */
package Gbt.utility.SEL;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.Common.GbtCommonConverters;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;
import org.sentrysoftware.ipmi.core.coding.commands.sel.ReserveSelResponseData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class SELCommand extends AbstractCommand<SELCommand.Builder> {

    /**
     * Serves as the command name, the document name, the log path segment and the suffix of
     * commandID.
     */
    public static final String COMMAND_NAME = "sel";

    /**
     * Under IPMI, record ID 0xFFFF marks the last SEL entry, so a next-record ID of this value
     * ends the listing loop.
     */
    private static final int MAX_REPO_RECORD_ID = 0xFFFF;

    // One formatter per thread: SimpleDateFormat is not thread-safe and several BMCs are read at once.
    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

    /**
     * Receiver singleton taken at construction; checkAll refuses to run when it is null.
     */
    private final GbtIPMICommandReceiver ipmiReceiver;

    protected SELCommand(final Builder commandArgs) {
        super(commandArgs);
        // Joins the BMC address and the command name, so a bmcIP of "bmc1" gives "bmc1_sel". It
        // tags the log lines and receiver calls of this run.
        this.commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
    }

    public static final class Builder extends AbstractCommandBuilder<Builder> {

        private String bmcIP;
        private String bmcUsername;
        private String bmcPassword;

        /**
         * Stays Unknown until checkArgs parses args or setSELOption is called; execute rejects
         * Unknown through its default branch.
         */
        private SELIPMIOptions selipmiOptions = SELIPMIOptions.Unknown;

        /**
         * Record ID of the next entry to read: 0 asks for the first SEL entry, and the list walk
         * advances it.
         */
        protected int recordID;
        /**
         * Two-byte reservation ID, low byte first, filled in by execute before list and clear
         * requests.
         */
        protected byte[] reserveID;
        /**
         * Target clock value for TimeSet; checkArgs fails that option when this is null.
         */
        protected Date selDate;

        /**
         * These credential defaults apply unless the setters replace them, and the record walk
         * starts at ID 0.
         */
        public Builder() {
            super();
            this.bmcUsername = "admin";
            this.bmcPassword = "password";
            this.recordID = 0x00;
        }

        /**
         * The first word picks the operation. info, get and clear accept no further words, and
         * time needs get or set, where set needs exactly one date string. Null args skip parsing
         * and keep any option given through setSELOption. A missing bmcIP fails in every case.
         */
        @Override
        public boolean checkArgs() {
            if(this.bmcIP == null)  return false;
            if(this.args != null) {
                if(this.args.length < 1) return false;

                switch(this.args[0]) {
                    case "info":
                        if(this.args.length != 1) return false;
                        this.selipmiOptions = SELIPMIOptions.Info;
                        break;
                    case "get":
                        if(this.args.length != 1) return false;
                        this.selipmiOptions = SELIPMIOptions.List;
                        break;
                    case "clear":
                        if(this.args.length != 1)  return false;
                        this.selipmiOptions = SELIPMIOptions.Clear;
                        break;
                    case "time":
                        if(this.args.length < 2) return false;
                        // A second word other than get or set matches neither case and leaves the
                        // option as it was.
                        switch(this.args[1]) {
                            case "get":
                                this.selipmiOptions = SELIPMIOptions.TimeGet;
                                break;

                            case "set":
                                if(this.args.length != 3) return false;
                                this.selDate = GbtCommonConverters.stringToJavaDate(this.args[2]);
                                this.selipmiOptions = SELIPMIOptions.TimeSet;
                                break;
                        }
                        break;
                    default:
                        return false;
                }
            }

            // Catches TimeSet with no date, whether it was chosen through setSELOption without
            // setSELDate or the converter returned null.
            if(this.selipmiOptions == SELIPMIOptions.TimeSet && this.selDate == null) return false;

            return true;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public SELCommand build() {
            return new SELCommand(this);
        }

        /**
         * Clears args and credentials, resets the record cursor to 0, then closes the logger.
         * selDate, reserveID and the option keep their values.
         */
        @Override
        public void close() throws Exception {
            this.args = null;
            this.bmcIP = null;
            this.bmcUsername = null;
            this.bmcPassword = null;
            this.recordID = 0x00;
            this.loggerWriter.close();
        }

        public Builder setBMCIP(final String bmcIP) {
            this.bmcIP = bmcIP;
            return this.getThis();
        }

        public Builder setBMCUsername(final String username) {
            this.bmcUsername = username;
            return this.getThis();
        }

        public Builder setBMCPassword(final String password) {
            this.bmcPassword = password;
            return this.getThis();
        }

        public Builder setSELOption(final SELIPMIOptions selipmiOptions) {
            this.selipmiOptions = selipmiOptions;
            return this.getThis();
        }

        public Builder setSELRecordID(int recordID) {
            this.recordID = recordID;
            return this.getThis();
        }

        public Builder setSELDate(Date date) {
            this.selDate = date;
            return this.getThis();
        }
    }

    @Override
    public String getCommandName() {
        return COMMAND_NAME;
    }

    @Override
    public String getDocumentsName() {
        return COMMAND_NAME;
    }

    /**
     * Runs argument parsing again, so the option is derived here too, and also requires the
     * receiver singleton.
     */
    @Override
    public boolean checkAll() {
        if(!this.commandArgs.checkArgs()) return false;
        if(this.ipmiReceiver == null) return false;
        return true;
    }

    /**
     * Returns false when no connection opens, when the receiver reports an error object, or when
     * the option is Unknown; each return after the handle opens closes it first. Results,
     * including non-error NullJSONData notices, are added to commandResults in the order they
     * arrive.
     */
    @Override
    public boolean execute() {
        final ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(this.commandArgs.bmcIP,
                this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, COMMAND_NAME, this.commandID);
        // With no handle there is nothing to close, so this branch only logs and fails.
        if(handle == null) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] IPMI connection fail.");
            return false;
        }

        final StringBuilder resultMesg = new StringBuilder();
        AbstractJSONPOJO data = null;

        switch (this.commandArgs.selipmiOptions) {
            case Info:
                this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                        "[" + this.commandArgs.bmcIP + "] Start get SEL Info.");

                data = this.ipmiReceiver.sendIPMIRawCommand(handle, SELIPMIOptions.Info, this.commandArgs, COMMAND_NAME, this.commandID);
                // A NullJSONData that is not an error is still logged at ERROR and stored, and the
                // command goes on to report success.
                if(data instanceof NullJSONData) {
                    final NullJSONData temp = data.castConcreteJSON(NullJSONData.class);
                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                            "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                    this.commandResults.add(temp);
                    if (temp.isError()) {
                        this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                        return false;
                    }
                } else if(data instanceof SELInfoJSONData) {
                    final SELInfoJSONData selinfo = data.castConcreteJSON(SELInfoJSONData.class);
                    this.commandResults.add(selinfo);

                    // Builds an aligned text block of the repository info for the DEBUG log, then
                    // empties the buffer so later output starts fresh.
                    resultMesg.append("Version                 : ").append(selinfo.getSELVersion()).append("\n")
                              .append("Entries                 : ").append(selinfo.getEntriesCount()).append("\n")
                              .append("Free Space (bytes)      : ").append(selinfo.getFreeSpace()).append("\n")
                              .append("Percent Used            : ").append(selinfo.getPercentsUsage()).append("\n")
                              .append("Last Add Time           : ").append(selinfo.getAdditionTimestamp()).append("\n")
                              .append("Last Del Time           : ").append(selinfo.getEraseTimestamp()).append("\n")
                              .append("Overflow                : ").append(selinfo.isOverflow()).append("\n")
                              .append("Delete SEL Support      : ").append(selinfo.isDeleteSELSupport()).append("\n")
                              .append("Partial Add SEL Support : ").append(selinfo.isPartialAddSELSupport()).append("\n")
                              .append("Reserve Supported       : ").append(selinfo.isReserveSupported()).append("\n")
                              .append("Alloc Info Supported    : ").append(selinfo.isAllocInfoSupported()).append("\n");
                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID, resultMesg.toString());
                    resultMesg.setLength(0);
                }
                break;
            case List:
                this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                        "[" + this.commandArgs.bmcIP + "] Start get SEL list.");

                final ReserveSelResponseData reserveData = this.ipmiReceiver.getSELReserveID(handle, COMMAND_NAME, this.commandID);
                // Packs the 16-bit reservation low byte first: 0x1234 becomes {0x34, 0x12}, since
                // each cast keeps only the low eight bits of the shifted value.
                this.commandArgs.reserveID = new byte[] {(byte) reserveData.getReservationId(), (byte) (reserveData.getReservationId() >> 8)};

                // Walk the SEL by following each entry's next record ID
                while (this.commandArgs.recordID < MAX_REPO_RECORD_ID) {
                    // Each request carries the current recordID and each answer supplies the next
                    // one, so entries are read in the BMC's chain order until the next ID reaches
                    // 0xFFFF.
                    data = this.ipmiReceiver.sendIPMIRawCommand(handle, SELIPMIOptions.List, this.commandArgs, COMMAND_NAME, this.commandID);
                    if(data instanceof NullJSONData) {
                        final NullJSONData temp = data.castConcreteJSON(NullJSONData.class);
                        this.commandResults.add(temp);
                        if(temp.isError()) {
                            this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                            return false;
                        }
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                                "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                        // Leaves the while loop only; control then reaches the case's own break,
                        // and the command reports success.
                        break;
                    } else if(data instanceof SELEntryJSONData) {
                        // Table header is logged once, before the first entry
                        if(this.commandArgs.recordID == 0) {
                            // Column widths here match the per-entry format below, so the rows
                            // line up under their headings.
                            resultMesg.append(String.format("%-3s | ",  "ID:"))
                                      .append(String.format("%-12s | ", "Record Type:"))
                                      .append(String.format("%-20s | ", "Time:"))
                                      .append(String.format("%-24s | ", "Sensor Type:"))
                                      .append(String.format("%-12s | ", "Sensor Num:"))
                                      .append(String.format("%-12s | ", "Event Dir:"))
                                      .append(String.format("%-32s | ", "Event Type:"))
                                      .append(String.format("%-8s | ",  "Reading:"))
                                      .append("Additional Description");
                            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID, resultMesg.toString());
                            resultMesg.setLength(0);
                        }
                        final SELEntryJSONData selList = data.castConcreteJSON(SELEntryJSONData.class);
                        this.commandResults.add(selList);
                        // Sensor number and triggered reading are shown as one hex byte each, the
                        // additional description as space-separated hex bytes, and the timestamp
                        // through this thread's formatter.
                        resultMesg.append(String.format("%-3s | ",  selList.getRecordId()))
                                  .append(String.format("%-12s | ", selList.getRecordType()))
                                  .append(String.format("%-20s | ", DATE_FORMAT.get().format(selList.getTimestamp())))
                                  .append(String.format("%-24s | ", selList.getSensorType()))
                                  .append(String.format("%-12s | ", GbtCommonConverters.bytesToHex(selList.getSensorNumber().byteValue())))
                                  .append(String.format("%-12s | ", selList.getEventDirection()))
                                  .append(String.format("%-32s | ", selList.getEventType()))
                                  .append(String.format("%-8s | ",  GbtCommonConverters.bytesToHex(selList.getTriggeredReading().byteValue())))
                                  .append(GbtCommonConverters.bytesToHexWithSpace(selList.getAdditionalDescription()));
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID, resultMesg.toString());
                        // Moving the cursor to the next ID drives the loop; without it the same
                        // record would be requested on every pass.
                        this.commandArgs.setSELRecordID(selList.getNextRecordId().intValue());
                        resultMesg.setLength(0);
                    }
                }
                break;
            case Clear:
                this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                        "[" + this.commandArgs.bmcIP + "] Start clear SEL.");
                final ReserveSelResponseData reserveID = this.ipmiReceiver.getSELReserveID(handle, COMMAND_NAME, this.commandID);
                // Clear also takes a fresh reservation, packed low byte first as in the list case.
                this.commandArgs.reserveID = new byte[] {(byte) reserveID.getReservationId(), (byte) (reserveID.getReservationId() >> 8)};

                data = this.ipmiReceiver.sendIPMIRawCommand(handle, SELIPMIOptions.Clear, this.commandArgs, COMMAND_NAME, this.commandID);
                if(data instanceof NullJSONData) {
                    final NullJSONData temp = data.castConcreteJSON(NullJSONData.class);
                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                            "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                    this.commandResults.add(temp);
                    if(temp.isError()) {
                        this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                        return false;
                    }
                }
                break;
            case TimeGet:
                this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                        "[" + this.commandArgs.bmcIP + "] Start get SEL time.");

                data = this.ipmiReceiver.sendIPMIRawCommand(handle, SELIPMIOptions.TimeGet, this.commandArgs, COMMAND_NAME, this.commandID);
                if(data instanceof NullJSONData) {
                    final NullJSONData temp = data.castConcreteJSON(NullJSONData.class);
                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                            "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                    this.commandResults.add(temp);
                    if (temp.isError()) {
                        this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                        return false;
                    }
                } else {
                    // Any answer that is not NullJSONData is handled as SELInfoJSONData, and its
                    // current-time text is logged.
                    final SELInfoJSONData selinfo = data.castConcreteJSON(SELInfoJSONData.class);
                    this.commandResults.add(selinfo);
                    this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID,
                            selinfo.getSELCurrentTime());
                }
                break;
            case TimeSet:
                this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                        "[" + this.commandArgs.bmcIP + "] Start set SEL time.");
                data = this.ipmiReceiver.sendIPMIRawCommand(handle, SELIPMIOptions.TimeSet, this.commandArgs, COMMAND_NAME, this.commandID);
                if(data instanceof NullJSONData) {
                    final NullJSONData temp = data.castConcreteJSON(NullJSONData.class);
                    this.commandResults.add(temp);
                    // Unlike the other options, a non-error notice here is logged at DEBUG rather
                    // than ERROR.
                    if(temp.isError()) {
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                                "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                        this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                        return false;
                    } else {
                        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.DEBUG, this.commandID,
                                "[" + this.commandArgs.bmcIP + "] " + temp.getMessages());
                    }
                }
                break;
            default:
                // Reached for Unknown, which checkArgs accepts when args are null and no option
                // was set.
                this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
                return false;
        }

        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                "[" + this.commandArgs.bmcIP + "] SEL command complete.");

        // The success path closes the connection as well, after the completion log.
        this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
        return true;
    }

    @Override
    public void cancelHook(final Object o) {

    }

    @Override
    public void close() throws Exception {
        // Delegates to the builder, which clears the credentials and closes the logger.
        this.commandArgs.close();
    }

    /**
     * Picks from a mixed result list the entries whose runtime class is exactly clazz, so
     * subclasses do not match. For example, [SELEntryJSONData, NullJSONData, SELEntryJSONData]
     * with SELEntryJSONData.class yields two entries. Null or empty input returns null rather than
     * an empty list. When clear is set, the caller's list is emptied after filtering, entries of
     * other types included.
     */
    public static final <T extends AbstractJSONPOJO> List<T> parserSELJSONDataList(final List<AbstractJSONPOJO> selDataList,
                                                                                  final Class<T> clazz,
                                                                                  final boolean clear) {
        if(selDataList == null) return null;
        if(selDataList.isEmpty()) return null;

        final List<T> output = new ArrayList<>();

        for (AbstractJSONPOJO aSelDataList : selDataList) {
            if (aSelDataList.getClass() == clazz) {
                output.add(clazz.cast(aSelDataList));
            }
        }
        if(clear) selDataList.clear();

        return output;
    }
}
