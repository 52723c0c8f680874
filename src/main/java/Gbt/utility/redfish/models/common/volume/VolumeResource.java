/*
 * Models a storage volume resource: capacity, block and optimum I/O sizes, type, encryption state
 * and kind, identifiers, a running operation, and links and actions. Jackson fills each value
 * through the setters and reads it through the JsonProperty getters. The links and actions base
 * types are deserialized as VolumeResourceLinks and VolumeResourceActions, so callers can ask the
 * links for drives and the actions for Volume.Initialize. OEM data is not kept.
 */
package Gbt.utility.redfish.models.common.volume;

import Gbt.core.redfish.RedfishCommonResource;
import Gbt.core.redfish.RedfishResourceActions;
import Gbt.core.redfish.RedfishResourceLinks;
import Gbt.core.redfish.RedfishResourceOem;
import Gbt.utility.redfish.models.common.identifier.Identifier;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.math.BigDecimal;
import java.util.List;

public final class VolumeResource extends RedfishCommonResource {

    /**
     * Byte counts are BigDecimal, so values beyond the long range from the payload are held
     * without overflow.
     */
    private BigDecimal capacityBytes;
    private VolumeTypes volumeType;
    /**
     * Boxed, so a missing Encrypted key leaves null instead of false.
     */
    private Boolean encrypted;
    private EncryptionTypes encryptionTypes;
    private List<Identifier> identifiers;
    private BigDecimal blockSizeBytes;
    private VolumeOperations operations;
    private BigDecimal optimumIOSizeBytes;
    private RedfishResourceLinks links;
    private RedfishResourceActions actions;

    @JsonProperty("CapacityBytes")
    public BigDecimal getCapacityBytes() {
        return capacityBytes;
    }

    public void setCapacityBytes(BigDecimal capacityBytes) {
        this.capacityBytes = capacityBytes;
    }

    @JsonProperty("VolumeType")
    public VolumeTypes getVolumeType() {
        return volumeType;
    }

    public void setVolumeType(VolumeTypes volumeType) {
        this.volumeType = volumeType;
    }

    @JsonProperty("Encrypted")
    public Boolean getEncrypted() {
        return encrypted;
    }

    public void setEncrypted(Boolean encrypted) {
        this.encrypted = encrypted;
    }

    @JsonProperty("EncryptionTypes")
    public EncryptionTypes getEncryptionTypes() {
        return encryptionTypes;
    }

    public void setEncryptionTypes(EncryptionTypes encryptionTypes) {
        this.encryptionTypes = encryptionTypes;
    }

    @JsonProperty("Identifiers")
    public List<Identifier> getIdentifiers() {
        return identifiers;
    }

    public void setIdentifiers(List<Identifier> identifiers) {
        this.identifiers = identifiers;
    }

    @JsonProperty("BlockSizeBytes")
    public BigDecimal getBlockSizeBytes() {
        return blockSizeBytes;
    }

    public void setBlockSizeBytes(BigDecimal blockSizeBytes) {
        this.blockSizeBytes = blockSizeBytes;
    }

    @JsonProperty("Operations")
    public VolumeOperations getOperations() {
        return operations;
    }

    public void setOperations(VolumeOperations operations) {
        this.operations = operations;
    }

    @JsonProperty("OptimumIOSizeBytes")
    public BigDecimal getOptimumIOSizeBytes() {
        return optimumIOSizeBytes;
    }

    public void setOptimumIOSizeBytes(BigDecimal optimumIOSizeBytes) {
        this.optimumIOSizeBytes = optimumIOSizeBytes;
    }

    /**
     * Makes Jackson build a VolumeResourceLinks for the declared RedfishResourceLinks type, so the
     * Drives array, its count and its navigation link are read.
     */
    @JsonDeserialize(as = VolumeResourceLinks.class)
    @Override
    public RedfishResourceLinks getLinks() {
        return links;
    }

    @Override
    public void setLinks(RedfishResourceLinks links) {
        this.links = links;
    }

    /**
     * Builds VolumeResourceActions for the RedfishResourceActions interface, which Jackson cannot
     * instantiate itself, so the #Volume.Initialize entry is read.
     */
    @JsonDeserialize(as = VolumeResourceActions.class)
    @Override
    public RedfishResourceActions getActions() {
        return actions;
    }

    @Override
    public void setActions(RedfishResourceActions actions) {
        this.actions = actions;
    }

    /**
     * Always null, and setResourceOem ignores its argument, so OEM content in a payload is not
     * retained.
     */
    @Override
    public RedfishResourceOem getResourceOem() {
        return null;
    }

    @Override
    public void setResourceOem(RedfishResourceOem resourceOem) {

    }
}
