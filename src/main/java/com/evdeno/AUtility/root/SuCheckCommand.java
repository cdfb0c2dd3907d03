/*
 * Holds the single su lookup command as an exec argument array.
 */
package com.evdeno.AUtility.root;

public enum SuCheckCommand {
	check_su_binary(new String[] {"/system/xbin/which", "su"});
	
	String[] command;
	private SuCheckCommand(String[] command){
		this.command = command;
	}
}
