package Gbt.utility.Chassis;

/**
 * chassis power command type.<br>
 * PowerDown ---- 0x00;<br>
 * PowerUp    ---- 0x01;<br>
 * PowerCycle ---- 0x02;<br>
 * HardReset  ---- 0x03;<br>
 * Status     ---- 0x04.<br>
 * <br>
 */
public enum PowerCommand{
	
	/**
	 * The code is the single data byte of the control request. Status sets checkStatus in
	 * ChassisPowerCommand, so its code is not sent there.
	 */
	PowerDown(0x00), PowerUp(0x01), 
	PowerCycle(0x02), HardReset(0x03), Status(0x04);
	
	private static final int POWERDOWN = 0x00;
	private static final int POWERUP = 0x01;
	private static final int POWERCYCLE = 0x02;
	private static final int HARDRESET = 0x03;
	private static final int STATUS = 0x04;
	
	private int code;
	
	private PowerCommand(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
	
	public final static PowerCommand parseInt(int value) {
		
		switch(value) {
		case POWERDOWN : return PowerDown;
		
		case POWERUP : return PowerUp;
		
		case POWERCYCLE : return PowerCycle;

		case HARDRESET : return HardReset;

		case STATUS : return Status;
				
		// Unknown values are rejected, e.g. parseInt(7) throws IllegalArgumentException.
		default : throw new IllegalArgumentException("Invalid power command code: " + value);
		}
		
	}
}
