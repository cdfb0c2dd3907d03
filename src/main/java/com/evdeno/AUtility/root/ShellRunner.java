/*
 * Runs a fixed command as a separate process and collects each line of its standard output into a
 * list, then closes both streams and destroys the process.
 */
package com.evdeno.AUtility.root;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class ShellRunner {
	private static String TAG = ShellRunner.class.getName();
	
	public static ArrayList runCommand(SuCheckCommand command){
		ArrayList<String> fullResponse = new ArrayList<String>();
		Process localProcess = null;
		try {
			localProcess = Runtime.getRuntime().exec(command.command);
		} catch (Exception e) {
			// Null means the process could not start, distinct from an empty list when it started
			// but printed nothing.
			return null;
		}
		
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(localProcess.getOutputStream()));
		BufferedReader in = new BufferedReader(new InputStreamReader(localProcess.getInputStream()));
		
		try {
			String response = null;
			while((response = in.readLine()) != null){
				Log.d(TAG , "--> Line received: " + response);
				fullResponse.add(response);
			}
		} catch (Exception e) {
			// A read error ends collection early; the lines read so far are still returned.
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			localProcess.destroy();
		}
		
		Log.d(TAG, "--> Full response was: " + fullResponse);
		
		return fullResponse;
	}
}
