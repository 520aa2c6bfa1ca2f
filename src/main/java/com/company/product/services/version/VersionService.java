/*
 * Lazily loads product identity and version metadata from a ".version" classpath resource and
 * caches it in a static field shared by all callers. getProductVersion uses double-checked locking
 * on the class, so once a read succeeds readVersion is never run again. readVersion parses the
 * resource line by line into a ProductVersion and derives transporterMinimumVersion from it. Read
 * and parse failures surface as VersionServiceException, which getProductVersion replaces with a
 * default ProductVersion.
 */
package com.company.product.services.version;

import com.company.product.services.version.model.ProductVersion;
import com.company.product.utils.Utils;

import java.net.URL;
import java.nio.charset.StandardCharsets;

public class VersionService {

    /**
     * Volatile, so the unlocked null check in getProductVersion sees a reference that was fully
     * assigned inside the lock.
     */
    private static volatile ProductVersion productVersion;
    /**
     * Set from the version string on the first successful read, and only while still null.
     */
    private static volatile String  transporterMinimumVersion;

    public static ProductVersion getProductVersion() {
        if (productVersion == null) {
            synchronized (VersionService.class) {
                if (productVersion == null) {
                    try {
                        readVersion();
                    } catch (VersionServiceException e) {
                        e.printStackTrace();
                        // Nothing is cached on failure, so each later call tries the resource
                        // again and gets a new default instance while it keeps failing.
                        return new ProductVersion();
                    }
                }
            }
        }
        return productVersion;
    }

    private static void readVersion() throws VersionServiceException {
        try {
            // A null URL means the context class loader cannot find the resource.
            final URL url = Thread.currentThread().getContextClassLoader().getResource(".version");
            if (url == null) {
                throw new Exception("the version file does not exist in the jar");
            }

            byte[] result = Utils.readFile(url.openStream());
            // Line positions are fixed, so a file with fewer than 19 lines fails here with an
            // index error, which is wrapped below.
            String[] strings = new String(result, StandardCharsets.UTF_8).split("\\n");
            productVersion = new ProductVersion(
                strings[0], strings[1], strings[2],
                strings[3] + "." + strings[4],
                strings[3], strings[4],
                strings[5], strings[6], strings[7],
                strings[8], strings[9], strings[10],
                strings[11], strings[12], strings[13],
                strings[14], strings[15], strings[16],
                Long.valueOf(strings[17]), Long.valueOf(strings[18]));

            if (transporterMinimumVersion == null) {
                // This re-enters the class lock already held and returns the field just assigned,
                // so it does not call readVersion again.
                transporterMinimumVersion = getProductVersion().getVersion();
            }

        } catch (Exception e) {
            throw new VersionServiceException(e);
        }
    }
}
