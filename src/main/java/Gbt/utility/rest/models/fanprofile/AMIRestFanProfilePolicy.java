/*
 * Carries one policy record of a fan profile as Jackson maps it: scalar settings held as
 * BigInteger, number sequences held as List<BigInteger>, and two lists of strings. Each getter's
 * @JsonProperty fixes the wire key, and its matching setter stores the value unchanged. Nothing
 * here checks ranges, list lengths or whether the lists agree in size, so any link between them is
 * left to the code that fills or reads this object.
 */
package Gbt.utility.rest.models.fanprofile;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigInteger;
import java.util.List;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class AMIRestFanProfilePolicy extends AbstractJSONPOJO {
	/**
	 * BigInteger takes a JSON integer of any size. A key absent from the input leaves the field
	 * null rather than zero.
	 */
	private BigInteger iPolicyType;
	private BigInteger iInSDR;
	private BigInteger iSensorCode;
	private BigInteger iInitDuty;
	private BigInteger iCpuTdp;
	private BigInteger iAmbientSensor;
	private BigInteger iAmbientSensorTemp;
	/**
	 * These four lists are independent: none is sized or ordered against another here, and each
	 * may be null or empty when the input makes it so.
	 */
	private List<BigInteger> arrSensor;
	private List<BigInteger> arrFanSensor;
	private List<BigInteger> arrRef;
	private List<BigInteger> arrDuty;
	private BigInteger iHysteresis;
	private BigInteger iPCIEDeviceEnable;
	/**
	 * Vendor and device IDs stay as text exactly as received; no hex parsing happens in this
	 * class.
	 */
	private List<String> arrHexVendorID;
	private List<String> arrHexDeviceID;

	/**
	 * Getter names keep the lowercase prefix, as in getiPolicyType. The annotation pins the key,
	 * so it does not depend on how Jackson would derive a name from such a getter.
	 */
	@JsonProperty("iPolicyType")
	public BigInteger getiPolicyType() {
		return iPolicyType;
	}

	public void setiPolicyType(BigInteger iPolicyType) {
		this.iPolicyType = iPolicyType;
	}

	@JsonProperty("iInSDR")
	public BigInteger getiInSDR() {
		return iInSDR;
	}

	public void setiInSDR(BigInteger iInSDR) {
		this.iInSDR = iInSDR;
	}

	@JsonProperty("iSensorCode")
	public BigInteger getiSensorCode() {
		return iSensorCode;
	}

	public void setiSensorCode(BigInteger iSensorCode) {
		this.iSensorCode = iSensorCode;
	}

	@JsonProperty("iInitDuty")
	public BigInteger getiInitDuty() {
		return iInitDuty;
	}

	public void setiInitDuty(BigInteger iInitDuty) {
		this.iInitDuty = iInitDuty;
	}

	@JsonProperty("iCpuTdp")
	public BigInteger getiCpuTdp() {
		return iCpuTdp;
	}

	public void setiCpuTdp(BigInteger iCpuTdp) {
		this.iCpuTdp = iCpuTdp;
	}

	@JsonProperty("iAmbientSensor")
	public BigInteger getiAmbientSensor() {
		return iAmbientSensor;
	}

	public void setiAmbientSensor(BigInteger iAmbientSensor) {
		this.iAmbientSensor = iAmbientSensor;
	}

	@JsonProperty("iAmbientSensorTemp")
	public BigInteger getiAmbientSensorTemp() {
		return iAmbientSensorTemp;
	}

	public void setiAmbientSensorTemp(BigInteger iAmbientSensorTemp) {
		this.iAmbientSensorTemp = iAmbientSensorTemp;
	}

	@JsonProperty("arrSensor")
	public List<BigInteger> getArrSensor() {
		return arrSensor;
	}

	public void setArrSensor(List<BigInteger> arrSensor) {
		this.arrSensor = arrSensor;
	}

	@JsonProperty("arrFanSensor")
	public List<BigInteger> getArrFanSensor() {
		return arrFanSensor;
	}

	public void setArrFanSensor(List<BigInteger> arrFanSensor) {
		this.arrFanSensor = arrFanSensor;
	}

	@JsonProperty("arrRef")
	public List<BigInteger> getArrRef() {
		return arrRef;
	}

	public void setArrRef(List<BigInteger> arrRef) {
		this.arrRef = arrRef;
	}

	@JsonProperty("arrDuty")
	public List<BigInteger> getArrDuty() {
		return arrDuty;
	}

	public void setArrDuty(List<BigInteger> arrDuty) {
		this.arrDuty = arrDuty;
	}

	@JsonProperty("iHysteresis")
	public BigInteger getiHysteresis() {
		return iHysteresis;
	}

	public void setiHysteresis(BigInteger iHysteresis) {
		this.iHysteresis = iHysteresis;
	}

	@JsonProperty("iPCIEDeviceEnable")
	public BigInteger getiPCIEDeviceEnable() {
		return iPCIEDeviceEnable;
	}

	public void setiPCIEDeviceEnable(BigInteger iPCIEDeviceEnable) {
		this.iPCIEDeviceEnable = iPCIEDeviceEnable;
	}

	@JsonProperty("arrHexVendorID")
	public List<String> getArrHexVendorID() {
		return arrHexVendorID;
	}

	public void setArrHexVendorID(List<String> arrHexVendorID) {
		this.arrHexVendorID = arrHexVendorID;
	}

	@JsonProperty("arrHexDeviceID")
	public List<String> getArrHexDeviceID() {
		return arrHexDeviceID;
	}

	public void setArrHexDeviceID(List<String> arrHexDeviceID) {
		this.arrHexDeviceID = arrHexDeviceID;
	}
}
