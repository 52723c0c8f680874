/*
 * Decodes one SMBIOS structure of five two-byte blocks, four single bytes and one string. parser()
 * reads offsets 4 through 18 with the base cursor, then takes the first string of the set. Values
 * stay raw: arrays serialize as Base64 and boxed Bytes as signed numbers.
 */
package Gbt.utility.SMBIOS;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class SmbiosType7 extends SmbiosTypeBase {
    private String socketDesignation;
    private byte[] cacheConfiguration;
    private byte[] maximumCacheSize;
    private byte[] installedSize;
    private byte[] supportedSRAMType;
    private byte[] currentSRAMType;
    private Byte cacheSpeed;
    private Byte errorCorrectionType;
    private Byte systemCacheType;
    private Byte associativity;

    public SmbiosType7(byte[] rawData) {
        super(rawData);
    }

    @Override
    public void parser() {
        // Offset 4 is skipped. The five WORD fields then fill offsets 5 to 14, each kept in stored
        // byte order.
        skipBYTE();
        cacheConfiguration = nextBYTES(WORD);
        maximumCacheSize = nextBYTES(WORD);
        installedSize = nextBYTES(WORD);
        supportedSRAMType = nextBYTES(WORD);
        currentSRAMType = nextBYTES(WORD);
        // The four single bytes come from offsets 15 to 18, the last byte read from the formatted
        // area.
        cacheSpeed = nextBYTE();
        errorCorrectionType = nextBYTE();
        systemCacheType = nextBYTE();
        associativity = nextBYTE();
        // This takes the first string in the set; the skipped byte at offset 4 is not used to
        // choose it.
        socketDesignation = nextString();
    }

    @JsonProperty("SocketDesignation")
    public String getSocketDesignation() {
        return socketDesignation;
    }

    @JsonProperty("CacheConfiguration")
    public byte[] getCacheConfiguration() {
        return cacheConfiguration;
    }

    @JsonProperty("MaximumCacheSize")
    public byte[] getMaximumCacheSize() {
        return maximumCacheSize;
    }

    @JsonProperty("InstalledSize")
    public byte[] getInstalledSize() {
        return installedSize;
    }

    @JsonProperty("SupportedSRAMType")
    public byte[] getSupportedSRAMType() {
        return supportedSRAMType;
    }

    @JsonProperty("CurrentSRAMType")
    public byte[] getCurrentSRAMType() {
        return currentSRAMType;
    }

    @JsonProperty("CacheSpeed")
    public Byte getCacheSpeed() {
        return cacheSpeed;
    }

    @JsonProperty("ErrorCorrectionType")
    public Byte getErrorCorrectionType() {
        return errorCorrectionType;
    }

    @JsonProperty("SystemCacheType")
    public Byte getSystemCacheType() {
        return systemCacheType;
    }

    @JsonProperty("Associativity")
    public Byte getAssociativity() {
        return associativity;
    }
}
