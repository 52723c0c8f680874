/*
 * Reads the disk section into a single HddFullInfo, which is returned as the only element of the
 * list. The section opens with a 4-byte signature, a 4-byte version text and eight one-byte counts
 * and port numbers. Then come the SATA drive records of 256 bytes each, followed immediately by
 * the SAS records of 512 bytes each. Each drive list is created only when its total count is
 * positive, so a zero count leaves that list unset.
 */
package Gbt.utility.HDDInfo.parsers;

import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.utility.Common.GbtCommonConverters;
import Gbt.utility.HDDInfo.HwInfoCollection;
import Gbt.utility.HDDInfo.data.DriveHddInfo;
import Gbt.utility.HDDInfo.data.HddFullInfo;
import Gbt.utility.HDDInfo.data.SasHddInfo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * HARDWARE INFORMATION BINARY FILE
 * PARSER FOR HARD DISK INFORMATION
 */
public final class ParserHDDInfo extends HwInfoParser {

    public ParserHDDInfo(File binFile) {
        super(binFile, HwInfoCollection.HDD_INFO);
    }


    @Override
    public List<AbstractJSONPOJO> parseHwInfo() {
        List<AbstractJSONPOJO> dataList = new ArrayList<>();

        // An offset of -1 from the base constructor means no disk section exists, so an empty list
        // is returned.
        if (offset == -1) {
            return dataList;
        }

        DataInputStream dis = null;
        HddFullInfo hddFullInfo = new HddFullInfo();
        try {
            dis = new DataInputStream(new FileInputStream(binFile));
            dis.skipBytes(offset);

            byte[] signature = new byte[4];
            dis.read(signature, 0, signature.length);

            byte[] version = new byte[4];
            dis.read(version, 0, version.length);

            // trim strips leading and trailing characters up to space, which includes NUL padding
            // inside the fixed 4-byte field.
            hddFullInfo.setVersion(new String(version, StandardCharsets.UTF_8).trim());
            // readByte is signed, so stored bytes 0x80 to 0xFF become negative; 0xFF gives -1, and
            // a negative total count makes the matching loop below run zero times.
            hddFullInfo.setIntelSataDevCount(new BigDecimal(dis.readByte()));
            hddFullInfo.setFirstIntelSataPortNo(new BigDecimal(dis.readByte()));
            hddFullInfo.setIntelSSataDevCount(new BigDecimal(dis.readByte()));
            hddFullInfo.setFirstIntelSSataPortNo(new BigDecimal(dis.readByte()));
            hddFullInfo.setLsiSasDevCount(new BigDecimal(dis.readByte()));
            hddFullInfo.setFirstLsiSasPortNo(new BigDecimal(dis.readByte()));
            hddFullInfo.setTotalSataDeviceCount(new BigDecimal(dis.readByte()));
            hddFullInfo.setTotalSasDeviceCount(new BigDecimal(dis.readByte()));

            // SATA records must be read before SAS records because they sit back to back in the
            // file and only the stream position separates them.
            if (hddFullInfo.getTotalSataDeviceCount().intValue() > 0) {
                List<DriveHddInfo> driveHddInfos = new ArrayList<>();
                hddFullInfo.setDriveHdds(driveHddInfos);

                for (int i = 0; i < hddFullInfo.getTotalSataDeviceCount().intValue(); i++) {
                    DriveHddInfo driveHDD = new DriveHddInfo();

                    // A SATA record is 4 type + 1 port + 20 serial + 8 firmware + 40 name + 2 + 2
                    // + 8 size + 171 reserved = 256 bytes.
                    byte[] driveType = new byte[4];
                    dis.read(driveType, 0, driveType.length);
                    driveHDD.setDriveType(GbtCommonConverters.bytesToHexWith0x(driveType));

                    driveHDD.setPortNumber(new BigDecimal(dis.readByte()));

                    byte[] serialNo = new byte[20];
                    dis.read(serialNo, 0, serialNo.length);
                    driveHDD.setSerialNo(new String(serialNo, StandardCharsets.UTF_8).trim());

                    byte[] firmwareVer = new byte[8];
                    dis.read(firmwareVer, 0, firmwareVer.length);
                    driveHDD.setFirmwareVer(new String(firmwareVer, StandardCharsets.UTF_8).trim());

                    byte[] driveName = new byte[40];
                    dis.read(driveName, 0, driveName.length);
                    driveHDD.setDriveName(new String(driveName, StandardCharsets.UTF_8).trim());

                    // readShort reads two bytes big-endian as a signed value, so 0xFFFF is stored
                    // as -1.
                    driveHDD.setSerialAtaCapabilities(new BigDecimal(dis.readShort()));
                    driveHDD.setSecurityStatus(new BigDecimal(dis.readShort()));

                    byte[] driveSize = new byte[8];
                    dis.read(driveSize, 0, driveSize.length);
                    // BigInteger(byte[]) treats the 8 bytes as big-endian two's complement, so a
                    // set top bit yields a negative size.
                    driveHDD.setDriveSize(new BigInteger(driveSize));

                    // The 171 reserved bytes complete the 256-byte record, so the next drive's
                    // type field lines up.
                    int reservedLength = 148 + 23;
                    byte[] reserved = new byte[reservedLength];
                    dis.read(reserved, 0, reserved.length);

                    driveHddInfos.add(driveHDD);
                }
            }

            if (hddFullInfo.getTotalSasDeviceCount().intValue() > 0) {
                List<SasHddInfo> sasHddInfos = new ArrayList<>();
                hddFullInfo.setSasHdds(sasHddInfos);

                for (int i = 0; i < hddFullInfo.getTotalSasDeviceCount().intValue(); i++) {
                    SasHddInfo sasHDD = new SasHddInfo();

                    // A SAS record is 4 type + 8 size + 40 name + 460 reserved = 512 bytes.
                    byte[] driveType = new byte[4];
                    dis.read(driveType, 0, driveType.length);
                    sasHDD.setDriveType(GbtCommonConverters.bytesToHexWith0x(driveType));

                    byte[] driveSize = new byte[8];
                    dis.read(driveSize, 0, driveSize.length);
                    sasHDD.setDirveSize(new BigInteger(driveSize));

                    byte[] driveName = new byte[40];
                    dis.read(driveName, 0, driveName.length);
                    sasHDD.setDriveName(new String(driveName, StandardCharsets.UTF_8).trim());

                    int reservedLength = 460;
                    byte[] reserved = new byte[reservedLength];
                    dis.read(reserved, 0, reserved.length);

                    sasHddInfos.add(sasHDD);
                }
            }

            // hddFullInfo is added only after every record has been read.
            dataList.add(hddFullInfo);
            return dataList;
        } catch (IOException ioe) {
            // Because hddFullInfo is added only on full success, an error partway through yields
            // an empty list rather than partial data.
            return dataList;
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException ioe) {
                    dis = null;
                }
            }
        }
    }

}
