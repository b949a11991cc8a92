package unnamed;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

/** A zip file to check and extract (zip4j's {@link ZipFile}). */
public class ZipArchive extends ZipFile {

    public ZipArchive(String zipFile) throws ZipException {
        super(zipFile);
    }

    /** True when the file is a readable zip archive. */
    public boolean isValidZip() {
        return isValidZipFile();
    }
}
