/*
 * Concrete Redfish basic unit whose hash code depends only on odataId.
 */
package Gbt.core.redfish;

import java.util.Objects;

/**
 * The RedfishBasicUnit concrete type.<br>
 */
public final class RedfishBasicUnitImpl extends RedfishBasicUnit {
	
	@Override
	public int hashCode () {
		// Objects.hash gives 31 plus the odataId hash, or 31 when null.
		return Objects.hash(this.odataId);
	}

}
