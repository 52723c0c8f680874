/*
 * Deploys a configuration package to a server through its BMC. The Builder parses command-line
 * style arguments, and execute() unpacks the package into the working directory. It then scans
 * ./configPkg/configs for firmware and config files and turns what it finds into DO or SKIP rows
 * of a ConfigTable. The DO rows run one by one through ConfigItems, stopping at the first failure.
 * The Builder holds all shared state: the scan writes its update and restore flags and file
 * fields, and the table builders read them, so checkConfigPkg must run before modifyConfigTable.
 */
package Gbt.utility.Configdeploy;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.core.receivers.GbtLocalCommandReceiver;
import Gbt.core.receivers.GbtSSHCommandReceiver;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.Common.CopyFile;
import Gbt.utility.Common.UncompressFile;

import java.io.File;
import java.util.List;

/**
 * Config deploy command.
 *
 */
public class ConfigDeployCommand extends AbstractCommand<ConfigDeployCommand.Builder> {

    /**
     * Used as the command and documents name, as the log path segment and as the suffix of
     * commandID.
     */
    public static final String COMMAND_NAME = "configdeploy";

    /**
     * Fetched as singletons in the constructor; checkAll() fails if any of the three is null.
     */
    private GbtIPMICommandReceiver          ipmiReceiver;
    private GbtLocalCommandReceiver         localReceiver;
    private GbtSSHCommandReceiver           sshReceiver;

	/**
	 * Holds both the caller's arguments and the results of the package scan; ConfigDeployCommand
	 * reads and writes these private fields directly.
	 */
	public static final class Builder extends AbstractCommandBuilder<Builder> {
		
        private String bmcIP;
        /**
         * Defaults that reach checkIsAMI, bootIntoMiniOS and restoreBMC unless the setters replace
         * them.
         */
        private String bmcUsername = "admin";
        private String bmcPassword = "password";
        private String miniOSISOName;
        /**
         * Default 60, replaced by a "timeout=" argument and passed to every update and restore
         * item.
         */
        private int timeout = 60; // timeout of each step
        private String configPkgName;
        private String serverIP;
        /**
         * Set only by a "uefi=" argument, false otherwise, and passed to bootIntoMiniOS.
         */
        private boolean isUEFI;

        /**
         * The update and restore flags come from the files checkConfigPkg finds, not from
         * arguments; they decide which table rows become DO.
         */
        private boolean updateBMC;
        private boolean updateBIOS;
        
        private boolean restoreBMC;
        private boolean restoreBIOS;
        private boolean restoreLAN;
        private boolean restorePart;
        private boolean restoreRAID;
        
        
        /**
         * Each single-file field holds the first match of its scan and is set only together with
         * its flag.
         */
        private File          firmwareOfBMC;
        private File          firmwareOfBIOS;

        private File          confOfBMC;
        private File          scriptOfBMC;
        
        private File          configOfBIOS;
        
        private File          configOfLAN;
        /**
         * List fields hold every match; for partitions, an .mbr list replaces a .gpt list when
         * both exist.
         */
        private List<File>    configOfPart;
        private List<File>    configOfRAID;
        
        /**
         * Stays null unless a "debug=" argument names an existing file; handed on to ConfigItems.
         */
        private File        debugFile = null;
               
        /**
         * Replaced with a new table on each execute().
         */
        private ConfigTable configTable;
        
        /**
         * Java already starts these booleans at false; checkConfigPkg sets each flag again during
         * execute().
         */
        public Builder() {
        	this.updateBMC = false;
        	this.updateBIOS = false;        	
        	this.updateBMC = false;
        	this.updateBIOS = false;
        	this.restoreLAN = false;
        	this.restorePart = false;
        	this.restoreRAID = false;
        	
        }
        

