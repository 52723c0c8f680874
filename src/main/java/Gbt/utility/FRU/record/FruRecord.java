package Gbt.utility.FRU.record;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One decoded area of a FRU inventory (chassis, board or product info), as JSON data. The areas
 * are decoded by the IPMI library's FRU records and copied into these classes.
 */
public abstract class FruRecord extends AbstractJSONPOJO {

    /**
     * Turns the library's decoded records into FRU records of this package; record types with no
     * class here (multi records) are left out.
     */
    public static final List<FruRecord> populateFruRecords(
            final List<org.sentrysoftware.ipmi.core.coding.commands.fru.record.FruRecord> records) {
        final List<FruRecord> results = new ArrayList<>();
        for (org.sentrysoftware.ipmi.core.coding.commands.fru.record.FruRecord record : records) {
            if (record instanceof org.sentrysoftware.ipmi.core.coding.commands.fru.record.ChassisInfo) {
                results.add(new ChassisInfo((org.sentrysoftware.ipmi.core.coding.commands.fru.record.ChassisInfo) record));
            } else if (record instanceof org.sentrysoftware.ipmi.core.coding.commands.fru.record.BoardInfo) {
                results.add(new BoardInfo((org.sentrysoftware.ipmi.core.coding.commands.fru.record.BoardInfo) record));
            } else if (record instanceof org.sentrysoftware.ipmi.core.coding.commands.fru.record.ProductInfo) {
                results.add(new ProductInfo((org.sentrysoftware.ipmi.core.coding.commands.fru.record.ProductInfo) record));
            }
        }
        return results;
    }

    /**
     * The custom fields of an area as a list, or null when the area has none.
     */
    protected static final List<String> toList(final String[] values) {
        return values == null ? null : new ArrayList<>(Arrays.asList(values));
    }
}
