/*
 * Reads FRU inventory from a BMC over IPMI and logs what it finds. The Builder gathers the BMC
 * address, the credentials and which FRU kind to read, and build hands it to the constructor,
 * which picks the command name and ID from that kind. checkAll is meant to pass before execute
 * runs. execute opens one connection, refuses PSU reads on OPENBMC firmware, collects records into
 * commandResults and logs them through printFRU, and it closes the connection before each return
 * once the connection is open. The typed accessors then filter commandResults for chassis, board
 * and product records.
 */
package Gbt.utility.FRU;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.utility.FRU.record.BoardInfo;
import Gbt.utility.FRU.record.ChassisInfo;
import Gbt.utility.FRU.record.FruRecord;
import Gbt.utility.FRU.record.ProductInfo;
import Gbt.utility.bmcinfo.BMCVendor;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.util.ArrayList;
import java.util.List;

import static Gbt.core.loggers.GbtLogLevel.DEBUG;
import static Gbt.core.loggers.GbtLogLevel.ERROR;
import static Gbt.core.loggers.GbtLogLevel.INFO;

public final class GetFRUCommand extends AbstractCommand<GetFRUCommand.Builder> {
    public static final String COMMAND_NAME = "fru";
    public static final String BPB_COMMAND_NAME = "bpinfo";
    public static final String PSU_COMMAND_NAME = "psuinfo";
    /**
     * Passed as the size argument to every getFRU call.
     */
    private static final int FRU_READ_SIZE = 16;
    /**
     * PSU count used when the OEM count query yields no number.
     */
    private static final int PSU_DEFAULT_NUMBER = 2;
    
    private final GbtIPMICommandReceiver ipmiReceiver;
    
    /**
     * Set once in the constructor from the FRU type; used as the log path, the command name, the
     * documents name and the suffix of the command ID.
     */
    private String _COMMAND_NAME;
    
    protected GetFRUCommand(Builder commandArgs) {
        super(commandArgs);
        // The receiver is fetched from a shared instance; checkAll still rejects the command if it
        // came back null.
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
        
        // FRU maps to fru, BPB to bpinfo and PSU to psuinfo; the default branch also falls back to
        // fru.
        switch(this.commandArgs.fruType){
            case FRU:
                this._COMMAND_NAME = COMMAND_NAME;
                break;
            case BPB:
                this._COMMAND_NAME = BPB_COMMAND_NAME;
                break;
            case PSU:
                this._COMMAND_NAME = PSU_COMMAND_NAME;
                break;
            default :
                this._COMMAND_NAME = COMMAND_NAME;
                break;
        }
        
        // For a BMC address A reading PSU data the ID is A_psuinfo, which tags every log line this
        // command writes.
        this.commandID = this.commandArgs.bmcIP + "_" + _COMMAND_NAME;
    }

    @Override
    public String getCommandName() {
        return this._COMMAND_NAME;
    }

    @Override
    public String getDocumentsName() {
        return this._COMMAND_NAME;
    }

