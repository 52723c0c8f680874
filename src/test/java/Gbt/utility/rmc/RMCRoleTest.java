package Gbt.utility.rmc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Gbt.utility.API.GbtUtilityAPI2;
import Gbt.utility.StandInBmc;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(StandInBmc.class)
class RMCRoleTest {

	@Test
	void getRMCRoleParsesTheRoleByteAfterTheManufacturerId() {
		assertEquals(RMCRole.BS, GbtUtilityAPI2.getRMCRole(StandInBmc.HOST, "admin", "password"));
	}
}
