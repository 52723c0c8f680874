/*
 * Runs the sdr command against a BMC over IPMI, opening one connection per execute and then either
 * logging the repository summary or walking every sensor record. The nested Builder holds the BMC
 * address, credentials and option, and also serves as the mutable parameter object for each raw
 * request: execute rewrites its record payload and sensor number before each send. For the sensor
 * walk it checks chassis power, takes a reservation, follows next-record IDs until 0xffff, and
 * falls back to chunked reads when a whole-record read fails. For full and compact records it
 * reads the live value (plus thresholds for full records) and logs one table row each. Results
 * accumulate in commandResults, and every return after the connection opens closes it first.
 */
package Gbt.utility.SDR;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.Chassis.ChassisPowerIpmiOptions;
import Gbt.utility.Chassis.ChassisResponseData;
import Gbt.utility.Common.GbtCommonConverters;
import Gbt.utility.SDR.record.CompactSensorRecord;
import Gbt.utility.SDR.record.FullSensorRecord;
import Gbt.utility.SDR.record.SensorRecord;
import Gbt.utility.SDR.record.SensorState;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;
import org.sentrysoftware.ipmi.core.coding.payload.lan.IPMIException;
import org.sentrysoftware.ipmi.core.common.TypeConverter;

import java.nio.ByteBuffer;
import java.text.DecimalFormat;

/**
 * @file SDRCommand.java
 * @brief SDR命令类实现文件
 */
public final class SDRCommand extends AbstractCommand<SDRCommand.Builder> {

    /** The Constant MAX_REPO_RECORD_ID. */
    private static final int MAX_REPO_RECORD_ID = 0xffff;

    /** The Constant INITIAL_CHUNK_SIZE. */
    private static final int INITIAL_CHUNK_SIZE = 0x08;

    /** The Constant CHUNK_SIZE. */
    private static final int CHUNK_SIZE = 0x10;

    /** The Constant HEADER_SIZE. */
    private static final int HEADER_SIZE = 0x05;

    /** The Constant COMMAND_NAME. */
    public static final String COMMAND_NAME = "sdr";

    /** This is a ipmi command receiver. */
    private final GbtIPMICommandReceiver ipmiReceiver;

    //sdr 读值格式化参数 如：3.111
    private final DecimalFormat sdrReadingFormat;

    /**
     * The Class Builder.
     * sdr参数构造类
     */
    public static final class Builder extends AbstractCommandBuilder<Builder> {
        /** The Node address. */
        private String bmcIP;


        /**
         * These must be set through the setters before the command can run.
         */
        private String bmcUsername = null;
        /**
         * Password and username both default to null, so checkArgs fails until both setters have
         * run.
         */
        private String bmcPassword = null;
        /**
         * Starts as UNKNOWN so that checkArgs rejects the builder until an option arrives through
         * setOption or a single parsed argument.
         */
        private SDRIpmiOptions option = SDRIpmiOptions.UNKNOWN;


        /** The recorder id of ipmi raw. */
        protected SdrRecordPayloadData sdrRecordPayload;
        /**
         * This field and sdrRecordPayload are filled in by execute during a sensor listing, not by
         * callers. The builder is passed to each raw IPMI request, so these two fields carry the
         * record ID, offset and byte count, and the sensor number, that the next request uses.
         */
        protected Byte sensorNumber;

        /**
         * Requires bmcIP and credentials. If args is given, it must hold exactly one entry, and that entry
         * replaces any option set through setOption. If args is null, the option from setOption is
         * kept. Fails whenever the option ends up UNKNOWN.
         */
        @Override
        public boolean checkArgs() {
            if (bmcIP == null) { return false; }
            if (bmcUsername == null || bmcPassword == null) { return false; }
            if (args != null) {
                if (args.length != 1) { return false; }
                setOption(SDRIpmiOptions.parse(args[0]));
            }
            if (option == SDRIpmiOptions.UNKNOWN) {
                return false;
            }
            return true;
        }

        /* (non-Javadoc)
         * @see Gbt.core.commands.AbstractCommandBuilder#getThis()
         */
        @Override
        protected Builder getThis() {
            return this;
        }

