package Gbt.core.vmedia.isocaching;

import java.io.RandomAccessFile;

/**
 * ISO File Reader class which performs Read operations of ISO image file
 * and provide to the caller.
 */
public class ISOReader
{
    /**
     * Reads the data from the image file for the specified offset.
     *
     * @param imageFile ISO image file
     * @param startSector Start sector number
     * @param numSectors Number of sectors
     * @return Returns the byte array
     */
    public byte[] readSectorData(RandomAccessFile imageFile, long startSector
                                , int numSectors)
    {
        // A null result means either a null file or a failed seek or read.
        byte[] readData = null;

        // For startSector 16 and numSectors 2, this reads 4096 bytes from offset 32768.
        if(imageFile != null)
        {
            // Sectors are 2048 bytes each
            readData = new byte[2048 * numSectors];

            try
            {
                //Position the file to the specified offset
                imageFile.seek(2048L * startSector);

                //Read the Data from the File
                imageFile.readFully(readData);
            }
            catch (Exception e)
            {
                readData = null;
            }
        }

        return readData;
    }
}
