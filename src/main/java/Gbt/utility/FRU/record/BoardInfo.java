/*
 * Copies the board info area decoded by the IPMI library into final fields when it is built, and
 * exposes them as JSON properties with capitalized names such as "BoardSerialNumber". Values are
 * kept exactly as the library returns them; nothing is checked or trimmed here.
 */
package Gbt.utility.FRU.record;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

/**
 * Board info area of a FRU inventory.
 */
public class BoardInfo extends FruRecord {
    private final Date mfgDate;
    private final String boardManufacturer;
    private final String boardProductName;
    private final String boardSerialNumber;
    private final String boardPartNumber;
    private final List<String> customBoardInfo;

    /**
     * Reads each value once from the library record. The custom fields go through toList, so
     * CustomBoardInfo is null when the record has none, and otherwise a new list of the same
     * strings in the same order.
     */
    public BoardInfo(final org.sentrysoftware.ipmi.core.coding.commands.fru.record.BoardInfo record) {
        this.mfgDate = record.getMfgDate();
        this.boardManufacturer = record.getBoardManufacturer();
        this.boardProductName = record.getBoardProductName();
        this.boardSerialNumber = record.getBoardSerialNumber();
        this.boardPartNumber = record.getBoardPartNumber();
        this.customBoardInfo = toList(record.getCustomBoardInfo());
    }

    @JsonProperty("MfgDate")
    public Date getMfgDate() {
        return mfgDate;
    }

    @JsonProperty("BoardManufacturer")
    public String getBoardManufacturer() {
        return boardManufacturer;
    }

    @JsonProperty("BoardProductName")
    public String getBoardProductName() {
        return boardProductName;
    }

    @JsonProperty("BoardSerialNumber")
    public String getBoardSerialNumber() {
        return boardSerialNumber;
    }

    @JsonProperty("BoardPartNumber")
    public String getBoardPartNumber() {
        return boardPartNumber;
    }

    @JsonProperty("CustomBoardInfo")
    public List<String> getCustomBoardInfo() {
        return customBoardInfo;
    }
}
