/*
 * Supplies an OAID from a system content provider. isSupported compares a system property with
 * "1", and an unset property counts as "0". getOaid queries the provider and returns the "value"
 * column of the first row, or null if there are no rows or the query throws an Exception.
 */
package app.push2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.device.MediaUtils;

/**
 * Reads the OAID from the vivo identifier content provider.
 */
public final class OaidProvider implements OaidSupplier
{
    public static final String SUPPORT_PROPERTY = "persist.sys.identifierid.supported";
    public static final String CONTENT_URI = androidx.appcompat.widget.a_2.k("content://com.vivo.vms.IdProvider/IdentifierId/", "OAID");
    public final Context context;

    public OaidProvider(Context context)
    {
        this.context = context;
    }

    @Override
    public final boolean isSupported()
    {
        String str = MediaUtils.getSystemProperty(SUPPORT_PROPERTY, "0");
        return "1".equals(str);
    }

    @Override
    public final String getOaid()
    {
        Uri uri;
        Cursor cursor;
        String result;

        uri = Uri.parse(CONTENT_URI);
        cursor = null;
        result = null;
        try
        {
            cursor = this.context.getContentResolver().query(uri, null, null, null, null);
            // moveToNext on a fresh cursor moves to the first row, so only that row is read.
            if ((cursor != null) && (cursor.moveToNext()))
            {
                result = cursor.getString(cursor.getColumnIndex("value"));
            }
            if (cursor != null)
            {
                cursor.close();
            }
        }
        catch (Exception e)
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        catch (Throwable t)
        {
            if (cursor != null)
            {
                cursor.close();
            }
            throw t;
        }

        return result;
    }
}
