/*
 * Holds where a memory module sits: its channel, controller, slot and socket numbers, mapped to
 * JSON keys through the annotated getters.
 */
package Gbt.utility.redfish.models.common.memory;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;

/**
 * Auto-detection finds no fields and no setters and only public getters, so the four annotated
 * getters name the JSON keys.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public final class MemoryLocation extends AbstractJSONPOJO {

    /**
     * BigInteger holds any integer size the JSON gives; each value stays null until set.
     */
    private BigInteger channel;
    private BigInteger memoryController;
    private BigInteger slot;
    private BigInteger socket;


    @JsonProperty("Channel")
    public BigInteger getChannel() {

        return channel;
    }

    public void setChannel(final BigInteger channel) {

        this.channel = channel;
    }

    @JsonProperty("MemoryController")
    public BigInteger getMemoryController() {

        return memoryController;
    }

    public void setMemoryController(final BigInteger memoryController) {

        this.memoryController = memoryController;
    }

    @JsonProperty("Slot")
    public BigInteger getSlot() {

        return slot;
    }

    public void setSlot(final BigInteger slot) {

        this.slot = slot;
    }

    @JsonProperty("Socket")
    public BigInteger getSocket() {

        return socket;
    }

    public void setSocket(final BigInteger socket) {

        this.socket = socket;
    }
}