		@Override
		public boolean checkArgs() {
			// A null argument array fails the check before any field is parsed.
			if (this.args == null)
				return false;
			
			for(int i=0; i<this.args.length;i++) {
				
				// Keyword tests use contains(), so a keyword matches anywhere in an argument and
				// its value is the text after the last occurrence, e.g. "timeout=120" gives 120.
				// Keywords are tested before positions, so an argument containing a keyword is
				// never taken as a positional value.
				if(this.args[i].contains("timeout=")) {
					// A value that is not a number fails the whole argument check.
					try {
						this.timeout = Integer.parseInt(this.args[i].substring(this.args[i].lastIndexOf("timeout=") + "timeout=".length()));
					} catch (NumberFormatException e) {
						System.out.println("timeout parameter format is not correct!");
						return false;
					}
				} else if (this.args[i].contains("uefi=")) {
					// Boolean.valueOf gives true only for "true" in any letter case; any other
					// text quietly gives false.
					this.isUEFI = Boolean.valueOf(this.args[i].substring(this.args[i].lastIndexOf("uefi=") + "uefi=".length()));
				} else if(this.args[i].contains("debug=")) {
					this.debugFile = new File(this.args[i].substring(this.args[i].lastIndexOf("debug=") + "debug=".length()));				
					// A debug path that does not exist fails the whole check.
					if (!this.debugFile.exists()) {
	                    System.out.println("Debug file is not exist!");
	                    return false;
					}
				} else if (i == 0) {
					this.miniOSISOName = this.args[i];
				} else if (i == 1) {
					this.serverIP = this.args[i];
				} else if (i == 2) {
					this.configPkgName = this.args[i];
				}
				
			}
			
	        // All three positional values are required; bmcIP is checked separately in checkAll().
	        if (this.miniOSISOName == null) {
	            return false;
	        } else if (this.serverIP == null) {
	        	return false;
	        } else if (this.configPkgName == null) {
	        	return false;
	        } else {
	        	return true;
	        }
		}

		@Override
		protected Builder getThis() {
			return this;
		}

        @Override
        public ConfigDeployCommand build() {
        	return new ConfigDeployCommand(this);
        }
        
		/**
		 * Setters return the builder so calls can be chained before build().
		 */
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
		
		public Builder setMiniOSImage(final String osISOName) {
			this.miniOSISOName = osISOName;
			return this.getThis();
		}		

		public Builder setConfigPkg(final String configPkgName) {
			this.configPkgName = configPkgName;
			return this.getThis();
		}	  
        
		public Builder setServerIP(final String serverIP) {
			this.serverIP = serverIP;
			return this.getThis();
		}	
		
		/**
		 * Drops the builder's references and closes its loggerWriter; reached through
		 * ConfigDeployCommand.close().
		 */
		@Override
		public void close() throws Exception {		        
	    this.args = null;
	    this.bmcIP = null;
	    this.bmcUsername = null;
	    this.bmcPassword = null;
	    this.configPkgName = null;
	    this.miniOSISOName = null;
	    
	    this.firmwareOfBMC = null;
	    this.firmwareOfBIOS = null;

	    this.confOfBMC = null;
	    this.scriptOfBMC = null;
	    this.configOfBIOS = null;
	    this.configOfLAN = null;
	    
	    this.configTable = null;

		this.loggerWriter.close();
		}
    }
	
	@Override
	public void close() throws Exception {
		// Closing the command closes its builder, including the builder's loggerWriter.
		this.commandArgs.close();		
	}

