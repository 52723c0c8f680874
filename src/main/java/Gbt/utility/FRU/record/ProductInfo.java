/*
 * Copies the product info area decoded by the IPMI library into final fields when it is built, and
 * exposes them as JSON properties such as "ProductSerialNumber" and "AssetTag".
 * FruRecord.populateFruRecords builds one of these for each library ProductInfo record it meets.
 */
package Gbt.utility.FRU.record;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Product info area of a FRU inventory.
 */
public class ProductInfo extends FruRecord {
    private final String manufacturerName;
    private final String productName;
    private final String productModelNumber;
    private final String productVersion;
    private final String productSerialNumber;
    private final String assetTag;
    private final List<String> customProductInfo;

    /**
     * Reads each value once from the library record and keeps it as returned. The custom product
     * fields go through toList, giving null when there are none and otherwise a new list in the
     * library's order.
     */
    public ProductInfo(final org.sentrysoftware.ipmi.core.coding.commands.fru.record.ProductInfo record) {
        this.manufacturerName = record.getManufacturerName();
        this.productName = record.getProductName();
        this.productModelNumber = record.getProductModelNumber();
        this.productVersion = record.getProductVersion();
        this.productSerialNumber = record.getProductSerialNumber();
        this.assetTag = record.getAssetTag();
        this.customProductInfo = toList(record.getCustomProductInfo());
    }

    @JsonProperty("ManufacturerName")
    public String getManufacturerName() {
        return manufacturerName;
    }

    @JsonProperty("ProductName")
    public String getProductName() {
        return productName;
    }

    /**
     * The product part/model number.
     */
    @JsonProperty("ProductModelNumber")
    public String getProductModelNumber() {
        return productModelNumber;
    }

    @JsonProperty("ProductVersion")
    public String getProductVersion() {
        return productVersion;
    }

    @JsonProperty("ProductSerialNumber")
    public String getProductSerialNumber() {
        return productSerialNumber;
    }

    @JsonProperty("AssetTag")
    public String getAssetTag() {
        return assetTag;
    }

    /**
     * Returns null, not an empty list, when the area has no custom fields. The stored list itself
     * is returned, so a caller's changes to it show up in later serialization.
     */
    @JsonProperty("CustomProductInfo")
    public List<String> getCustomProductInfo() {
        return customProductInfo;
    }
}
