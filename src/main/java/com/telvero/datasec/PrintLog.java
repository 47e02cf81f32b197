/*
 * Wraps Android logging under one fixed tag and prefixes each message with the caller's source
 * file and method, so each log line shows where it came from. Every level method builds that
 * prefix the same way from a fresh stack trace. The DEBUG flag gates every level except e, which
 * always logs.
 */
package com.telvero.datasec;

import android.util.Log;

public class PrintLog {

	private  static boolean DEBUG = true;
	private static final String TAG = "MerchantPaymentApp";
	
	public static void e(String newMessage){
		
		StackTraceElement[] elements;
		try{
			  
			elements = new Throwable().getStackTrace();
			// Index 0 of the stack trace is this logging method itself, so index 1 is its caller;
			// a call from method bar in Foo.java turns "ready" into "Foo :: bar - ready".
			int i = 1;
			String className = elements[i].getFileName();
			// Replacing ".java" with a space rather than with nothing is what puts the gap before
			// "::".
			className = className.replace(".java", " ");
			String api = className + ":: " + elements[i].getMethodName()+ " - ";
			newMessage = api + newMessage;
		}
		catch(ArrayIndexOutOfBoundsException e){
			// fall back to the plain message
		}
		
		Log.e(TAG, newMessage);

	}
	
	public static void d(String newMessage){
		// When DEBUG is false the method returns before building a stack trace, so suppressed
		// calls skip that cost.
		if(!DEBUG)
			return;
		StackTraceElement[] elements;
		try{
			  
			elements = new Throwable().getStackTrace();
			int i = 1;
			String className = elements[i].getFileName();
			className = className.replace(".java", " ");
			String api = className + ":: " + elements[i].getMethodName()+ " - ";
			newMessage = api + newMessage;
		}
		catch(ArrayIndexOutOfBoundsException e){
			// fall back to the plain message
		}
		
		Log.d(TAG, newMessage);

	}
	
	public static void v(String newMessage){
		if(!DEBUG)
			return;
		StackTraceElement[] elements;
		try{
			  
			elements = new Throwable().getStackTrace();
			int i = 1;
			String className = elements[i].getFileName();
			className = className.replace(".java", " ");
			String api = className + ":: " + elements[i].getMethodName()+ " - ";
			newMessage = api + newMessage;
		}
		catch(ArrayIndexOutOfBoundsException e){
			// fall back to the plain message
		}
		
		Log.v(TAG, newMessage);

	}
	
	public static void i(String newMessage){
		if(!DEBUG)
			return;
		StackTraceElement[] elements;
		try{
			  
			elements = new Throwable().getStackTrace();
			int i = 1;
			String className = elements[i].getFileName();
			className = className.replace(".java", " ");
			String api = className + ":: " + elements[i].getMethodName()+ " - ";
			newMessage = api + newMessage;
		}
		catch(ArrayIndexOutOfBoundsException e){
			// fall back to the plain message
		}
		
		Log.i(TAG, newMessage);

	}
	
	public static void s(String newMessage){
		if(!DEBUG)
			return;
		StackTraceElement[] elements;
		try{
			  
			elements = new Throwable().getStackTrace();
			int i = 1;
			String className = elements[i].getFileName();
			className = className.replace(".java", " ");
			String api = className + ":: " + elements[i].getMethodName()+ " - ";
			newMessage = api + newMessage;
		}
		catch(ArrayIndexOutOfBoundsException e){
			// fall back to the plain message
		}
		
		// s writes at debug level, so its lines cannot be told apart from those of d by level.
		Log.d(TAG, newMessage);

	}
}
