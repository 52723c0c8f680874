/*
 * Describes each user-account IPMI request the utility can send: every constant carries a numeric
 * option code, a display label, the shared network function and its own command byte.
 * rebuildRequestData packs fields from a UserAccountCommand.Builder into the request bytes for
 * that command. parserResponseData turns the reply bytes into a UserAccountJSONData, a
 * BMCAccessPrivJSONData or a NullJSONData carrying a status message. parseInt maps an option code
 * back to its constant, and several constants share a command byte and differ only in the request
 * data they build.
 */
package Gbt.utility.useraccounts;

import Gbt.core.ipmi.GbtIPMIOptions;
import Gbt.core.ipmi.GbtIpmiCommandResponseData;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.utility.Common.GbtCommonConverters;

import Gbt.core.ipmi.PrivilegeLevel;

import java.nio.charset.StandardCharsets;

public enum UserAccountIPMIOption implements GbtIPMIOptions<UserAccountCommand.Builder> {

    /**
     * Codes 0 to 9 follow declaration order and must stay equal to the matching constants declared
     * below, because parseInt switches on those constants, not on the code field.
     */
    SetUserNameCommand(0, "Set user name", (byte) 0x45),
    SetUserPasswordCommand(1, "Set user password", (byte) 0x47),
    SetUserEnableCommand(2, "Set user enable/disable", (byte) 0x47),
    SetUserLANAccessPrivilegeCommand(3, "Set user LAN access privilege", (byte) 0x43),
    SetUserSerialAccessPrivilegeCommand(4, "Set user serial access privilege", (byte) 0x43),
    SetUserSOLEnableCommand(5, "Set user SOL enable/disable", (byte) 0x4C),
    GetUserNameCommand(6, "Get user name", (byte) 0x46),
    GetUserLANAccessPrivilegeCommand(7, "Get user LAN access privilege", (byte) 0x44),
    GetUserSerialAccessPrivilegeCommand(8, "Get user serial access privilege", (byte) 0x44),
    GetUserSOLStatusCommand(9, "Get user SOL status", (byte) 0x4D);
    /**
     * Duplicates of the constructor codes, needed because parseInt's case labels must be
     * compile-time constants.
     */
    private static final int SetUserNameCode = 0,
            SetUserPasswordCode = 1,
            SetUserEnableCode = 2,
            SetUserLANAccessPrivilegeCode = 3,
            SetUserSerialAccessPrivilegeCode = 4,
            SetUserSOLEnableCode = 5,
            GetUserNameCode = 6,
            GetUserLANAccessPrivilegeCode = 7,
            GetUserSerialAccessPrivilegeCode = 8,
            GetUserSOLStatusCode = 9;
    private static final String SetUserNameItem = "Set user name",
            SetUserPasswordItem = "Set user password",
            SetUserEnableItem = "Set user enable/disable",
            SetUserLANAccessPrivilegeItem = "Set user LAN access privilege",
            SetUserSerialAccessPrivilegeItem = "Set user serial access privilege",
            SetUserSOLEnableItem = "Set user SOL enable/disable",
            GetUserNameItem = "Get user name",
            GetUserLANAccessPrivilegeItem = "Get user LAN access privilege",
            GetUserSerialAccessPrivilegeItem = "Get user serial access privilege",
            GetUserSOLStatusItem = "Get user SOL status";

    private final int code;
    private final String item;
    /**
     * One network function byte is returned for every constant; only the command byte varies
     * between them.
     */
    private static final byte NET_FN = 0x06;
    private final byte cmd;

    private UserAccountIPMIOption(int code, String item, byte cmd) {
        this.code = code;
        this.item = item;
        this.cmd = cmd;
    }

    @Override
    public int getOptionCode() {
        return code;
    }

    @Override
    public String getItem() {
        return item;
    }

    @Override
    public byte getNetFn() {
        return NET_FN;
    }

    @Override
    public byte getCommandCode() {
        return cmd;
    }