        /* (non-Javadoc)
         * @see Gbt.core.commands.AbstractCommandBuilder#build()
         */
        @Override
        public SDRCommand build() {
            return new SDRCommand(this);
        }

        @Override
        public void close() throws Exception {
            // Clears the args and credentials, so a later checkArgs on this builder fails at the
            // bmcIP test. The option, record payload and sensor number keep their values.
            args = null;
            bmcIP = null;
            bmcUsername = null;
            bmcPassword = null;
            // Closes the logger shared with the command; SDRCommand.close reaches this method, so
            // logging must not follow it.
            loggerWriter.close();
        }

        /**
         * Sets the bmc ip.
         *
         * @param bmcIP the bmc IP. please specific ipv4 or ipv6.
         * @return this
         */
        public Builder setBMCIP(String bmcIP) {
            this.bmcIP = bmcIP;
            return getThis();
        }

        /**
         * Sets the BMC username
         *
         * @param username the user name.
         * @return this
         */
        public Builder setBMCUsername(String username) {
            this.bmcUsername = username;
            return getThis();
        }

        /**
         * Sets the BMC password.
         *
         * @param password the password to set.
         * @return this
         */
        public Builder setBMCPassword(String password) {
            this.bmcPassword = password;
            return getThis();
        }

        /**
         * Sets the option stand for data type that will get from sdr repository
         *
         * @param option could be {@link SDRIpmiOptions#GET_SDR_REPOSITORY_INFO} || {@link SDRIpmiOptions#GET_SDR_SENSOR_RECORDS}.
         * @return this
         */
        public Builder setOption(SDRIpmiOptions option) {
            this.option = option;
            return getThis();
        }

        protected Builder setSdrRecordPayload(SdrRecordPayloadData sdrRecordPayload) {
            this.sdrRecordPayload = sdrRecordPayload;
            return getThis();
        }

        protected Builder setSensorNumber(Byte sensorNumber) {
            this.sensorNumber = sensorNumber;
            return getThis();
        }
    }

    /**
     * Instantiates a new sdr command.
     *
     * @param commandArgs the command args
     */
    protected SDRCommand(Builder commandArgs) {
        super(commandArgs);
        // The ID is the BMC IP followed by "_sdr". It tags every log line and every call to the
        // receiver for this run.
        this.commandID = commandArgs.bmcIP + "_" + COMMAND_NAME;
        // The receiver is a shared singleton; checkAll treats a null instance as a failed check.
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
        // Gives readings three fixed decimals with at least one integer digit: 3.1114 prints as
        // "3.111" and 0.5 as "0.500".
        this.sdrReadingFormat = new DecimalFormat("#0.000");
    }

    /* (non-Javadoc)
     * @see Gbt.core.commands.AbstractCommand#getCommandName()
     */
    @Override
    public String getCommandName() {
        return COMMAND_NAME;
    }

    /* (non-Javadoc)
     * @see Gbt.core.commands.AbstractCommand#getDocumentsName()
     */
    @Override
    public String getDocumentsName() {
        return COMMAND_NAME;
    }