    @Override
    public boolean checkAll() {
        // Fails when positional args are present, the BMC address is unset or the FRU type is
        // null, as Builder.checkArgs defines.
        if (!this.commandArgs.checkArgs()) {
            this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Command arguments check fail.");
            return false;
        }
        if (this.ipmiReceiver == null) {
            this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] IPMI receiver is null.");
            return false;
        }
        return true;
    }

    @Override
    public boolean execute() {
        // Opens the connection with the builder's credentials, which fall back to the builder's
        // defaults when they are never set.
        ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(
                this.commandArgs.bmcIP,
                this.commandArgs.bmcUsername,
                this.commandArgs.bmcPassword,
                this._COMMAND_NAME,
                this.commandID
        );

        // No connection was opened, so nothing needs closing; only the failure and the elapsed
        // time are logged.
        if (handle == null) {
            this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] IPMI connection fail.");
            this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
            return false;
        }
        
        // The vendor check runs before any FRU read. On OPENBMC only the FRU and BPB types go
        // ahead, so a PSU request closes the connection and fails here. Every other vendor accepts
        // all three types.
        BMCVendor bmcVendor = this.ipmiReceiver.getBmcVendor(handle, this.getCommandName(), this.commandID);
        switch(bmcVendor){
            case OPENBMC:
                if(this.commandArgs.fruType != FRUType.FRU && this.commandArgs.fruType != FRUType.BPB){
                    this.ipmiReceiver.closeIPMIConnection(handle, this.getCommandName(), this.commandID);
                    this.loggerWriter.appendPath(this.getCommandName()).writeLogs(ERROR, this.commandID, "[" + this.commandArgs.bmcIP + "] Not support on "+ bmcVendor.toString() +" FW.");
                    return false;
                }
                break;
            default :
                break;
        }
        
        this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] Start to get " + this.commandArgs.fruType.toString() + ".");
        
        // All branches append to the shared commandResults, which printFRU and the public
        // accessors read afterwards.
        switch(this.commandArgs.fruType){
            case FRU:
                // FRUType supplies the device ID, 0 here and 1 for BPB; a null list means the read
                // failed, so the connection is closed and the command fails.
                List<FruRecord> bmcfruData = this.ipmiReceiver.getFRU(handle, this.commandArgs.fruType.getFRUID(), FRU_READ_SIZE, this._COMMAND_NAME, this.commandID);
                if (bmcfruData == null) {
                    this.ipmiReceiver.closeIPMIConnection(handle, this._COMMAND_NAME, this.commandID);
                    this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
                    return false;
                }
                this.commandResults.addAll(bmcfruData);
                printFRU();
                break;
            case BPB:
                List<FruRecord> bpbfruData = this.ipmiReceiver.getFRU(handle, this.commandArgs.fruType.getFRUID(), FRU_READ_SIZE, this._COMMAND_NAME, this.commandID);
                if(bpbfruData == null){
                    this.ipmiReceiver.closeIPMIConnection(handle, this._COMMAND_NAME, this.commandID);
                    this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
                    return false;
                }
                this.commandResults.addAll(bpbfruData);
                printFRU();
                break;
            case PSU:
                // getPowerNumber also appends the OEM reply object itself to commandResults, so
                // after a successful count query that list is not empty even if every PSU read
                // below returns null.
                Integer powerNumber = getPowerNumber(handle);
                if(powerNumber == null){
                    powerNumber = PSU_DEFAULT_NUMBER;
                }
                // PSU device IDs run consecutively from the PSU base ID 2. With a count of 3 the
                // reads use IDs 2, 3 and 4, and with the default count they use 2 and 3. A failed
                // read for one ID is skipped instead of failing the whole command.
                for(int i = 0; i < powerNumber; i++){
                    List<FruRecord> psufruData = this.ipmiReceiver.getFRU(handle, 
                                                                        this.commandArgs.fruType.getFRUID() + i, 
                                                                        FRU_READ_SIZE, 
                                                                        this._COMMAND_NAME, 
                                                                        this.commandID);
                    if (psufruData != null) {
                        this.commandResults.addAll(psufruData);
                    }
                }
                // The command fails only when nothing at all was gathered across the count query
                // and the PSU reads.
                if(this.commandResults.isEmpty()){
                    this.ipmiReceiver.closeIPMIConnection(handle, this._COMMAND_NAME, this.commandID);
                    this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
                    return false;
                }
                printFRU();
                break;
            default:
                break;
        }
        
        // Success path: close the connection first, then log completion and the elapsed time.
        this.ipmiReceiver.closeIPMIConnection(handle, this._COMMAND_NAME, this.commandID);
        this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] Get " + this.commandArgs.fruType.toString()+" complete.");
        this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] Execution elapsed time : " + this.getElapsedTimes());
        return true;
    }

    @Override
    public void cancelHook(Object obj) {
    }

    @Override
    public void close() throws Exception {
        // Clears the builder's fields and closes its logger; once cleared, the builder's checkArgs
        // fails because the BMC address is null.
        this.commandArgs.close();
    }

    /**
     * Fluent argument holder whose setters return the builder so calls chain; the command reads
     * its fields directly, since it is a nested class.
     */
    public static final class Builder extends AbstractCommandBuilder<Builder>{
        
        private String bmcIP;
        private String bmcUsername = "admin";
        private String bmcPassword = "password";
        private FRUType fruType = FRUType.FRU;
        
        @Override
        public boolean checkArgs() {
            // Positional arguments are not accepted, so any non-empty args array fails the check;
            // a null or empty array passes.
            if ((this.args != null && this.args.length != 0)) {
                return false;
            } else if (this.bmcIP == null) {
                return false;
            } else if(this.fruType == null){
                return false;
            }
            return true;
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public GetFRUCommand build() {
            return new GetFRUCommand(this);
        }

        @Override
        public void close() throws Exception {
            // Fields are nulled before the shared logger is closed; nothing here writes a log
            // after that point.
            this.args = null;
            this.bmcIP = null;
            this.bmcUsername = null;
            this.bmcPassword = null;
            this.fruType = null;
            this.loggerWriter.close();
        }
        
        public Builder setBMCIP(String bmcIP) {
            this.bmcIP = bmcIP;
            return getThis();
        }

        public Builder setBMCUsername(String username) {
            this.bmcUsername = username;
            return getThis();
        }

        public Builder setBMCPassword(String password) {
            this.bmcPassword = password;
            return getThis();
        }
        
        public Builder setFRUType(FRUType fruType) {
            this.fruType = fruType;
            return getThis();
        }
        
    }
    
    /**
     * Collects every ProductInfo in result order, since PSU reads can yield one per supply. It
     * returns null only when commandResults is empty, and an empty list when there are results but
     * none are product records, for example when only the OEM count reply is present.
     */
    public final List<ProductInfo> getProductInfo(){
        if(this.commandResults.isEmpty()){
            return null;
        }
        List<ProductInfo> results = new ArrayList<>();
        for(AbstractJSONPOJO record : this.commandResults){
            if(record instanceof ProductInfo){
                results.add((ProductInfo)record);
            }
        }
        return results;
    }
    
    /**
     * Returns the first BoardInfo only, so later board records are ignored; null when none exist.
     */
    public BoardInfo getBoardInfo(){
        if(this.commandResults.isEmpty()){
            return null;
        }
        for(AbstractJSONPOJO record : this.commandResults){
            if(record instanceof BoardInfo){
                return (BoardInfo)record;
            }
        }
        return null;
    }
    
    /**
     * Same first-match rule as getBoardInfo, for chassis records.
     */
    public ChassisInfo getChassisInfo(){
        if(this.commandResults.isEmpty()){
            return null;
        }
        for(AbstractJSONPOJO record : this.commandResults){
            if(record instanceof ChassisInfo){
                return (ChassisInfo)record;
            }
        }
        return null;
    }
    
    /**
     * Logs chassis, board and product sections in that order, each closed by a dashed line, and
     * prints NULL for any missing field. A section is written only if its record exists, and the
     * chassis and board sections show just the first such record.
     */
    private void printFRU(){
        if(this.commandResults.isEmpty()){
            this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(DEBUG, this.commandID, "[" + this.commandArgs.bmcIP + "] FRU info is empty.");
            return ;
        }
        
        ChassisInfo ci = getChassisInfo();
        if(ci != null){
            this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(INFO, this.commandID, "Chassis Serial Number : "+(ci.getChassisSerialNumber() == null ? "NULL" : ci.getChassisSerialNumber()));
            this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(INFO, this.commandID, "Chassis Part Number   : "+(ci.getChassisPartNumber()   == null ? "NULL" : ci.getChassisPartNumber()));
            this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(INFO, this.commandID, "Chassis Type          : "+(ci.getChassisType()         == null ? "NULL" : ci.getChassisType()));
            this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(INFO, this.commandID, "Chassis Extra info    : "+(ci.getCustomChassisInfo()   == null ? "NULL" : ci.getCustomChassisInfo()));
            this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(INFO, this.commandID, "---------------------------------------");
        }
        
        BoardInfo bi = getBoardInfo();
        if(bi != null){
            this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(INFO, this.commandID, "Board Mfg Date        : "+(bi.getMfgDate()              == null ? "NULL" : bi.getMfgDate()));
            this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(INFO, this.commandID, "Board Mfg             : "+(bi.getBoardManufacturer()    == null ? "NULL" : bi.getBoardManufacturer()));
            this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(INFO, this.commandID, "Board Product         : "+(bi.getBoardProductName()     == null ? "NULL" : bi.getBoardProductName()));
            this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(INFO, this.commandID, "Board Serial Number   : "+(bi.getBoardSerialNumber()    == null ? "NULL" : bi.getBoardSerialNumber()));
            this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(INFO, this.commandID, "Board Part Number     : "+(bi.getBoardPartNumber()      == null ? "NULL" : bi.getBoardPartNumber()));
            this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(INFO, this.commandID, "Board Extra info      : "+(bi.getCustomBoardInfo()      == null ? "NULL" : bi.getCustomBoardInfo()));
            this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(INFO, this.commandID, "---------------------------------------");
        }
        
        List<ProductInfo> piList = getProductInfo();
        // Cannot be null here, because the empty case returned earlier; an empty list simply logs
        // no product section.
        if(piList != null){
            for(ProductInfo pi : piList){
                this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(INFO, this.commandID, "Product Manufacturer  : "+(pi.getManufacturerName()      == null ? "NULL" : pi.getManufacturerName()));
                this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(INFO, this.commandID, "Product Name          : "+(pi.getProductName()              == null ? "NULL" : pi.getProductName()));
                this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(INFO, this.commandID, "Product Serial Number : "+(pi.getProductSerialNumber()   == null ? "NULL" : pi.getProductSerialNumber()));
                this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(INFO, this.commandID, "Product Part Number   : "+(pi.getProductModelNumber()    == null ? "NULL" : pi.getProductModelNumber()));
                this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(INFO, this.commandID, "Product Version       : "+(pi.getProductVersion()        == null ? "NULL" : pi.getProductVersion()));
                this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(INFO, this.commandID, "Product Asset Tag     : "+(pi.getAssetTag()                   == null ? "NULL" : pi.getAssetTag()));
                this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(INFO, this.commandID, "Product Extra info    : "+(pi.getCustomProductInfo()     == null ? "NULL" : pi.getCustomProductInfo()));
                this.loggerWriter.appendPath(this._COMMAND_NAME).writeLogs(INFO, this.commandID, "---------------------------------------");
            }
        }
    }
    
    /**
     * Use following statement to parse IPMI FRU data
     * 
     *                               T boardInfo = parseFRUrecords(fruData, clazz);
     *                               if(boardInfo != null){
     *                                   // There is board info data.
     *                               }else{
     *                                   // No board info data in fru data.
     *                               }
     * 
     * @param <T>
     * @param records fru data
     * @param clazz which record to parse.
     * @return parse result, if no this type data return null.
     */
    public static final <T extends FruRecord> T parseFRUrecords(List<FruRecord> records, Class<T> clazz){
        // Matches on exact class with getClass() == clazz, so a subclass of clazz is not returned,
        // unlike with instanceof. Only the first match is returned, and a null list or no match
        // gives null.
        if(records == null){
            return null;
        }
        for(FruRecord record : records){
            if(record.getClass() == clazz){
                return clazz.cast(record);
            }
        }
        return null;
    }
    
    
    /**
     * Sends the OEM power capacity request, always labelled fru in the logs whatever the FRU type,
     * and appends every reply object to commandResults. It returns the PSU count from the first
     * reply when that reply is GbtPowerCapacityJSONData; any other first element gives null, so
     * the caller falls back to two.
     */
    private Integer getPowerNumber(ConnectionHandle handle){
        List<AbstractJSONPOJO> commandResults = this.ipmiReceiver.sendGbtOEMCommand(handle, GbtPowerCapacityIpmiOptions.GET, this.commandArgs, "fru", this.commandID);
        this.commandResults.addAll(commandResults);
        // Reads only the first reply; an empty reply list makes get(0) throw
        // IndexOutOfBoundsException.
        if(commandResults.get(0) instanceof GbtPowerCapacityJSONData){
            return commandResults.get(0).castConcreteJSON(GbtPowerCapacityJSONData.class).getPsuNmuber();
        }
        return null;
    }
}
