/*
 * Keeps game options and per-level completion flags in static fields, backed by a libGDX
 * Preferences store named by file. load must run before setPreference or setLevelCompleted, since
 * it assigns prefs, which both of them write to. Completion for each level is stored as a
 * comma-separated string of "1"/"0" flags, one flag per alg number. load_old and save instead read
 * and write an external file of one boolean per line.
 */
package com.obvavo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Settings {
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;
	public static boolean gameCompleted = false;

	// Note: First index is the alg number, second index is the level
	public static final boolean[][] levelCompleted =
			new boolean[21][6];
			
	public static final String file = ".alg";
	static Preferences prefs;
	
	public static void load() {
		prefs = Gdx.app.getPreferences(file);
		
		// With no default given, a missing key reads as false.
		gameCompleted = prefs.getBoolean("gameCompleted");
		
		// Sound and music are on until switched off.
		soundEnabled = prefs.getBoolean("soundEnabled", true);
		musicEnabled = prefs.getBoolean("musicEnabled", true);
		
		
		// Reads keys "level1" to "level5". Flag j of a string marks alg j+1, so "0,1" sets
		// levelCompleted[1][n] to false and levelCompleted[2][n] to true. A missing key reads as
		// "", which splits to one empty entry and clears only alg 1.
		for(int i = 0; i < 5; i++){
			String levelString = "level" + (i+1); 
			String[] levelsArray = prefs.getString(levelString).split(",");
			for(int j = 0; j < levelsArray.length; j++){
				if(levelsArray[j].equals("1")){
					levelCompleted[j+1][i+1] = true;
				}else{
					levelCompleted[j+1][i+1] = false;
				}
			}
		}
	}
	/**
	 * Only the three known keys are written; any other key changes nothing, although flush still
	 * runs.
	 */
	public static void setPreference(String key, String value){
		if(key.equals("soundEnabled")){
			prefs.putBoolean("soundEnabled", Boolean.parseBoolean(value));
		}
		if(key.equals("musicEnabled")){
			prefs.putBoolean("musicEnabled", Boolean.parseBoolean(value));
		}
		if(key.equals("gameCompleted")){
			prefs.putBoolean("gameCompleted", Boolean.parseBoolean(value));
		}
		prefs.flush();
	}
	
	/**
	 * Example: level 2, number 3 changes flag index 2 of "level2", storing "0,0,1,0,...,0,". The
	 * trailing comma does no harm, because split drops trailing empty strings when load reads it
	 * back.
	 */
	public static void setLevelCompleted(int level, int number){
		String levelString = "level"+(level);
		String currLevelStr = prefs.getString(levelString);
		
		levelCompleted[number][level] = true;
		
		// An absent level starts as 20 "0" flags, which covers alg numbers 1 to 20.
		if(currLevelStr == null || currLevelStr.equals("")){
			currLevelStr = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
		}
		String[] levelsArray = currLevelStr.split(",");

		levelsArray[number-1] = "1";
		String newString = "";
		for(int i = 0; i < levelsArray.length; i++){
			newString += levelsArray[i]+",";
		}
		prefs.putString(levelString, newString);
		prefs.flush();
	}
	
	public static void load_old () {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(Gdx.files.external(".alg").read()));
			// Reads levels 0 to 4, with every alg row for each level, one boolean per line;
			// unparseable lines become false.
			for(int i = 0; i< 5; i++){
				for(int j = 0; j< levelCompleted.length; j++){
					levelCompleted[j][i] = Boolean.parseBoolean(in.readLine());
				}
			}
		} catch (Throwable e) {
			// :( It's ok we'll just use the default settings
		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException e) {
			}
		}
	}
	
	public static void save () {
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(Gdx.files.external(".alg").write(false)));
			// Writes each level column in turn, all 21 alg rows per column.
			for(int i = 0; i< levelCompleted[0].length; i++){
				for(int j = 0; j< levelCompleted.length; j++){
					out.write(Boolean.toString(levelCompleted[j][i]));
					out.newLine();
				}
			}
		} catch (Throwable e) {
			// Saving is best-effort; errors are ignored
		} finally {
			try {
				if (out != null) out.close();
			} catch (IOException e) {
			}
		}
	}
}
