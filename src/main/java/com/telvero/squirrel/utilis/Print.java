package com.telvero.squirrel.utilis;

import android.util.Log;

/**
 * Every logging method is gated on Constants.isDebug, which is false, so nothing is logged or
 * printed. getStackTrace is the exception: it always builds its string.
 */
public class Print {

	/**
	 * Log tag for debugging purpose.
	 */
	private static final String TAG = "IntegraSquirrel";


	/**
	 * Function calls Log.i method for information logs
	 */
	public static void i(String info) {
		if (Constants.isDebug){
			Log.i(TAG, info);
		}
	}


	/**
	 * Function calls Log.e method for error logs
	 */
	public static void e(String error) {
		if (Constants.isDebug){
			Log.e(TAG, error);
		}
	}


	/**
	 * Function calls Log.v method for verbose logs
	 */
	public static void v(String verbose) {

		if (Constants.isDebug){
			Log.v(TAG, verbose);
		}
	}


	/**
	 * Function calls Log.d method for debug logs
	 */
	public static void d(String debug) {

		if (Constants.isDebug){
			Log.d(TAG, debug);
		}
	}


	/**
	 * Function calls Log.i method for success messages
	 */
	public static void s(String success) {

		if (Constants.isDebug){
			Log.i(TAG, success);
		}
	}


	/**
	 * Function calls e.printStackTrace() method for error messages
	 */
	public static void printStackTrace(Exception e) {

		if (Constants.isDebug){
			e.printStackTrace();
		}
	}
	
	public static String getStackTrace(Exception e) {
		
		String errorMessage = "";
		
		try{
			errorMessage = Log.getStackTraceString(e);
			
		}catch(Exception ex){
			e(ex.getMessage());
			errorMessage = ex.getMessage();
		}
		
		return errorMessage;
	}
}
