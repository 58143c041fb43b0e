/*
 * Tests WebserviceMethod.DQ.GetAllStation against the local stub server. A valid request must
 * return one row per station of the stubserver Air model, in that model's order, with the readings
 * for the current hour. An invalid indicator must still deliver a message with the caller's code
 * and no reply object.
 */
package com.dorsaza.greenzhangjiakou.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;

import android.os.Message;

import com.dorsaza.LocalServer;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetAllStation;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAllStation;
import com.dorsaza.greenzhangjiakou.parsesaop.ParseSoapDataTable;

import stubserver.Air;

@RunWith(RobolectricTestRunner.class)
public class WebserviceMethodTest {

	@Before
	public void startServer() throws Exception {
		LocalServer.start();
	}

	@Test
	public void getAllStationGivesEachStationWithTheAskedIndicator() throws Exception {
		final RequestGetAllStation request = new RequestGetAllStation();
		request.poll_name = "PM2.5";
		// The hour is taken before the call and used for every expected reading.
		long hour = Air.now();
		Message msg = LocalServer.reply(h -> WebserviceMethod.DQ.GetAllStation(h, 7, request));

		// The message code echoes the number given to the call, 7 here.
		assertEquals(7, msg.what);
		List<ResponseGetAllStation> rows = ParseSoapDataTable.parse((SoapObject) msg.obj, ResponseGetAllStation.class);
		List<Air.Station> stations = Air.stations();
		assertEquals(stations.size(), rows.size());
		for (int i = 0; i < rows.size(); i++) {
			Air.Station s = stations.get(i);
			assertEquals(s.name, rows.get(i).StationName);
			// The primary index chooses the expected name from Air.NAMES; the value is the
			// station's PM2.5 reading for that hour.
			assertEquals(Air.NAMES[Air.hour(s, hour).primary], rows.get(i).APIConditionName);
			assertEquals(Air.hour(s, hour).value(Air.PM25), rows.get(i).APICondition);
		}
	}

	@Test
	public void aFailedCallStillReachesTheHandlerWithNoReply() throws Exception {
		final RequestGetAllStation request = new RequestGetAllStation();
		// An indicator the server does not know makes the call fail.
		request.poll_name = "no such indicator";
		Message msg = LocalServer.reply(h -> WebserviceMethod.DQ.GetAllStation(h, 3, request));

		assertEquals(3, msg.what);
		// On failure the handler still gets a message, with the same code but a null obj.
		assertNull(msg.obj);
	}
}
