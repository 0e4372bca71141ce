/*
 * Builds printer commands and hands each one to the abstract WriteCmd overloads, which subclasses
 * implement as the transport. Receipt-mode methods send short raw byte sequences. The Cpcl, Tsc
 * and zpl groups build CRLF-terminated text lines, and the zpl helpers mostly return their strings
 * instead of sending them. Many Cpcl methods also copy their text into sbCmdStr, which Cpcl_Begin
 * clears and Cpcl_endPro logs, so one label's commands can be traced. Bitmaps go through
 * BitmapConvertUtil and are sent in horizontal slices, either on the caller's thread
 * (printImageSync) or on a PrintImageTask kept in mPrintImageTask. printImage and defineNVLogo
 * check that task to refuse overlapping work.
 */
package com.melritor.driver;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Subclasses supply the four WriteCmd overloads. Every builder here ends in one or more WriteCmd
 * calls, so the order of those calls inside a method is the order in which its pieces are handed
 * to the transport.
 */
public abstract class BasePrintCmd {

	/**
	 * Within this class only STATE_CONNECTED is ever read, by InitPrinter against mState; the
	 * numbering does not follow the connection sequence.
	 */
	public static final int STATE_NONE = 0; // we're doing nothing
	public static final int STATE_LISTEN = 3; // now listening for incoming
	public static final int STATE_CONNECTING = 2; // now initiating an outgoing
													// connection
	public static final int STATE_CONNECTED = 1; // now connected to a remote

	/**
	 * Nothing in this class assigns mState, so it keeps Java's default 0 (STATE_NONE) until a
	 * subclass sets it, and InitPrinter refuses to write until then.
	 */
	protected int mState;
	/**
	 * Read only by printString, which encodes text with this charset name before sending it.
	 */
	protected String mCharsetName = "";

	/**
	 * Transport hooks: the byte[] forms take raw command bytes, the String forms take command
	 * text, and the extra parameters are left to the implementation.
	 */
	public abstract void WriteCmd(byte[] cmd);

	public abstract void WriteCmd(byte[] cmd, int count);

	public abstract void WriteCmd(String cmd);

	public abstract void WriteCmd(String cmd, boolean isCRLF);

	/**
	 * Debug transcript of the CPCL text sent for the current label. It is public and shared by
	 * every method of the instance, cleared only by Cpcl_Begin and logged by Cpcl_endPro, so
	 * without a Cpcl_Begin it keeps growing.
	 */
	public StringBuffer sbCmdStr = new StringBuffer("");
	/**
	 * Starts true and no method changes it, so every transcript append below always runs.
	 */
	private boolean isDebug = true;

	/**
	 * Order matters: WakeUpPritner writes and then pauses 100 ms before InitPrinter sends its
	 * reset, and InitPrinter sends nothing unless mState is STATE_CONNECTED.
	 */
	public void Begin() {
		WakeUpPritner();
		InitPrinter();
	}

	/**
	 * Static and public, so a change affects every instance and every later Cpcl_Begin, which
	 * reads both values at call time.
	 */
	static public String Lateral_Resolution = "200";
	// 垂直方向分辨率
	static public String Vertical_Resolution = "200";

