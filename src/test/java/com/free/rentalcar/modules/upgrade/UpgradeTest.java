package com.free.rentalcar.modules.upgrade;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.stub.host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The car catalogue MainService downloads into MainProvider's tables, and the app's broadcast receivers. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private Phone phone;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() {
        phone = Phone.boot("upgrade");
    }

    @After
    public void stop() {
        phone.stop();
    }

    /** Column a (the key) of a MainProvider table, read through its content URI. */
    private List<String> keys(int table) {
        List<String> keys = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.free.rentalcar/" + table),
                new String[] {"a", "b"}, null, null, "a")) {
            while (c.moveToNext()) {
                keys.add(c.getString(0));
            }
        }
        return keys;
    }

    @Test
    public void theCatalogueFillsTheTablesAndANewerOneAddsOnlyItsRows() {
        phone.waitFor("the brands", () -> keys(12346).size() == 4);
        assertEquals("[1, 2, 3]", keys(12348).toString());
        assertEquals("[11, 12, 21, 31, 41]", keys(12347).toString());

        // The next start holds the tables, so it asks only for what changed: a version-2 model.
        JSONObject catalogue = phone.server.state().seed().getJSONObject("catalogue");
        catalogue.put("version", "2");
        JSONObject model = JSONObject.parseObject("{\"key\":\"13\",\"name\":\"e7\",\"brand_key\":\"1\",\"carriage_key\":\"2\",\"ver\":\"2\"}");
        catalogue.getJSONArray("model").add(model);
        phone.restart();
        phone.waitFor("the new model", () -> keys(12347).contains("13"));
        assertEquals(6, keys(12347).size());
    }


    @Test
    public void replacingThisPackageDeletesTheDownloadedApkFolderButAnotherPackageDoesNot() {
        File folder = Environment.getExternalStoragePublicDirectory("/rentalcar/download/apk");
        assertTrue(folder.mkdirs());
        phone.broadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.other.app")));
        assertTrue(folder.exists());
        phone.broadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.free.rentalcar")));
        assertFalse(folder.exists());
    }
}
