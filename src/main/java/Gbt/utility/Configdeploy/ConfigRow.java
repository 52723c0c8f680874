/*
 * Describes one step of a config deploy: which item it is, whether it runs, plus an index and a
 * result string. ConfigDeployCommand keeps one row per ConfigItemName in a ConfigTable, marks each
 * DO or SKIP, and runs only the DO rows.
 */
package Gbt.utility.Configdeploy;

public class ConfigRow {
	
	public enum ConfigItemName {
		CHECKBMCPLATFORM,
		BOOTINTOMINIOS,
		UPDATEBIOS,
		REBOOTINTOMINIOS,
		UPDATEBMC,
		RESTOREBMC,
		RESTOREBIOS,
		RESTORELAN,
		RESTOREPART,
		RESTORERAID,
		SAVEBIOS,
		SAVEPARTITION,
		SAVERAID,
		DOWNLOADCONFIGPKG
	}
	
	public enum Action {
		 DO, 
		 CONDITIONAL,
		 SKIP 
	}

	
	private ConfigItemName      itemName;
	/**
	 * New rows default to DO, so the table builder sets SKIP on every row explicitly.
	 */
	private Action              action = Action.DO;
	private int                 index = 0;
	private String              result;
	
	public ConfigItemName getItemName() {
		return this.itemName;
	}
	
	public Action getAction() {
		return this.action;
	}
	
	public int getIndex() {
		return this.index;
	}
	
	
	public String getConfigResult() {
		return this.result;
	}
	
	public ConfigRow setItemName(ConfigItemName itemName) {
		this.itemName = itemName;
		return this;
	}
	
	public ConfigRow setAction(Action action) {
		this.action = action;
		return this;
	}
	
	public ConfigRow setIndex(int index) {
		this.index = index;
		return this;
	}
	
	public ConfigRow setConfigResult(String result) {
		this.result = result;
		return this;
	}	
	
	/**
	 * Leaves index as it is.
	 */
	public void clean() {
		this.itemName = null;
		this.action = null;
		this.result = null;
	}
	

}
