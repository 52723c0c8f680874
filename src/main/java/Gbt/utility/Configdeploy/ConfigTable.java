/*
 * Keeps an ordered list of ConfigRow entries that callers append to, look up by item name or by
 * position, render as fixed-width text, and finally release. clean sets the list to null, so it
 * must come after every other use of the table.
 */
package Gbt.utility.Configdeploy;

import java.util.ArrayList;

public class ConfigTable {

    private ArrayList<ConfigRow> configTable = new ArrayList<>();

    public ArrayList<ConfigRow> getConfigTable() {
        return configTable;
    }

    public void addConfigTow(ConfigRow row) {
        configTable.add(row);
    }

    /**
     * Linear scan that returns the first row whose item name equals the argument, so with
     * duplicate names only the earliest counts; null when nothing matches.
     */
    public ConfigRow getConfigRow(ConfigRow.ConfigItemName itemName) {
        for (ConfigRow row : configTable) {
            if (row.getItemName().equals(itemName)) {
                return row;
            }
        }
        return null;
    }

    /**
     * An index out of range is caught, its stack trace printed, and null returned instead of the
     * exception.
     */
    public ConfigRow getConfigRow(int index) {
        ConfigRow row = null;
        try {
            row = configTable.get(index);
        } catch (Exception e) {
            e.printStackTrace();
            row = null;
        }
        return row;
    }

    public String print() {
        String result = "";
        for (ConfigRow row : configTable) {
            // Each row becomes its name left-aligned in 20 characters, a bar, then its action
            // left-aligned in 10.
            String line = String.format("%-20s|%-10s", row.getItemName(), row.getAction());
            result = result + line + "\n";
        }
        return result;
    }
    
    public void clean(){
        if (configTable == null){
            return ;
        }
        
        // Each row cleans itself before the list reference is dropped.
        for (ConfigRow row : configTable){
            row.clean();
        }
        
        configTable = null;
    }
}
