import Gbt.core.engines.records.CommandTaskRecords;
import Gbt.utility.API.GbtUtilityAPI;
import Gbt.utility.Chassis.PowerCommand;

/**
 * Calls GbtUtilityAPI against BMCs: the chassis status of one BMC, then of every BMC that a scan of
 * an address range finds, printing each record. Usage (see README):
 *   java -cp target/gbt-utility.jar examples/ApiExample.java 127.0.0.1 127.0.0.2
 */
public class ApiExample {
	public static void main(String[] args) {
		print(GbtUtilityAPI.chassisPowerCommand(args[0], "admin", "password", PowerCommand.Status));
		for (CommandTaskRecords records : GbtUtilityAPI.chassisPowerCommand(args[0], args[1], PowerCommand.Status)) {
			print(records);
		}
		System.exit(0);
	}

	private static void print(CommandTaskRecords records) {
		System.out.println(records.getRecordsID() + " : " + records.getStates());
		records.getResultData().forEach(System.out::println);
	}
}
