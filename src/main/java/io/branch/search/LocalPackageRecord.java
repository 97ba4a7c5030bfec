/*
 * Value record for one package and user that writes itself into the local packages table as
 * ContentValues. Alongside the raw label and relabeled name it stores normalized forms of each,
 * passing true for the normalized_ columns and false for the case_sensitive_ ones, so both columns
 * derive from the same text. Equality and hashing use only the package name and user id, so
 * records for the same package and user count as one entry in sets and maps whatever their other
 * fields hold.
 */
package io.branch.search;

import android.content.ContentValues;

/**
 * A local record for a package.
 */
public class LocalPackageRecord implements TableRecord {
    public final String packageName;
    /**
     * Boxed so it can be null, in which case user_id is stored as NULL.
     */
    public final Long userId;
    public final String label;
    public final String relabeledName;
    public final boolean installed;
    public final long firstInstalledDate;
    public final long installedDate;
    public final long uninstalledDate;
    public final long uninstallCount;

    public LocalPackageRecord(
            String packageName,
            Long userId,
            String label,
            String relabeledName,
            boolean installed,
            long firstInstalledDate,
            long installedDate,
            long uninstalledDate,
            long uninstallCount) {
        this.packageName = packageName;
        this.userId = userId;
        this.label = label;
        this.relabeledName = relabeledName;
        this.installed = installed;
        this.firstInstalledDate = firstInstalledDate;
        this.installedDate = installedDate;
        this.uninstalledDate = uninstalledDate;
        this.uninstallCount = uninstallCount;
    }

    @Override
    public DatabaseTable getTable() {
        return DatabaseTable.LOCAL_PACKAGES;
    }

    @Override
    public void fillContentValues(ContentValues contentValues) {
        contentValues.put("package_name", packageName);
        contentValues.put("user_id", userId);
        contentValues.put("original_name", label);
        // Normalization runs on every fill, so the stored forms always follow the current label
        // rather than being cached on the record.
        contentValues.put("normalized_name", QueryNormalizer.normalize(label, true));
        contentValues.put("case_sensitive_normalized_name", QueryNormalizer.normalize(label, false));
        contentValues.put("relabeled_name", relabeledName);
        contentValues.put("normalized_relabeled_name", QueryNormalizer.normalize(relabeledName, true));
        contentValues.put("case_sensitive_normalized_relabeled_name", QueryNormalizer.normalize(relabeledName, false));
        contentValues.put("is_installed", installed);
        contentValues.put("first_installed_date", firstInstalledDate);
        contentValues.put("installed_date", installedDate);
        contentValues.put("uninstalled_date", uninstalledDate);
        contentValues.put("uninstall_count", uninstallCount);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LocalPackageRecord) {
            LocalPackageRecord other = (LocalPackageRecord) obj;
            // Labels, install flags and dates are ignored, so a refreshed record equals the older
            // one it replaces.
            return other.packageName.equals(this.packageName) && other.userId.equals(this.userId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, with a null field contributing 0, so equal
        // records always hash alike.
        int result = packageName == null ? 0 : packageName.hashCode();
        result = 31 * result + (userId == null ? 0 : userId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LocalPackage{");
        sb.append("name='").append(packageName).append('\'');
        sb.append(", userId=").append(userId);
        sb.append(", label='").append(label).append('\'');
        sb.append(", relabeledName='").append(relabeledName).append('\'');
        sb.append(", isInstalled=").append(installed);
        sb.append(", firstInstalledDateSeconds=").append(firstInstalledDate);
        sb.append(", latestInstalledDateSeconds=").append(installedDate);
        sb.append(", latestUninstalledDateSeconds=").append(uninstalledDate);
        sb.append(", uninstallCount=").append(uninstallCount);
        sb.append('}');
        return sb.toString();
    }
}