    /* (non-Javadoc)
     * @see Gbt.core.commands.AbstractCommand#checkAll()
     */
    @Override
    public boolean checkAll() {
        // Builder validation runs first, so an UNKNOWN option or missing credentials fail here
        // before any connection is attempted.
        if (!commandArgs.checkArgs()) {
            return false;
        }
        if (ipmiReceiver == null) {
            return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see Gbt.core.commands.AbstractCommand#execute()
     */
    @Override
    public boolean execute() {
        // Opens the IPMI session with the builder's address and credentials. Every later request
        // in execute goes through this handle.
        ConnectionHandle handle = ipmiReceiver.createIPMIConnection(commandArgs.bmcIP, commandArgs.bmcUsername, commandArgs.bmcPassword, getCommandName(), commandID);

        // No handle means nothing to close, so this is the only failure path that returns without
        // calling closeIPMIConnection.
        if (handle == null) {
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] " + "IPMI connection fail.");
            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] " + "Execution elapsed time : " + getElapsedTimes());
            return false;
        }

        AbstractJSONPOJO ipmiResp = null;

        // Only the two listed options do work; any other value falls through to the shared success
        // path.
        switch (commandArgs.option) {
            case GET_SDR_REPOSITORY_INFO:
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandArgs.bmcIP + "] " + "Start to get sdr info.");

                //-------------------------------------------------------
                //-----------------Get SDR info--------------------------
                //-------------------------------------------------------
                ipmiResp = ipmiReceiver.sendIPMIRawCommand(handle, SDRIpmiOptions.GET_SDR_REPOSITORY_INFO, commandArgs, getCommandName(), commandID);
                // On an error response the helper has already logged it and stored it in
                // commandResults, so this branch only needs to close and fail.
                if (isIPMISendMessagesFail(ipmiResp)) {
                    ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
                    return false;
                }

                //-------------------------------------------------------
                //-----------------print sdr info------------------------
                //-------------------------------------------------------
                SdrRepositoryInfoData sdrInfo = ipmiResp.castConcreteJSON(SdrRepositoryInfoData.class);
                // The version is narrowed to a byte and printed as hex rather than as a decimal
                // number.
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID, "sdr Version                         : " + GbtCommonConverters.bytesToHex(GbtCommonConverters.intToByte(sdrInfo.getSdrVersion().byteValue())));
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID, "Record Count                        : " + sdrInfo.getRecordCount());
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID, "Free Space                          : " + sdrInfo.getFreeSpace() + " bytes");
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID, "Most recent Addition                : " + sdrInfo.getAddTimestamp());
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID, "Most recent Erase                   : " + sdrInfo.getDelTimestamp());
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID, "sdr overflow                        : " + (sdrInfo.getSdrOverflow() ? "yes" : "no"));
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID, "sdr Repository update Support       : " + sdrInfo.getUpdSupportModel());
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID, "Delete sdr supported                : " + (sdrInfo.getDeleteSDRSupport() ? "yes" : "no"));
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID, "Partial Add sdr supported           : " + (sdrInfo.getPartialAddSDRSupport() ? "yes" : "no"));
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID, "Reserve sdr repository supported    : " + (sdrInfo.getReserveSupported() ? "yes" : "no"));
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID, "sdr Repository Alloc info supported : " + (sdrInfo.getAllocInfoSupported() ? "yes" : "no"));
                // The decoded summary is the sole result of this option.
                commandResults.add(sdrInfo);
                break;
            case GET_SDR_SENSOR_RECORDS:
                //-------------------------------------------------------
                //-----------------Need check power state----------------
                //-------------------------------------------------------
                ipmiResp = ipmiReceiver.sendIPMIRawCommand(handle, ChassisPowerIpmiOptions.STATUS, null, getCommandName(), commandID);
                if (isIPMISendMessagesFail(ipmiResp)) {
                    ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
                    return false;
                }

                ChassisResponseData chResp = (ChassisResponseData) ipmiResp.castConcreteJSON(ChassisResponseData.class);
                // With power off, the chassis response is kept as the result and the command fails
                // without reading any record.
                if (!chResp.getPowerOn()) {
                    loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] " + "Target node power is off.");
                    commandResults.add(ipmiResp);
                    ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
                    return false;
                }

                //-------------------------------------------------------
                //-----------------print sdr table title-----------------
                //-------------------------------------------------------
                StringBuilder stringBuilder = new StringBuilder();
                // Column widths here (16, 18, 16, 20, 20, 16, 16, 23, 23) match the widths used
                // for each full-record row, so the columns line up in the log.
                stringBuilder.append(String.format("%-16s | ", "Sensor Names :"))
                             .append(String.format("%-18s | ", "Sensor Reading :"))
                             .append(String.format("%-16s | ", "Sensor status :"))
                             .append(String.format("%-20s | ", "Lower Non Critical :"))
                             .append(String.format("%-20s | ", "Upper Non Critical :"))
                             .append(String.format("%-16s | ", "Lower Critical :"))
                             .append(String.format("%-16s | ", "Upper Critical :"))
                             .append(String.format("%-23s | ", "Lower Non Recoverable :"))
                             .append(String.format("%-23s | ", "Upper Non Recoverable :"));
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID, stringBuilder.toString());
                // The same builder is reused for every row, so it is emptied after each line is
                // written.
                stringBuilder.setLength(0);

                //-------------------------------------------------------
                //-----------------Get Reserve id------------------------
                //-------------------------------------------------------
                ipmiResp = ipmiReceiver.sendIPMIRawCommand(handle, SDRIpmiOptions.GET_SDR_RESERVEID, commandArgs, getCommandName(), commandID);
                if (isIPMISendMessagesFail(ipmiResp)) {
                    ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
                    return false;
                }

                // The reservation response becomes the builder's record payload, and its record ID
                // is where the walk begins.
                commandArgs.setSdrRecordPayload(ipmiResp.castConcreteJSON(SdrRecordPayloadData.class));
                // Each pass reads one record and then moves the payload to that record's next ID.
                // The walk ends once the ID reaches 0xffff, the end-of-repository marker in IPMI.
                while (commandArgs.sdrRecordPayload.getRecordId() < MAX_REPO_RECORD_ID) {
                    SdrSensorRecordsRawData sdrSensorRecordsData = null;
                    try {
                        //-------------------------------------------------------
                        //-----------------Get sdr sensor record records---------
                        //-------------------------------------------------------
                        ipmiResp = ipmiReceiver.sendIPMIRawCommandWithIpmie(handle, SDRIpmiOptions.GET_SDR_SENSOR_RECORDS, commandArgs, getCommandName(), commandID);
                        if (isIPMISendMessagesFail(ipmiResp)) {
                            ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
                            return false;
                        }

                        sdrSensorRecordsData = ipmiResp.castConcreteJSON(SdrSensorRecordsRawData.class);
                        // A next ID equal to the current one would make the loop repeat the same
                        // record forever, so the walk aborts instead.
                        if (sdrSensorRecordsData.getNextRecordId() == commandArgs.sdrRecordPayload.getRecordId()) {
                            loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] " + "Invalid next record ID : it is same with previous record");
                            ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
                            return false;
                        }
                        //----------------------------------------------------------
                        //------Use next record ID instead of current recorder ID---
                        //----------------------------------------------------------
                        commandArgs.sdrRecordPayload.setRecordId(sdrSensorRecordsData.getNextRecordId());
                        // Offset 0 with 0xff bytes requests the next record in full from its
                        // start.
                        commandArgs.sdrRecordPayload.setOffset(0);
                        commandArgs.sdrRecordPayload.setBytesToRead(0xff);
                    } catch (IPMIException ipmie) {
                        // Any IPMIException from the whole-record read lands here; only its
                        // completion code decides what happens next.
                        loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] " + "IPMI exception: " + ipmie.getCompletionCode());

                        // Only CannotRespond and UnspecifiedError lead to a chunked retry. Any
                        // other code ends the command.
                        switch (ipmie.getCompletionCode()) {
                            case CannotRespond:
                            case UnspecifiedError:
                                //-------------------------------------------------------
                                //-----------------Get sdr sensor record records---------
                                //-------------------------------------------------------
                                commandArgs.sdrRecordPayload.setBytesToRead(INITIAL_CHUNK_SIZE);
                                ipmiResp = ipmiReceiver.sendIPMIRawCommand(handle, SDRIpmiOptions.GET_SDR_SENSOR_RECORDS, commandArgs, getCommandName(), commandID);
                                if (isIPMISendMessagesFail(ipmiResp)) {
                                    ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
                                    return false;
                                }

                                sdrSensorRecordsData = ipmiResp.castConcreteJSON(SdrSensorRecordsRawData.class);

                                // Byte 4 of the header holds the length of the record body, and
                                // the 5 header bytes are added to it. A length byte of 43 gives a
                                // 48-byte record.
                                int recordSize = TypeConverter.byteToInt(sdrSensorRecordsData.getSensorRecordData()[4]) + HEADER_SIZE;
                                byte[] resultTemplate = new byte[recordSize];
                                // The initial chunk fills the start of the buffer; the loop below
                                // fills the rest from offset 8.
                                System.arraycopy(sdrSensorRecordsData.getSensorRecordData(), 0, resultTemplate, 0, sdrSensorRecordsData.getSensorRecordData().length);

                                // Reads the remainder in pieces of at most 16 bytes. For a 48-byte
                                // record it reads 16 bytes at offset 8, 16 at offset 24 and 8 at
                                // offset 40, then stops at 48.
                                for (int i = INITIAL_CHUNK_SIZE, readSize; i < recordSize; i += readSize) {
                                    // The last piece shrinks to the bytes still missing, so no
                                    // request reaches past the record's end.
                                    readSize = (recordSize - i) < CHUNK_SIZE ? (recordSize - i) : CHUNK_SIZE;
                                    commandArgs.sdrRecordPayload.setOffset(i);
                                    commandArgs.sdrRecordPayload.setBytesToRead(readSize);

                                    ipmiResp = ipmiReceiver.sendIPMIRawCommand(handle, SDRIpmiOptions.GET_SDR_SENSOR_RECORDS, commandArgs, getCommandName(), commandID);
                                    if (isIPMISendMessagesFail(ipmiResp)) {
                                        ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
                                        return false;
                                    }

                                    // Only the record data of each piece is used. The next-record
                                    // ID still comes from the initial 8-byte response.
                                    System.arraycopy(((SdrSensorRecordsRawData) ipmiResp.castConcreteJSON(SdrSensorRecordsRawData.class)).getSensorRecordData(), 0, resultTemplate, i, readSize);
                                }
                                // The assembled buffer replaces the partial data, so parsing below
                                // sees the full record exactly as a whole-record read would return
                                // it.
                                sdrSensorRecordsData.setSensorRecordData(resultTemplate);

                                // The same guard against a repeating ID as in the whole-record
                                // path, applied to the ID from the initial chunk response.
                                if (sdrSensorRecordsData.getNextRecordId() != commandArgs.sdrRecordPayload.getRecordId()) {
                                    //----------------------------------------------------------
                                    //------Use next record ID instead of current recorder ID---
                                    //----------------------------------------------------------
                                    commandArgs.sdrRecordPayload.setRecordId(sdrSensorRecordsData.getNextRecordId());
                                    commandArgs.sdrRecordPayload.setOffset(0);
                                    commandArgs.sdrRecordPayload.setBytesToRead(0xff);
                                } else {
                                    loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] " + "Invalid next record ID : it is same with previous record");
                                    ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
                                    return false;
                                }
                                // This break leaves only the completion-code switch, so control
                                // continues to record parsing with the assembled data.
                                break;

                            default:
                                // The connection is closed before the logging runs, and the method
                                // then fails with the exception's message.
                                ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
                                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] " + ipmie.getMessage());
                                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] " + "Execution elapsed time : " + getElapsedTimes());
                                return false;
                        }
                    }

                    // Builds a typed record from the raw bytes. Only full and compact records are
                    // printed or stored below.
                    SensorRecord sdrRecord = SensorRecord.populateSensorRecord(sdrSensorRecordsData.getSensorRecordData());

                    // The record ID was already advanced, so skipping a record that parses to null
                    // still moves on to the next one.
                    if (sdrRecord == null) { continue; }

                    //-------------------------------------------------------
                    //-----------------Process Full SDR sensor record--------
                    //-------------------------------------------------------
                    if (sdrRecord instanceof FullSensorRecord) {
                        // The record is cast to its full form so the reading and threshold
                        // accessors are available.
                        FullSensorRecord fsr = (FullSensorRecord) sdrRecord.castConcreteJSON(FullSensorRecord.class);

                        // Setting the sensor number on the builder makes the reading request and
                        // the threshold request below address this sensor.
                        commandArgs.setSensorNumber(fsr.getSensorNumber());
                        ipmiResp = ipmiReceiver.sendIPMIRawCommand(handle, SDRIpmiOptions.GET_SDR_SENSOR_READING, commandArgs, getCommandName(), commandID);
                        stringBuilder.append(String.format("%-16s | ", fsr.getName()));

                        // A failed reading marks the sensor Invalid and prints "No Reading", but
                        // the threshold request is still made.
                        if (isIPMISendMessagesFail(ipmiResp)) {
                            fsr.setSensorState(SensorState.Invalid);
                            stringBuilder.append(String.format("%-18s | ", "No Reading"));
                        } else {
                            SdrSensorReadingData readingData = ipmiResp.castConcreteJSON(SdrSensorReadingData.class);
                            // Called with the record before its value is formatted; the reading
                            // printed next comes from fsr.getSensorReading.
                            readingData.getDoubleSensorReading(fsr);
                            fsr.setSensorState(readingData.getSensorState());
                            stringBuilder.append(String.format("%-18s | ", sdrReadingFormat.format(fsr.getSensorReading()) + " " + fsr.getSensorBaseUnit()));
                        }

                        // Threshold failure is silent. The row then relies on whatever threshold
                        // values and readable flags the record already has.
                        ipmiResp = ipmiReceiver.sendIPMIRawCommand(handle, SDRIpmiOptions.GET_SDR_SENSOR_THRESHOLD, commandArgs, getCommandName(), commandID);
                        if (!isIPMISendMessagesFail(ipmiResp)) {
                            SdrSensorThresholdReadingData thresholdData = ipmiResp.castConcreteJSON(SdrSensorThresholdReadingData.class);
                            // The record is given the thresholds the BMC returned before the row
                            // is built from its readable flags.
                            fsr.thresholdRevision(thresholdData);
                        }

                        // Each threshold prints as a three-decimal value with the base unit when
                        // its readable flag is set, and "N/A" otherwise.
                        stringBuilder.append(String.format("%-16s | ", fsr.getSensorState()))
                                     .append(String.format("%-20s | ", (fsr.isLowerNonCriticalThresholdReadable() ? sdrReadingFormat.format(fsr.getLowerNonCriticalThreshold()) + " " + fsr.getSensorBaseUnit() : "N/A")))
                                     .append(String.format("%-20s | ", (fsr.isUpperNonCriticalThresholdReadable() ? sdrReadingFormat.format(fsr.getUpperNonCriticalThreshold()) + " " + fsr.getSensorBaseUnit() : "N/A")))
                                     .append(String.format("%-16s | ", (fsr.isLowerCriticalThresholdReadable() ? sdrReadingFormat.format(fsr.getLowerCriticalThreshold()) + " " + fsr.getSensorBaseUnit() : "N/A")))
                                     .append(String.format("%-16s | ", (fsr.isUpperCriticalThresholdReadable() ? sdrReadingFormat.format(fsr.getUpperCriticalThreshold()) + " " + fsr.getSensorBaseUnit() : "N/A")))
                                     .append(String.format("%-23s | ", (fsr.isLowerNonRecoverableThresholdReadable() ? sdrReadingFormat.format(fsr.getLowerNonRecoverableThreshold()) + " " + fsr.getSensorBaseUnit() : "N/A")))
                                     .append(String.format("%-23s | ", (fsr.isUpperNonRecoverableThresholdReadable() ? sdrReadingFormat.format(fsr.getUpperNonRecoverableThreshold()) + " " + fsr.getSensorBaseUnit() : "N/A")));
                        loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID, stringBuilder.toString());
                        stringBuilder.setLength(0);
                        // Only full records printed in this block and compact records printed in
                        // the next are added to commandResults.
                        commandResults.add(fsr);
                    }
                    //-------------------------------------------------------
                    //-----------------Process Compact SDR sensor record-----
                    //-------------------------------------------------------
                    if (sdrRecord instanceof CompactSensorRecord) {
                        CompactSensorRecord csr = (CompactSensorRecord) sdrRecord.castConcreteJSON(CompactSensorRecord.class);

                        // The reading request addresses the compact sensor through the builder's
                        // sensor number, as for full records. No threshold request is made for
                        // compact records.
                        commandArgs.setSensorNumber(csr.getSensorNumber());
                        ipmiResp = ipmiReceiver.sendIPMIRawCommand(handle, SDRIpmiOptions.GET_SDR_SENSOR_READING, commandArgs, getCommandName(), commandID);


                        // Names containing "ME" get tab padding and an extra separator. A
                        // 2-character name becomes the name, two tabs and "\t| " before the
                        // 16-wide padding is applied.
                        if (csr.getName().contains("ME")) {
                            stringBuilder.append(String.format("%-16s | ", (csr.getName() + (csr.getName().length() < 8 ? "\t" : "") + "\t| ")));
                        } else {
                            stringBuilder.append(String.format("%-16s | ", csr.getName()));
                        }

                        // On failure the state is appended directly after the reading column, with
                        // no padding or separator.
                        if (isIPMISendMessagesFail(ipmiResp)) {
                            csr.setSensorState(SensorState.Invalid);
                            stringBuilder.append(String.format("%-18s | ", "No Reading")).append(csr.getSensorState());
                        } else {
                            SdrSensorReadingData readingData = ipmiResp.castConcreteJSON(SdrSensorReadingData.class);
                            csr.setSensorState(readingData.getSensorState());

                            if (csr.getName().contains("ME")) {
                                // Bit 0 of the plain reading's integer value marks
                                // timeout, and bit 1 marks busy. Timeout is checked first, so it
                                // wins when both bits are set.
                                byte timeoutStatus = (byte) ((int) readingData.getPlainSensorReading() & 0x01);
                                byte busyStatus = (byte) ((int) readingData.getPlainSensorReading() & 0x02);
                                // A reading of 2 leaves timeoutStatus at 0 and busyStatus at 2, so
                                // the row shows "Node Busy".
                                if (timeoutStatus == 0x01) {
                                    stringBuilder.append(String.format("%-18s | ", ("Timeout (" + readingData.getPlainSensorReading() + ")"))).append(csr.getSensorState());
                                } else if (busyStatus == 0x02) {
                                    stringBuilder.append(String.format("%-18s | ", ("Node Busy (" + readingData.getPlainSensorReading() + ")"))).append(csr.getSensorState());
                                } else {
                                    stringBuilder.append(String.format("%-18s | ", ("Normal (" + readingData.getPlainSensorReading() + ")"))).append(csr.getSensorState());
                                }
                            } else {
                                // Every compact sensor not named "ME" shows "Presence detected"
                                // whatever its reading value, followed by the state that was read.
                                stringBuilder.append(String.format("%-18s | ", "Presence detected")).append(csr.getSensorState());
                            }
                        }
                        loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.INFO, commandID, stringBuilder.toString());
                        stringBuilder.setLength(0);
                        commandResults.add(csr);
                    }
                }
                // Reached once the walk gets past 0xffff, and then joins the shared success path.
                break;
            // checkAll rejects UNKNOWN, so this branch succeeds without doing anything only if
            // execute runs without that check.
            case UNKNOWN:
            default:
                break;
        }

        loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandArgs.bmcIP + "] " + "Get sdr complete.");
        // Both options close the connection here on success; every failure path closes it itself.
        ipmiReceiver.closeIPMIConnection(handle, getCommandName(), commandID);
        return true;
    }

    /* (non-Javadoc)
     * @see Gbt.core.commands.AbstractCommand#close()
     */
    @Override
    public void close() throws Exception {
        // Delegates to the builder, which clears its credentials and closes the logger shared with
        // this command.
        commandArgs.close();
    }

    /* (non-Javadoc)
     * @see Gbt.core.commands.AbstractCommand#cancelHook(java.lang.Object)
     */
    @Override
    public void cancelHook(Object obj) {

    }

    /**
     * Checks if is ipmi send messages fail.
     *
     * @param resp the resp
     * @return true, if is ipmi send messages fail
     */
    private final boolean isIPMISendMessagesFail(AbstractJSONPOJO resp) {
        // Only a NullJSONData response can count as a failure; any other type, including a decoded
        // response class, returns false.
        if (resp instanceof NullJSONData) {
            NullJSONData temp = resp.castConcreteJSON(NullJSONData.class);
            // An error response is logged along with the elapsed time and stored in commandResults
            // before the caller closes the connection.
            if (temp.isError()) {
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] " + temp.getMessages());
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.ERROR, commandID, "[" + commandArgs.bmcIP + "] " + "Execution elapsed time : " + getElapsedTimes());
                commandResults.add(temp);
                return true;
            } else {
                // A non-error NullJSONData is logged at debug level and also stored in
                // commandResults. It is reported as success, so the caller goes on to cast the
                // response.
                loggerWriter.appendPath(getCommandName()).writeLogs(GbtLogLevel.DEBUG, commandID, "[" + commandArgs.bmcIP + "] " + temp.getMessages());
                commandResults.add(temp);
                return false;
            }
        } else {
            // A concrete response type is treated as success and is not recorded here.
            return false;
        }
    }
}
