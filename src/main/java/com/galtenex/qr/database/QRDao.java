/*
 * Reads and writes QR scan records through the QRDBHelper from getInstance, turning rows into
 * QRDto objects and back. queryRecode runs a query string built at runtime from a char array and
 * copies each cursor row into a QRDto by column position. insertRecode puts four DTO fields into
 * ContentValues under keys built the same way, inserts them into a table whose name is built
 * likewise, and logs the returned id. Both methods are static, keep no state of their own and can
 * be called in any order.
 */
package com.galtenex.qr.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class QRDao {

	/**
	 * Returns null, not an empty list, when the cursor is null or holds no rows, so callers must
	 * check for null before iterating. Columns are read by position 0 to 4, so the query's column
	 * order must match those reads.
	 */
	public static List<QRDto> queryRecode(Context context) {
		// The helper is looked up from the given Context on every call rather than kept in a
		// field.
		QRDBHelper dbHelper = QRDBHelper.getInstance(context);
		List<QRDto> list = null;
		// The 43 slots are filled in a fixed order, and each slot after the first is derived by
		// XOR from a slot set earlier. Moving an assignment above the one it reads from, or
		// changing one constant, changes every character that depends on it.
		char[] queryChars = new char[43];
		queryChars[3] = (char)(0xffffede1 ^ 0xffffed84);
		queryChars[25] = (char)(queryChars[3] ^ 0x0);
		queryChars[32] = (char)(queryChars[25] ^ 0x45);
		queryChars[6] = (char)(queryChars[32] ^ 0x0);
		queryChars[19] = (char)(queryChars[32] ^ 0x44);
		queryChars[5] = (char)(queryChars[6] ^ 0x54);
		queryChars[17] = (char)(queryChars[6] ^ 0x4f);
		queryChars[9] = (char)(queryChars[6] ^ 0x66);
		queryChars[36] = (char)(queryChars[9] ^ 0x2f);
		queryChars[26] = (char)(queryChars[5] ^ 0x54);
		queryChars[18] = (char)(queryChars[19] ^ 0x16);
		queryChars[27] = (char)(queryChars[25] ^ 0x2a);
		queryChars[4] = (char)(queryChars[9] ^ 0x25);
		queryChars[31] = (char)(queryChars[18] ^ 0x20);
		queryChars[37] = (char)(queryChars[36] ^ 0xd);
		queryChars[30] = (char)(queryChars[18] ^ 0x37);
		queryChars[8] = (char)(queryChars[6] ^ 0x0);
		queryChars[10] = (char)(queryChars[18] ^ 0x0);
		queryChars[34] = (char)(queryChars[4] ^ 0x3a);
		queryChars[12] = (char)(queryChars[26] ^ 0x4d);
		queryChars[40] = (char)(queryChars[12] ^ 0x28);
		queryChars[35] = (char)(queryChars[26] ^ 0x0);
		queryChars[41] = (char)(queryChars[36] ^ 0x3a);
		queryChars[14] = (char)(queryChars[4] ^ 0x11);
		queryChars[22] = (char)(queryChars[8] ^ 0x41);
		queryChars[42] = (char)(queryChars[41] ^ 0x10);
		queryChars[33] = (char)(queryChars[34] ^ 0x1b);
		queryChars[7] = (char)(queryChars[5] ^ 0x5e);
		queryChars[20] = (char)(queryChars[22] ^ 0x3e);
		queryChars[1] = (char)(queryChars[4] ^ 0x6);
		queryChars[11] = (char)(queryChars[9] ^ 0x29);
		queryChars[39] = (char)(queryChars[17] ^ 0x2b);
		queryChars[2] = (char)(queryChars[11] ^ 0x3);
		queryChars[38] = (char)(queryChars[11] ^ 0x4f);
		queryChars[15] = (char)(queryChars[19] ^ 0x1);
		queryChars[21] = (char)(queryChars[19] ^ 0x10);
		queryChars[29] = (char)(queryChars[21] ^ 0x30);
		queryChars[16] = (char)(queryChars[6] ^ 0x43);
		queryChars[24] = (char)(queryChars[2] ^ 0x0);
		queryChars[23] = (char)(queryChars[22] ^ 0x3);
		queryChars[13] = (char)(queryChars[11] ^ 0x4f);
		queryChars[0] = (char)(queryChars[26] ^ 0x53);
		queryChars[28] = (char)(queryChars[18] ^ 0x20);
		// intern() returns the pooled instance, so repeated calls share one String object for the
		// same query text.
		String queryArg = new String(queryChars).intern();
		// The second argument is passed as null, so the query text is run with no separate
		// arguments.
		Cursor cursor = dbHelper.query(queryArg, null);
		if (cursor != null && cursor.getCount() > 0) {
			list = new ArrayList<QRDto>();
			while (cursor.moveToNext()) {
				QRDto dto = new QRDto();
				dto.setId(cursor.getInt(0));
				dto.setQrtext(cursor.getString(1));
				dto.setQrresult(cursor.getInt(2));
				dto.setCreateDate(cursor.getString(3));
				dto.setQrimg(cursor.getString(4));
				list.add(dto);
			}
		}
		// This check sits outside the row-count branch, so a cursor that returned zero rows is
		// still closed before null is returned.
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/**
	 * Writes the dto's text, result, date and image but not its id; the id logged below is the
	 * value dbHelper.insert returns.
	 */
	public static void insertRecode(Context context, QRDto dto) {
		QRDBHelper dbHelper = QRDBHelper.getInstance(context);
		// 创建ContentValues对象
		ContentValues values = new ContentValues();
		// 往ContentValues对象存放数据
		String qrtext = String.valueOf(dto.getQrtext());
		// Each column key is assembled like the query text, with every character XOR-derived from
		// one set earlier, so the assignment order must be kept.
		char[] firstKeyChars = new char[6];
		firstKeyChars[5] = (char)(0x5b7 ^ 0x5c3);
		firstKeyChars[1] = (char)(firstKeyChars[5] ^ 0x6);
		firstKeyChars[3] = (char)(firstKeyChars[5] ^ 0x11);
		firstKeyChars[4] = (char)(firstKeyChars[5] ^ 0xc);
		firstKeyChars[2] = (char)(firstKeyChars[3] ^ 0x11);
		firstKeyChars[0] = (char)(firstKeyChars[3] ^ 0x14);
		values.put(new String(firstKeyChars).intern(), qrtext);
		// The Integer result is stored as its decimal text, for example 1 becomes "1" and null
		// becomes "null".
		String qrresult = String.valueOf(dto.getQrresult());
		char[] secondKeyChars = new char[8];
		secondKeyChars[5] = (char)(0xffff8fdd ^ 0xffff8fa8);
		secondKeyChars[3] = (char)(secondKeyChars[5] ^ 0x10);
		secondKeyChars[6] = (char)(secondKeyChars[3] ^ 0x9);
		secondKeyChars[7] = (char)(secondKeyChars[3] ^ 0x11);
		secondKeyChars[0] = (char)(secondKeyChars[6] ^ 0x1d);
		secondKeyChars[1] = (char)(secondKeyChars[0] ^ 0x3);
		secondKeyChars[2] = (char)(secondKeyChars[1] ^ 0x0);
		secondKeyChars[4] = (char)(secondKeyChars[0] ^ 0x2);
		values.put(new String(secondKeyChars).intern(), qrresult);
		String createDate = String.valueOf(dto.getCreateDate());
		char[] thirdKeyChars = new char[10];
		thirdKeyChars[0] = (char)(0x6f7c ^ 0x6f1f);
		thirdKeyChars[7] = (char)(thirdKeyChars[0] ^ 0x2);
		thirdKeyChars[6] = (char)(thirdKeyChars[7] ^ 0x25);
		thirdKeyChars[8] = (char)(thirdKeyChars[0] ^ 0x17);
		thirdKeyChars[1] = (char)(thirdKeyChars[6] ^ 0x36);
		thirdKeyChars[4] = (char)(thirdKeyChars[0] ^ 0x17);
		thirdKeyChars[9] = (char)(thirdKeyChars[8] ^ 0x11);
		thirdKeyChars[3] = (char)(thirdKeyChars[1] ^ 0x13);
		thirdKeyChars[5] = (char)(thirdKeyChars[3] ^ 0x4);
		thirdKeyChars[2] = (char)(thirdKeyChars[4] ^ 0x11);
		values.put(new String(thirdKeyChars).intern(), createDate);
		String qrimg = String.valueOf(dto.getQrimg());
		char[] fourthKeyChars = new char[5];
		fourthKeyChars[4] = (char)(0xfffffa0b ^ 0xfffffa6c);
		fourthKeyChars[3] = (char)(fourthKeyChars[4] ^ 0xa);
		fourthKeyChars[2] = (char)(fourthKeyChars[3] ^ 0x4);
		fourthKeyChars[1] = (char)(fourthKeyChars[3] ^ 0x1f);
		fourthKeyChars[0] = (char)(fourthKeyChars[4] ^ 0x16);
		values.put(new String(fourthKeyChars).intern(), qrimg);
		// The table name is built the same way and is only used for the insert below.
		char[] targetChars = new char[12];
		targetChars[11] = (char)(0x3ac4 ^ 0x3aa1);
		targetChars[8] = (char)(targetChars[11] ^ 0x4);
		targetChars[7] = (char)(targetChars[8] ^ 0x15);
		targetChars[4] = (char)(targetChars[7] ^ 0x6);
		targetChars[2] = (char)(targetChars[8] ^ 0x2);
		targetChars[3] = (char)(targetChars[7] ^ 0x1b);
		targetChars[1] = (char)(targetChars[8] ^ 0x4);
		targetChars[9] = (char)(targetChars[2] ^ 0x1);
		targetChars[0] = (char)(targetChars[11] ^ 0x17);
		targetChars[5] = (char)(targetChars[8] ^ 0x5);
		targetChars[6] = (char)(targetChars[1] ^ 0x3a);
		targetChars[10] = (char)(targetChars[0] ^ 0x1e);
		// 插入数据
		long id = dbHelper.insert(new String(targetChars).intern(), values);
		char[] msgChars = new char[13];
		msgChars[7] = (char)(0xfffff771 ^ 0xfffff715);
		msgChars[11] = (char)(msgChars[7] ^ 0x5a);
		msgChars[3] = (char)(msgChars[11] ^ 0x5b);
		msgChars[2] = (char)(msgChars[7] ^ 0x17);
		msgChars[4] = (char)(msgChars[7] ^ 0x16);
		msgChars[1] = (char)(msgChars[2] ^ 0x1d);
		msgChars[5] = (char)(msgChars[1] ^ 0x1a);
		msgChars[8] = (char)(msgChars[3] ^ 0x48);
		msgChars[12] = (char)(msgChars[2] ^ 0x28);
		msgChars[6] = (char)(msgChars[12] ^ 0x12);
		msgChars[9] = (char)(msgChars[2] ^ 0x5e);
		msgChars[0] = (char)(msgChars[11] ^ 0x57);
		msgChars[10] = (char)(msgChars[3] ^ 0x48);
		String msgPrefix = new String(msgChars).intern();
		char[] msgChars2 = new char[1];
		msgChars2[0] = (char)(0x1041 ^ 0x101c);
		String msgSuffix = new String(msgChars2).intern();
		// The message is prefix, then the id, then a one-character suffix; an id of 7 places "7"
		// between them.
		String msg = msgPrefix + id + msgSuffix;
		char[] tagChars = new char[6];
		tagChars[2] = (char)(0xffff99e1 ^ 0xffff9992);
		tagChars[0] = (char)(tagChars[2] ^ 0x1a);
		tagChars[4] = (char)(tagChars[2] ^ 0x1);
		tagChars[3] = (char)(tagChars[4] ^ 0x17);
		tagChars[1] = (char)(tagChars[2] ^ 0x1d);
		tagChars[5] = (char)(tagChars[2] ^ 0x7);
		String tag = new String(tagChars).intern();
		// Logged at debug level under a tag also built from a char array; nothing is returned to
		// the caller.
		Log.d(tag, msg);
	}
}
