package com.evdeno.util.version;

/**
 * A dotted version name such as "2.0.3", read as the number 203 (major*100 + minor*10 + patch).
 * Missing or non-numeric parts count as 0, so "1.0" reads as 100.
 */
public final class Version {

	private final String versionName;

	private final int versionCode;

	public Version(String versionName) {
		this.versionName = versionName;
		String[] parts = versionName.split("\\.");
		int code = 0;
		for (int i = 0; i < 3; i++) {
			int part = 0;
			if (i < parts.length) {
				try {
					part = Integer.parseInt(parts[i].trim());
				} catch (NumberFormatException e) {
					part = 0;
				}
			}
			code = code * 10 + part;
		}
		this.versionCode = code;
	}

	public final int getVersion() {
		return versionCode;
	}

	public final String getVersionName() {
		return versionName;
	}

	public final boolean isAtLeast(Version other) {
		return versionCode >= other.versionCode;
	}
}