    @Override
    public byte[] rebuildRequestData(UserAccountCommand.Builder commandArgs) {
        byte[] passwordBytes, usernameBytes;

        byte[] requestData = null;

        switch (this) {
            case SetUserNameCommand: {
                // The name becomes a fixed 16-byte field, so the request is always 17 bytes, the
                // ID followed by the name; for example "admin" gives the ID, five ASCII bytes and
                // eleven zeros.
                usernameBytes = parseAccountDataToBytes(commandArgs.accountUsername);
                requestData = new byte[usernameBytes.length + 1];
                requestData[0] = commandArgs.accountID;
                System.arraycopy(usernameBytes, 0, requestData, 1, usernameBytes.length);
                return requestData;
            }
            case SetUserPasswordCommand: {
                passwordBytes = parseAccountDataToBytes(commandArgs.accountPassword);
                // Eighteen bytes in total: the account ID, the constant byte 0x02, then the
                // 16-byte padded password.
                requestData = new byte[passwordBytes.length + 2];
                requestData[0] = commandArgs.accountID;
                requestData[1] = 0x02;
                System.arraycopy(passwordBytes, 0, requestData, 2, passwordBytes.length);
                return requestData;

            }
            case SetUserEnableCommand: {
                // Two bytes: the account ID, then 1 to enable or 0 to disable.
                return new byte[]{commandArgs.accountID, (byte) (commandArgs.enableUser ? 0x01 : 0x00)};
            }
            case SetUserLANAccessPrivilegeCommand: {
                // The LAN and serial privilege requests share command 0x43 and differ only in
                // their leading byte, 0xB1 versus 0xB2; the privilege level's own code goes last.
                return new byte[]{(byte) 0xB1, commandArgs.accountID, commandArgs.privLevel.getCode()};
            }
            case SetUserSerialAccessPrivilegeCommand: {
                return new byte[]{(byte) 0xB2, commandArgs.accountID, commandArgs.privLevel.getCode()};
            }
            case SetUserSOLEnableCommand: {
                // Six bytes; the second is the account ID unchanged when enableSol is true, or the
                // ID with 0x40 OR-ed in when it is false, so account 3 becomes 0x43 to disable.
                return new byte[]{
                    0x01,
                    (commandArgs.enableSol ? commandArgs.accountID : (byte) (commandArgs.accountID | (byte) 0x40)),
                    0x02,
                    0x00,
                    0x00,
                    0x00
                };
            }
            //GetUserNameCommand, GetUserLANAccessPrivilegeCommand, GetUserSerialAccessPrivilegeCommand,GetUserSOLStatusCommand
            case GetUserNameCommand: {
                // The name query sends only the account ID; the other gets put a selector byte
                // first, and since LAN and serial privilege share command 0x44, that byte (0x01
                // versus 0x02) is what separates those two requests.
                return new byte[]{commandArgs.accountID};
            }
            case GetUserLANAccessPrivilegeCommand: {
                return new byte[]{0x01, commandArgs.accountID};
            }
            case GetUserSerialAccessPrivilegeCommand: {
                return new byte[]{0x02, commandArgs.accountID};
            }
            case GetUserSOLStatusCommand: {
                return new byte[]{0x01, commandArgs.accountID};
            }
        }
        return null;
    }