	/**
	 * Emits the label header line. For example, with both resolutions at their default "200",
	 * Cpcl_Begin("200", "400") sends "! 0 200 200 200 400\r\n".
	 */
	public void Cpcl_Begin(String mCpclSpeed, String mCpclLabelHeight) {
		String strBegin[] = { "!", " ", "0", " ", Lateral_Resolution, " ", Vertical_Resolution, " ", mCpclSpeed, " ",
				mCpclLabelHeight, "\r\n" };
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < strBegin.length; i++) {
			sb.append(strBegin[i]);
		}
		String print = sb.toString();
		// 清除指令
		if (isDebug) {
			// The transcript is reset here, so what Cpcl_endPro logs covers only commands from
			// this header onward.
			sbCmdStr.setLength(0);
			sbCmdStr.append(print);
		}
		this.WriteCmd(print);
	}

	/**
	 * Sends the argument unchanged with CRLF appended; no keyword is added here, so the caller's
	 * string must be the whole command line.
	 */
	public void Cpcl_SetPageWeight(String mCpclLabelWeight) {
		String strBegin_PageWeight = mCpclLabelWeight + "\r\n";
		if (isDebug) {
			sbCmdStr.append(strBegin_PageWeight);
		}
		this.WriteCmd(strBegin_PageWeight);
	}

	/**
	 * Joins x, y, f, h and w with single spaces and ends the line with CRLF; the 270, 180 and 90
	 * variants below build the same five fields in the same order and record them in the
	 * transcript the same way.
	 */
	public void Cpcl_PrintText(String x, String y, String f, String h, String w) {
		String strToASCIITableFont[] = { "", " ", x, " ", y, " ", f, " ", h, " ", w, "\r\n" };
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String print = sb.toString();
		if (isDebug) {
			sbCmdStr.append(print);
		}
		this.WriteCmd(print);
	}

	/**
	 * Same field layout and transcript handling as Cpcl_PrintText.
	 */
	public void Cpcl_PrintText270(String x, String y, String f, String h, String w) {
		String strToASCIITableFont[] = { "", " ", x, " ", y, " ", f, " ", h, " ", w, "\r\n" };
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String print = sb.toString();
		if (isDebug) {
			sbCmdStr.append(print);
		}
		this.WriteCmd(print);
	}

	/**
	 * Same field layout and transcript handling as Cpcl_PrintText.
	 */
	public void Cpcl_PrintText180(String x, String y, String f, String h, String w) {
		String strToASCIITableFont[] = { "", " ", x, " ", y, " ", f, " ", h, " ", w, "\r\n" };
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String print = sb.toString();
		if (isDebug) {
			sbCmdStr.append(print);
		}
		this.WriteCmd(print);
	}

	/**
	 * Same field layout and transcript handling as Cpcl_PrintText.
	 */
	public void Cpcl_PrintText90(String x, String y, String f, String h, String w) {
		String strToASCIITableFont[] = { "", " ", x, " ", y, " ", f, " ", h, " ", w, "\r\n" };
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String print = sb.toString();
		if (isDebug) {
			sbCmdStr.append(print);
		}
		this.WriteCmd(print);
	}

	/**
	 * Sends a header, then the whole file as lowercase hex text, then CRLF. Only the header goes
	 * into the transcript. Any exception, such as a missing file, is printed to standard output
	 * and swallowed.
	 */
	public void CPCL_PrintPCX(String pcxPath, String x, String y) {
		try {
			FileInputStream fs = new FileInputStream(pcxPath);
			// The buffer size comes from available(), which is the byte count of the whole file
			// when it is opened.
			byte[] pcxbyte = new byte[fs.available()];// 文件长度
			String pcxhead = String.format("", x, y);
			byte[] curvesStart = pcxhead.getBytes();
			// 空缓冲区时 read 永远返回 0，需跳过读取
			while (pcxbyte.length > 0 && fs.read(pcxbyte) != -1) {

			}
			if (isDebug) {
				sbCmdStr.append(pcxhead);
			}
			// The hex form doubles the payload: a 1024-byte file becomes 2048 characters between
			// the header and the closing CRLF.
			WriteCmd(curvesStart);
			WriteCmd(bytesToHexStr(pcxbyte));
			WriteCmd("\r\n");
			fs.close();
		} catch (Exception e) {
			System.out.print(e.getMessage());
		}
	}

	/**
	 * 字节转十六进制
	 */
	public static String bytesToHexStr(byte[] bytes) {
		// Turns each byte into exactly two lowercase hex digits. For example, {10, -1} gives "0a"
		// then "ff", so the result is "0aff". The buffer capacity is only a starting size and
		// grows as needed.
		StringBuffer md5str = new StringBuffer(bytes.length);
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];

			// Java bytes are signed; adding 256 maps -128..-1 onto 128..255, so -1 becomes 255
			// ("ff").
			if (digital < 0) {
				digital += 256;
			}
			// Values 0..15 would give a single digit, so a leading 0 keeps every byte at two
			// characters.
			if (digital < 16) {
				md5str.append(0);
			}
			md5str.append(Integer.toHexString(digital).toLowerCase());
		}
		return md5str.toString();
	}

	/**
	 * Unlike the file overload, the bytes go out raw rather than as hex and nothing is recorded in
	 * the transcript, so pcxbyte must already be in the form the printer expects.
	 */
	public void CPCL_PrintPCX(String x, String y, byte[] pcxbyte) {
		try {
			String pcxhead = String.format("", x, y);
			byte[] curvesStart = pcxhead.getBytes();
			WriteCmd(curvesStart);
			WriteCmd(pcxbyte);
			WriteCmd("\r\n");
		} catch (Exception e) {
			System.out.print(e.getMessage());
		}
	}

	/**
	 * Not recorded in sbCmdStr, unlike the commands sent by Cpcl_endPro.
	 */
	public void CPCL_End() {
		String cmds = "END\r\n";
		this.WriteCmd(cmds);
	}

	/**
	 * Sends any one-line command; getBytes() with no argument encodes with the platform default
	 * charset, not mCharsetName.
	 */
	public void Cpcl_ExecCMD(String cmd) {
		WriteCmd((cmd + "\r\n").getBytes());

	}

	public void CPCL_ABORT() {
		String cmds = "ABORT\r\n";
		this.WriteCmd(cmds);

	}

	/**
	 * Delegates to the byte-based SelftestPrint, not to the text command sent by
	 * Tsc_SelftestPrint.
	 */
	public void Cpcl_SelftestPrint() {
		this.SelftestPrint();
	}

	/**
	 * CPCL 对齐方式
	 * 
	 * @param align
	 *            0=LEFT, 1=CENTER, 2=RIGHT
	 * @param end
	 *            对齐的结束位置，空则不带参数
	 */
	public void Cpcl_Align(int align, String end) {
		// Example: Cpcl_Align(1, "400") sends "CENTER 400\r\n". A null end throws
		// NullPointerException at the trim call.
		String cmds = "";
		// A blank end adds no separating space, so only non-blank values become a trailing
		// parameter.
		if (!end.trim().equals("")) {
			end = " " + end;
		}
		switch (align) {
		case 0:
			cmds = "LEFT" + end + "\r\n";
			break;
		case 1:
			cmds = "CENTER" + end + "\r\n";
			break;
		case 2:
			cmds = "RIGHT" + end + "\r\n";
			break;
		// An align outside 0–2 lands here and leaves cmds as initialised; no alignment keyword is
		// written.
		default:
			break;
		}
		WriteCmd(cmds.getBytes());
	}

	// 发送标签结束命令
	public void Cpcl_endPro() {

		// The terminating lines are added before logging, so the log shows the full label from the
		// last Cpcl_Begin through PRINT. The transcript is not cleared here.
		if (isDebug) {
			sbCmdStr.append("FORM\r\nPRINT\r\n");
			Log.d(TAG, "sbCmdStr=" + sbCmdStr.toString());

		}
		WriteCmd("FORM\r\nPRINT\r\n".getBytes());
	}

	public void preCmd_for58A_mbu() {
		WriteCmd(new byte[] {});
	}

	private final String TAG = "BasePrintCmd";

	/**
	 * 这个命令会把命令和需要打印的内容一起发送出去
	 */
	public void printByteData(byte[] sendData) {
		// 需要打印的内容，不是命令
		WriteCmd(sendData);
		WriteCmd(new byte[] {});
	}

	/**
	 * 打印字符串数据
	 * 
	 * @param data
	 */
	public void printString(String data) {
		// Encodes with mCharsetName. A name the platform does not support raises
		// UnsupportedEncodingException, an IOException, which is printed here, and then neither
		// write happens.
		try {
			WriteCmd(data.getBytes(mCharsetName));
			WriteCmd(new byte[] {});
		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	/**
	 * 设定左边距
	 * 
	 * @param nL
	 * @param nH
	 */
	public void SetLeftStartSpacing(byte nL, byte nH) {
		byte[] bCmds = new byte[] { 0x1D, 0x4C, nL, nH };
		WriteCmd(bCmds);
	}

	/**
	 * 按条码类型打印条码
	 * 
	 * @param type
	 * @param strData
	 */
	public void AddCodePrint(BarcodeType type, String strData) {
		// Dispatches on the barcode type. CODABAR goes to CODEBAR, CODE128 to the private Code128
		// (which does no character check), and QR_CODE to CODE_QR_CODE; any other value sends
		// nothing.
		switch (type) {
		case UPC_A:
			UPCA(strData);
			break;
		case UPC_E:
			UPCE(strData);
			break;
		case EAN13:
			EAN13(strData);
			break;
		case EAN8:
			EAN8(strData);
			break;
		case CODE39:
			CODE39(strData);
			break;
		case ITF:
			ITF(strData);
			break;
		case CODABAR:
			CODEBAR(strData);
			break;
		case CODE93:
			CODE93(strData);
			break;
		case CODE128:
			Code128(strData);
			break;
		case QR_CODE:
			CODE_QR_CODE(strData);
			break;
		default:
			break;
		}
	}

	/*************************************
	 * 条码打印指令 @1、Code39 @2、Codabar @3、Code93 @4、ITF @5、UPCA @6、UPCE @7、EAN13 @8、EAN8
	 * @9、Code128_B //////////////////////////////
	 ***/

	/**
	 * Code39条形码打印
	 * 
	 * @param strData
	 */
	public void CODE39(String strData) {
		// Pattern shared by CODE39, ITF, CODEBAR, CODE93, UPCA, UPCE, EAN13 and EAN8: three header
		// bytes, the data characters, then one 0x00 terminator. The methods differ only in the
		// third byte and in the character check.
		char a;
		int i = 0;
		int len = strData.length();
		// Size is len + 4: three header bytes, len data bytes and the terminator. For "ABC" that
		// gives 7 bytes.
		byte[] bCodeHead = new byte[strData.length() + 4];
		bCodeHead[0] = 0x1D;
		bCodeHead[1] = 0x6B;
		// The third byte selects the symbology in each method: 0x00 in UPCA, 0x01 in UPCE, 0x02 in
		// EAN13, 0x03 in EAN8, 0x04 here, 0x05 in ITF, 0x06 in CODEBAR, 0x07 in CODE93 and 0x08 in
		// Code128.
		bCodeHead[2] = 0x04;

		// The whole string is checked before anything is sent; one character outside 32–127 makes
		// the method return without writing.
		for (i = 0; i < len; i++) {
			a = strData.charAt(i);
			if (a > 127 || a < 32)
				return;
		}

		// Strings longer than 30 characters are dropped silently. An empty string passes both
		// checks and sends just the header and the terminator.
		if (len <= 30) {
			int j = 0;
			for (i = 0; i < len; i++, j++) {
				bCodeHead[3 + j] = (byte) strData.charAt(i);
			}

			// After the loop, j equals len, so the terminator fills the last slot, index len + 3.
			bCodeHead[3 + j] = 0x00;
			WriteCmd(bCodeHead);
		}
	}

	/**
	 * ITF条形码打印
	 * 
	 * @param strData
	 */
	public void ITF(String strData) {
		// Same layout as CODE39, but only the digits '0' to '9' are accepted.
		char a;
		int i = 0;
		int len = strData.length();
		byte[] bCodeHead = new byte[strData.length() + 4];
		bCodeHead[0] = 0x1D;
		bCodeHead[1] = 0x6B;
		bCodeHead[2] = 0x05;

		for (i = 0; i < len; i++) {
			a = strData.charAt(i);
			if (a > '9' || a < '0')
				return;
		}

		if (len <= 30) {
			int j = 0;
			for (i = 0; i < len; i++, j++) {
				bCodeHead[3 + j] = (byte) strData.charAt(i);
			}

			bCodeHead[3 + j] = 0x00;
			WriteCmd(bCodeHead);
		}
	}

	/**
	 * Accepts any printable ASCII in 32–127, the same check as CODE39.
	 */
	public void CODEBAR(String strData) {
		char a;
		int i = 0;
		int len = strData.length();

		byte[] bCodeHead = new byte[strData.length() + 4];
		bCodeHead[0] = 0x1D;
		bCodeHead[1] = 0x6B;
		bCodeHead[2] = 0x06;

		for (i = 0; i < len; i++) {
			a = strData.charAt(i);
			if (a > 127 || a < 32)
				return;
		}

		if (len <= 30) {
			int j = 0;
			for (i = 0; i < len; i++, j++) {
				bCodeHead[3 + j] = (byte) strData.charAt(i);
			}

			bCodeHead[3 + j] = 0x00;
			WriteCmd(bCodeHead);
		}
	}

	/**
	 * Code93条形码打印
	 * 
	 * @param strData
	 */
	public void CODE93(String strData) {
		// Same check and layout as CODE39, with a different symbology byte.
		char a;
		int i = 0;
		int len = strData.length();

		byte[] bCodeHead = new byte[strData.length() + 4];
		bCodeHead[0] = 0x1D;
		bCodeHead[1] = 0x6B;
		bCodeHead[2] = 0x07;

		for (i = 0; i < len; i++) {
			a = strData.charAt(i);
			if (a > 127 || a < 32)
				return;
		}

		if (len <= 30) {
			int j = 0;
			for (i = 0; i < len; i++, j++) {
				bCodeHead[3 + j] = (byte) strData.charAt(i);
			}

			bCodeHead[3 + j] = 0x00;
			WriteCmd(bCodeHead);
		}
	}

	/**
	 * UPCA条形码打印
	 * 
	 * @param strData
	 */
	public void UPCA(String strData) {
		// Only digits are accepted. The length is limited only to 30 and is not checked against a
		// fixed digit count.
		char a;
		int i = 0;
		int len = strData.length();

		byte[] bCodeHead = new byte[strData.length() + 4];
		bCodeHead[0] = 0x1D;
		bCodeHead[1] = 0x6B;
		bCodeHead[2] = 0x00;

		// 检测字符合法性
		for (i = 0; i < len; i++) {
			a = strData.charAt(i);
			if (a > '9' || a < '0')
				return;
		}

		if (len <= 30) {
			int j = 0;
			for (i = 0; i < len; i++, j++) {
				bCodeHead[3 + j] = (byte) strData.charAt(i);
			}

			bCodeHead[3 + j] = 0x00;
			WriteCmd(bCodeHead);
		}
	}

	/**
	 * UPCE条形码打印
	 * 
	 * @param strData
	 */
	public void UPCE(String strData) {
		// Same digit-only check and 30-character limit as UPCA.
		char a;
		int i = 0;
		int len = strData.length();

		byte[] bCodeHead = new byte[strData.length() + 4];
		bCodeHead[0] = 0x1D;
		bCodeHead[1] = 0x6B;
		bCodeHead[2] = 0x01;

		// 检测字符合法性
		for (i = 0; i < len; i++) {
			a = strData.charAt(i);
			if (a > '9' || a < '0')
				return;
		}

		if (len <= 30) {
			int j = 0;
			for (i = 0; i < len; i++, j++) {
				bCodeHead[3 + j] = (byte) strData.charAt(i);
			}

			bCodeHead[3 + j] = 0x00;
			WriteCmd(bCodeHead);
		}
	}

	/**
	 * EAN13条形码打印
	 * 
	 * @param strData
	 */
	public void EAN13(String strData) {
		// Same digit-only check and 30-character limit as UPCA.
		char a;
		int i = 0;
		int len = strData.length();

		byte[] bCodeHead = new byte[strData.length() + 4];
		bCodeHead[0] = 0x1D;
		bCodeHead[1] = 0x6B;
		bCodeHead[2] = 0x02;

		// 检测字符合法性
		for (i = 0; i < len; i++) {
			a = strData.charAt(i);
			if (a > '9' || a < '0')
				return;
		}

		if (len <= 30) {
			int j = 0;
			for (i = 0; i < len; i++, j++) {
				bCodeHead[3 + j] = (byte) strData.charAt(i);
			}

			bCodeHead[3 + j] = 0x00;
			WriteCmd(bCodeHead);
		}
	}

	/**
	 * EAN8条形码打印
	 * 
	 * @param strData
	 */
	public void EAN8(String strData) {
		// Same digit-only check and 30-character limit as UPCA.
		char a;
		int i = 0;
		int len = strData.length();

		byte[] bCodeHead = new byte[strData.length() + 4];
		bCodeHead[0] = 0x1D;
		bCodeHead[1] = 0x6B;
		bCodeHead[2] = 0x03;

		// 检测字符合法性
		for (i = 0; i < len; i++) {
			a = strData.charAt(i);
			if (a > '9' || a < '0')
				return;
		}

		if (len <= 30) {
			int j = 0;
			for (i = 0; i < len; i++, j++) {
				bCodeHead[3 + j] = (byte) strData.charAt(i);
			}

			bCodeHead[3 + j] = 0x00;
			WriteCmd(bCodeHead);
		}
	}

	/**
	 * Sends the header line, then the image bytes as hex, then CRLF. Only the header enters the
	 * transcript, and it is appended after sending. A 48-byte-wide, 100-row image (4800 bytes)
	 * goes out as 9600 hex characters.
	 */
	public void CPCL_PrintEGImage(String x, String y, String strWidth, String strHigh, byte[] bNV) {
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "", " ", x, " ", y, " ", strWidth, " ", strHigh, " ", "\r\n" };

		for (int i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String print = sb.toString();
		WriteCmd(print);
		WriteCmd(bytesToHexStr(bNV));
		WriteCmd("\r\n");

		if (isDebug) {
			sbCmdStr.append(print);
		}
	}

	/**
	 * 移动至绝对位置处打印 <字符模式>
	 * 
	 * @param nL
	 * @param nH
	 */
	public void SetAbsolutePrintPosition(byte nL, byte nH) {
		byte[] bCodeHead = new byte[] { 0x1B, 0x24, nL, nH };
		WriteCmd(bCodeHead);
	}

	/**
	 * 相对位置处打印 <字符模式>
	 * 
	 * @param nL
	 * @param nH
	 */
	public void SetRelativePrintPosition(byte nL, byte nH) {
		byte[] bCodeHead = new byte[] { 0x1B, 0x5C, nL, nH };
		WriteCmd(bCodeHead);
	}

	/*************************************
	 * 打印方式
	 * 
	 * //////////////////////////////
	 ***/
	public void SetInvertPrint(byte nV) {
		byte[] bCodeHead = new byte[] { 0x1B, 0x7B, nV };
		WriteCmd(bCodeHead);
	}

	public void SetPrintRotate(byte nV) {
		byte[] bCodeHead = new byte[] { 0x1F, 0x6A, nV };
		WriteCmd(bCodeHead);
	}

	public void SetRotate(byte nV) {
		byte[] bCodeHead = new byte[] { 0x1B, 0x56, nV };
		WriteCmd(bCodeHead);
	}

	/**
	 * Joins fields with commas and quotes the font and the text. For example, ("10", "20", "3",
	 * "0", "1", "1", "A B") sends TEXT 10,20,"3",0,1,1,"AB" followed by CRLF.
	 */
	public void PrintText(String x, String y, String font, String rotation, String xmul, String ymul, String str) {
		int i = 0;
		StringBuffer sb = new StringBuffer();
		// replaceAll treats its first argument as a regex, here a single space, so every ASCII
		// space in the text is removed; tabs and other whitespace are kept.
		String strToASCIITableFont[] = { "TEXT", " ", x, ",", y, ",", "\"", font, "\"", ",", rotation, ",", xmul, ",",
				ymul, ",", "\"", str.replaceAll(" ", ""), "\"", "\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	/**
	 * Emits the keyword and then the six values in parameter order, separated by single spaces
	 * with no quoting or checks, so any value containing a space changes how many fields the line
	 * has.
	 */
	public void Cpcl_BARCODE(String x, String y, String barcodeName, String barheight, String sText, String rotation,
			String data) {
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "BARCODE", " ", x, " ", y, " ", barcodeName, " ", barheight, " ", sText, " ",
				rotation, " ", data, "\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}

		String cmds = sb.toString();
		if (isDebug) {
			sbCmdStr.append(cmds);
		}
		WriteCmd(cmds);

	}

	/**
	 * Same layout and transcript handling as Cpcl_BARCODE, with the VBARCODE keyword.
	 */
	public void Cpcl_VBARCODE(String x, String y, String barcodeName, String barheight, String sText, String rotation,
			String data) {
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "VBARCODE", " ", x, " ", y, " ", barcodeName, " ", barheight, " ", sText, " ",
				rotation, " ", data, "\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}

		String cmds = sb.toString();
		if (isDebug) {
			sbCmdStr.append(cmds);
		}
		WriteCmd(cmds);

	}

	/**
	 * This method and the two after it each send one fixed line and record it in the transcript.
	 */
	public void Cpcl_AUTOPACE() {
		String cmds = "AUTO-PACE\r\n";
		if (isDebug) {
			sbCmdStr.append(cmds);
		}
		WriteCmd(cmds.getBytes());
	}

	public void Cpcl_PACE() {
		String cmds = "PACE\r\n";
		if (isDebug) {
			sbCmdStr.append(cmds);
		}
		WriteCmd(cmds.getBytes());
	}

	public void Cpcl_NOPACE() {
		String cmds = "NO-PACE\r\n";
		if (isDebug) {
			sbCmdStr.append(cmds);
		}
		WriteCmd(cmds.getBytes());
	}

	public void Cpcl_BARCODETEXT(String font, String size, String data) {
		String cmds = String.format("", font, size, data);
		if (isDebug) {
			sbCmdStr.append(cmds);
		}
		WriteCmd(cmds.getBytes());

	}

	/**
	 * Sent straight through the String overload and not recorded in the transcript, like
	 * CPCL_SETMAG, CPCL_BOX and CPCL_End.
	 */
	public void CPCL_SETBOLD(String bold) {
		String cmds = String.format("!U1 SETBOLD %s\r\n", bold);
		this.WriteCmd(cmds);
	}

	/**
	 * The command and its CRLF go out in two separate writes.
	 */
	public void CPCL_SETMAG(String strX, String strY) {
		String cmds = String.format("SETMAG %s %s", strX, strY);
		this.WriteCmd(cmds);
		this.WriteCmd("\r\n");
	}

	/**
	 * Example: ("0", "0", "100", "50", "2") sends "BOX 0 0 100 50 2\r\n".
	 */
	public void CPCL_BOX(String startX, String startY, String endX, String endY, String width) {
		String cmds = String.format("BOX %s %s %s %s %s\r\n", startX, startY, endX, endY, width);
		this.WriteCmd(cmds);
	}

	public void CPCL_LINE(String startX, String startY, String endX, String endY, String width) {
		String cmds = String.format("", startX, startY, endX, endY, width);
		this.WriteCmd(cmds);
	}

	public void CPCL_INVERSELINE(String startX, String startY, String endX, String endY, String width) {
		String cmds = String.format("", startX, startY, endX, endY, width);
		this.WriteCmd(cmds);
	}

	/**
	 * Three writes in order: the header line, the raw data with no CRLF added by this method, then
	 * the ENDQR line. The transcript gets the header and the data, appended after sending, but not
	 * ENDQR.
	 */
	public void CPCL_QRCODE(String strX, String strY, String strQrCodeType, String strScale, String strFunctionType,
			String data) {
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { strX, " ", "", " ", strY, " ", strQrCodeType, " ", strScale + "", " ",
				strFunctionType + "", "\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}

		String cmds = sb.toString();
		WriteCmd(cmds);
		WriteCmd(data);
		WriteCmd("ENDQR\r\n");
		if (isDebug) {
			sbCmdStr.append(cmds);
			sbCmdStr.append(data);
		}

	}

	/*************************************
	 * 走纸、切纸
	 * 
	 * //////////////////////////////
	 ***/

	/**
	 * 打印并回车
	 */
	public void CR() {
		byte[] bCodeHead = new byte[] {};
		WriteCmd(bCodeHead);
	}

	/**
	 * 打印并换行
	 */
	public void LF() {
		byte[] bCodeHead = new byte[] {};
		WriteCmd(bCodeHead);
	}

	/**
	 * 打印并换行回车
	 */
	public void LFCR() {
		byte[] bCodeHead = new byte[] {};
		WriteCmd(bCodeHead);
	}

	/**
	 * 切纸
	 */
	public void CutPaper() {
		byte[] bCodeHead = new byte[] {};
		WriteCmd(bCodeHead);
	}

	/**
	 * 部分切
	 */
	public void PartialCutPaper() {
		byte[] bCodeHead = new byte[] {};
		WriteCmd(bCodeHead);
	}

	/**
	 * 走一段距离后切纸
	 * 
	 * @param nV
	 */
	public void FeedAndCutPaper(byte nV) {
		// This form sends three bytes; the overload below appends nR as a fourth byte.
		byte[] bCodeHead = new byte[] { 0x1D, 0x56, nV };
		WriteCmd(bCodeHead);
	}

	/**
	 * 走一段距离后部分切纸
	 * 
	 * @param nV
	 * @param nR
	 */
	public void FeedAndCutPaper(byte nV, byte nR) {
		byte[] bCodeHead = new byte[] { 0x1D, 0x56, nV, nR };
		WriteCmd(bCodeHead);
	}

	/**
	 * 抽开钱箱
	 */
	public void OpenDrawer(byte nStatus, byte nL, byte nH) {
		// Sends eight bytes: three leading 0x00 bytes, then the command bytes with nStatus, nL and
		// nH passed unchanged.
		byte[] bCodeHead = new byte[] { 0x00, 0x00, 0x00, 0x1B, 0x70, nStatus, nL, nH };
		WriteCmd(bCodeHead);
	}

	/**
	 * 开启蜂鸣器
	 * 
	 * @param n_MsN_N
	 * @param n_Count
	 */
	public void Beep(byte n_MsN_N, byte n_Count) {
		byte[] bCodeHead = new byte[] { 0x1B, 0x42, n_MsN_N, n_Count };
		WriteCmd(bCodeHead);
	}

	/**
	 * 
	 * 指定行距
	 * 
	 * @param nV_16
	 */
	public void SetLineSpacing(byte nV_16) {
		byte[] bCodeHead = new byte[] { 0x1B, 0x33, nV_16 };
		WriteCmd(bCodeHead);
	}

	/**
	 * 默认行距
	 */
	public void SetDefaultLineSpacing() {
		byte[] bCodeHead = new byte[] {};
		WriteCmd(bCodeHead);
	}

	/**
	 * 设置字体大小
	 * 
	 * @param n_Value
	 */
	public void SetFontEnlarge(byte n_Value) {
		byte[] bCodeHead = new byte[] { 0x1D, 0x21, n_Value };
		WriteCmd(bCodeHead);
	}

	/**
	 * 字符间距 <字符模式>
	 * 
	 * @param nV_16
	 */
	public void SetRightSpacing(byte nV_16) {
		byte[] bCodeHead = new byte[] { 0x1B, 0x20, nV_16 };
		WriteCmd(bCodeHead);
	}

	/**
	 * 下划线打印
	 * 
	 * @param nV_16
	 */
	public void SetUnderline(byte nV_16) {
		byte[] bCodeHead = new byte[] { 0x1B, 0x2D, nV_16 };
		WriteCmd(bCodeHead);
	}

	/**
	 * 条码左边距
	 * 
	 * @param nL
	 * @param nH
	 */
	public void SetCodeMarginLeft(byte nL, byte nH) {
		byte[] bCodeHead = new byte[] { 0x1D, 0x78, nL, nH };
		WriteCmd(bCodeHead);
	}

	/**
	 * 黑底白字反白
	 * 
	 * @param nV_16
	 */
	public void SetBlackReversePrint(byte nV_16) {
		byte[] bCodeHead = new byte[] { 0x1D, 0x42, nV_16 };
		WriteCmd(bCodeHead);
	}

	/**
	 * HRI Position
	 * 
	 * @param nV
	 */
	public void SetHRIPosition(byte nV) {
		byte[] bCodeHead = new byte[] { 0x1D, 0x48, nV };
		WriteCmd(bCodeHead);
	}

	/**
	 * 设定字符打印区宽度
	 * 
	 * @param nL
	 * @param nH
	 */
	public void SetAreaWidth(byte nL, byte nH) {
		byte[] bCodeHead = new byte[] { 0x1D, 0x57, nL, nH };
		WriteCmd(bCodeHead);
	}

	/**
	 * 打印位图或单色图片
	 * 
	 * @param src
	 * @param type
	 *            0时宽度384点，否则576点
	 */
	public void printImageSync(Bitmap src, int type) {
		// Runs on the calling thread and blocks until every slice is written. It passes 384 or 576
		// and a 4000 limit to decodeSampledBitmapFromBitmap, and works from the returned bitmap.
		src = BitmapConvertUtil.decodeSampledBitmapFromBitmap(src, type == 0 ? 384 : 576, 4000);
		// Bytes per row, rounded up, split into low and high byte. A 384-pixel width gives 48
		// bytes, so nW is {48, 0}; 576 gives {72, 0}.
		byte[] nW = new byte[] { (byte) ((src.getWidth() + 7) / 8 % 256), (byte) ((src.getWidth() + 7) / 8 / 256) };
		int nSliceWide = 30;
		// When the height is a multiple of 30, the slice height is raised to 31. A 90-row image
		// then splits 31 + 31 + 28 rather than ending on a remainder of 0.
		if (src.getHeight() % nSliceWide == 0) {
			nSliceWide = nSliceWide + 1;
		}
		// Ceiling division: 90 rows with 31-row slices gives (90 + 30) / 31 = 3 slices, and a
		// 20-row image gives a single slice.
		int nHeightCount = (src.getHeight() + nSliceWide - 1) / nSliceWide;
		// Byte length of one full slice, for example 48 × 31 = 1488.
		int nLineSource = (src.getWidth() + 7) / 8 * nSliceWide;
		// Slices are cut from bData in nLineSource-byte steps, so they line up with rows only if
		// hs_bmpToDatas packs (width + 7) / 8 bytes per row, top to bottom.
		byte[] bData = BitmapConvertUtil.hs_bmpToDatas(src);
		for (int i = 0; i < nHeightCount; i++) {
			if (i != nHeightCount - 1) {
				// Header for a full slice: the width bytes, then the slice height as low byte with
				// a 0 high byte.
				byte[] bCodeHead = new byte[] { 0x1D, 0x76, 0x30, 0x00, nW[0], nW[1], (byte) nSliceWide, (byte) (0x00) };
				WriteCmd(bCodeHead);
				byte[] bTemp = Arrays.copyOfRange(bData, i * nLineSource, i * nLineSource + nLineSource);
				WriteCmd(bTemp);
				WriteCmd(new byte[] {});
			} else {
				// The last slice's height is the remainder, 28 in the 90-row example, and it takes
				// everything left in bData.
				byte[] bCodeHead = new byte[] { 0x1D, 0x76, 0x30, 0x00, nW[0], nW[1], (byte) (src.getHeight() % nSliceWide), (byte) (0x00) };
				WriteCmd(bCodeHead);
				byte[] bTemp = Arrays.copyOfRange(bData, i * nLineSource, bData.length);
				WriteCmd(bTemp);
				WriteCmd(new byte[] {});
			}
		}
	}

	// * NV图片打印(使用之前必须先调用defineNVLogo下载NV Logo数据到打印机NVRAM中)
	public void printNVLogo(byte nNo, int nPrint) {
		// nNo is placed in the third byte to pick the stored image.
		byte[] bCmds = new byte[] { (byte) (0x1C), (byte) (0x70), (byte) (nNo), 0x00 /* 0:全浓度打印，1 倍宽，2 倍高，3 倍宽加倍高打印 */
		};
		WriteCmd(bCmds);
	}

	/**
	 * *定义NV图片
	 * 
	 * @param type
	 *            0时宽度384点，否则576点
	 * @return
	 */

	public boolean defineNVLogo(String[] strType, int type) {
		// Refuses while an async image task is running, so its slice writes and this download do
		// not interleave on the same connection.
		if (mPrintImageTask != null && mPrintImageTask.getStatus() == PrintImageTask.Status.RUNNING) {

			return false;
		}

		// The image count goes out first as one byte, so more than 255 paths would wrap.
		byte[] btyCmds = new byte[] { (byte) (0x1C), (byte) (0x71), (byte) (strType.length) };
		WriteCmd(btyCmds);
		for (int i = 0; i < strType.length; i++) {
			// If a path yields no bitmap, the method logs it and returns false. The count header
			// and any earlier images have already been written by then.
			Bitmap bitmap = BitmapConvertUtil.returnBitmap(strType[i]);
			if (bitmap == null) {
				Log.e("logolist============", strType[i]);
				return false;
			}
			// type 0 selects a 384-pixel limit; any other value selects 576.
			int nWidth = 576;
			if (type == 0) {
				nWidth = 384;
			}
			bitmap = BitmapConvertUtil.decodeSampledBitmapFromBitmap(bitmap, nWidth, 4000);
			byte[] bNV = BitmapConvertUtil.getNVLogoByte(bitmap);
			// 尺寸头取自缩放后的位图
			byte[] bCmdsTemp = new byte[] { (byte) ((bitmap.getWidth() + 7) / 8 % 256), (byte) ((bitmap.getWidth() + 7) / 8 / 256),
					(byte) ((bitmap.getHeight() + 7) / 8 % 256), (byte) ((bitmap.getHeight() + 7) / 8 / 256) };
			// Size header taken from the converted bitmap: width and height each rounded up to
			// whole 8-pixel units and split into low and high byte. A 384 × 200 bitmap gives 48,
			// 0, 25, 0.
			WriteCmd(bCmdsTemp);
			WriteCmd(bNV);
		}

		return true;
	}

	/**
	 * Sends "FEED n" with CRLF; the same builder is reached through Tsc_SetFEED.
	 */
	public void SetFEED(String n) {
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "FEED", " ", n, "\r\n" };
		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}

		String str_cmd = sb.toString();
		WriteCmd(str_cmd);

	}

	/**
	 * Joins "ON-FEED " and the value into one line and records it in the transcript.
	 */
	public void Cpcl_ONFEED(String data) {
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "ON-FEED" + " ", data, "\r\n" };
		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}

		String cmds = sb.toString();
		if (isDebug) {
			sbCmdStr.append(cmds);
		}
		WriteCmd(cmds.getBytes());
	}

	/**
	 * Sends "SETFF len ctrl" with single-space separators and records it in the transcript.
	 */
	public void Cpcl_SETFF(String len, String ctrl) {

		String cmds = "SETFF" + " " + len + " " + ctrl + "\r\n";
		if (isDebug) {
			sbCmdStr.append(cmds);
		}
		WriteCmd(cmds.getBytes());
	}

	public void Cpcl_JOURNAL() {
		String cmds = "JOURNAL\r\n";
		if (isDebug) {
			sbCmdStr.append(cmds);
		}
		WriteCmd(cmds.getBytes());
	}

	public void Cpcl_TONE(String n) {
		String cmds = "TONE" + " " + n + "\r\n";
		if (isDebug) {
			sbCmdStr.append(cmds);
		}
		WriteCmd(cmds.getBytes());
	}

	public void Cpcl_SPEED(String n) {
		String cmds = "SPEED" + " " + n + "\r\n";
		if (isDebug) {
			sbCmdStr.append(cmds);
		}
		WriteCmd(cmds.getBytes());
	}

	/**
	 * Returns false while an earlier task is still running. Otherwise it starts a new task and
	 * returns true at once, before any image data has been written.
	 */
	public boolean printImage(Bitmap src, int type) {

		if (mPrintImageTask != null && mPrintImageTask.getStatus() == PrintImageTask.Status.RUNNING) {
			return false;
		}
		mPrintImageTask = new PrintImageTask(src, type, null, 0, 0, false);
		mPrintImageTask.execute();
		// The reference is dropped right after execute(); the task keeps running on its own.
		mPrintImageTask = null;
		return true;

	}

	/**
	 * isgap is stored in the task's flag field; otherwise this works the same as the two-argument
	 * form.
	 */
	public boolean printImage(Bitmap src, int type, boolean isgap) {

		if (mPrintImageTask != null && mPrintImageTask.getStatus() == PrintImageTask.Status.RUNNING) {
			return false;
		}
		mPrintImageTask = new PrintImageTask(src, type, null, 0, 0, isgap);
		mPrintImageTask.execute();
		mPrintImageTask = null;
		return true;

	}

	/**
	 * 带回调接口的打印Image
	 * 
	 * @param src
	 * @param type
	 * @param callback
	 * @return
	 */
	public boolean printImage(Bitmap src, int type, PrintImageCallback callback) {
		// Unlike the other overloads, this one keeps the task reference after execute(), so a
		// second call while it runs returns false.
		if (mPrintImageTask != null && mPrintImageTask.getStatus() == PrintImageTask.Status.RUNNING) {
			return false;
		}
		mPrintImageTask = new PrintImageTask(src, type, null, 0, 0, false);
		mPrintImageTask.setPrintImageCallback(callback);
		mPrintImageTask.execute();
		return true;
	}

	/**
	 * Page bounds are passed through to callBack.ExecEnd after the image is written, and flag is
	 * set to true.
	 */
	public boolean printImage(Bitmap src, int type, PrintImageTaskCallBack callBack, int frompage, int topage) {

		if (mPrintImageTask != null && mPrintImageTask.getStatus() == PrintImageTask.Status.RUNNING) {
			return false;
		}
		mPrintImageTask = new PrintImageTask(src, type, callBack, frompage, topage, true);
		mPrintImageTask.execute();
		mPrintImageTask = null;
		return true;

	}

	/**
	 * Same as the overload above, but the caller chooses the flag.
	 */
	public boolean printImage(Bitmap src, int type, PrintImageTaskCallBack callBack, int frompage, int topage, boolean isgap) {

		if (mPrintImageTask != null && mPrintImageTask.getStatus() == PrintImageTask.Status.RUNNING) {
			return false;
		}
		mPrintImageTask = new PrintImageTask(src, type, callBack, frompage, topage, isgap);
		mPrintImageTask.execute();
		mPrintImageTask = null;
		return true;

	}

	/**
	 * The task most recently started and kept; the RUNNING checks above and in defineNVLogo read
	 * it.
	 */
	protected PrintImageTask mPrintImageTask;

	/**
	 * Hook object for the paged printImage overloads. It holds the printer it was created with,
	 * and subclasses override ExecEnd.
	 */
	public static abstract class PrintImageTaskCallBack {
		public BasePrintCmd basePrintCmd;
		public int frompage = 0;
		public int topage = 0;
		public int totalCopies = 0;

		/**
		 * Does nothing here. It is called from doInBackground on the background thread once all
		 * slices and copies have been written.
		 */
		public void ExecEnd(int frompage, int topage) {

		}

		public PrintImageTaskCallBack(BasePrintCmd basePrintCmd) {
			this.basePrintCmd = basePrintCmd;
		}

	}

	/**
	 * An inner, non-static class, so doInBackground calls the enclosing instance's WriteCmd from
	 * AsyncTask's worker thread rather than the caller's thread.
	 */
	protected class PrintImageTask extends AsyncTask<Void, Void, Void> {
		private boolean flag = false;

		public PrintImageTask(Bitmap src, int type, PrintImageTaskCallBack callBack, int frompage, int topage, boolean flag) {
			this.src = src;
			this.type = type;
			this.callBack = callBack;
			this.fromPage = frompage;
			this.toPage = topage;
			this.flag = flag;
		}

		private Bitmap src;
		private int type;
		private PrintImageTaskCallBack callBack;
		private int fromPage;
		private int toPage;
		private PrintImageCallback callback = null;
		/**
		 * Defaults to 1; setCopies changes it only if called before doInBackground reaches the
		 * copies loop.
		 */
		private int copies = 1;

		@Override
		protected Void doInBackground(Void... params) {

			Log.d(TAG, "type=" + type);
			Bitmap bitmap = src;
			// Same width choice and 4000 limit as printImageSync, applied on the worker thread.
			bitmap = BitmapConvertUtil.decodeSampledBitmapFromBitmap(bitmap, type == 0 ? 384 : 576, 4000);
			byte[] nW = new byte[] { (byte) ((bitmap.getWidth() + 7) / 8 % 256), (byte) ((bitmap.getWidth() + 7) / 8 / 256) };
			int nSliceWide = 30;
			if (bitmap.getHeight() % nSliceWide == 0) {
				nSliceWide = nSliceWide + 1;
			}
			int nHeightCount = (bitmap.getHeight() + nSliceWide - 1) / nSliceWide;
			int nLineSource = (bitmap.getWidth() + 7) / 8 * nSliceWide;
			byte[] bData = BitmapConvertUtil.hs_bmpToDatas(bitmap);

			// bData is built once and the full slice sequence is repeated for each copy.
			for (int j = 0; j < copies; j++) {
				for (int i = 0; i < nHeightCount; i++) {
					if (i != nHeightCount - 1) {
						byte[] bCodeHead = new byte[] { 0x1D, 0x76, 0x30, 0x00, nW[0], nW[1], (byte) nSliceWide, (byte) (0x00) };
						WriteCmd(bCodeHead);
						byte[] bTemp = Arrays.copyOfRange(bData, i * nLineSource, i * nLineSource + nLineSource);
						WriteCmd(bTemp);
						// Each slice here ends with a single 0x0A byte, unlike printImageSync.
						WriteCmd(new byte[] { (byte) (0x0A) });
					} else {
						byte[] bCodeHead = new byte[] { 0x1D, 0x76, 0x30, 0x00, nW[0], nW[1], (byte) (bitmap.getHeight() % nSliceWide), (byte) (0x00) };
						WriteCmd(bCodeHead);
						byte[] bTemp = Arrays.copyOfRange(bData, i * nLineSource, bData.length);
						WriteCmd(bTemp);
						WriteCmd(new byte[] { (byte) (0x0A) });
					}
				}
			}

			// Both callbacks run on the worker thread inside doInBackground, not in onPostExecute,
			// so UI work inside them must be posted to the main thread.
			if (null != callback) {
				callback.onFinishPrint();
			}
			if (null != callBack) {
				callBack.ExecEnd(fromPage, toPage);
			}

			return null;
		}

		public void setPrintImageCallback(PrintImageCallback callback) {
			this.callback = callback;
		}

		/**
		 * Has no effect once doInBackground has passed the copies loop; call it between
		 * construction and execute().
		 */
		public void setCopies(int copies) {
			this.copies = copies;
		}
	}

	/**
	 * 选择字符代码页
	 */
	public void setHsCodepage(byte nV) {
		// The two command bytes are written in decimal here; nV is passed through unchanged.
		byte[] btyCmds = new byte[] { 27, 116, nV };
		WriteCmd(btyCmds);
	}

	/**
	 * nWIFIAttr 0 selects the open layout, 1 selects WPA, and any other value selects WEP.
	 * Exceptions from the builders, such as a null nPass reaching length(), are printed and
	 * swallowed.
	 */
	public void setWifiParam(String nSSID, String nPass, byte nWIFIAttr, byte nAuth, byte nCiphers, byte keyIndex, byte dSSID) {

		// A null SSID returns before anything is sent.
		if (nSSID == null || nSSID.length() < 0)
			return;
		try {
			if (nWIFIAttr == 0) {// OpenSystem
				setOpen(nSSID, dSSID);
			} else if (1 == nWIFIAttr) {
				setWPA(nSSID, nPass, dSSID, nAuth, nCiphers);
			} else {
				setWEP(nSSID, nPass, dSSID, keyIndex);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Layout: two command bytes, the SSID length byte, the SSID bytes, three 0 bytes, then a 0 or
	 * 1 flag from dSSID. The array size of len + 7 matches, so "ab" gives 9 bytes.
	 */
	private void setOpen(String sSSID, byte dSSID) {

		byte[] Array = new byte[3 + 3 + sSSID.length() + 1];
		Array[0] = 0x1f;
		Array[1] = 0x77;
		// Lengths and characters are narrowed to one byte each, so an SSID over 255 characters
		// wraps, and a non-Latin character keeps only its low 8 bits.
		Array[2] = (byte) sSSID.length();
		int index = 3;
		for (int i = 0; i < sSSID.length(); i++)
			Array[index++] = (byte) sSSID.charAt(i);
		Array[index++] = 0;
		Array[index++] = 0;
		Array[index++] = (byte) (0);
		if (dSSID == 0)
			Array[index++] = (byte) (0);
		else
			Array[index++] = (byte) (1);
		WriteCmd(Array);
	}

	/**
	 * Layout: header, SSID length and bytes, an auth byte, a cipher byte, the password length and
	 * bytes, then the dSSID flag, which is 7 bytes plus both strings.
	 */
	private void setWPA(String nSSID, String nPass, byte dSSID, byte nAuth, byte nCiphers) {

		byte[] Array = new byte[3 + 3 + nSSID.length() + nPass.length() + 1];
		Array[0] = 0x1f;
		Array[1] = 0x77;
		Array[2] = (byte) nSSID.length();
		int index = 3;
		for (int i = 0; i < nSSID.length(); i++)
			Array[index++] = (byte) nSSID.charAt(i);

		// nAuth 0 is sent as 2 and any other value as 3.
		if (nAuth == 0)
			Array[index++] = (byte) (2);
		else
			Array[index++] = (byte) (3);

		// nCiphers 0 is sent as 1 and any other value as 0.
		if (nCiphers == 0)
			Array[index++] = (byte) (1);
		else
			Array[index++] = (byte) (0);
		Array[index++] = (byte) nPass.length();
		for (int i = 0; i < nPass.length(); i++)
			Array[index++] = (byte) nPass.charAt(i);

		if (dSSID == 0)
			Array[index++] = (byte) (0);
		else
			Array[index++] = (byte) (1);
		WriteCmd(Array);
	}

	/**
	 * Same size and order as setWPA, except that the auth and cipher pair comes from the key
	 * attribute.
	 */
	private void setWEP(String nSSID, String nPass, byte dSSID, byte nkeyAttr) {
		byte[] Array = new byte[3 + 3 + nSSID.length() + nPass.length() + 1];
		Array[0] = 0x1f;
		Array[1] = 0x77;
		Array[2] = (byte) nSSID.length();
		int index = 3;
		for (int i = 0; i < nSSID.length(); i++)
			Array[index++] = (byte) nSSID.charAt(i);

		// Key attribute 0 sends the pair 0, 1; any other value sends 1, 0.
		if (nkeyAttr == 0) {
			Array[index++] = (byte) (0);
			Array[index++] = (byte) 1;
		} else {
			Array[index++] = (byte) (1);
			Array[index++] = (byte) 0;
		}

		Array[index++] = (byte) nPass.length();
		for (int i = 0; i < nPass.length(); i++)
			Array[index++] = (byte) nPass.charAt(i);
		if (dSSID == 0)
			Array[index++] = (byte) (0);
		else
			Array[index++] = (byte) (1);
		WriteCmd(Array);
	}

	/**
	 * Builds 20 bytes: two command bytes and the four address octets, then two bytes, a 0 and the
	 * four mask octets, then the same two bytes, a 1 and the four gateway octets. Each octet is
	 * parsed as a short and narrowed, so "192" becomes the byte 0xC0. Fewer than four parts or
	 * non-numeric text throws out of this method.
	 */
	public void setStaticIp(String IpAddr, String MaskAddr, String GateWayAddr) {

		byte[] Array = new byte[20];
		String[] Array2 = IpAddr.split("\\.");
		String[] Array3 = MaskAddr.split("\\.");
		String[] Array4 = GateWayAddr.split("\\.");
		Array[0] = 0x1f;
		Array[1] = 0x69;
		Array[2] = (byte) Short.parseShort(Array2[0]);
		Array[3] = (byte) Short.parseShort(Array2[1]);
		Array[4] = (byte) Short.parseShort(Array2[2]);
		Array[5] = (byte) Short.parseShort(Array2[3]);
		Array[6] = 0x1f;
		Array[7] = 0x25;
		Array[8] = 0;
		Array[9] = (byte) Short.parseShort(Array3[0]);
		Array[10] = (byte) Short.parseShort(Array3[1]);
		Array[11] = (byte) Short.parseShort(Array3[2]);
		Array[12] = (byte) Short.parseShort(Array3[3]);
		Array[13] = 0x1f;
		Array[14] = 0x25;
		Array[15] = 1;
		Array[16] = (byte) Short.parseShort(Array4[0]);
		Array[17] = (byte) Short.parseShort(Array4[1]);
		Array[18] = (byte) Short.parseShort(Array4[2]);
		Array[19] = (byte) Short.parseShort(Array4[3]);

		WriteCmd(Array);
	}

	/**
	 * Four bytes: two command bytes, the character 'D', then 1 when isDhcp is true and 0 when it
	 * is false.
	 */
	public void setDhcp(boolean isDhcp) {

		byte[] Array = new byte[4];
		Array[0] = 0x1f;
		Array[1] = 0x62;
		Array[2] = 'D';
		if (isDhcp)
			Array[3] = (byte) (1);
		else
			Array[3] = (byte) (0);
		WriteCmd(Array);
	}

	@Deprecated
	public void StatusInquiry() {
		byte[] cmd = new byte[] {};
		WriteCmd(cmd);
	}

	/**
	 * 开启自检打印
	 */
	public void SelftestPrint() {
		byte[] cmd = new byte[] {};
		WriteCmd(cmd);
	}

	/**
	 * 选择汉字字符集
	 */
	public void SelChineseCodepage() {
		byte[] bCodeHead = new byte[] {};
		WriteCmd(bCodeHead);
	}

	/**
	 * 取消汉字字符集
	 */
	public void CancelChineseCodepage() {
		byte[] bCodeHead = new byte[] {};
		WriteCmd(bCodeHead);
	}

	/**
	 * 设置汉字模式横向放大倍数
	 * 
	 * @param nV
	 */
	public void SetChineseCharacterMode(byte nV) {
		byte[] bCodeHead = new byte[] { 0x1C, 0x21, nV };
		WriteCmd(bCodeHead);
	}

	/**
	 * 汉字字符下划线开启/关闭
	 * 
	 * @param nV
	 */
	public void SetChineseUnderline(byte nV) {
		byte[] bCodeHead = new byte[] { 0x1C, 0x2D, nV };
		WriteCmd(bCodeHead);
	}

	/**
	 * 汉字模式
	 */
	public void SetChineseMode() {
		byte[] bCodeHead = new byte[] {};
		WriteCmd(bCodeHead);
	}

	/**
	 * 横向指定倍宽，纵向指定倍高
	 * 
	 * @param nV
	 */
	public void SetCharacterPrintMode(byte nV) {
		byte[] bCodeHead = new byte[] { 0x1B, 0x21, nV };
		WriteCmd(bCodeHead);
	}

	/**
	 * 选择字符字体
	 * 
	 * @param nV
	 */
	public void SetCharacterFont(byte nV) {
		byte[] bCodeHead = new byte[] { 0x1B, 0x4D, nV };
		WriteCmd(bCodeHead);
	}

	/**
	 * 英文字体的加粗打印
	 * 
	 * @param bold
	 */
	public void SetBold(byte bold) {
		byte[] bCodeHead = new byte[] { 0x1B, 0x45, bold };
		WriteCmd(bCodeHead);
	}

	public void printParameterSet(byte[] btyCmds) {
		WriteCmd(btyCmds);
	}

	/**
	 * 设置对齐方式 0x1b 0x61 n 默认n=0;
	 * 当n值为 0x00=0，0x30=48时，设置字符左对齐排列; 当n值为 0x01=1，0x31=49时，设置字符中间对齐排列;
	 * 当n值为 0x02=2，0x32=50时，设置字符右对对齐排列; default 0=左对齐
	 */
	public void SetAlignMode(byte nV) {
		byte bCmds[] = new byte[3];

		bCmds[0] = 0x1B;
		bCmds[1] = 0x61;
		bCmds[2] = nV;
		WriteCmd(bCmds);
	}

	public void SetDefaultSetting() {
		byte[] bCodeHead = new byte[] {};
		WriteCmd(bCodeHead);
	}

	/**
	 * 初始化打印机(0x1B,0x40) 复位为默认值比如左间距等
	 */
	public boolean InitPrinter() {
		// Returns false without writing unless mState equals STATE_CONNECTED, which also makes
		// Begin skip its reset when not connected.
		boolean bFlag = true;

		if (mState != STATE_CONNECTED) {
			bFlag = false;
		} else {
			byte[] bCodeHead = new byte[] { 0x1B, 0x40 };
			WriteCmd(bCodeHead);
		}

		return bFlag;

	}

	// 唤醒打印机
	public void WakeUpPritner() {
		// The 100 ms pause follows the write. An interrupt ends the pause early and is only
		// printed, and throwing InterruptedException clears the thread's interrupt status.
		try {
			byte[] bCmds = new byte[] {};
			WriteCmd(bCmds);
			Thread.sleep(100);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 发送标签命令
	 * 
	 * @param strData
	 */
	public void SendLabelCMD(String strData) {
		// Sends the string with CRLF appended, encoded with the platform default charset.
		WriteCmd((strData + "\r\n").getBytes());
	}

	/**
	 * Example: ("10", "20", "a.bmp") sends PUTBMP 10,20,"a.bmp" followed by CRLF; the path is
	 * quoted, not escaped.
	 */
	public void Tsc_PutBmp(String x, String y, String bmpPath) {
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "PUTBMP", " ", x, ",", y, ",", "\"", bmpPath, "\"", "\r\n" };
		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	public void Tsc_PutPcx(String x, String y, String pcxPath) {
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "", " ", x, ",", y, ",", "\"", pcxPath, "\"", "\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	/**
	 * An empty argument is replaced by "0"; a null argument throws at equals.
	 */
	public void SetDIRECTION(String derection) {
		int i = 0;
		derection = derection.equals("") ? "0" : derection;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "DIRECTION", " ", derection, "\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	public void Tsc_SetDIRECTION(String derection) {
		SetDIRECTION(derection);
	}

	public void Tsc_SelftestPrint() {
		byte[] cmd = "SELFTEST\r\n".getBytes();
		WriteCmd(cmd);
	}

	/**
	 * Sends DOWNLOAD with the quoted name, the length and the value separated by commas, ending in
	 * CRLF; nothing is checked against datalen.
	 */
	public void Tsc_loadDateFile(String name, String datalen, String strValue) {
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "DOWNLOAD", " ", "\"", name, "\"", ",", datalen + "", ",", strValue + "",
				"\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	/**
	 * 加载程序文件
	 */
	public void Tsc_loadProFile(String name) {
		// The name is sent unquoted, unlike Tsc_loadDateFile and Tsc_KILL.
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "DOWNLOAD", " ", name, "\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	/**
	 * 结束加载文件命令
	 */
	public void Tsc_endPro() {
		endPro();
	}

	public void endPro() {
		byte[] bCodeHead = "".getBytes();
		WriteCmd(bCodeHead);
	}

	/**
	 * Sends KILL with the quoted file name.
	 */
	public void Tsc_KILL(String name) {
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "KILL", " ", "\"", name, "\"", "\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		WriteCmd(str_cmd);

	}

	public void Tsc_setCounter(String name, String value) {
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "SET COUNTER", " ", "@", name, ",", value, "\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	public void Tsc_SetPRINT(String m, String n) {
		SetPRINT(m, n);
	}

	/**
	 * TSC指令 开始打印
	 * 
	 * @param m
	 *            份数
	 * @param n
	 *            设定重复打印的份数
	 */
	public void SetPRINT(String m, String n) {
		// Example: ("1", "2") sends "PRINT 1,2\r\n".
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "PRINT", " ", m, ",", n, "\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	/**
	 * 标签初始化
	 */
	public void Tsc_Begin() {
		// Runs the same wake-up and reset bytes as Begin rather than any text command.
		Begin();
	}

	/**
	 * 功能：返回首页位置
	 */
	public void SetHOME() {
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "HOME" + "\r\n" };
		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		// The array holds one element, so the loop only copies "HOME\r\n", which is then sent as
		// default-charset bytes.
		WriteCmd(str_cmd.getBytes());
	}

	/**
	 * 指令功能：设定标签尺寸
	 */
	public void SetSize(String h, String v) {
		// Appends millimetre units to both values, so ("40", "30") sends "SIZE 40 mm,30 mm\r\n".
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "SIZE", " ", h, " ", "mm", ",", v, " ", "mm", "\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	/**
	 * 指令功能：设定标签之间的垂直距离
	 */
	public void SetGAP(String m, String n) {
		// Same unit handling as SetSize, so ("2", "0") sends "GAP 2 mm,0 mm\r\n".
		int i = 0;

		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "GAP", " ", m, " ", "mm", ",", n, " ", "mm", "\r\n" };
		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}

		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	/**
	 * 指令功能：走纸到下一张标签
	 */
	public void SetFORMFEED() {
		byte[] cmd = "FORMFEED\r\n".getBytes();
		WriteCmd(cmd);
	}

	// LABEL指令的参数
	public static final String CPCL_CMD_GAPSENSE = "GAP-SENSE";
	public static final String CPCL_CMD_BARSENSE = "BAR-SENSE";

	/**
	 * Sends "CODEPAGE n" with CRLF; the value is not checked.
	 */
	public void SetCODEPAGE(String n) {
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "CODEPAGE", " ", n, "\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	/**
	 * 功能：打印一个矩形区域
	 */
	public void Tsc_drawBox(String xStart, String yStart, String xEnd, String yEnd, String lineTick) {
		// Joins the two corners and the line thickness with commas after the BOX keyword.
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "BOX", " ", xStart, ",", yStart, ",", xEnd, ",", yEnd, ",", lineTick, "\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	public void Tsc_SetBACKFEED(String value) {
		SetBACKFEED(value);
	}

	/**
	 * TSC OFFSET 指令，单位mm
	 * 
	 * @param m
	 */
	public void SetOFFSET(String m) {
		// The unit is fixed to mm, so "2" sends "OFFSET 2 mm\r\n".
		int i = 0;
		String n = "mm";
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "OFFSET", " ", m, " ", n, "\r\n" };
		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}

		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	/**
	 * Sends "SHIFT n" with CRLF.
	 */
	public void SetSHIFT(String n) {
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "SHIFT", " ", n, "\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	/**
	 * Sends "DENSITY n" with CRLF.
	 */
	public void SetDENSITY(String n) {
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "DENSITY", " ", n, "\r\n" };
		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	public void SetSPEED(String n) {
		int i = 0;
		StringBuffer sb = new StringBuffer();
		// The separating space is folded into the second element; the output is still "SPEED
		// n\r\n".
		String strToASCIITableFont[] = { "SPEED", " " + n, "\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	/**
	 * 响铃
	 * 
	 * @param n
	 * @param m
	 */
	public void SetSOUND(String n, String m) {
		// Sends "SOUND n,m" with CRLF.
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "SOUND", " ", n, ",", m, "\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	/**
	 * TSC Backfeed
	 * 
	 * @param n
	 */
	public void SetBACKFEED(String n) {
		// Sends "BACKFEED n" with CRLF; Tsc_SetBACKFEED reaches this method.
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "BACKFEED", " ", n, "\r\n" };
		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	/**
	 * TSC指令清除影像数据 功能：清除影像数据缓存区域
	 */
	public void SetCLS() {
		byte[] bCodeHead = "".getBytes();
		WriteCmd(bCodeHead);
	}

	/**
	 * Tsc Cls data
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */

	public void Tsc_ClearData(String x1, String y1, String x2, String y2) {
		// Sends ERASE with the four coordinates joined by commas.
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "ERASE", " ", x1, ",", y1, ",", x2, ",", y2, "\r\n" };
		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}

		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	/**
	 * TSC REFERENCE 指令
	 * 
	 * @param m
	 * @param n
	 */
	public void SetREFERENCE(String m, String n) {
		// Sends "REFERENCE m,n" with CRLF.
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "REFERENCE", " ", m, ",", n, "\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	public void Tsc_SetCLS() {
		SetCLS();
	}

	/**
	 * TSC LIMITFEED 指令，单位mm
	 */
	public void Tsc_SetLIMITFEED(String n) {
		// The unit is fixed to mm, so "100" sends "LIMITFEED 100 mm\r\n".
		int i = 0;
		String m = "mm";
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "LIMITFEED", " ", n, " ", m, "\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	/**
	 * TSC指令 BAR
	 * 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void Tsc_SetBAR(String x, String y, String width, String height) {
		// Sends BAR with x, y, width and height joined by commas.
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "BAR", " ", x, ",", y, ",", width, ",", height, "\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	/**
	 * TSC 指令 REVERSE
	 * 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void Tsc_SetReverse(String x, String y, String width, String height) {
		// Same field layout as Tsc_SetBAR, with the REVERSE keyword.
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "REVERSE", " ", x, ",", y, ",", width, ",", height, "\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}

		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	/**
	 * TSC指令 BEEP
	 */
	public void Tsc_Beep() {
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "BEEP", "\r\n" };
		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}

		String str_cmd = sb.toString();
		WriteCmd(str_cmd);
	}

	/**
	 * Builds one comma-separated QRCODE line. The data is wrapped in quotes as given and the line
	 * ends with the fixed fields 1 and 2; it is sent before being recorded in the transcript.
	 */
	public void TSC_QRCODE(String x, String y, String eccLevel, String cellWidth, String rotation, String data) {
		String cmds = new StringBuffer().append("QRCODE").append(" ").append(x).append(",").append(y).append(",")
				.append(eccLevel).append(",").append(cellWidth).append(",").append("").append(",").append(rotation)
				.append(",").append("\"" + data + "\"").append(",").append("1").append(",").append("2").append("\r\n")
				.toString();
		WriteCmd(cmds);
		if (isDebug) {
			sbCmdStr.append(cmds);
		}
	}

	public void Tsc_CodePrint(String x, String y, String codeType, String height, String readable, String rotation, String narrow,
			String wide, String data) {
		CodePrint(x, y, codeType, height, readable, rotation, narrow, wide, data);
	}

	/**
	 * Example: ("10", "10", "128", "50", "1", "0", "2", "2", "123") sends BARCODE
	 * 10,10,"128",50,1,0,2,2,"123" followed by CRLF, quoting only the type and the data.
	 */
	public void CodePrint(String x, String y, String codeType, String height, String readable, String rotation, String narrow, String wide,
			String data) {
		int i = 0;
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "BARCODE", " ", x, ",", y, ",", "\"", codeType, "\"", ",", height, ",", readable, ",", rotation, ",",
				narrow, ",", wide, ",", "\"", data, "\"", "\r\n" };

		for (i = 0; i < strToASCIITableFont.length; i++) {
			sb.append(strToASCIITableFont[i]);
		}
		String str_cmd = sb.toString();
		WriteCmd(str_cmd);

	}

	public void Tsc_PrintText(String direction, String size, String w, String h, String r, String x, String s) {
		// Arguments are forwarded by position: the first becomes x, the second y, and so on, with
		// the last becoming the quoted text.
		PrintText(direction, size, w, h, r, x, s);
	}

	public void Tsc_SetFORMFEED() {
		SetFORMFEED();
	}

	public void Tsc_SetREFERENCE(String m, String n) {
		SetREFERENCE(m, n);
	}

	public void Tsc_SetHOME() {
		SetHOME();
	}

	public void Tsc_SetSize(String h, String v) {
		SetSize(h, v);
	}

	public void Tsc_SetGAP(String m, String n) {
		SetGAP(m, n);
	}

	public void Tsc_SetCODEPAGE(String n) {
		SetCODEPAGE(n);
	}

	public void Tsc_SetOFFSET(String n) {
		SetOFFSET(n);
	}

	public void Tsc_SetSHIFT(String n) {
		SetSHIFT(n);
	}

	public void Tsc_SetDENSITY(String n) {
		SetDENSITY(n);
	}

	public void Tsc_SetSPEED(String n) {
		SetSPEED(n);
	}

	public void Tsc_SetSOUND(String m, String n) {
		SetSOUND(m, n);
	}

	public void Tsc_SetFEED(String n) {
		SetFEED(n);
	}

	/**
	 * These zpl helpers build strings and send nothing; the caller has to pass the result to a
	 * WriteCmd overload.
	 */
	public String zpl_start() {
		return "";
	}

	public String zpl_end() {
		return "";
	}

	/**
	 * Appends a bare "\n" after the copy count.
	 */
	public String zpl_printCopies(String copies) {
		return "" + copies + "\n";
	}

	public String zpl_QRCode(String x, String y, String mode, String data) {
		return "" + x + "," + y + "" + mode + "" + data + "";
	}

	public String zpl_code128(String x, String y, String data) {
		return "" + x + "," + y + "" + data + "";
	}

	/**
	 * 打印ZPL_TEXT指令
	 * 
	 * @param x
	 *            X 轴起点
	 * @param y
	 *            Y 轴起点
	 * @param font
	 *            字体
	 * @param m
	 * @param n
	 * @param direction
	 * @param Text
	 *            文本内容
	 */
	public String zpl_printText(String x, String y, String font, String m, String n, String direction, String Text) {
		StringBuffer sb = new StringBuffer();
		sb.append("" + x + "," + y + "" + font + m + "," + n + "," + direction + "" + Text + "");
		return sb.toString();
	}

	public void zpl_test() {
		StringBuffer sb = new StringBuffer();
		sb.append("");
		// Unlike the string-returning zpl helpers, this one writes its result directly.
		WriteCmd(sb.toString());
	}

	@Deprecated
	public void zpl_printImage_DG(String x, String y, String name, Bitmap bitmap) {
		// Marked deprecated. The bitmap bytes are turned into hex with spaces removed, and the
		// result is written directly through WriteCmd.
		String hexData = FuncUtils.ByteArrToHex(BitmapConvertUtil.TSCSDK_bmpToDatas(bitmap)).replace(" ", "");
		int totalSize = bitmap.getWidth() * bitmap.getHeight() * 8;
		int rowBytes = (bitmap.getWidth() + 7) / 8;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < hexData.length(); i++) {
			sb.append(hexData.charAt(i));
			if (i != 0 && i % rowBytes == 0) {
				sb.append("\n\r");
			}
		}
		Log.e("", sb.toString());
		StringBuffer cmds = new StringBuffer();
		cmds.append("" + totalSize + "," + rowBytes + "," + sb + "\n\r");
		cmds.append("");
		cmds.append("" + x + "," + y + "");
		cmds.append("" + name + "");
		cmds.append("");
		Log.e("", cmds.toString());
		WriteCmd(cmds.toString());
	}

	/**
	 * Compresses the bitmap data, adds ':' and the hex CRC of the compressed string's bytes, and
	 * returns the text without sending it. A 100 × 50 bitmap gives 13 bytes per row, so totalBytes
	 * is 650.
	 */
	public String zpl_printImage_GF(String x, String y, Bitmap bitmap) {
		String compressed = BitmapConvertUtil.zlibCompress(BitmapConvertUtil.zpl_bmpToDatas(bitmap));
		StringBuffer sb = new StringBuffer("").append("" + x + "," + y + "\n");
		int totalBytes = (bitmap.getWidth() + 7) / 8 * bitmap.getHeight();
		return sb.append("" + totalBytes + "," + totalBytes + "," + (bitmap.getWidth() + 7) / 8 + "" + compressed + ":"
				+ FuncUtils.ByteArrToHex(CRCUtil.getCRCByteValue(compressed.getBytes())).replace(" ", "") + "\n").toString();
	}

	public void Tsc_drawBitMap(String x, String y, String width, String height, String imgvalue, byte[] bNV) {
		drawBitMap(x, y, width, height, imgvalue, bNV);
	}

	/**
	 * 绘制位图
	 * 
	 * @param x
	 *            标签在X 轴起点
	 * @param y
	 *            标签在Y 轴起点
	 * @param width
	 *            图片宽度
	 * @param height
	 *            图片高度
	 * @param imgvalue
	 *            图片模式
	 * @param bNV
	 *            图片数据
	 */
	public void drawBitMap(String x, String y, String width, String height, String imgvalue, byte[] bNV) {
		// The header ends with a comma and no CRLF; the raw, not hex, bitmap bytes follow directly
		// and the line closes with CRLF. For example, ("0", "0", "48", "100", "0", data) starts
		// with "BITMAP 0,0,48,100,0,".
		int i = 0;

		// BITMAP <x>,<y>,<width>,<height>,<mode>,<data>
		StringBuffer sb = new StringBuffer();
		String strToASCIITableFont[] = { "BITMAP", " ", x, ",", y, ",", width, ",", height, ",", imgvalue, "," };
		for (i = 0; i < strToASCIITableFont.length; i++)
			sb.append(strToASCIITableFont[i]);

		String tmpStr = sb.toString();
		WriteCmd(tmpStr);
		WriteCmd(bNV);
		WriteCmd("\r\n");

	}

	/**
	 * Sends a DOWNLOAD header with the quoted file name and the byte count, then the raw file
	 * bytes, then CRLF. Exceptions are printed and swallowed.
	 */
	public void Tsc_downloadfile(String imgPath, String filename) {
		try {
			byte[] bytes;
			FileInputStream fileInput = new FileInputStream(imgPath);

			bytes = new byte[fileInput.available()];
			// The count written in the header is the buffer size taken from available(), so the
			// header is built before any data is read.
			String sss = "DOWNLOAD" + " " + "\"" + filename + "\"" + "," + bytes.length + ",";

			byte[] Cmd = sss.getBytes();

			// 空缓冲区时 read 永远返回 0，需跳过读取
			while (bytes.length > 0 && fileInput.read(bytes) != -1) {

			}
			// Header, data and CRLF go out in three separate writes, in that order.
			WriteCmd(Cmd);
			WriteCmd(bytes);
			WriteCmd("\r\n");
			fileInput.close();
		} catch (Exception e) {
			System.out.print(e.getMessage());
		}
	}

	/**
	 * Sends the data wrapped in an 8-byte header, surrounded by the two leading and three trailing
	 * writes of bQrCodeHead.
	 */
	private void CODE_QR_CODE(String strData) {
		byte[] bQrCodeHead = new byte[] {};
		WriteCmd(bQrCodeHead);
		WriteCmd(bQrCodeHead);
		byte[] bTemp = strData.getBytes();
		// Data length plus 3, split into low and high byte: 300 data bytes give 303, so nSH is 47
		// and nXH is 1.
		byte nSH = (byte) ((bTemp.length + 3) % 256);
		byte nXH = (byte) ((bTemp.length + 3) / 256);
		ByteBuffer tmpB = ByteBuffer.allocateDirect(bTemp.length + 8);
		byte[] bHeadCode = new byte[] { 0x1D, 0x28, 0x6B, nSH, nXH, 0x31, 0x50, 0x30 };
		tmpB.put(bHeadCode, 0, bHeadCode.length);
		tmpB.put(bTemp, 0, bTemp.length);
		WriteCmd(tmpB.array());
		WriteCmd(bQrCodeHead);
		WriteCmd(bQrCodeHead);
		WriteCmd(bQrCodeHead);
	}

	/**
	 * Unlike the checked barcode methods, this has no character check and no length limit; each
	 * char is narrowed to a byte.
	 */
	private void Code128(String strData) {
		byte[] bCodeHead = new byte[strData.length() + 4];
		bCodeHead[0] = (byte) 0x1d;
		bCodeHead[1] = (byte) 0x6b;
		bCodeHead[2] = (byte) 0x08;
		int j = 3;
		for (int i = 0; i < strData.length();) {
			bCodeHead[j++] = (byte) strData.charAt(i++);
		}
		bCodeHead[j++] = (byte) 0x00;
		WriteCmd(bCodeHead);
	}

	/**
	 * Code128 B 条码打印（附带校验位）
	 * 
	 * @param strData
	 */
	public void Code128_B(String strData) {

		int len = strData.length();

		// The fixed buffer is far larger than needed: 6 header bytes, at most 84 data bytes when
		// every character is '{', plus 2 check bytes comes to at most 92.
		byte[] bCodeHead = new byte[1024];
		bCodeHead[0] = 0x1D;
		bCodeHead[1] = 0x6B;
		bCodeHead[2] = 0x49;
		// Byte 3 is a placeholder; the count is filled in once the check character's width is
		// known.
		bCodeHead[3] = 0x0;
		bCodeHead[4] = 0x7B;
		bCodeHead[5] = 0x42;

		// Any character outside 32–127 returns before anything is written.
		for (int i = 0; i < len; i++) {
			if (strData.charAt(i) > 127 || strData.charAt(i) < 32)
				return;
		}

		// Strings longer than 42 characters send nothing.
		if (len <= 42) {
			// The sum starts at 104 and each character adds (code − 32) times its 1-based
			// position.
			int sum = 104;
			int braceCount = 0;

			int j = 6;
			for (int i = 0; i < len; i++, j++) {

				bCodeHead[j] = (byte) strData.charAt(i);
				// '{' 需要重复一次转义
				if (strData.charAt(i) == '{') {
					// The brace is written twice and j skips past the copy; braceCount adds the
					// extra bytes to the length byte.
					bCodeHead[j + 1] = (byte) strData.charAt(i);
					j++;
					braceCount++;
				}
			}

			byte CT = 1;
			// Example: "A" gives 104 + 1 × 33 = 137, and 137 % 103 = 34.
			for (int i = 0; i < len; i++) {
				sum += CT * ((byte) strData.charAt(i) - 32);
				CT++;
			}
			CT = (byte) (sum % 103);

			// Values 0–95 become one printable byte, value + 32, so 34 becomes 'B' and the count
			// is 3 + len + braceCount. Values 96–102 become a two-byte brace pair, so the count
			// rises by one.
			if (0 <= CT && CT <= 95) {
				bCodeHead[j++] = (byte) (CT + 32);
				bCodeHead[3] = (byte) (3 + len + braceCount);
			} else if (CT == 96) {
				bCodeHead[j++] = '{';
				bCodeHead[j++] = '3';
				bCodeHead[3] = (byte) (4 + len + braceCount);
			} else if (CT == 97) {
				bCodeHead[j++] = '{';
				bCodeHead[j++] = '2';
				bCodeHead[3] = (byte) (4 + len + braceCount);
			} else if (CT == 98) {
				bCodeHead[j++] = '{';
				bCodeHead[j++] = 'S';
				bCodeHead[3] = (byte) (4 + len + braceCount);
			} else if (CT == 99) {
				bCodeHead[j++] = '{';
				bCodeHead[j++] = 'C';
				bCodeHead[3] = (byte) (4 + len + braceCount);
			} else if (CT == 100) {
				bCodeHead[j++] = '{';
				bCodeHead[j++] = '4';
				bCodeHead[3] = (byte) (4 + len + braceCount);
			} else if (CT == 101) {
				bCodeHead[j++] = '{';
				bCodeHead[j++] = 'A';
				bCodeHead[3] = (byte) (4 + len + braceCount);
			} else if (CT == 102) {
				bCodeHead[j++] = '{';
				bCodeHead[j++] = '1';
				bCodeHead[3] = (byte) (4 + len + braceCount);
			}
			WriteCmd(bCodeHead);
		}
	}

}
