/*
 * Reports whether the device appears rooted by trying four independent checks in order and
 * stopping at the first hit: test-keys in the build tags, a Superuser.apk among system apps, any
 * output from running which su, and an su file in a fixed list of directories. Every check treats
 * an exception as a negative result.
 */
package com.evdeno.AUtility.root;

import android.os.Build;

import java.io.File;
import java.util.ArrayList;

public class RootDetector {
	private static String TAG = RootDetector.class.getName();
	
	private static boolean hasTestKeys(){
		try {
			String tags = Build.TAGS;
			if (tags != null && tags.contains("test-keys")) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	private static boolean hasSuperuserApk(){
		try {
			if (new File("/system/app/Superuser.apk").exists()) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	private static boolean hasSuBinary(){
		try {
			ShellRunner runner = new ShellRunner();
			// "which su" prints the path only when su exists; no line means no su.
			ArrayList lines = runner.runCommand(SuCheckCommand.check_su_binary);
			if(lines != null && !lines.isEmpty()){
				return true;
			}
		} catch(Exception e){
		}
		return false;
	}

	private boolean hasSuInPaths(){
		try {
			String[] paths = { "/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/" };
			
			for (String path : paths) {
				if (new File(path + "su").exists()){
					return true;
				}
			}
		} catch(Exception e){
		}
		return false;
	}
	
	public final boolean isRooted(){
		// Short-circuit evaluation means the shell command runs only when the build-tag and
		// Superuser.apk checks both come back false.
		if(hasTestKeys() || hasSuperuserApk() || hasSuBinary() || hasSuInPaths()){
			return true;
		} else {
			return false;
		}
	}
}