    private ConfigDeployCommand(final Builder commandArgs) {
    	super(commandArgs);
    	this.commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
        this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();        
        this.localReceiver = GbtLocalCommandReceiver.getInstance();
        this.sshReceiver = GbtSSHCommandReceiver.getInstance();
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
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP
                    + "] IPMI command receiver is null.");
            return false;
        }
        if (this.localReceiver == null) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP
                    + "] Local command receiver is null.");
            return false;
        }
        if (this.sshReceiver == null) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP
                    + "] SSH command receiver is null.");
            return false;
        }       
        if (!this.commandArgs.checkArgs()) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] Command arguments check fail.");
            return false;
        }       
        if (this.commandArgs.bmcIP == null) {
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] Remote BMC IP is null.");
            return false;
        }

        return true;
    }

    @Override
    public boolean execute() {
    	boolean result = true;
        
    	// Unzip the config package to the current dir
        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP
                + "] Unzip " + this.commandArgs.configPkgName);
        // The package path is resolved against the process working directory, so "pkg.zip" becomes
        // <working dir>/pkg.zip.
        String absConfigPkgPath = new File("./" + this.commandArgs.configPkgName).getAbsolutePath();
        
        // Early returns here come before ConfigItems exists, so nothing needs closing.
        if (!UncompressFile.deCompressedFile(absConfigPkgPath, true)) {
            this.commandResults.add(new NullJSONData().setError(true).setMessages("Extract config pkg fail."));
            return false;
        }
        // Fails when the scan finds nothing to deploy. It must run before the table is built,
        // because modifyConfigTable reads the flags this scan sets.
        if (!checkConfigPkg(absConfigPkgPath,"configPkg")) {
            this.commandResults.add(new NullJSONData().setError(true).setMessages("Check config pkg fail."));
            return false;
        }
 	
		// Create Table
		this.commandArgs.configTable = new ConfigTable();
    	// Modify config table
    	modifyConfigTable(this.commandArgs.configTable);
    	
        this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.TRACE, this.commandID,
                "[" + this.commandArgs.bmcIP + "] Table:\n" + this.commandArgs.configTable.print());
                
    	// Closed after the loop whether a row failed or not.
    	ConfigItems configItems = new ConfigItems(this.getStartTime(), this.loggerWriter, this.commandArgs.debugFile, COMMAND_NAME, this.commandID);
    	
    	// Rows run in the order getConfigTable() gives; they were added in ConfigItemName
    	// declaration order.
    	for (ConfigRow row : this.commandArgs.configTable.getConfigTable()) {
			ConfigRow.ConfigItemName name =  row.getItemName();
			
			// Both SKIP and CONDITIONAL rows are passed over; only DO rows run.
			if (!row.getAction().equals(ConfigRow.Action.DO)) {
				continue;
			}
			
            this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
                    "[" + this.commandArgs.bmcIP + "] Start item:[" + name + "]");
			
            // CHECKBMCPLATFORM is DO on every run, so the BMC platform check is the only item that
            // runs when the package holds nothing deployable.
            if (name.equals(ConfigRow.ConfigItemName.CHECKBMCPLATFORM)) {
				result = configItems.checkIsAMI(this.commandArgs.bmcIP, this.commandArgs.bmcUsername, this.commandArgs.bmcPassword);
			} else if (name.equals(ConfigRow.ConfigItemName.BOOTINTOMINIOS) || name.equals(ConfigRow.ConfigItemName.REBOOTINTOMINIOS)) {
				// Boot and reboot rows call the same method with the same arguments.
				result = configItems.bootIntoMiniOS(this.commandArgs.isUEFI, this.commandArgs.bmcIP, this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, absConfigPkgPath, this.commandArgs.miniOSISOName, this.commandArgs.serverIP);
			} else if (name.equals(ConfigRow.ConfigItemName.UPDATEBIOS)) {
				// firmwareOfBIOS is non-null here, because UPDATEBIOS is DO only when the scan set
				// updateBIOS together with the file; only the file name is passed.
				result = configItems.updateBIOS(this.commandArgs.firmwareOfBIOS.getName(), this.commandArgs.timeout);
			} else if (name.equals(ConfigRow.ConfigItemName.UPDATEBMC)) {
				result = configItems.updateBMC(this.commandArgs.firmwareOfBMC.getName(), this.commandArgs.timeout);
			} else if (name.equals(ConfigRow.ConfigItemName.RESTOREBMC)) {
				result = configItems.restoreBMC(this.commandArgs.bmcIP, this.commandArgs.bmcUsername, this.commandArgs.bmcPassword);
			} else if (name.equals(ConfigRow.ConfigItemName.RESTOREBIOS)) {
				// Each restore item passes configRestore a label, a fixed result file name and the
				// shared timeout.
				result = configItems.configRestore("BIOS", "01-biosCfgRes.res", this.commandArgs.timeout);
			} else if (name.equals(ConfigRow.ConfigItemName.RESTORELAN)) {
				result = configItems.configRestore("LAN", "10-eepromRes.res", this.commandArgs.timeout);
			} else if (name.equals(ConfigRow.ConfigItemName.RESTOREPART)) {
				result = configItems.configRestore("partition", "02-partitionTable.res", this.commandArgs.timeout);
			} else if (name.equals(ConfigRow.ConfigItemName.RESTORERAID)) {
				result = configItems.configRestore("RAID", "99-raidCfgRes.res", this.commandArgs.timeout);
			} 
			
			// A DO row with no branch above keeps the previous result, which is always true at
			// that point because the loop stops at the first false.
			if (!result) {
                this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID, "[" + this.commandArgs.bmcIP
                        + "] Fail item:" + name);
                this.commandResults.add(new NullJSONData().setError(true).setMessages("Fail item:" + name));
                // Later DO rows do not run, and no success result is added below.
                break;
            }
		}
    	
        configItems.close();
        
        // The success entry is added only when every DO row passed; failures have already added
        // their own error entry.
        if (result) {
        	 this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID, "[" + this.commandArgs.bmcIP
                     + "] Config deploy success.");
        	 this.commandResults.add(new NullJSONData().setError(false).setMessages("Config deploy success."));
        }
		
        return result;
    }




	/**
	 * The initial pass must come first: the related pass reads the DO marks it sets.
	 */
	private void modifyConfigTable(ConfigTable table) {
		modifyConfigTableByInitial(table);
		modifyConfigTableByRelated(table);
	}


	private void modifyConfigTableByInitial(ConfigTable table) { 
		// Every item name gets a SKIP row first, so each later getConfigRow lookup has a row to
		// change.
		for (ConfigRow.ConfigItemName config : ConfigRow.ConfigItemName.values()) {
			table.addConfigTow(new ConfigRow().setItemName(config).setAction(ConfigRow.Action.SKIP));			
		}
		
		// The platform check is always run.
		table.getConfigRow(ConfigRow.ConfigItemName.CHECKBMCPLATFORM).setAction(ConfigRow.Action.DO);
		
		if (this.commandArgs.restoreBIOS) {
			table.getConfigRow(ConfigRow.ConfigItemName.RESTOREBIOS).setAction(ConfigRow.Action.DO);
		}
		if (this.commandArgs.restoreBMC) {
			table.getConfigRow(ConfigRow.ConfigItemName.RESTOREBMC).setAction(ConfigRow.Action.DO);
		}
		if (this.commandArgs.restoreLAN) {
			table.getConfigRow(ConfigRow.ConfigItemName.RESTORELAN).setAction(ConfigRow.Action.DO);
		}
		if (this.commandArgs.restorePart) {
			table.getConfigRow(ConfigRow.ConfigItemName.RESTOREPART).setAction(ConfigRow.Action.DO);
		}
		if (this.commandArgs.restoreRAID) {
			table.getConfigRow(ConfigRow.ConfigItemName.RESTORERAID).setAction(ConfigRow.Action.DO);
		}			
		if (this.commandArgs.updateBIOS) {
			table.getConfigRow(ConfigRow.ConfigItemName.UPDATEBIOS).setAction(ConfigRow.Action.DO);
		}
		if (this.commandArgs.updateBMC) {
			table.getConfigRow(ConfigRow.ConfigItemName.UPDATEBMC).setAction(ConfigRow.Action.DO);
		}						
	} 	

	private void modifyConfigTableByRelated(ConfigTable table) {
		// Any DO update or restore row makes BOOTINTOMINIOS DO, and REBOOTINTOMINIOS is added only
		// for a BIOS update. For example, a package with only a BMC .zip marks UPDATEBMC, which
		// adds BOOTINTOMINIOS and leaves REBOOTINTOMINIOS as SKIP. The else-if chain stops at the
		// first match, which is enough because every branch sets the same row.
		if (table.getConfigRow(ConfigRow.ConfigItemName.UPDATEBIOS).getAction().equals(ConfigRow.Action.DO)) {
			table.getConfigRow(ConfigRow.ConfigItemName.BOOTINTOMINIOS).setAction(ConfigRow.Action.DO);
			table.getConfigRow(ConfigRow.ConfigItemName.REBOOTINTOMINIOS).setAction(ConfigRow.Action.DO);
		} else if (table.getConfigRow(ConfigRow.ConfigItemName.UPDATEBMC).getAction().equals(ConfigRow.Action.DO)) {
			table.getConfigRow(ConfigRow.ConfigItemName.BOOTINTOMINIOS).setAction(ConfigRow.Action.DO);
		} else if (table.getConfigRow(ConfigRow.ConfigItemName.RESTOREBMC).getAction().equals(ConfigRow.Action.DO)) {
			table.getConfigRow(ConfigRow.ConfigItemName.BOOTINTOMINIOS).setAction(ConfigRow.Action.DO);
		} else if (table.getConfigRow(ConfigRow.ConfigItemName.RESTOREBIOS).getAction().equals(ConfigRow.Action.DO)) {
			table.getConfigRow(ConfigRow.ConfigItemName.BOOTINTOMINIOS).setAction(ConfigRow.Action.DO);
		} else if (table.getConfigRow(ConfigRow.ConfigItemName.RESTORELAN).getAction().equals(ConfigRow.Action.DO)) {
			table.getConfigRow(ConfigRow.ConfigItemName.BOOTINTOMINIOS).setAction(ConfigRow.Action.DO);
		} else if (table.getConfigRow(ConfigRow.ConfigItemName.RESTOREPART).getAction().equals(ConfigRow.Action.DO)) {
			table.getConfigRow(ConfigRow.ConfigItemName.BOOTINTOMINIOS).setAction(ConfigRow.Action.DO);
		} else if (table.getConfigRow(ConfigRow.ConfigItemName.RESTORERAID).getAction().equals(ConfigRow.Action.DO)) {
			table.getConfigRow(ConfigRow.ConfigItemName.BOOTINTOMINIOS).setAction(ConfigRow.Action.DO);
		} 
		      
		
	} 


	@Override
    public void cancelHook(final Object obj) { 
    }
	
	
	/**
	 * Scans ./<subDirName>/configs/{bmc,bios,lan,partition,raid} under the working directory and
	 * sets the Builder's flags and files. It returns true if at least one update or restore item
	 * was found, false if none.
	 */
	private boolean checkConfigPkg(String configPkgPath,String subDirName) {
		
	       boolean result = false;
	       
	       // Each call sets its builder's flags; one at a time, as the scan copies files into the working directory
	  		  synchronized(ConfigDeployCommand.class)
	  		  {
	  				 
	  			  	  // Resolved against the working directory, where the package was unpacked.
	  			  	  String subDirAbsPath = new File("./" + subDirName).getAbsolutePath();
	  			  	  System.out.println("subDirName:" + subDirName);
	  			  	  System.out.println("subDirAbsPath:" + subDirAbsPath);
	  			  	 
	  			  	  List<File> fileList = CommonFunction.searchFilesInDirector(subDirAbsPath + File.separator + "configs" + File.separator + "bmc",".zip",true);
	  		          if (fileList == null || fileList.isEmpty()) {
	  		        	 this.commandArgs.updateBMC = false;
	  		          } else {
	  		        	this.commandArgs.updateBMC = true;
	  		        	// When several .zip files match, only the first listed is used.
	  		        	this.commandArgs.firmwareOfBMC = fileList.get(0);
	  		        	result = true;
	  		          }
	  		          
	  		          fileList = CommonFunction.searchFilesInDirector(subDirAbsPath + File.separator + "configs" + File.separator + "bios",".zip",true);
	  		          if((fileList == null || fileList.isEmpty())){
	  		        	 this.commandArgs.updateBIOS = false;
	  		          } else {
	  		        	this.commandArgs.updateBIOS = true;
	  		        	this.commandArgs.firmwareOfBIOS = fileList.get(0);
	  		        	result = true;
	  		          }
	  		          
	  		          fileList = CommonFunction.searchFilesInDirector(subDirAbsPath + File.separator + "configs" + File.separator + "bmc",".conf",true);
	  		          if(!(fileList == null || fileList.isEmpty())){
	  		        	  this.commandArgs.confOfBMC = fileList.get(0);
	  		          }
	  		          
	  		          fileList = CommonFunction.searchFilesInDirector(subDirAbsPath + File.separator + "configs" + File.separator + "bmc",".sh",true);
	  		          if(!(fileList == null || fileList.isEmpty())){
	  		        	  this.commandArgs.scriptOfBMC = fileList.get(0);
	  		          }
	  		          
	  		          // BMC restore needs both a .conf and a .sh file that exist. Both are copied
	  		          // into the working directory under their own names before the flag is set.
	  		          if(this.commandArgs.confOfBMC == null||!this.commandArgs.confOfBMC.exists() || this.commandArgs.scriptOfBMC == null || !this.commandArgs.scriptOfBMC.exists()){
	  		        	 this.commandArgs.restoreBMC = false;  
	  		          } else {
	  		        	  // copy confOfBMC to the current dir, keeping its file name
		  		          CopyFile.copy(this.commandArgs.confOfBMC.getAbsolutePath(), "./" + this.commandArgs.confOfBMC.getName());
	  		        	  // copy scriptOfBMC to the current dir, keeping its file name
		  		          CopyFile.copy(this.commandArgs.scriptOfBMC.getAbsolutePath(), "./" + this.commandArgs.scriptOfBMC.getName());	  		        	  
	  		        	  this.commandArgs.restoreBMC = true;
	  		        	  result = true;
	  		          }
	  		          
	  		          // The BIOS config is found by the name "nvram.log" rather than by an
	  		          // extension.
	  		          fileList = CommonFunction.searchFilesInDirector(subDirAbsPath + File.separator + "configs" + File.separator + "bios","nvram.log",true);
	  		          if(fileList == null || fileList.isEmpty()){
	  		        	 this.commandArgs.restoreBIOS = false;
	  		          } else {
	  		        	  this.commandArgs.restoreBIOS = true;
	  		        	  this.commandArgs.configOfBIOS = fileList.get(0);
	  		        	result = true;
	  		          }
	  		          
	  		          fileList = CommonFunction.searchFilesInDirector(subDirAbsPath + File.separator + "configs" + File.separator + "lan",".eep",true);
	  		          if(fileList == null || fileList.isEmpty()){
	  		        	 this.commandArgs.restoreLAN = false;
	  		          } else {
	  		        	  this.commandArgs.restoreLAN = true;
	  		        	  this.commandArgs.configOfLAN = fileList.get(0);
	  		        	result = true;
	  		          }	  		          			  		          
	  		          
	  		          // Initial 
	  		          this.commandArgs.restorePart = false;
	  		          // "Partition Table" files are searched as ".gpt" and ".mbr"
	  		          fileList = CommonFunction.searchFilesInDirector(subDirAbsPath + File.separator + "configs" + File.separator + "partition",".gpt",true);
	  		          if(!(fileList == null || fileList.isEmpty())){
	  		        	  this.commandArgs.restorePart = true;
	  		        	  this.commandArgs.configOfPart = fileList;
	  		        	result = true;
	  		          }   		     
	  		          
	  		          // Searched after .gpt, so when both kinds exist, configOfPart ends up
	  		          // holding only the .mbr files.
	  		          fileList = CommonFunction.searchFilesInDirector(subDirAbsPath + File.separator + "configs" + File.separator + "partition",".mbr",true);
	  		          if(!(fileList == null || fileList.isEmpty())){
	  		        	  this.commandArgs.restorePart = true;
	  		        	  this.commandArgs.configOfPart = fileList;
	  		        	result = true;
	  		          }   	     		          		   
	  		          
	  		          // All .raid files found are kept, not just the first.
	  		          fileList = CommonFunction.searchFilesInDirector(subDirAbsPath + File.separator + "configs" + File.separator + "raid",".raid",true);
	  		          if(fileList == null || fileList.isEmpty()){
	  		        	 this.commandArgs.restoreRAID = false;
	  		          } else {
	  		        	  this.commandArgs.restoreRAID = true;
	  		        	  this.commandArgs.configOfRAID = fileList;
	  		        	result = true;
	  		          }
	  		          
        		        // List all things which will be deployed.
        		        System.out.println("********** The following configs will be deployed: **********");
        		        // Each file name is read only when its flag is set, and the scan set each
        		        // flag together with its file.
        		        System.out.println("* BMC firmware : " + (this.commandArgs.updateBMC ? this.commandArgs.firmwareOfBMC.getName() : "<none>"));
        		        System.out.println("* BIOS firmware: " + (this.commandArgs.updateBIOS ? this.commandArgs.firmwareOfBIOS.getName() : "<none>"));
        		        System.out.println("* BMC config   : " + (this.commandArgs.restoreBMC ? this.commandArgs.confOfBMC.getName() + "," + this.commandArgs.scriptOfBMC.getName() : "<none>"));
        		        System.out.println("* BIOS config  : " + (this.commandArgs.restoreBIOS ? this.commandArgs.configOfBIOS.getName() : "<none>"));
        		        System.out.println("* LAN config  : " + (this.commandArgs.restoreLAN ? this.commandArgs.configOfLAN.getName() : "<none>"));
        		        String findResult = "";
        		        // The list is joined with a trailing comma, e.g. "a.gpt,b.gpt,".
        		        if (this.commandArgs.configOfPart != null) {
        					for (File f : this.commandArgs.configOfPart) {
        						findResult += f.getName() + ",";
        					}
        		        }
        		        System.out.println("* Partition config: " + (this.commandArgs.restorePart ? findResult : "<none>"));
        		        findResult = "";
        		        if (this.commandArgs.configOfRAID != null) {
        					for (File f : this.commandArgs.configOfRAID) {
        						findResult += f.getName() + ",";
        					}
        		        }
        		        System.out.println("* RAID config  : " + (this.commandArgs.restoreRAID ? findResult : "<none>"));
        		        System.out.println("*************************************************************");
	  		  }
	       

		// The result is true as soon as any item was found, even if others were missing.
		return result;
	}

}
