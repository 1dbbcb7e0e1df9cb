/*
 * Checks the record store on a fresh Robolectric database. Nothing stored reads back as null
 * rather than an empty list. An insert leaves a caller's open cursor usable. Each field of a
 * record comes back as written. record() only fills a QRDto with the four values a test supplies.
 */
package com.galtenex.qr;

import static org.junit.Assert.*;

import android.database.Cursor;

import com.galtenex.qr.database.QRDBHelper;
import com.galtenex.qr.database.QRDao;
import com.galtenex.qr.database.QRDto;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QRDaoTest {

    static QRDto record(String text, int result, String date, String img) {
        QRDto dto = new QRDto();
        dto.setQrtext(text);
        dto.setQrresult(result);
        dto.setCreateDate(date);
        dto.setQrimg(img);
        return dto;
    }

    @Test
    public void insertedRecordsAreListed() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        assertNull(QRDao.queryRecode(context));
        // Opened before the insert and read after it, this cursor shows that the insert does not
        // close cursors other callers still hold.
        Cursor held = QRDBHelper.getInstance(context).query("select 1", null); // a caller's open cursor
        QRDao.insertRecode(context, record("http://localhost/a", 1, "2024-01-02 03:04:05", "a.png"));
        assertTrue(held.moveToFirst());
        held.close();
        QRDao.insertRecode(context, record("http://localhost/b", 2, "2024-01-03 03:04:05", "b.png"));
        List<QRDto> list = QRDao.queryRecode(context);
        assertEquals(2, list.size());
        // Picks the second record by its id, 2 on a fresh database, so the test does not depend on
        // the order queryRecode returns.
        QRDto b = list.get(0).getId() == 2 ? list.get(0) : list.get(1);
        assertEquals("http://localhost/b", b.getQrtext());
        assertEquals(Integer.valueOf(2), b.getQrresult());
        assertEquals("2024-01-03 03:04:05", b.getCreateDate());
        assertEquals("b.png", b.getQrimg());
    }
}