    @Override
    public AbstractJSONPOJO parserResponseData(GbtIpmiCommandResponseData gbtResponseData) {
        String resp;

        switch (this) {
            case SetUserNameCommand: {
                return new NullJSONData().setError(false).setMessages(getItem() + " command complete.");
            }
            case SetUserPasswordCommand: {
                return new NullJSONData().setError(false).setMessages(getItem() + " command complete.");
            }
            case SetUserEnableCommand: {
                return new NullJSONData().setError(false).setMessages(getItem() + " command complete.");
            }
            case SetUserLANAccessPrivilegeCommand: {
                return new NullJSONData().setError(false).setMessages(getItem() + " command complete.");
            }
            case SetUserSerialAccessPrivilegeCommand: {
                return new NullJSONData().setError(false).setMessages(getItem() + " command complete.");
            }
            case SetUserSOLEnableCommand: {
                return new NullJSONData().setError(false).setMessages(getItem() + " command complete.");
            }
            case GetUserNameCommand: {
                // Only a reply of exactly 16 bytes, the same width as the name field sent by
                // SetUserNameCommand, is decoded as the username; any other length gives the error
                // result.
                if (gbtResponseData.getAllResponseData().length == 16) {
                    return new UserAccountJSONData().setUsername(GbtCommonConverters.asciiBytesToString(gbtResponseData.getAllResponseData()));
                }
                return new NullJSONData().setError(true).setMessages(getItem() + " Invalid response data !!");

            }
            case GetUserLANAccessPrivilegeCommand: {
                if (gbtResponseData.getAllResponseData().length == 4) {
                    BMCAccessPrivJSONData lanInfo = new BMCAccessPrivJSONData();

                    int state, access, key, priv;

                    // The reply is read as hex text and single digits are picked out by index:
                    // index 2 holds the state flags, index 6 the access flags and index 7 onward
                    // the privilege value.
                    resp = GbtCommonConverters.bytesToHex(gbtResponseData.getAllResponseData());
                    state = Integer.parseInt(resp.substring(2, 3), 16);

                    // Tests bit 2 (mask 4), then bit 3 (mask 8), of the state digit: bit 2 sets
                    // enable true and bit 3 sets it false, and because bit 3 is checked last it
                    // wins, so digit 0xC gives false, 0x4 gives true and 0x0 leaves enable unset.
                    for (int i = 0; i < 2; i++) {
                        key = ((0x04) << i);
                        key = state & key;
                        if (key == 4) {
                            lanInfo.setEnable(true);
                        }
                        if (key == 8) {
                            lanInfo.setEnable(false);
                        }
                    }

                    access = Integer.parseInt(resp.substring(6, 7), 16);

                    // Walks bits 0 to 2 of the access digit: a set bit 0 or 1 marks IPMI or link
                    // as available, a set bit 2 marks callback as unavailable, and a clear bit
                    // gives the opposite value through the default branch. For example, digit 0x3
                    // yields IPMI true, link true and callback true, while 0x4 yields all three
                    // false.
                    for (int i = 0; i < 3; i++) {
                        key = ((0x01) << (i));
                        key = access & key;
                        switch (key) {
                            case 1: {
                                lanInfo.setIPMIAvailable(true);
                                break;
                            }
                            case 2: {
                                lanInfo.setLinkAvailable(true);
                                break;
                            }
                            case 4: {
                                //set callback flag false
                                lanInfo.setCallbackAvailable(false);
                                break;
                            }
                            default: {
                                switch (i) {
                                    case 0: {
                                        lanInfo.setIPMIAvailable(false);
                                        break;
                                    }
                                    case 1: {
                                        lanInfo.setLinkAvailable(false);
                                        break;
                                    }
                                    case 2: {
                                        lanInfo.setCallbackAvailable(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Everything from index 7 to the end is parsed as one hex number; values 1 to
                    // 5 map to Callback, User, Operator, Administrator and OEM, and anything else,
                    // 0 included, maps to NoAccess.
                    priv = Integer.parseInt(resp.substring(7), 16);

                    switch (priv) {
                        case 1: {
                            lanInfo.setPrivilege(PrivilegeLevel.Callback);
                            break;
                        }
                        case 2: {
                            lanInfo.setPrivilege(PrivilegeLevel.User);
                            break;
                        }
                        case 3: {
                            lanInfo.setPrivilege(PrivilegeLevel.Operator);
                            break;
                        }
                        case 4: {
                            lanInfo.setPrivilege(PrivilegeLevel.Administrator);
                            break;
                        }
                        case 5: {
                            lanInfo.setPrivilege(PrivilegeLevel.OEM);
                            break;
                        }
                        default: {
                            lanInfo.setPrivilege(PrivilegeLevel.NoAccess);
                            break;
                        }
                    }

                    return lanInfo;
                }
                return new NullJSONData().setError(true).setMessages(getItem() + " Invalid response data !!");
            }
            case GetUserSerialAccessPrivilegeCommand: {
                // A null reply or any length other than 4 bytes returns the error result before
                // any decoding starts.
                if (gbtResponseData.getAllResponseData() == null || gbtResponseData.getAllResponseData().length != 4) {
                    return new NullJSONData().setError(true).setMessages(getItem() + " Invalid response data !!");
                }

                BMCAccessPrivJSONData serialInfo = new BMCAccessPrivJSONData();
                int state, access, key, priv;

                // Decoding matches the LAN branch exactly, with the same digit positions, bit
                // tests and privilege mapping, but it fills serialInfo.
                resp = GbtCommonConverters.bytesToHex(gbtResponseData.getAllResponseData());
                state = Integer.parseInt(resp.substring(2, 3), 16);

                for (int i = 0; i < 2; i++) {
                    key = ((0x04) << i);
                    key = state & key;
                    if (key == 4) {
                        serialInfo.setEnable(true);
                    }
                    if (key == 8) {
                        serialInfo.setEnable(false);
                    }
                }

                access = Integer.parseInt(resp.substring(6, 7), 16);

                for (int i = 0; i < 3; i++) {
                    key = ((0x01) << (i));
                    key = access & key;
                    switch (key) {
                        case 1: {
                            //set ipmi flag true
                            serialInfo.setIPMIAvailable(true);
                            break;
                        }
                        case 2: {
                            //set link flag true
                            serialInfo.setLinkAvailable(true);
                            break;
                        }
                        case 4: {
                            //set callback flag false
                            serialInfo.setCallbackAvailable(false);
                            break;
                        }
                        default: {
                            switch (i) {
                                case 0: {
                                    serialInfo.setIPMIAvailable(false);
                                    break;
                                }
                                case 1: {
                                    serialInfo.setLinkAvailable(false);
                                    break;
                                }
                                case 2: {
                                    serialInfo.setCallbackAvailable(true);
                                    break;
                                }
                            }
                        }
                    }
                }

                priv = Integer.parseInt(resp.substring(7), 16);

                switch (priv) {
                    case 1: {
                        serialInfo.setPrivilege(PrivilegeLevel.Callback);
                        break;
                    }
                    case 2: {
                        serialInfo.setPrivilege(PrivilegeLevel.User);
                        break;
                    }
                    case 3: {
                        serialInfo.setPrivilege(PrivilegeLevel.Operator);
                        break;
                    }
                    case 4: {
                        serialInfo.setPrivilege(PrivilegeLevel.Administrator);
                        break;
                    }
                    case 5: {
                        serialInfo.setPrivilege(PrivilegeLevel.OEM);
                        break;
                    }
                    default: {
                        serialInfo.setPrivilege(PrivilegeLevel.NoAccess);
                        break;
                    }
                }

                return serialInfo;
            }
            case GetUserSOLStatusCommand: {
                // Requires a non-null 4-byte reply; only the first byte is read, with 0x02
                // reported as SOL enabled and any other value as disabled.
                if (gbtResponseData.getAllResponseData() != null && gbtResponseData.getAllResponseData().length == 4) {

                    if (gbtResponseData.getAllResponseData()[0] == 0x02) {
                        return new UserAccountJSONData().setSOLStatus(Boolean.TRUE);
                    } else {
                        return new UserAccountJSONData().setSOLStatus(Boolean.FALSE);

                    }

                }
                return new NullJSONData().setError(true).setMessages(getItem() + " Invalid response data !!");

            }
            default:
                return new NullJSONData().setError(true).setMessages("Unknown user account option.");
        }
    }

    // Encodes as ASCII into a fixed 16-byte field, truncating or zero-padding as needed
    private final byte[] parseAccountDataToBytes(String inputString) {
        // getBytes replaces characters outside ASCII with '?', and a null string throws
        // NullPointerException here. Text of exactly 16 bytes fills the field with no trailing
        // zero, and a 20-character name keeps only its first 16 bytes.
        byte[] temp = inputString.getBytes(StandardCharsets.US_ASCII);
        byte[] output = new byte[16];
        if (temp.length > 16) {
            System.arraycopy(temp, 0, output, 0, output.length);
        } else {
            System.arraycopy(temp, 0, output, 0, temp.length);
        }
        return output;
    }

    /**
     * Maps an option code from 0 to 9 to its constant; any other value throws
     * IllegalArgumentException instead of returning null.
     */
    public static final UserAccountIPMIOption parseInt(int value) {
        switch (value) {
            case SetUserNameCode: {
                return SetUserNameCommand;
            }
            case SetUserPasswordCode: {
                return SetUserPasswordCommand;
            }
            case SetUserEnableCode: {
                return SetUserEnableCommand;
            }
            case SetUserLANAccessPrivilegeCode: {
                return SetUserLANAccessPrivilegeCommand;
            }
            case SetUserSerialAccessPrivilegeCode: {
                return SetUserSerialAccessPrivilegeCommand;
            }
            case SetUserSOLEnableCode: {
                return SetUserSOLEnableCommand;
            }
            case GetUserNameCode: {
                return GetUserNameCommand;
            }
            case GetUserLANAccessPrivilegeCode: {
                return GetUserLANAccessPrivilegeCommand;
            }
            case GetUserSerialAccessPrivilegeCode: {
                return GetUserSerialAccessPrivilegeCommand;
            }
            case GetUserSOLStatusCode: {
                return GetUserSOLStatusCommand;
            }
        }
        throw new IllegalArgumentException("Invalid code value.");
    }
}
