/*
 * Each test boots a Phone with "parking-survey", opens TestActivity from home's menu and stops the
 * phone afterwards. Corner and centre points are taken by button taps. Results are read from the
 * server state's "parkAreas" list, the last toast and the corner counter.
 */
package com.free.rentalcar.modules;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.Journeys;
import com.free.rentalcar.stub.host.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The parking-area survey (TestActivity, from home's menu): points from the location fix, reported. */
@RunWith(RobolectricTestRunner.class)
public class ParkingSurveyTest {
    private Phone phone;

    @Before
    public void boot() {
        phone = Phone.boot("parking-survey");
        Journeys.home(phone);
        phone.tapMenu(R.id.menu_parking_survey);
        phone.waitForScreen(TestActivity.class);
    }

    @After
    public void stop() {
        phone.stop();
    }

    @SuppressWarnings("unchecked")
    private List<JSONObject> reported() {
        // The list is stored untyped in the state's extra map, hence the unchecked cast.
        return (List<JSONObject>) phone.server.state().extra().get("parkAreas");
    }

    @Test
    public void cornersAndTheCenterAreReportedWithTheAddressThenTheFormStartsAgain() {
        phone.tap(R.id.jiao_btn);
        phone.tap(R.id.jiao_btn);
        phone.tap(R.id.center_btn);
        // The spaces around the address must be trimmed before the report, as the assertion below
        // expects.
        phone.type(R.id.parking_address, " 东单停车场 ");
        phone.tap(R.id.report_btn);
        phone.waitFor("the report", () -> "上传成功".equals(phone.lastToast()));

        JSONObject area = reported().get(0);
        assertEquals("东单停车场", area.getString("address"));
        JSONArray points = area.getJSONArray("points");
        // Two corner taps and one centre tap give three points. The second corner has type "0" and
        // its ordinal "2" as address, and the centre has type "1".
        assertEquals(3, points.size());
        JSONObject corner = points.getJSONObject(1);
        assertEquals("0", corner.getString("type"));
        assertEquals("2", corner.getString("address"));
        assertEquals(39.91, corner.getDoubleValue("latitude"), 0.02);
        assertEquals(116.40, corner.getDoubleValue("longitude"), 0.02);
        assertEquals("1", points.getJSONObject(2).getString("type"));
        // The counter back at corner 0 shows the form was reset after the upload.
        assertEquals("第0个角", Journeys.text(phone, R.id.jiao_num_txt));
    }

    @Test
    public void aRefusedReportSaysWhyAndKeepsThePoints() {
        phone.tap(R.id.jiao_btn);
        phone.tap(R.id.report_btn);
        assertEquals("请输入停车场地址", phone.lastToast());
        phone.type(R.id.parking_address, "东单停车场");
        // The next collectParkArea call fails with code 1 and "区域重叠", which the toast repeats
        // after its prefix.
        phone.server.failNext("/rentcar/parkinfo/collectParkArea", 1, "区域重叠");
        phone.tap(R.id.report_btn);
        phone.waitFor("the refusal", () -> "上传失败：区域重叠".equals(phone.lastToast()));
        // The counter still holds 1, so the corner taken before the refusal was kept.
        assertTrue(Journeys.text(phone, R.id.jiao_num_txt).contains("1"));
    }
}
