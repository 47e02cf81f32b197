/*
 * Connects Java callers to the native "hash" library: native calls return key bytes for the given
 * input, and AESCrypt uses that key to encrypt or decrypt the same input read as text. HashSignEnc
 * and HashSignDec each come in two forms. The four-argument forms let a caller pass a Base64 key
 * and an IV that replace the native call. The two-argument forms always use the native key and a
 * null IV. Each returns AESCrypt's string result as bytes, or null when no key comes back or any
 * exception is thrown, and logs the outcome through PrintLog.
 */
package com.telvero.datasec;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

public class SecHashInterface {

static {
         // The static block loads the library when the class initializes, so the native
         // declarations below resolve before any instance exists.
         System.loadLibrary("hash");
}

String resp = "";
String errorMessage="";
Context mContext;
int RESPONSE_CODE, errorCode;
//Native Functions declaration
public native byte[] NativeHashSign(byte[] In, int Size);

public native byte[] NativeHashSignDec(byte[] In, int Size);

public native byte[] getEncBuffer();

//Constructor

public SecHashInterface(Context mContext)
{
this.mContext = mContext;
System.loadLibrary("hash");
}

public SecHashInterface()
{
System.loadLibrary("hash");
}

//HashSignEnc Function is used for HashSign and Encryption  
public byte[] HashSignEnc(byte[] sInputString, int Actualsize)
	{
	   byte[] outPutString = null; 
	   String encryptedbase64 = "";
		   try{
				// The native output is the AESCrypt key, and the plaintext is the whole input
				// array decoded with the platform default charset.
				outPutString=NativeHashSign(sInputString, Actualsize);
					if(outPutString != null)
                	{
						encryptedbase64 = Base64.encodeToString(outPutString, Base64.NO_WRAP);
						String encryptedString = AESCrypt.encrypt(outPutString,new String(sInputString),null);
						PrintLog.d("AES Encryption Success...!\n");
						// Returns the bytes of the String that AESCrypt hands back, encoded with
						// the platform default charset.
						return encryptedString.getBytes();
                	}
					else
					{
						PrintLog.d("AES Encryption Failed...!\n");
						return null;
	   				}
				}
		catch (Exception e)
		{ 
			e.printStackTrace();
			PrintLog.d("AES Encryption Failed...!\n");
			return null;
		}
	}
//HashSignDec is used for to decrypt and validate the Hashsign 
	public byte[] HashSignDec(byte[] sInputString, int Actualsize)
	{
	   byte[] destnBuff = null; 
		   try{
		       	// NativeHashSignDec supplies the decryption key, which AESCrypt.decrypt applies
		       	// with a null IV.
		       	destnBuff = NativeHashSignDec(sInputString, Actualsize);
               	if(destnBuff != null)
               	{
					String decryptString = AESCrypt.decrypt(destnBuff, new String(sInputString),null);
					PrintLog.d("AES decryption Success...!\n");
               		return decryptString.getBytes();
               	}
				else
				{
					PrintLog.d("AES decryption Failed...!\n");
					return null;
				}
		   }
		catch (Exception e)
		{ 
			e.printStackTrace();
			PrintLog.d("AES decryption Failed...!\n");
			return null;
		}
	}
	
	public byte[] HashSignEnc(byte[] sInputString, int Actualsize,String key, String iv)
	{
	   byte[] outPutString = null; 
		   try{
			   		// Both key and iv must be non-empty to skip the native call; with key "" and
			   		// iv "abc", the NativeHashSign output is the key and "abc" is still passed as
			   		// the IV.
			   		if(!(TextUtils.isEmpty(key)) && !(TextUtils.isEmpty(iv))){
				   		// The key must be Base64 without line wrapping; malformed input makes
				   		// decode throw IllegalArgumentException, and the catch turns that into a
				   		// null return.
				   		outPutString = Base64.decode(key, Base64.NO_WRAP);
			   		}else{
						outPutString=NativeHashSign(sInputString, Actualsize);
			   		}
					
					if(outPutString != null)
                	{
						String encryptedString = AESCrypt.encrypt(outPutString,new String(sInputString), iv);
						PrintLog.d("AES Encryption Success...!\n");
						return encryptedString.getBytes();
                	}
					else
					{
						PrintLog.d("AES Encryption Failed...!\n");
						return null;
	   				}
				}
		catch (Exception e)
		{ 
			e.printStackTrace();
			PrintLog.d("AES Encryption Failed...!\n");
			return null;
		}
	}
//HashSignDec is used for to decrypt and validate the Hashsign 
	public byte[] HashSignDec(byte[] sInputString, int Actualsize,String key, String iv)
	{
	   byte[] destnBuff = null; 
		   try{
		       	
		       	// The same both-non-empty rule as the encrypting overload decides between the
		       	// supplied key and NativeHashSignDec.
		       	if(!(TextUtils.isEmpty(key)) && !(TextUtils.isEmpty(iv))){
			   		destnBuff = Base64.decode(key, Base64.NO_WRAP);
		   		}else{
					destnBuff = NativeHashSignDec(sInputString, Actualsize);
		   		}
		       	
               	if(destnBuff != null)
               	{
					String decryptString = AESCrypt.decrypt(destnBuff, new String(sInputString), iv);
					PrintLog.d("AES decryption Success...!\n");
               		return decryptString.getBytes();
               	}
				else
				{
					PrintLog.d("AES decryption Failed...!\n");
					return null;
				}
		   }
		catch (Exception e)
		{ 
			e.printStackTrace();
			PrintLog.d("AES decryption Failed...!\n");
			return null;
		}
	}
	
	/**
	 * Returns the native buffer unchanged, possibly null; its length is logged only when a buffer
	 * exists.
	 */
	byte[] GetEncBuffer()
{
	byte[] buff;
	PrintLog.d("Before statring  GetEncHmacBuffer");
	buff=getEncBuffer();
	if( buff != null)
	{
	PrintLog.d("GetEncHmacBuffer Buffer length = "+ buff.length);
	}

	PrintLog.d("GetEncHmacBuffer Success...!\n");
	return buff;
}
	/**
	 * Each byte becomes two uppercase hex digits plus a space, e.g. {0x0A, (byte)0xFF} gives "0A
	 * FF "; b must be non-null.
	 */
	public String byteArrayToHexString(byte[] b) {
	    int len = b.length;
	    StringBuffer sb = new StringBuffer(len * 2);
	    for (int i = 0; i < len; i++) {
			// Masking with 0xff maps negative bytes to 0..255, so (byte)0xFF prints as FF, not the
			// sign-extended ffffffff.
			int val = b[i] & 0xff;
			// toHexString drops leading zeros, so values below 0x10 get an explicit '0' first.
			if (val < 0x10) {
			sb.append('0');
			}
			sb.append(Integer.toHexString(val) + " ");
			}
	    	    
		return sb.toString().toUpperCase() ;
	}

	
}
