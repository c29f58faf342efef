package app.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.ZipException;

public final class ZipDirectoryReader{
   public static class EndOfCentralDirectory {
        public long centralDirectoryOffset;
        public long centralDirectorySize;
    }

    public static EndOfCentralDirectory findEndOfCentralDirectory(
            RandomAccessFile raf) throws IOException, ZipException {

        long offsetRecord = raf.length() - 22;
        if (offsetRecord < 0) {
            throw new ZipException("File too short to be a zip file: " + raf.length());
        }

        long stop = offsetRecord - 0x00010000;
        if (stop < 0) {
            stop = 0;
        }

        // end of central directory signature, stored little-endian
        int endSignature = Integer.reverseBytes(
                0x06054b50);
        do {
            raf.seek(offsetRecord);
            if (raf.readInt() == endSignature) {
                break;
            }
            offsetRecord--;
        } while (offsetRecord >= stop);
        if (offsetRecord < stop) {
            throw new ZipException("End Of Central Directory signature not found");
        }


        EndOfCentralDirectory endDirectory = new EndOfCentralDirectory();

        // number of this disk
        raf.skipBytes(2);
        // number of the disk with the CD start
        raf.skipBytes(2);
        // number of entries in the CD on this disk
        raf.skipBytes(2);
        // number of entries in the CD
        raf.skipBytes(2);
        // size of CD
        endDirectory.centralDirectorySize = Integer.reverseBytes(raf.readInt()) & 0xFFFFFFFFL;
        // offset of CD
        endDirectory.centralDirectoryOffset = Integer.reverseBytes(raf.readInt()) & 0xFFFFFFFFL;
        return endDirectory;
    }
}
