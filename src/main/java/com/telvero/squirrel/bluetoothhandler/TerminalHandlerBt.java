/*
 * Frames commands for a payment terminal reached over Bluetooth, writes them to a shared output
 * stream, reads back framed Ack or Nack replies, and checks their CRC-16. A caller builds a frame
 * with frameBTCommand, sends it with sendCommand, and then collects the reply with readRespBT or
 * readRespBTBKP, all of which read through readResp and read. The two static streams are shared by
 * every instance, and each failure is recorded by overwriting the global error code and message in
 * Constants rather than by throwing. A static helper appends each hex-encoded byte array as a line
 * of a report file on external storage.
 */
package com.telvero.squirrel.bluetoothhandler;

import android.os.Environment;

import com.telvero.squirrel.utilis.Constants;
import com.telvero.squirrel.utilis.Print;
import com.telvero.squirrel.utilis.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TerminalHandlerBt {

	/**
	 * Stored by setTimeout and by both response readers, and returned by getTimeout; read() takes
	 * its count from its own parameter instead.
	 */
	private int timeout;
	/**
	 * When zero, read() goes through a worker thread bounded to 20 seconds; when nonzero, read()
	 * blocks directly and frameBTCommand sends this value in place of its timeout argument.
	 */
	private int captureTimeout;
	/**
	 * Loop condition for readRespBT's chunk collection; nothing in this class sets it to false.
	 */
	boolean valid = true;
	/**
	 * Count from the most recent stream read, kept on the instance so both read paths in read()
	 * can share the checks after them.
	 */
	int actualReadBytes = 0;
	/**
	 * Upper bound on the declared length in readRespBTBKP and the size of readRespBT's
	 * accumulation buffers.
	 */
	private static final int MAX_RESPONSE_SIZE = 192512;
	/**
	 * Static and shared by every instance; this class only reads these fields, so when they are
	 * null reads return nothing and writes fail with code 119.
	 */
	public static InputStream inputStream;
	public static OutputStream outputStream;

	public long getTimeout() {
		return timeout;
	}

	/**
	 * @param timeout
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;

	}
	
	
	/**
	 * @param captureTimeout
	 */
	public void setcapturetimeout(int captureTimeout) {
		this.captureTimeout = captureTimeout;

	}

	/**
	 * method operation read input stream.
	 * 
	 * @param buffer
	 * @param timeout
	 *            number of bytes to read
	 * @return int number of bytes read
	 */
	private int read(byte[] buffer, int timeout) {
		// Here timeout means the number of bytes wanted, not a time. The method returns as soon as
		// one read delivers fewer bytes than are still wanted, so the result can be smaller than
		// the request.
		int readTotalBytes = 0;
		
		

		while (timeout > 0) {
			try {
				if (inputStream == null) {
					break;
				}
				// InputStream.available() never returns a negative value, so this branch is the
				// one that runs.
				if (inputStream.available() >= 0) {
					// Each call builds and shuts down its own single-thread executor, so a stuck
					// read does not hold up later calls.
					if( captureTimeout ==0){
					// read on a worker thread so a blocked read can be abandoned after 20 seconds
					ExecutorService executor = Executors.newSingleThreadExecutor();
					Future<Integer> future = executor.submit(new ReadTask(buffer, readTotalBytes, timeout));

					try {
						Print.d("Started..");
						// The count comes back through the future, so a read abandoned after a
						// time-out can't overwrite the count of a later one.
						actualReadBytes = future.get(20, TimeUnit.SECONDS);
						Print.d("Finished!");

					} catch (TimeoutException e) {

						// On time-out the worker is interrupted, code 121 is recorded, and the
						// bytes gathered by earlier iterations are returned.
						future.cancel(true);
						Print.d("Terminated!");
						setErrorCodeErrorMsg(121,
								"Read time out:");
						
						executor.shutdownNow();
						break;

					}

					executor.shutdownNow();
					}
					else{
						// With a capture timeout set there is no time limit, so this call blocks
						// until the stream supplies data.
						actualReadBytes = inputStream.read(buffer, readTotalBytes, timeout);
					}

					// Example: 5 bytes wanted and 3 arrive, so 3 is returned at once with no
					// second attempt for the other 2.
					if (actualReadBytes < timeout)
						return (readTotalBytes + actualReadBytes);
					else if (actualReadBytes <= 0)
						break;
					// Reached only when the whole remaining count arrived, which drives timeout to
					// zero and ends the loop.
					readTotalBytes += actualReadBytes;
					timeout -= actualReadBytes;

				} else {
					if(captureTimeout ==0)
					{
					if (timeout == 0) {
						setErrorCodeErrorMsg(121,
								"Read time out:");
						break;

					} else {
						Thread.sleep(10);
						timeout = (int) (timeout - 10);
					}
					}else {

						if (captureTimeout == 0) {
							setErrorCodeErrorMsg(121,
									"Read time out:");
							break;

						} else {
							Thread.sleep(10);
							captureTimeout= (int) (captureTimeout - 10);
						}
						}
					Print.d("EXCEPTION IN READ");

				}
			} catch (Exception ex) {
				// This also catches the ExecutionException that future.get throws when the
				// worker's read fails, recording code 122.
				Print.printStackTrace(ex);
				setErrorCodeErrorMsg(122,
						"Exception occured while reading data from terminal :"
								+ ex.getMessage());
				break;

			}
		}
		return readTotalBytes;
	}

	/**
	 * method operation write output stream.
	 * 
	 * @param dataToWrite
	 * @param dataToWriteLength
	 * @return boolean
	 */
	private boolean write(byte[] dataToWrite, int dataToWriteLength) {
		// Writes only the first dataToWriteLength bytes of the array and reports a failure as
		// false with code 119.
		if (outputStream == null) {
			setErrorCodeErrorMsg(119,
					"unable to write command data to terminal ");
			return false;
		}

		try {
			outputStream.flush();

			outputStream.write(dataToWrite, 0, dataToWriteLength);
			return true;

		} catch (Exception e) {
			setErrorCodeErrorMsg(119,
					"unable to write command data to terminal ");
			e.printStackTrace();
			return false;

		}
	}

	/**
	 * method operation Send Command To Terminal which specified by using BT
	 * Interface.
	 * 
	 * @param commandArray
	 * @param commandArrayLength
	 * @return boolean
	 */

	public boolean sendCommand(byte[] commandArray, int commandArrayLength) {

		try {
			boolean writeSuccess = false;
			// Input that is already waiting is discarded first, so the reply read next is not
			// preceded by bytes left over from an earlier exchange.
			flushStreams();
			writeSuccess = write(commandArray, commandArrayLength);
			if (writeSuccess == false) {
				setErrorCodeErrorMsg(
						119,
						"unable to write command data to terminal ");
				return false;
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			setErrorCodeErrorMsg(120,
					"Exception occured while writing data to terminal :"
							+ e.getMessage());
			return false;
		}

	}
	
	  /**
	   * Inner class run on the executor in read(); its timeout field is the byte count, and it
	   * reads from the outer class's static stream.
	   */
	  class ReadTask implements Callable<Integer> {
	        byte[] buffer ;
	        int offset ;
	        int timeout;
	         @Override
	         public Integer call() throws IOException {
	            
	              return readBytes();
	        }
	         
	         ReadTask(byte[] buffer, int offset, int timeout)
	         {
	        	 this.buffer = buffer;
	        	 this.offset = offset;
	        	 this.timeout = timeout;
	        	 
	         }
	         
	       public int readBytes() throws IOException 
	         {
	    	    return inputStream.read(buffer, offset, timeout);
	         }
	    }
	   
	
	
	private void handler() {

	}

	
	
	
	/**
	 * method operation frame a complete command for the Terminal.
	 * 
	 * @param FS
	 * @param commandData
	 * @param timeout
	 * @param type
	 * @return byte[]
	 */
	public byte[] frameBTCommand(byte FS, byte[] commandData, int timeout,
			byte type) {
		// Frame layout: STX 0x02, a type byte, the length bytes, then either the command data or
		// the timeout value, a two-byte CRC, and ETX 0x03.
		try {

			int framedCmdLength;
			int k=0;
			
			int blockSize = 0;
			// Null command data is treated as an empty block of length zero.
			if (commandData != null) {

				blockSize = commandData.length;
			}

			// The nine fixed bytes are STX, the type byte, the length field, two CRC bytes and
			// ETX, so the sizes only work out if convertIntToBytesNew yields four bytes.
			switch (type) {
			case 3:
				framedCmdLength = blockSize + 9;
				break;

			case 4:
				framedCmdLength = 9;
				break;

			case 5:
				framedCmdLength = blockSize + 9;
				break;

			// Any other type gives a zero-length array, so the STX store below throws, and the
			// catch returns commandData unframed with code 125.
			default:
				// Invalid Command Type, should never be here.
				framedCmdLength = 0;
				break;
			}

			byte[] framedCommandArray = new byte[framedCmdLength];

			int currentPointer = 0;

			// STX
			framedCommandArray[currentPointer] = 0x02;

			currentPointer++;
			if (type == 3)

				framedCommandArray[currentPointer++] = 3;
			else if (type == 4) {

				framedCommandArray[currentPointer++] = 4;
			} else if (type == 5) {

				// Type 5 puts the caller's FS byte in the type position, while types 3 and 4 send
				// their own number.
				framedCommandArray[currentPointer++] = FS;

			} else {
				framedCommandArray[currentPointer++] = 2;
			}

			// Types 3 and 5 carry the data length, and type 4 carries zero.
			byte[] temp = Util.convertIntToBytesNew( (type == 3 || type == 5) ? blockSize : 0);

			

			System.arraycopy(temp, 0, framedCommandArray, currentPointer,
					temp.length);
			currentPointer += temp.length;

			// A nonzero timeout takes the place of the command data in the frame, and
			// captureTimeout overrides the argument when it is set; commandData is copied only
			// when timeout is zero.
			if (timeout != 0) {

				byte[] timeoutData;

				
				if(this.captureTimeout == 0)
				{
					timeoutData  = Util.convertIntToBytesNew(timeout);
				}
			
				else				
					timeoutData = Util.convertIntToBytesNew(captureTimeout);
				

				System.arraycopy(timeoutData, 0, framedCommandArray,
						currentPointer, timeoutData.length);
				// The pointer moves by the length field's size, which equals the timeout field's
				// size when both come from convertIntToBytesNew.
				currentPointer += temp.length;
			} else {

				for (k = 0; k < blockSize; k++) {

					framedCommandArray[currentPointer] = commandData[k];
					currentPointer++;
				}

			}

			// The CRC covers everything between STX and the CRC bytes: for a 13-byte type 3 frame,
			// that is the 9 bytes at indexes 1 through 9.
			byte[] tempData = new byte[framedCommandArray.length - 4];
			System.arraycopy(framedCommandArray, 1, tempData, 0,
					tempData.length);
			int crcData = calculateCCITCRC(tempData);
			// The CRC is stored high byte first, the same order readRespBT expects when it checks
			// replies.
			framedCommandArray[currentPointer] = (byte) (crcData >> 8);

			currentPointer++;

			framedCommandArray[currentPointer] = (byte) (crcData & 0xFF);

			currentPointer++;

			// ETX
			framedCommandArray[currentPointer] = 0x03;

			Print.d(" FrameBT Without Encrytion Challenge Buffer1 : "
					+ Util.byteArrayToHexString(framedCommandArray));

			// drop the first and last byte
			byte[] strippedCommandArray = new byte[framedCommandArray.length - 2];
			System.arraycopy(framedCommandArray, 1, strippedCommandArray, 0,
					framedCommandArray.length - 2);
			framedCommandArray = strippedCommandArray;
			// The returned array has the same bytes as the frame built above, with 0x02 at the
			// front and 0x03 at the end around the inner bytes.
			byte[] framedCommandArray1 = new byte[framedCommandArray.length + 2];
			framedCommandArray1[0] = 0x02;
			for (k = 0; k < framedCommandArray.length; k++) {
				framedCommandArray1[k+1] = framedCommandArray[k];
			}
			framedCommandArray1[k+1] = 0x03;
			Print.d("FrameBT with Encrytion : "
					+ Util.byteArrayToHexString(framedCommandArray1));
			Util.byteArrayToHexString(framedCommandArray1);
			Print.d("FrameBT with Encrytion : "
					+ Util.byteArrayToHexString(framedCommandArray1));
			return framedCommandArray1;

		} catch (Exception e) {

			e.printStackTrace();
			Print.d("Error 1:" + e.getMessage());
			setErrorCodeErrorMsg(
					125,
					"Exception occured while sending data to terminal :"
							+ e.getMessage());
		}

		// Reached only after an exception, handing the caller the unframed input.
		return commandData;
	}

	/**
	 * method operation Assign terminal error code and error message.
	 * 
	 * @param intError
	 * @param errorstr
	 */
	private void setErrorCodeErrorMsg(int intError, String errorstr) {
		// Global and last-write-wins: success never clears these fields, so callers should read
		// them only after a failed result.
		Constants.TERMINAL_ERROR = errorstr;
		Constants.TERMINAL_ERROR_CODE = intError;
	}

	/**
	 * method operation flush streams.
	 */
	private void flushStreams() {

		try {
			if (outputStream != null)
				outputStream.flush();

			if (inputStream != null) {

				int loop = 0;
				// At most a few passes are made; each pass reads whatever available() reports at
				// that moment and throws it away.
				while (inputStream.available() > 0 && loop < 3) {
					try {
						if (inputStream.available() > 0) {
							int loopLength = inputStream.available();
							byte[] buffer = new byte[loopLength];
							// Draining goes through read(), so with captureTimeout at zero each
							// pass is also bounded by the 20-second worker.
							read(buffer, loopLength);
						} else {
							loop++;
							Thread.sleep(100);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						setErrorCodeErrorMsg(
								127,
								"Exception occured while flushing inputstream :"
										+ e.getMessage());
					}
				}
			}
		}

		catch (Exception e) {

			Print.printStackTrace(e);
			setErrorCodeErrorMsg(126,
					"Exception occured while flushing :" + e.getMessage());

		}
	}

	/**
	 * method operation read terminal response.
	 * 
	 * @param timeout
	 * @return byte[]
	 */
	public byte[] readRespBTBKP(int timeout) {
		byte[] respData = null;
		byte[] resp = null;

		byte[] respDataSegmentLength = null;
		byte[] crc = null;
		byte[] packetHeader = null;
		byte[] complteByte = null;

		try {

			// Stored for getTimeout only; every read below uses its own byte count.
			this.setTimeout(timeout);

			// The first byte of the reply is consumed and discarded; only a failure to get it ends
			// the call early.
			if (readResp(1) != null) {

				Print.d("start time:"
						+ (Long.valueOf(System.currentTimeMillis() / 1000))
								.toString());

				packetHeader = readResp(1);

				if (packetHeader != null) {

					// Ack
					if (packetHeader[0] == 0x00) {

						// Reads the length one byte at a time; a missing byte records code 143 and
						// leaves a zero in its slot.
						respDataSegmentLength = new byte[4];// data length, 4 bytes

						int i = 0;

						for (int j = 0; j < respDataSegmentLength.length; j++) {

							resp = readResp(1);// for d1,d2,d3,d4

							if (resp != null) {
								respDataSegmentLength[i] = resp[0];
								i++;
							} else {
								setErrorCodeErrorMsg(
										143,
										"Buffer is null");
							}

						}
						int respDataSegmentLengthValue = 0;
						// Big-endian: length bytes 00 00 01 02 give 258.
						respDataSegmentLengthValue = ((respDataSegmentLength[0] & 0xff) << 24)
								| ((respDataSegmentLength[1] & 0xff) << 16)
								| ((respDataSegmentLength[2] & 0xff) << 8)
								| (respDataSegmentLength[3] & 0xff);

						Print.d("respDataSegmentLength value : "
								+ respDataSegmentLengthValue);
						// Rejecting lengths outside 0 to 192512 before allocating keeps a bad
						// header from causing a huge allocation.
						if (respDataSegmentLengthValue < 0
								|| respDataSegmentLengthValue > MAX_RESPONSE_SIZE) {
							throw new IOException("Invalid response length "
									+ respDataSegmentLengthValue);
						}
						respData = new byte[respDataSegmentLengthValue];
						i = 0;

						for (int j = 0; j < respData.length; j++) {

							resp = readResp(1);

							if (resp != null) {

								respData[i] = resp[0];

								i++;
							} else {
								setErrorCodeErrorMsg(
										143,
										"Buffer is null");
							}
						}

						// Crc Check
						crc = new byte[2];
						i = 0;
						for (int j = 0; j < crc.length; j++) {

							resp = readResp(1);// for crc1,crc2

							if (resp != null) {

								crc[i] = resp[0];
								i++;
							} else {
								setErrorCodeErrorMsg(
										143,
										"Buffer is null");
							}
						}

						// One more byte after the CRC is consumed and not checked.
						resp = readResp(1);

						complteByte = new byte[(packetHeader.length)
								+ (respDataSegmentLength.length)
								+ (respData.length)];

						System.arraycopy(packetHeader, 0, complteByte, 0,
								packetHeader.length);

						System.arraycopy(respDataSegmentLength, 0, complteByte,
								packetHeader.length,
								respDataSegmentLength.length);

						System.arraycopy(
								respData,
								0,
								complteByte,
								packetHeader.length
										+ respDataSegmentLength.length,
								respData.length);

						// The CRC runs over the header, length and payload bytes; a mismatch
						// records code 134, but the payload is still returned.
						int crcCalc = calculateCCITCRC(complteByte);
						String crcstr = Util.byteArrayToHexString(crc);
						// The two CRC bytes are parsed from their hex text in base 16, so bytes 12
						// 34 compare as 0x1234.
						int ccitcrc = Integer.parseInt(crcstr, 16);
						if (crcCalc != ccitcrc) {
							Print.d(" CRC not matched");
							setErrorCodeErrorMsg(134,
									"Crc mismatch");
						}
						Print.d(" CRC matched");

						return respData;

					}

					// NAck
					else if (1 == packetHeader[0]) {

						byte[] errorCode;

						respDataSegmentLength = new byte[4];// data length, 4 bytes

						int i = 0;

						for (int j = 0; j < respDataSegmentLength.length; j++) {

							resp = readResp(1);// for d1,d2,d3,d4

							if (resp != null) {

								respDataSegmentLength[i] = resp[0];
								i++;
							} else {
								setErrorCodeErrorMsg(
										143,
										"Buffer is null");
							}

						}
						int respDataSegmentLengthValue = 0;
						respDataSegmentLengthValue = ((respDataSegmentLength[0] & 0xff) << 24)
								| ((respDataSegmentLength[1] & 0xff) << 16)
								| ((respDataSegmentLength[2] & 0xff) << 8)
								| (respDataSegmentLength[3] & 0xff);

						if (respDataSegmentLengthValue < 0
								|| respDataSegmentLengthValue > MAX_RESPONSE_SIZE) {
							throw new IOException("Invalid response length "
									+ respDataSegmentLengthValue);
						}
						// A single readResp call, so the error bytes returned can be fewer than
						// the declared length.
						errorCode = readResp(respDataSegmentLengthValue);

						return errorCode;

					}

					else {
						// The same one-byte array {1} is returned for an unknown header and from
						// the catch below.
						return new byte[] { 1 };
					}

				} else {
					setErrorCodeErrorMsg(
							129,
							"Exception occured while reading response :");
					return null;
				}
			} else {
				setErrorCodeErrorMsg(
						129,
						"Exception occured while reading response :");
				return null;

			}
		} catch (Exception e) {
			Print.printStackTrace(e);
			Print.d("Exception : " + e.getMessage());
			setErrorCodeErrorMsg(129,
					"Exception occured while reading response :"
							+ e.getMessage());
			return new byte[] { 1 };

		}

	}

	public byte[] readRespBT(int timeout) {
		// Reads the whole reply in chunks first and then parses it from memory, unlike
		// readRespBTBKP, which reads it one byte at a time.
		byte[] respData = null;
		byte[] resp = null;

		byte[] respDataSegmentLength = null;
		byte[] crc = null;
		byte[] packetHeader = null;
		byte[] complteByte = null;

		byte[] ETX = new byte[1];
		byte[] completeBytes = new byte[MAX_RESPONSE_SIZE];
		byte[] tempcomplteByte = new byte[MAX_RESPONSE_SIZE];

		int count = 0, len = 0;

		try {

			this.setTimeout(timeout);

			// The first byte of the reply is consumed and discarded before chunking begins.
			if (readResp(1) != null) {

				Print.d("start time:"
						+ (Long.valueOf(System.currentTimeMillis() / 1000))
								.toString());

				// collect chunks until one ends with the end byte
				while (valid) {

					// Each call returns after one short read, so a chunk is whatever has arrived,
					// up to 5000 bytes.
					resp = readResp(5000);

					if (resp != null) {
						len = len + resp.length;

						// A chunk ending in 0x03 is taken as the last one; its ETX is dropped, and
						// len - 1 bytes are kept.
						if (resp[resp.length - 1] == 0x03) {

							for (int i = 0; i < resp.length - 1; i++) {

								completeBytes[count] = resp[i];
								count++;

							}

							// More than 192512 bytes in total overflows completeBytes, and that
							// exception ends in the catch with the result {1}.
							tempcomplteByte = new byte[len - 1];
							System.arraycopy(completeBytes, 0, tempcomplteByte,
									0, len - 1);

							break;
						} else {

							for (int i = 0; i < resp.length; i++) {

								completeBytes[count] = resp[i];
								count++;

							}
						}

					} else {
						setErrorCodeErrorMsg(
								129,
								"Exception occured while reading response :");
						return null;
					}

				}

				// The buffer layout is header at 0, length at 1 to 4, payload from 5, then two CRC
				// bytes; for example, 00 00000002 AA BB C1 C2.
				packetHeader = new byte[1];
				System.arraycopy(tempcomplteByte, 0, packetHeader, 0, 1);

				// Ack
				if (packetHeader[0] == 0x00) {
					
					Print.d("Ack response : " );

					respDataSegmentLength = new byte[4];// data length, 4 bytes

					System.arraycopy(tempcomplteByte, 1,
							respDataSegmentLength, 0,
							respDataSegmentLength.length);

					int respDataSegmentLengthValue = 0;
					respDataSegmentLengthValue = ((respDataSegmentLength[0] & 0xff) << 24)
							| ((respDataSegmentLength[1] & 0xff) << 16)
							| ((respDataSegmentLength[2] & 0xff) << 8)
							| (respDataSegmentLength[3] & 0xff);

					Print.d("respDataSegmentLength value : "
							+ respDataSegmentLengthValue);

					// A frame that has a valid length but lacks its two CRC bytes passes this
					// check, then throws on the CRC copy below and ends in the catch.
					if (respDataSegmentLengthValue < 0
							|| respDataSegmentLengthValue > tempcomplteByte.length - 5) {
						throw new IOException("Invalid response length "
								+ respDataSegmentLengthValue);
					}

					respData = new byte[respDataSegmentLengthValue];

					System.arraycopy(tempcomplteByte, 5, respData, 0,
							respData.length);

					// Crc Check

					crc = new byte[2];
					// The CRC bytes follow the payload directly, at offset 5 + n.
					System.arraycopy(tempcomplteByte, 5 + respData.length, crc,
							0, crc.length);
					System.arraycopy(tempcomplteByte,
							2 + respData.length + crc.length, ETX, 0, ETX.length);

					complteByte = new byte[(packetHeader.length)
							+ (respDataSegmentLength.length)
							+ (respData.length)];

					System.arraycopy(packetHeader, 0, complteByte, 0,
							packetHeader.length);

					System.arraycopy(respDataSegmentLength, 0, complteByte,
							packetHeader.length, respDataSegmentLength.length);

					System.arraycopy(respData, 0, complteByte,
							packetHeader.length
									+ respDataSegmentLength.length,
							respData.length);

					int crcCalc = calculateCCITCRC(complteByte);
					String crcstr = Util.byteArrayToHexString(crc);
					int ccitcrc = Integer.parseInt(crcstr, 16);
					if (crcCalc != ccitcrc) {
						Print.d(" CRC not matched");
						setErrorCodeErrorMsg(134,
								"Crc mismatch");
						// Unlike readRespBTBKP, a CRC mismatch on an Ack returns null.
						return null;
					}
					Print.d(" CRC matched");

				Print.d("endTime:"
							+ (Long.valueOf(System.currentTimeMillis() / 1000))
									.toString());

					return respData;

				}
				// NAck
				else if (1 == packetHeader[0]) {
					
					Print.d("Nack response : " );

					byte[] errorCode;
					int errorCodeValue = 0;

					respDataSegmentLength = new byte[4];
					byte[] CRCByte = new byte[2];

					System.arraycopy(tempcomplteByte, 1,
							respDataSegmentLength, 0,
							respDataSegmentLength.length);

					Print.d("Error Code length:"
							+ respDataSegmentLength);

					// The length field gives the error code's size; for example, 01 00000004 E1 E2
					// E3 E4 C1 C2.
					errorCodeValue = ((respDataSegmentLength[0] & 0xff) << 24)
							| ((respDataSegmentLength[1] & 0xff) << 16)
							| ((respDataSegmentLength[2] & 0xff) << 8)
							| (respDataSegmentLength[3] & 0xff);

					errorCode = new byte[4];

					// The error code goes into a fixed four-byte array, so a declared size above 4
					// throws and ends in the catch.
					System.arraycopy(tempcomplteByte,
							respDataSegmentLength.length + 1, errorCode, 0,
							errorCodeValue);

					// The CRC is read at the fixed offset 9, which matches the frame only when the
					// error code is four bytes.
					System.arraycopy(tempcomplteByte,
							respDataSegmentLength.length + 1
									+ errorCode.length, CRCByte, 0,
							CRCByte.length);

					complteByte = new byte[(packetHeader.length)
							+ (respDataSegmentLength.length)
							+ (errorCode.length)];

					System.arraycopy(packetHeader, 0, complteByte, 0,
							packetHeader.length);

					System.arraycopy(respDataSegmentLength, 0, complteByte,
							packetHeader.length, respDataSegmentLength.length);

					System.arraycopy(errorCode, 0, complteByte,
							packetHeader.length + respDataSegmentLength.length,
							errorCode.length);

					// Crc Check

					int crcCalc = calculateCCITCRC(complteByte);
					String crcstr = Util.byteArrayToHexString(CRCByte);
					int ccitcrc = Integer.parseInt(crcstr, 16);
					// A mismatch records code 134, but the error bytes are still returned.
					if (crcCalc != ccitcrc) {
						Print.d(" CRC not matched");
						setErrorCodeErrorMsg(134,
								"Crc mismatch");
					}
					Print.d(" CRC matched");
					Print.d("endTime:"
							+ (Long.valueOf(System.currentTimeMillis() / 1000))
									.toString());
					return errorCode;

				} else {
					return new byte[] { 1 };
				}

			} else {
				setErrorCodeErrorMsg(
						129,
						"Exception occured while reading response :");
				return null;

			}
		} catch (Exception e) {
			Print.printStackTrace(e);
			Print.d("Exception : " + e.getMessage());
			setErrorCodeErrorMsg(129,
					"Exception occured while reading response :"
							+ e.getMessage());
			return new byte[] { 1 };

		}

	}

	/**
	 * method operation read complete response.
	 * 
	 * @param bytesToRead
	 * @return byte[]
	 */
	private byte[] readResp(int bytesToRead) {

		try {

			// Returns a copy sized to what actually arrived, which can be shorter than
			// bytesToRead; zero bytes gives null with code 130.
			byte[] buffer = new byte[bytesToRead];

			int len = read(buffer, bytesToRead);

			if (len > 0) {

				byte[] bufferRead = new byte[len];

				for (int i = 0; i < len; i++) {

					bufferRead[i] = buffer[i];
				}

				return bufferRead;

			} else {

				setErrorCodeErrorMsg(130,
						"complete data not received from terminal");
				return null;

			}

		} catch (Exception e) {

			Print.printStackTrace(e);
			setErrorCodeErrorMsg(131,
					"Exception occured while reading complete data :"
							+ e.getMessage());
			return null;

		}

	}

	// CRC-16 CCITT, polynomial 0x1021, initial value 0
	private int calculateCCITCRC(byte buffer[]) {
		// With these settings the algorithm matches CRC-16/XMODEM: it works MSB first, has no
		// reflection and no final XOR, and the single byte 0x01 gives 0x1021.
		int crc = 0;
		int length = buffer.length;

		for (int i = 0; i < length; ++i) {
			// The byte is sign-extended here, but only bits 0 to 7 are ever tested, so negative
			// bytes give the same result as their unsigned value.
			int currentByte = buffer[i];

			for (int bit = 0; bit < 8; ++bit) {
				boolean dataBitSet = (currentByte >> 7 - bit & 1) == 1;
				boolean crcBitSet = (crc >> 15 & 1) == 1;
				crc <<= 1;
				if (dataBitSet ^ crcBitSet) {
					crc ^= 4129;
				}
			}
		}

		// crc grows past 16 bits during the shifts, and only bit 15 is tested, so masking at the
		// end gives the 16-bit result.
		crc &= '\uffff';
		return crc;
	}

	public static void generateReportInMemory(byte[] b){
		try {

			// The report file is read whole, the new hex text is added, and the file is rewritten;
			// any IOException, including a missing file, is printed and swallowed.
			String nwHex = Util.byteArrayToHexString(b);
			final File filesDir;
			filesDir = new File(Environment.getExternalStorageDirectory(),
					"EMV_Reports");
			if (!filesDir.exists()){
				filesDir.mkdirs();
				
			}

			File file = getFile(filesDir);

			
			StringBuilder text = new StringBuilder();

			FileReader fileReader = new FileReader(file);
			BufferedReader br = new BufferedReader(fileReader);

			String line;
			// Each earlier line gets its newline back, and the new hex is added without one: a
			// file holding AA plus input {0xBB} becomes AA, newline, BB.
			while ((line = br.readLine()) != null) {
				text.append(line + "\n");
			}

			fileReader.close();
			br.close();

			text.append(nwHex);

			// A FileWriter without the append flag truncates the file, so the full text assembled
			// above replaces it.
			FileWriter fileWriter = new FileWriter(file);

			fileWriter.append(text);

			fileWriter.flush();
			fileWriter.close();
			Print.i("Report saved");
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		
	}
	
	private static File getFile(File filesDir) {

		// Both this path and f2 name reports.txt in EMV_Reports when called with the directory
		// built by generateReportInMemory.
		String s = Environment.getExternalStorageDirectory().getPath()
				+ "/EMV_Reports/reports.txt";

		File file = new File(s);
		if (file.exists())
			return file;
		File f2 = new File(filesDir, "reports.txt");
		try {

			// Creates an empty file at that path when none exists, so the following FileReader has
			// something to open.
			FileWriter fileWriter = new FileWriter(file);
			fileWriter.flush();
			fileWriter.close();
		} catch (IOException e) {
			Print.getStackTrace(e);
		}

		return f2;
	}

}
