/*
 * Records a package's name, its version and its signers' digests as one value; the constructor
 * keeps the digest set as given and does not copy it.
 */
package unnamed;

import java.util.Set;

/**
 * A package's name, version and the SHA-256 hex digests of its signers.
 */
public final class PackageSignatureInfo {
    public final String packageName;
    public final String versionName;
    public final long versionCode;
    public final Set digests;

    public PackageSignatureInfo(String packageName, String versionName, long versionCode, Set digests) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.digests = digests;
    }
}
