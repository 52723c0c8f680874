/*
 * Carries the PSU count parsed from the OEM power capacity reply, plus a list of maximum
 * capacities, as a JSON result object. With field and setter detection turned off, only the two
 * public getters, named PsuNmuber and MaxPowerCapacity, become JSON properties. The setters return
 * this so that calls can chain.
 */
package Gbt.utility.FRU;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class GbtPowerCapacityJSONData extends AbstractJSONPOJO{

    public int psuNmuber;
    public List<Integer> maxPowerCapacity;
    
    @JsonProperty("PsuNmuber")
    public int getPsuNmuber(){
        return this.psuNmuber;
    }
    
    public GbtPowerCapacityJSONData setPsuNmuber(int psuNmuber){
        this.psuNmuber = psuNmuber;
        return this;
    }
    
    @JsonProperty("MaxPowerCapacity")
    public List<Integer> getMaxPowerCapacity(){
        return this.maxPowerCapacity;
    }
    
    public GbtPowerCapacityJSONData setMaxPowerCapacity(List<Integer> maxPowerCapacity){
        this.maxPowerCapacity = maxPowerCapacity;
        return this;
    }
    
}
