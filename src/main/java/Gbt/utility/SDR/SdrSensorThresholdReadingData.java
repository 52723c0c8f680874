/*
 * Holds one sensor's threshold data as a JSON object: six raw threshold bytes plus six Boolean
 * flags saying which thresholds can be read. The flags are normally filled by decoding a single
 * readable-mask byte in setReadableByte, though each flag also has its own setter. Jackson only
 * sees the public getters, so the annotated getter names become the JSON keys. No fields or
 * setters are used for JSON. Every setter returns this so calls can be chained.
 */
package Gbt.utility.SDR;

import Gbt.core.jsonapi.AbstractJSONPOJO;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonProperty;
import org.sentrysoftware.ipmi.core.common.TypeConverter;

@JsonAutoDetect(
fieldVisibility=Visibility.NONE,
setterVisibility=Visibility.NONE,
getterVisibility=Visibility.PUBLIC_ONLY
)
public final class SdrSensorThresholdReadingData extends AbstractJSONPOJO {

	/**
	 * Kept exactly as given; the six flags are derived from it only when setReadableByte runs.
	 */
	private Byte readableByte;	
	
	@JsonProperty("ReadableByte")
	public Byte getReadableByte() {
		return readableByte;
	}
		
	/**
	 * Each of the low six bits sets one flag: 0x20 UNR, 0x10 UC, 0x08 UNC, 0x04 LNR, 0x02 LC, 0x01
	 * LNC, while 0x40 and 0x80 are ignored. For example, 0x2A (0x20 + 0x08 + 0x02) makes UNR, UNC
	 * and LC true and the other three false. Every call overwrites all six flags, but calling a
	 * single flag setter afterwards does not change readableByte, so the two can then disagree.
	 */
	public SdrSensorThresholdReadingData setReadableByte(Byte readableByte) {
		this.readableByte = readableByte;
		
		setUnrReadable((TypeConverter.byteToInt(readableByte)&0x20) != 0);
		setUcReadable((TypeConverter.byteToInt(readableByte)&0x10) != 0);
		setUncReadable((TypeConverter.byteToInt(readableByte)&0x08) != 0);
		setLnrReadable((TypeConverter.byteToInt(readableByte)&0x04) != 0);
		setLcReadable((TypeConverter.byteToInt(readableByte)&0x02) != 0);
		setLncReadable((TypeConverter.byteToInt(readableByte)&0x01) != 0);
		
		return this;
	}
	
	
	/**
	 * The six threshold bytes are stored as passed, with no range check or conversion, and stay
	 * null until their setter is called.
	 */
	private Byte upperNonRecoverableThreshold;

	@JsonProperty("UpperNonRecoverableThreshold")
	public Byte getUpperNonRecoverableThreshold() {
		return upperNonRecoverableThreshold;
	}
	

	public SdrSensorThresholdReadingData setUpperNonRecoverableThreshold(Byte upperNonRecoverableThreshold) {
		this.upperNonRecoverableThreshold = upperNonRecoverableThreshold;
		
		return this;
	}
	
	private Byte upperCriticalThreshold;

	@JsonProperty("UpperCriticalThreshold")
	public Byte getUpperCriticalThreshold() {
		return upperCriticalThreshold;
	}
	

	public SdrSensorThresholdReadingData setUpperCriticalThreshold(Byte upperCriticalThreshold) {
		this.upperCriticalThreshold = upperCriticalThreshold;
		
		return this;
	}
	
	private Byte upperNonCriticalThreshold;

	@JsonProperty("UpperNonCriticalThreshold")
	public Byte getUpperNonCriticalThreshold() {
		return upperNonCriticalThreshold;
	}
	

	public SdrSensorThresholdReadingData setUpperNonCriticalThreshold(Byte upperNonCriticalThreshold) {
		this.upperNonCriticalThreshold = upperNonCriticalThreshold;
		
		return this;
	}
	
	private Byte lowerNonRecoverableThreshold;

	@JsonProperty("LowerNonRecoverableThreshold")
	public Byte getLowerNonRecoverableThreshold() {
		return lowerNonRecoverableThreshold;
	}
	

	public SdrSensorThresholdReadingData setLowerNonRecoverableThreshold(Byte lowerNonRecoverableThreshold) {
		this.lowerNonRecoverableThreshold = lowerNonRecoverableThreshold;
		
		return this;
	}
	
	private Byte lowerCriticalThreshold;

	@JsonProperty("LowerCriticalThreshold")
	public Byte getLowerCriticalThreshold() {
		return lowerCriticalThreshold;
	}
	

	public SdrSensorThresholdReadingData setLowerCriticalThreshold(Byte lowerCriticalThreshold) {
		this.lowerCriticalThreshold = lowerCriticalThreshold;
		
		return this;
	}
	
	private Byte lowerNonCriticalThreshold;

	@JsonProperty("LowerNonCriticalThreshold")
	public Byte getLowerNonCriticalThreshold() {
		return lowerNonCriticalThreshold;
	}
	

	public SdrSensorThresholdReadingData setLowerNonCriticalThreshold(Byte lowerNonCriticalThreshold) {
		this.lowerNonCriticalThreshold = lowerNonCriticalThreshold;
		
		return this;
	}
	
	/**
	 * Like the other flags, this stays null until setReadableByte or its own setter runs. Its JSON
	 * key comes from the explicit annotation rather than from getter auto-detection.
	 */
	private Boolean unrReadable;

	@JsonProperty("IsUnrReadable")
	public Boolean isUnrReadable() {
		return unrReadable;
	}
	

	public SdrSensorThresholdReadingData setUnrReadable(Boolean unrReadable) {
		this.unrReadable = unrReadable;
		return this;
	}


	private Boolean ucReadable;

	@JsonProperty("IsUcReadable")
	public Boolean isUcReadable() {
		return ucReadable;
	}
	

	public SdrSensorThresholdReadingData setUcReadable(Boolean ucReadable) {
		this.ucReadable = ucReadable;
		return this;
	}
	
	private Boolean uncReadable;

	@JsonProperty("IsUncReadable")
	public Boolean isUncReadable() {
		return uncReadable;
	}
	

	public SdrSensorThresholdReadingData setUncReadable(Boolean uncReadable) {
		this.uncReadable = uncReadable;
		return this;
	}
	
	private Boolean lnrReadable;

	@JsonProperty("IsLnrReadable")
	public Boolean isLnrReadable() {
		return lnrReadable;
	}
	

	public SdrSensorThresholdReadingData setLnrReadable(Boolean lnrReadable) {
		this.lnrReadable = lnrReadable;
		return this;
	}
	
	private Boolean lcReadable;

	@JsonProperty("IsLcReadable")
	public Boolean isLcReadable() {
		return lcReadable;
	}
	

	public SdrSensorThresholdReadingData setLcReadable(Boolean lcReadable) {
		this.lcReadable = lcReadable;
		return this;
	}
	
	private Boolean lncReadable;

	@JsonProperty("IsLncReadable")
	public Boolean isLncReadable() {
		return lncReadable;
	}
	

	public SdrSensorThresholdReadingData setLncReadable(Boolean lncReadable) {
		this.lncReadable = lncReadable;
		return this;
	}
	
		
}
